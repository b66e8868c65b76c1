// Stand-in for the FogCloud EasyLink SDK (Wi-Fi provisioning of a device, not served): a plain
// sender that keeps what it was asked to send while it runs; no device listens.
package io.fogcloud.sdk.easylink.api;

import android.content.Context;

import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

public class EasyLink {

    /** The settings being sent by any EasyLink, or null when stopped. */
    public static volatile EasyLinkParams sending;

    public EasyLink(Context context) {
    }

    public void startEasyLink(EasyLinkParams params, EasyLinkCallBack callBack) {
        sending = params;
        callBack.onSuccess(0, "startEasyLink success");
    }

    public void stopEasyLink(EasyLinkCallBack callBack) {
        sending = null;
        if (callBack != null) {
            callBack.onSuccess(0, "stopEasyLink success");
        }
    }
}
