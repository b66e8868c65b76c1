package com.belrifen.home.bean;

import com.belrifen.home.constant.SensorType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One sensor of a sensor hub, as querySensorInfo gives it; the hub's DeviceInfo holds one of these
 * whose list is all of the hub's sensors.
 */
public class SensorDetailsInfo implements Serializable {

    /** The first two hex digits give the sensor's type. */
    private String id;
    private String name;
    private int state;
    /** The reading, or for event sensors the time of the last trigger in seconds. */
    private double data;
    /** 1 when the sensor is online. */
    private int online;
    /** Battery level in percent, 0 when unknown. */
    private int batt;
    /**
     * Selection state for the UI.
     */
    private boolean choose;
    private List<SensorDetailsInfo> sensorDetailsInfos = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Delegates to SensorType with the raw id.
     */
    public int getFirstTowID() {
        return SensorType.getType(id);
    }

    public int getState() {
        return state;
    }

    public double getData() {
        return data;
    }

    public int getOnline() {
        return online;
    }

    public int getBatt() {
        return batt;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public List<SensorDetailsInfo> getSensorDetailsInfos() {
        return sensorDetailsInfos;
    }

    /**
     * Replaces the list outright. Callers that keep the old list will not see later changes.
     */
    public void setSensorDetailsInfos(List<SensorDetailsInfo> sensorDetailsInfos) {
        this.sensorDetailsInfos = sensorDetailsInfos;
    }
}
