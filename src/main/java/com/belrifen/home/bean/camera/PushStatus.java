/*
 * Carries a camera's push setting between Android components: the on flag and a list of minute
 * values. writeToParcel writes en and then the list, and the Parcel constructor reads them back in
 * that order into the list made by the field initializer.
 */
package com.belrifen.home.bean.camera;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera's alarm push: en 1 when the do-not-disturb period is on, time its start and end in
 * minutes of the day, camera time.
 */
public class PushStatus implements Parcelable {
    private int en;
    private List<Integer> time = new ArrayList<>();

    public PushStatus(int en, List<Integer> time) {
        this.en = en;
        // The caller's list is kept by reference, not copied, so later changes to it show up here.
        this.time = time;
    }

    protected PushStatus(Parcel in) {
        en = in.readInt();
        // readList adds to the existing empty list, so the field initializer must run before this
        // read; Integer's class loader is used for the boxed values.
        in.readList(time, Integer.class.getClassLoader());
    }

    public int getEn() {
        return en;
    }

    public List<Integer> getTime() {
        return time;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(en);
        dest.writeList(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PushStatus> CREATOR = new Creator<PushStatus>() {
        @Override
        public PushStatus createFromParcel(Parcel in) {
            return new PushStatus(in);
        }

        @Override
        public PushStatus[] newArray(int size) {
            return new PushStatus[size];
        }
    };
}
