// Stand-in for the HiFlying SmartLink SDK (Wi-Fi provisioning of a device, not served): the linker.
package com.hiflying.smartlink;

import android.content.Context;

public interface ISmartLinker {

    /** Starts sending the Wi-Fi name and password for a device to pick up. */
    void start(Context context, String password, String ssid) throws Exception;

    void stop();

    void setOnSmartLinkListener(OnSmartLinkListener listener);
}
