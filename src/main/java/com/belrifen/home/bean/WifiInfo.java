package com.belrifen.home.bean;

import java.io.Serializable;

/**
 * A Wi-Fi name and the password the user keeps for it.
 */
public class WifiInfo implements Serializable {

    /**
     * The name is fixed. Only the password can change.
     */
    private final String name;
    private String pwd;

    public WifiInfo(String name, String pwd) {
        this.name = name;
        this.pwd = pwd;
    }

    public String getName() {
        return name;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
