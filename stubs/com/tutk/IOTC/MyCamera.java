// Part of the camera SDK stand-in (TUTK sample's camera): a camera with its name and log-in.
package com.tutk.IOTC;

public class MyCamera extends Camera {

    private final String name, uid, account, password;
    private boolean listen;

    public MyCamera(String name, String uid, String account, String password) {
        this.name = name;
        this.uid = uid;
        this.account = account;
        this.password = password;
    }

    /** Starts the SDK; the stand-in needs nothing. */
    public static void init() {
    }

    public String getName() {
        return name;
    }

    public String getUID() {
        return uid;
    }

    public String getUUID() {
        return uid;
    }

    public String getAcc() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    /** Whether the live view was listening when it was left. */
    public void setListen(boolean listen) {
        this.listen = listen;
    }

    public boolean isListen() {
        return listen;
    }
}
