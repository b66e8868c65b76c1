/*
 * The hub's guard mode travels between Android components as a Parcelable. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, so a new field must go into
 * both at the same place. The sirens' settings are nested AlarmBean parcelables, written as a
 * typed list and rebuilt through AlarmBean.CREATOR.
 */
package com.belrifen.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The hub's guard mode, as setAlertMode sends it: the trigger sensors, the time window and days,
 * the hub's own alarm (colour, ring, delay, message) and the sirens' actions.
 */
public class AlarmModeBean implements Parcelable {

    /** Ids of the sensors that trigger the guard. */
    private List<String> seid = new ArrayList<>();
    /** Start and end, in minutes since midnight. */
    private List<Integer> time = new ArrayList<>(Arrays.asList(0, 1439));
    /** Seven flags, index 0 Sunday. */
    private List<Integer> week = new ArrayList<>(Arrays.asList(1, 1, 1, 1, 1, 1, 1));
    /** The hub's alarm light colour, ARGB. */
    private int color;
    /**
     * There is no setter, so a new instance keeps 0 here until it is read from a parcel.
     */
    private int en;
    /** 1 when the hub itself raises the alarm. */
    private int valid;
    /** 1 to push a message to the phone. */
    private int msg;
    /** Minutes the alarm lasts, 1 to 60; 0 until turned off. */
    private int delay;
    /** The ring, an index into R.array.sensor_ring. */
    private int spk;
    /**
     * One AlarmBean per siren; it goes into the parcel last, after all the int fields.
     */
    private List<AlarmBean> alarmBeen = new ArrayList<>();

    public AlarmModeBean() {
    }

    /**
     * Each read must match the type and position of the matching write, or every later value
     * shifts; the field defaults are thrown away here.
     */
    protected AlarmModeBean(Parcel in) {
        seid = in.createStringArrayList();
        // readList fills a list it is given; a fresh empty list is needed, or the read values
        // would be added after the default 0 and 1439.
        time = new ArrayList<>();
        in.readList(time, Integer.class.getClassLoader());
        // As with time: a fresh list, or the seven default flags would stay in front of the read
        // ones.
        week = new ArrayList<>();
        in.readList(week, Integer.class.getClassLoader());
        color = in.readInt();
        en = in.readInt();
        valid = in.readInt();
        msg = in.readInt();
        delay = in.readInt();
        spk = in.readInt();
        // Each element is built by AlarmBean.CREATOR, which reads id, mode, vol and br in that
        // order.
        alarmBeen = in.createTypedArrayList(AlarmBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(seid);
        // writeList tags each Integer with its type, and the constructor reads it back with the
        // Integer class loader.
        dest.writeList(time);
        dest.writeList(week);
        dest.writeInt(color);
        dest.writeInt(en);
        dest.writeInt(valid);
        dest.writeInt(msg);
        dest.writeInt(delay);
        dest.writeInt(spk);
        dest.writeTypedList(alarmBeen);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this field, by calling the Parcel constructor.
     */
    public static final Creator<AlarmModeBean> CREATOR = new Creator<AlarmModeBean>() {
        @Override
        public AlarmModeBean createFromParcel(Parcel in) {
            return new AlarmModeBean(in);
        }

        @Override
        public AlarmModeBean[] newArray(int size) {
            return new AlarmModeBean[size];
        }
    };

    public List<String> getSeid() {
        return seid;
    }

    /**
     * The given list is stored itself, not copied, so later changes the caller makes to it show
     * here; the same holds for each list setter.
     */
    public void setSeid(List<String> seid) {
        this.seid = seid;
    }

    public List<Integer> getTime() {
        return time;
    }

    public void setTime(List<Integer> time) {
        this.time = time;
    }

    public List<Integer> getWeek() {
        return week;
    }

    public void setWeek(List<Integer> week) {
        this.week = week;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getEn() {
        return en;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public int getMsg() {
        return msg;
    }

    public void setMsg(int msg) {
        this.msg = msg;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * These two read and write spk; the accessor names differ from the field's name.
     */
    public int getShowSpk() {
        return spk;
    }

    public void setShowSpk(int spk) {
        this.spk = spk;
    }

    public List<AlarmBean> getAlarmBeen() {
        return alarmBeen;
    }

    public void setAlarmBeen(List<AlarmBean> alarmBeen) {
        this.alarmBeen = alarmBeen;
    }

    /**
     * What one siren does: mode 1 light, 2 sound, 3 both; volume and brightness 1 to 3.
     */
    public static class AlarmBean implements Parcelable {
        private String id;
        /**
         * Each new siren starts at the top of every range: light and sound, volume 3, brightness
         * 3.
         */
        private int mode = 3;
        private int vol = 3;
        private int br = 3;

        public AlarmBean() {
        }

        /**
         * Reads in the same order as writeToParcel: id first, then the three ints.
         */
        protected AlarmBean(Parcel in) {
            id = in.readString();
            mode = in.readInt();
            vol = in.readInt();
            br = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeInt(mode);
            dest.writeInt(vol);
            dest.writeInt(br);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AlarmBean> CREATOR = new Creator<AlarmBean>() {
            @Override
            public AlarmBean createFromParcel(Parcel in) {
                return new AlarmBean(in);
            }

            @Override
            public AlarmBean[] newArray(int size) {
                return new AlarmBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public int getVol() {
            return vol;
        }

        public void setVol(int vol) {
            this.vol = vol;
        }

        public int getBr() {
            return br;
        }

        public void setBr(int br) {
            this.br = br;
        }
    }
}
