/*
 * Queries the media store once for every audio entry flagged as music, sorted by title, and builds
 * one SongInfo from each row.
 */
package com.belrifen.home.service;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.belrifen.home.bean.SongInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the songs on the phone from Android's media store.
 */
public class MusicLoader {

    /**
     * The getters in querySongList read by position, so this order (id, title, artist, path,
     * duration) must stay in step with them.
     */
    private static final String[] COLUMNS = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};

    private final Context mContext;

    public MusicLoader(Context context) {
        mContext = context;
    }

    /**
     * The music files, by title; an ArrayList, empty when there are none.
     */
    public List<SongInfo> querySongList() {
        List<SongInfo> list = new ArrayList<>();
        // The selection drops entries whose IS_MUSIC flag is 0, such as ringtones.
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS,
                MediaStore.Audio.Media.IS_MUSIC + "!=0", null, MediaStore.Audio.Media.TITLE);
        // The resolver can return null, and then the list stays empty.
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            list.add(new SongInfo(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4)));
        }
        cursor.close();
        return list;
    }
}
