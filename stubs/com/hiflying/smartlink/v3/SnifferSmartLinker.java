// Stand-in for the HiFlying SmartLink SDK (Wi-Fi provisioning, not served): a plain linker that
// keeps what it was asked to send while it runs; no device listens, so it reports nothing.
package com.hiflying.smartlink.v3;

import android.content.Context;

import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;

public class SnifferSmartLinker implements ISmartLinker {

    private static final SnifferSmartLinker INSTANCE = new SnifferSmartLinker();

    /** The Wi-Fi name and password being sent, or null when stopped. */
    public volatile String ssid;
    public volatile String password;
    private OnSmartLinkListener listener;

    public static SnifferSmartLinker getInstance() {
        return INSTANCE;
    }

    @Override
    public void start(Context context, String password, String ssid) {
        this.password = password;
        this.ssid = ssid;
    }

    @Override
    public void stop() {
        ssid = null;
        password = null;
    }

    @Override
    public void setOnSmartLinkListener(OnSmartLinkListener listener) {
        this.listener = listener;
    }
}
