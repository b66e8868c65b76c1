package com.belrifen.home.bean;

import android.content.Context;

/**
 * The signed-in user, held for the screens.
 */
public class BelrifenData {

    private static final BelrifenData instance = new BelrifenData();

    private UserInfo mUserInfo;

    public static BelrifenData getInstance() {
        return instance;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public UserInfo getUser(Context context) {
        return mUserInfo;
    }
}
