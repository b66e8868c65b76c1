package com.belrifen.home.bean.album;

import java.io.Serializable;
import java.util.List;

/**
 * One day of the album: its date (yyyy-MM-dd) and files; the newest day sorts first.
 */
public class Photo implements Serializable, Comparable<Photo> {
    public String albumTime;
    public List<PhotoInfo> mPhotoInfoList;

    @Override
    public int compareTo(Photo other) {
        // yyyy-MM-dd sorts as text in date order. Comparing other to this puts the newest day
        // first. A null albumTime throws.
        return other.albumTime.compareTo(albumTime);
    }
}
