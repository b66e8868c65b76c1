/*
 * Writes to Android's log under one fixed tag, except i(tag, msg); messages pass through
 * String.valueOf, so null logs as the text null.
 */
package com.belrifen.home.tool.logger;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class ILogger {

    private static final String TAG = "BelrifenHome";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * A call with a single String argument picks e(Object) instead, so that text is never read as
     * a format.
     */
    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }

    public static void json(String json) {
        Log.d(TAG, String.valueOf(json));
    }
}
