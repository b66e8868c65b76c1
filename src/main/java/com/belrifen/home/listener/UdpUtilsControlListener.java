package com.belrifen.home.listener;

import org.json.JSONObject;

/**
 * The answer to one UDP command; both methods are called off the UI thread.
 */
public interface UdpUtilsControlListener {

    /** The device or server answered with this JSON ({"code": 200, ...}). */
    void onSuccess(JSONObject jsonObject);

    /** No answer in time, or one that is not JSON. */
    void onError();
}
