/*
 * Wraps one private SharedPreferences file. setParam picks the editor method by the value's
 * runtime type, and getParam picks the getter by the type of the default. A value therefore has to
 * be read with a default of the type it was saved with.
 */
package com.belrifen.home.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file; each value keeps the type it was saved
 * with.
 */
public class Preferences {

    private static final String FILE_NAME = "belrifen_home";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = get(context).edit();
        // The order of these checks decides how a value is stored, and getParam has to be given a
        // default of that same type.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is saved as text: a Double 1.5 becomes "1.5" and null becomes "null".
            // These can only be read back with a String default.
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk in the background, but the in-memory value can be read at once.
        editor.apply();
    }

    /**
     * Reads the value saved under key, or defaultObject when there is none; the default's type
     * tells which type to read.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = get(context);
        // SharedPreferences throws ClassCastException when the stored value's type differs from
        // the getter's, for example an int key read with a String default.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default returns null when the key is missing.
        return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
    }

    public static void removeParam(Context context, String key) {
        get(context).edit().remove(key).apply();
    }
}
