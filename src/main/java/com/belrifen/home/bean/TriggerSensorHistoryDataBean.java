package com.belrifen.home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a sensor's trigger history, as getTriggerHistory gives it.
 */
public class TriggerSensorHistoryDataBean {

    /**
     * Starts empty, so a page without events has an empty list.
     */
    private List<EventBean> event = new ArrayList<>();

    public List<EventBean> getEvent() {
        return event;
    }

    public static class EventBean {
        /** Seconds since 1970, in the hub's local time. */
        private int time;
        /** For door sensors 1 open, 0 closed. */
        private int state;

        public int getTime() {
            return time;
        }

        public int getState() {
            return state;
        }
    }
}
