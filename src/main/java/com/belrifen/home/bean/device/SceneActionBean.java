package com.belrifen.home.bean.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrifen.home.constant.SensorType;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One action of a scene: what the device of serial tagsn does when the scene runs. A plug sets each
 * port (0 off, 1 on, 2 as it is); a sensor hub sets its guard (no id) or the light of that id; a
 * melody light or bulb switches (0 off, 1 on, 2 neutral, 3 toggle) with color, br and effect.
 */
public class SceneActionBean implements Parcelable {

    private String tagsn;
    private String id;
    /**
     * The JSON key is "switch", a Java keyword, hence switchX.
     */
    @SerializedName("switch")
    private int switchX;
    private int color;
    private int br;
    private int effect;
    /** Six ports, whatever the device has. */
    private List<Integer> port = new ArrayList<>(Arrays.asList(0, 0, 0, 0, 0, 0));

    /**
     * Fields missing from JSON keep their defaults, including six ports at 0.
     */
    public SceneActionBean() {
    }

    /**
     * Reads tagsn, id, switchX, color, br, effect, then port, the same order as writeToParcel.
     * Both sides change together.
     */
    protected SceneActionBean(Parcel in) {
        tagsn = in.readString();
        id = in.readString();
        switchX = in.readInt();
        color = in.readInt();
        br = in.readInt();
        effect = in.readInt();
        // readList appends, so it must start empty, not from the six defaults.
        port = new ArrayList<>();
        in.readList(port, Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagsn);
        dest.writeString(id);
        dest.writeInt(switchX);
        dest.writeInt(color);
        dest.writeInt(br);
        dest.writeInt(effect);
        dest.writeList(port);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SceneActionBean> CREATOR = new Creator<SceneActionBean>() {
        @Override
        public SceneActionBean createFromParcel(Parcel in) {
            return new SceneActionBean(in);
        }

        @Override
        public SceneActionBean[] newArray(int size) {
            return new SceneActionBean[size];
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
        // Gives 0 when id is null, one character long or not hex.
        return SensorType.getType(id);
    }

    public int getSwitchX() {
        return switchX;
    }

    public void setSwitchX(int switchX) {
        this.switchX = switchX;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getBr() {
        return br;
    }

    public void setBr(int br) {
        this.br = br;
    }

    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public List<Integer> getPort() {
        return port;
    }
}
