// Stand-in for the FogCloud EasyLink SDK (Wi-Fi provisioning of a device, not served): what to send.
package io.fogcloud.sdk.easylink.helper;

public class EasyLinkParams {

    public String ssid;
    public String password;
    /** How long to send, in ms. */
    public int runSecond;
    /** The pause between packets, in ms. */
    public int sleeptime;
}
