package com.belrifen.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a power plug or strip reports per socket (index 0 is socket 1), with its settings.
 */
public class PowerPlugInfo implements Serializable {

    /** 1 when the socket is on. */
    private List<Integer> switchX = new ArrayList<>();
    /** The socket's power in mW. */
    private List<Integer> watt = new ArrayList<>();
    /** The name of each socket's icon drawable, chosen by the user. */
    private List<String> pIconNameList = new ArrayList<>();
    /**
     * The lists have no setters and are edited in place.
     */
    private List<ScheduleInfo> scheduleInfoList = new ArrayList<>();
    /**
     * Null until set, unlike the lists.
     */
    private PowerMasterInfo powerMasterInfo;
    private PowerRebootInfo powerRebootInfo;

    public List<Integer> getSwitchX() {
        return switchX;
    }

    public List<Integer> getWatt() {
        return watt;
    }

    public List<String> getpIconNameList() {
        return pIconNameList;
    }

    public List<ScheduleInfo> getScheduleInfoList() {
        return scheduleInfoList;
    }

    public PowerMasterInfo getPowerMasterInfo() {
        return powerMasterInfo;
    }

    public void setPowerMasterInfo(PowerMasterInfo powerMasterInfo) {
        this.powerMasterInfo = powerMasterInfo;
    }

    public PowerRebootInfo getPowerRebootInfo() {
        return powerRebootInfo;
    }

    public void setPowerRebootInfo(PowerRebootInfo powerRebootInfo) {
        this.powerRebootInfo = powerRebootInfo;
    }
}
