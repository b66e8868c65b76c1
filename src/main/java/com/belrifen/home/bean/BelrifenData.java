package com.belrifen.home.bean;

import android.content.Context;

import com.belrifen.home.tool.Preferences;
import com.google.gson.Gson;

/**
 * The signed-in account while the app runs; after a restart it is read back from the setting
 * "accountInfo" that the login and sign-up screens write.
 */
public class BelrifenData {

    /**
     * Created once when the class loads, so there is one per process.
     */
    private static final BelrifenData instance = new BelrifenData();

    private UserInfo userInfo;

    public static BelrifenData getInstance() {
        return instance;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUser(Context context) {
        // The setting is read only on the first call. Later changes to "accountInfo" are seen only
        // through setUserInfo.
        if (userInfo == null) {
            String json = (String) Preferences.getParam(context, "accountInfo", "");
            // With nothing stored, an empty UserInfo is cached instead of null.
            userInfo = "".equals(json) ? new UserInfo() : new Gson().fromJson(json, UserInfo.class);
        }
        return userInfo;
    }

    /** The id that devices are bound to (the account's regid). */
    public String getUserId(Context context) {
        return getUser(context).getRegid();
    }

    public String getAccount(Context context) {
        return getUser(context).getUserAccount();
    }

    public String getPwd(Context context) {
        return getUser(context).getPassWord();
    }

    /** 1 when the account signs in through a sign-in service, else 0 (login's lgFrom). */
    public int isThirdLogin(Context context) {
        // Maps the boolean to the 1 or 0 that login's lgFrom takes.
        return getUser(context).isThirdLogin() ? 1 : 0;
    }
}
