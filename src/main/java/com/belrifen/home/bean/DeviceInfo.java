package com.belrifen.home.bean;

import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.lib.Config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One device of the account, as the cloud's device list gives it; the parts that only some kinds
 * of device have are in the nested beans.
 */
public class DeviceInfo implements Serializable {

    private String sn;
    private String name;
    private String ip;
    private String localIp;
    private boolean round;
    private String ver;
    private boolean newVer;
    /** 1 when the device is online. */
    private int line;
    private List<String> pname = new ArrayList<>();
    /** The camera's P2P id. */
    private String sak;
    /** The camera's SD card size: 0 none, -1 unreadable. */
    private int totalSize;
    private int quality;
    /** The melody light's colour, brightness and settings. */
    private LightStateInfo lightStateInfo = new LightStateInfo();
    private PowerPlugInfo powerPlugInfo = new PowerPlugInfo();
    /** A bulb's state from the polling; empty until the first answer. */
    private WifiLightInfo wifiLightInfo = new WifiLightInfo();
    /** A sensor hub's sensors from the polling. */
    private SensorDetailsInfo sensorDetailsInfo = new SensorDetailsInfo();

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null sn is passed on as "", so DeviceUtil never sees null.
     */
    public int getDeviceType() {
        return DeviceUtil.getDeviceType(sn == null ? "" : sn);
    }

    public String getIp() {
        return ip;
    }

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    /** Whether the device answered on the local network. */
    public boolean isRound() {
        return round;
    }

    public void setRound(boolean round) {
        this.round = round;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * The stored flag. The float getNewVer below is a separate value from Config, not this field.
     */
    public boolean isNewVer() {
        return newVer;
    }

    public void setNewVer(boolean newVer) {
        this.newVer = newVer;
    }

    /** The firmware version that the app brings for this kind of device. */
    public float getNewVer() {
        // Like getDeviceType, a null sn becomes "" before Config sees it.
        return Config.getNewVer(sn == null ? "" : sn);
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    /**
     * Returns the live list, so callers edit the names in place. There is no setter.
     */
    public List<String> getPname() {
        return pname;
    }

    public String getSak() {
        return sak;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Never null unless replaced. The nested beans start as empty objects, not null.
     */
    public PowerPlugInfo getPowerPlugInfo() {
        return powerPlugInfo;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public LightStateInfo getLightStateInfo() {
        return lightStateInfo;
    }

    public void setLightStateInfo(LightStateInfo lightStateInfo) {
        this.lightStateInfo = lightStateInfo;
    }

    /**
     * Non-null by default, but its data stays null until the first answer is set.
     */
    public WifiLightInfo getWifiLightInfo() {
        return wifiLightInfo;
    }

    public void setWifiLightInfo(WifiLightInfo wifiLightInfo) {
        this.wifiLightInfo = wifiLightInfo;
    }

    public SensorDetailsInfo getSensorDetailsInfo() {
        return sensorDetailsInfo;
    }
}
