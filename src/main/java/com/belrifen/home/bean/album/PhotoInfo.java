package com.belrifen.home.bean.album;

import java.io.Serializable;

/**
 * One file of the album: its path, time (ms) and whether it is selected; the newest sorts first.
 */
public class PhotoInfo implements Serializable, Comparable<PhotoInfo> {
    public String path;
    public long mTime;
    public boolean mIsChecked;

    @Override
    public int compareTo(PhotoInfo other) {
        // Long.compare avoids the overflow that subtracting times could give. The swapped
        // arguments put the newest file first.
        return Long.compare(other.mTime, mTime);
    }
}
