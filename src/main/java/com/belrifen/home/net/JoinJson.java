package com.belrifen.home.net;

import com.belrifen.home.bean.UserInfo;
import com.google.gson.Gson;

/**
 * Writes beans as JSON text, as the settings keep them.
 */
public class JoinJson {

    /**
     * Gson writes the non-transient fields and leaves out null ones.
     */
    public static String joinUserInfoJson(UserInfo info) {
        return new Gson().toJson(info);
    }
}
