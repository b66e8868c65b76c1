package com.belrifen.home.bean;

import java.io.Serializable;

/**
 * The signed-in account as the cloud gives it (Gson).
 */
public class UserInfo implements Serializable {

    private String regid;

    public String getRegid() {
        return regid;
    }
}
