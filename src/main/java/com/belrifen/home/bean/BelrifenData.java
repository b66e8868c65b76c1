package com.belrifen.home.bean;

import android.content.Context;

import com.belrifen.home.tool.Preferences;
import com.google.gson.Gson;

/**
 * The signed-in account while the app runs; after a restart it is read back from the setting
 * "accountInfo" that the login and sign-up screens write.
 */
public class BelrifenData {

    private static final BelrifenData instance = new BelrifenData();

    private UserInfo userInfo;

    public static BelrifenData getInstance() {
        return instance;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUser(Context context) {
        if (userInfo == null) {
            String json = (String) Preferences.getParam(context, "accountInfo", "");
            userInfo = "".equals(json) ? new UserInfo() : new Gson().fromJson(json, UserInfo.class);
        }
        return userInfo;
    }
}
