package com.belrifen.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One sensor of a sensor hub; the hub's DeviceInfo holds one that lists them all, as the cloud's
 * querySensorInfo answer gives them.
 */
public class SensorDetailsInfo implements Serializable {

    private String id;
    private String name;
    private List<SensorDetailsInfo> sensorDetailsInfos = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SensorDetailsInfo> getSensorDetailsInfos() {
        return sensorDetailsInfos;
    }

    public void setSensorDetailsInfos(List<SensorDetailsInfo> sensorDetailsInfos) {
        this.sensorDetailsInfos = sensorDetailsInfos;
    }
}
