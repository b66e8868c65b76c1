package com.belrifen.home.view.step;

/**
 * One step of a StepView: -1 not reached, 0 in progress, 1 done.
 */
public class StepBean {

    private int state;

    /**
     * Nothing checks the value; one other than -1, 0 or 1 is stored as given.
     */
    public StepBean(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
