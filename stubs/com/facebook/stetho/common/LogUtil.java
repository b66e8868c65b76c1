// Stand-in for Stetho's internal log helper (the debugging bridge is not in this build): writes to
// the Android log.
package com.facebook.stetho.common;

import android.util.Log;

public class LogUtil {

    public static void e(String format, Object... args) {
        Log.e("stetho", args.length == 0 ? format : String.format(format, args));
    }
}
