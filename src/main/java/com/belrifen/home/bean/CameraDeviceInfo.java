package com.belrifen.home.bean;

/**
 * A camera's P2P id, log-in and channel, as the second live view connects with them.
 */
public class CameraDeviceInfo {
    public String UID;
    public String View_Account;
    public String View_Password;
    public int ChannelIndex;
}
