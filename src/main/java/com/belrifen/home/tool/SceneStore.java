package com.belrifen.home.tool;

import android.content.Context;

import com.belrifen.home.bean.BelrifenData;
import com.belrifen.home.bean.device.AutomationBean;
import com.belrifen.home.bean.device.SceneBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The signed-in account's scenes and automations, kept on the phone as JSON in the settings: no
 * cloud command holds them. The tabs read them, the editors write them.
 */
public class SceneStore {

    private static final Type SCENES = new TypeToken<List<SceneBean>>() {
    }.getType();
    private static final Type AUTOMATIONS = new TypeToken<List<AutomationBean>>() {
    }.getType();

    public static List<SceneBean> getScenes(Context context) {
        return read(context, "scenes", SCENES);
    }

    /**
     * Saves a scene in its place, or as a new one at the end when position is -1.
     */
    public static void saveScene(Context context, int position, SceneBean scene) {
        save(context, "scenes", SCENES, position, scene);
    }

    public static List<AutomationBean> getAutomations(Context context) {
        return read(context, "automations", AUTOMATIONS);
    }

    public static void saveAutomation(Context context, int position, AutomationBean automation) {
        save(context, "automations", AUTOMATIONS, position, automation);
    }

    private static String key(Context context, String name) {
        // One key per account, as "scenes_" plus the account, so accounts on one phone keep their
        // own lists.
        return name + "_" + BelrifenData.getInstance().getUser(context).getUserAccount();
    }

    private static <T> List<T> read(Context context, String name, Type type) {
        // The "[]" default gives an empty list before anything is saved.
        return new Gson().fromJson((String) Preferences.getParam(context, key(context, name), "[]"), type);
    }

    private static <T> void save(Context context, String name, Type type, int position, T item) {
        List<T> list = read(context, name, type);
        // Any negative position appends; otherwise the position must be inside the list, or set
        // throws.
        if (position < 0) {
            list.add(item);
        } else {
            list.set(position, item);
        }
        // The whole list is written back on each save.
        Preferences.setParam(context, key(context, name), new Gson().toJson(list));
    }
}
