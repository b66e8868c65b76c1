package com.belrifen.home.bean.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrifen.home.constant.SensorType;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An automation: when its condition sensor is triggered inside the time window on one of its days,
 * its actions run on the devices. Kept on the phone by SceneStore.
 */
public class AutomationBean implements Parcelable {

    /** The sensor hub of the condition, and the id of its sensor; empty while none is chosen. */
    private String sn = "";
    private String id = "";
    /** Seven flags, index 0 Sunday. */
    private List<Integer> week = new ArrayList<>(Arrays.asList(1, 1, 1, 1, 1, 1, 1));
    /** Start and end, in minutes since midnight. */
    private List<Integer> time = new ArrayList<>(Arrays.asList(0, 1439));
    /** Minutes, 0 to 60. */
    private int delay;
    /** 1 to push a message to the phone. */
    private int msg;
    /**
     * The JSON key is "do", a Java keyword, so the field is doX.
     */
    @SerializedName("do")
    private List<DoBean> doX = new ArrayList<>();

    /**
     * Gson can build through this constructor, so fields missing from stored JSON keep the
     * defaults: every day, 0 to 1439 (the whole day), no delay and no actions.
     */
    public AutomationBean() {
    }

    /**
     * Reads must follow writeToParcel field for field: sn, id, week, time, delay, msg, then doX. A
     * field added to one side must be added at the same spot in the other.
     */
    protected AutomationBean(Parcel in) {
        sn = in.readString();
        id = in.readString();
        // readList appends, so a fresh empty list is needed. Reading into the default seven flags
        // would give fourteen.
        week = new ArrayList<>();
        in.readList(week, Integer.class.getClassLoader());
        // Likewise, reading into the default [0, 1439] would leave four entries with the old pair
        // first.
        time = new ArrayList<>();
        in.readList(time, Integer.class.getClassLoader());
        delay = in.readInt();
        msg = in.readInt();
        // Pairs with writeTypedList; both sides use DoBean's own parcel format.
        doX = in.createTypedArrayList(DoBean.CREATOR);
    }

    /**
     * Order must match the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sn);
        dest.writeString(id);
        dest.writeList(week);
        dest.writeList(time);
        dest.writeInt(delay);
        dest.writeInt(msg);
        dest.writeTypedList(doX);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AutomationBean> CREATOR = new Creator<AutomationBean>() {
        @Override
        public AutomationBean createFromParcel(Parcel in) {
            return new AutomationBean(in);
        }

        @Override
        public AutomationBean[] newArray(int size) {
            return new AutomationBean[size];
        }
    };

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Integer> getWeek() {
        return week;
    }

    public void setWeek(List<Integer> week) {
        this.week = week;
    }

    public List<Integer> getTime() {
        return time;
    }

    public void setTime(List<Integer> time) {
        this.time = time;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getMsg() {
        return msg;
    }

    public void setMsg(int msg) {
        this.msg = msg;
    }

    public List<DoBean> getDoX() {
        return doX;
    }

    /**
     * One action: what the device of serial tagsn does. A plug sets each port (0 off, 1 on, 2 as
     * it is) and restores it after delay seconds; a sensor hub sets its guard (no id) or the light
     * of that id (switchX, data the brightness); a melody light switches (0 off, 1 on, 2 neutral,
     * 3 toggle) with colour point/r/g/b, br and the sound spk; a bulb switches with color, br and
     * effect.
     */
    public static class DoBean implements Parcelable {
        private String tagsn;
        private String id;
        @SerializedName("switch")
        private int switchX;
        private int br;
        private int point;
        private int r;
        private int g;
        private int b;
        private int spk;
        private int color;
        private int effect;
        private int data;
        private int delay;
        /** Six ports, whatever the device has. */
        private List<Integer> port = new ArrayList<>(Arrays.asList(0, 0, 0, 0, 0, 0));

        /**
         * Keeps the six-port default for actions built here or by Gson without a port key.
         */
        public DoBean() {
        }

        /**
         * Two strings, then eleven ints in field order, then the port list; this must match
         * writeToParcel.
         */
        protected DoBean(Parcel in) {
            tagsn = in.readString();
            id = in.readString();
            switchX = in.readInt();
            br = in.readInt();
            point = in.readInt();
            r = in.readInt();
            g = in.readInt();
            b = in.readInt();
            spk = in.readInt();
            color = in.readInt();
            effect = in.readInt();
            data = in.readInt();
            delay = in.readInt();
            // A fresh list, since readList appends; the six default ports plus six read ones would
            // make twelve.
            port = new ArrayList<>();
            in.readList(port, Integer.class.getClassLoader());
        }

        /**
         * Order must match the Parcel constructor exactly.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tagsn);
            dest.writeString(id);
            dest.writeInt(switchX);
            dest.writeInt(br);
            dest.writeInt(point);
            dest.writeInt(r);
            dest.writeInt(g);
            dest.writeInt(b);
            dest.writeInt(spk);
            dest.writeInt(color);
            dest.writeInt(effect);
            dest.writeInt(data);
            dest.writeInt(delay);
            dest.writeList(port);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DoBean> CREATOR = new Creator<DoBean>() {
            @Override
            public DoBean createFromParcel(Parcel in) {
                return new DoBean(in);
            }

            @Override
            public DoBean[] newArray(int size) {
                return new DoBean[size];
            }
        };

        public String getTagsn() {
            return tagsn;
        }

        public void setTagsn(String tagsn) {
            this.tagsn = tagsn;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /** The sensor type of id: its first two hex digits. */
        public int getFirstTowID() {
            // Gives 0 for a null, one-character or non-hex id, as with a guard action that has no
            // id.
            return SensorType.getType(id);
        }

        public int getSwitchX() {
            return switchX;
        }

        public void setSwitchX(int switchX) {
            this.switchX = switchX;
        }

        public int getBr() {
            return br;
        }

        public void setBr(int br) {
            this.br = br;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getR() {
            return r;
        }

        public void setR(int r) {
            this.r = r;
        }

        public int getG() {
            return g;
        }

        public void setG(int g) {
            this.g = g;
        }

        public int getB() {
            return b;
        }

        public void setB(int b) {
            this.b = b;
        }

        public int getSpk() {
            return spk;
        }

        public void setSpk(int spk) {
            this.spk = spk;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setEffect(int effect) {
            this.effect = effect;
        }

        public int getData() {
            return data;
        }

        public void setData(int data) {
            this.data = data;
        }

        public int getDelay() {
            return delay;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        public List<Integer> getPort() {
            return port;
        }
    }
}
