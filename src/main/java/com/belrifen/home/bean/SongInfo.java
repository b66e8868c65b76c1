/*
 * Holds one media-store song and carries it between Android components as a Parcelable.
 * writeToParcel writes id, title, singer, path and duration in that order, and the Parcel
 * constructor reads them back in the same order through the public constructor, so the two must
 * change together. The checked flag is not written, so a parcelled copy always arrives unchecked.
 */
package com.belrifen.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One song of the phone's media store.
 */
public class SongInfo implements Parcelable {

    private long id;
    private String title;
    private String singer;
    private String path;
    /** Length in milliseconds. */
    private int duration;
    /** Ticked in the music tab's edit mode; not parcelled. */
    private boolean checked;

    public SongInfo(long id, String title, String singer, String path, int duration) {
        this.id = id;
        this.title = title;
        this.singer = singer;
        this.path = path;
        this.duration = duration;
    }

    protected SongInfo(Parcel in) {
        // The reads must match writeToParcel's order; Java evaluates the arguments left to right,
        // which keeps the three strings in place.
        this(in.readLong(), in.readString(), in.readString(), in.readString(), in.readInt());
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSinger() {
        return singer;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(singer);
        dest.writeString(path);
        dest.writeInt(duration);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild a SongInfo from a Parcel;
     * newArray only makes an array of null slots.
     */
    public static final Creator<SongInfo> CREATOR = new Creator<SongInfo>() {
        @Override
        public SongInfo createFromParcel(Parcel in) {
            return new SongInfo(in);
        }

        @Override
        public SongInfo[] newArray(int size) {
            return new SongInfo[size];
        }
    };
}
