// Stand-in for the FogCloud EasyLink SDK: the answer to starting or stopping.
package io.fogcloud.sdk.easylink.helper;

public interface EasyLinkCallBack {

    void onSuccess(int code, String message);

    void onFailure(int code, String message);
}
