// Stand-in for the HiFlying SmartLink SDK: a device that has picked up the Wi-Fi settings.
package com.hiflying.smartlink;

public class SmartLinkedModule {

    private String mac;
    private String ip;

    public String getMac() {
        return mac;
    }

    public String getIp() {
        return ip;
    }
}
