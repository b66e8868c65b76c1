package com.belrifen.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Which sockets switch on again by themselves after a power cut (1 each), and whether that is on.
 */
public class PowerRebootInfo implements Serializable {

    private int en;
    /**
     * One entry per socket. It counts only while en is 1.
     */
    private List<Integer> port = new ArrayList<>();

    public int getEn() {
        return en;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public List<Integer> getPort() {
        return port;
    }
}
