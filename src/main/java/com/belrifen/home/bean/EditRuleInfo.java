package com.belrifen.home.bean;

/**
 * One socket of a rule being edited: its name and what the rule does to it (0 off, 1 on, 2
 * nothing).
 */
public class EditRuleInfo {

    private String name;
    /**
     * This is the action for the socket, not a socket number. Unset it is 0, which is off.
     */
    private int port;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
