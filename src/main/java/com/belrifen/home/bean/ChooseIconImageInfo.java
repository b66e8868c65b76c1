/*
 * One chooser icon travels between Android components as a Parcelable, written as its name, then
 * its flag.
 */
package com.belrifen.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One icon of the socket icon grid: its drawable's name, and 1 in chooseFlag when it is chosen.
 */
public class ChooseIconImageInfo implements Parcelable {

    public String resName;
    public int chooseFlag;

    public ChooseIconImageInfo() {
    }

    /**
     * Reads in writeToParcel's order, string then int; swapping the two would misread both.
     */
    protected ChooseIconImageInfo(Parcel in) {
        resName = in.readString();
        chooseFlag = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resName);
        dest.writeInt(chooseFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChooseIconImageInfo> CREATOR = new Creator<ChooseIconImageInfo>() {
        @Override
        public ChooseIconImageInfo createFromParcel(Parcel in) {
            return new ChooseIconImageInfo(in);
        }

        @Override
        public ChooseIconImageInfo[] newArray(int size) {
            return new ChooseIconImageInfo[size];
        }
    };
}
