package com.belrifen.home.activity.base;

import android.app.Application;

import com.belrifen.home.bean.DeviceSnInfo;
import com.belrifen.home.lib.Config;
import com.belrifen.home.tool.LanguageUtil;
import com.belrifen.home.tool.Preferences;
import com.belrifen.home.tool.StaticUtils;
import com.lidroid.xutils.DbUtils;

import java.util.List;

/**
 * The app: holds itself for the screens that need it.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private List<DeviceSnInfo> deviceSnInfos;

    /** The saved accounts. */
    public static DbUtils dbUtils;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance() returns null only before the application's onCreate() has
        // run.
        instance = this;
        dbUtils = DbUtils.create(this);
        LanguageUtil.initLanguage(this);
    }

    /**
     * The push channel this phone is known by, sent with each login.
     */
    public String getUserIdAndChannelId() {
        // Gives "" when no channel was saved.
        return (String) Preferences.getParam(this, Config.JPUSH_CHANNEL_ID, "");
    }

    /**
     * The models that can be added, read once from the asset Config.DEVICE_INFO_XML.
     */
    public List<DeviceSnInfo> getDeviceSnInfos() {
        if (deviceSnInfos == null) {
            // Parsed on the first call and kept. A null result is parsed again on the next call.
            deviceSnInfos = StaticUtils.parse(this, Config.DEVICE_INFO_XML);
        }
        return deviceSnInfos;
    }
}
