package com.belrifen.home.tool;

import android.os.Environment;
import android.os.StatFs;

import com.belrifen.home.lib.Config;

import java.io.File;

/**
 * The app's media folders on external storage.
 */
public class FileUtil {

    /**
     * Free space of external storage in MB.
     */
    public static long getSDFreeSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Whole MB, rounded down: 1.5 MB of free space gives 1.
        return stat.getAvailableBytes() / (1024 * 1024);
    }

    /**
     * The folder BelrifenHome/name on external storage, made if missing; null without storage.
     */
    public static File createFolder(String name) {
        // Without mounted storage no folder is made, and callers get null.
        if (!StaticUtils.isSDCardValid()) {
            return null;
        }
        File folder = new File(Environment.getExternalStorageDirectory(), Config.CROP_CACHE_FOLDER + File.separator + name);
        StaticUtils.creatFolder(folder);
        return folder;
    }
}
