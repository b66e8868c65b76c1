/*
 * Holds the melody light's state, kept in a DeviceInfo and serialized along with it.
 */
package com.belrifen.home.bean;

import android.graphics.Color;

import java.io.Serializable;

/**
 * The melody light's state as queryLightState gives it: colour (ARGB), brightness 0..200, switch,
 * and the "save colour" and disco settings (1 on, 0 off).
 */
public class LightStateInfo implements Serializable {

    /**
     * Only the colour has a non-zero default, so a new state is white, with brightness, switch,
     * save and disco all 0.
     */
    private int color = Color.WHITE;
    private int br;
    private int switchX;
    private int save;
    private int disco;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Color.rgb sets alpha to 0xFF; for example, (255, 0, 0) gives 0xFFFF0000.
     */
    public void setColor(int red, int green, int blue) {
        this.color = Color.rgb(red, green, blue);
    }

    public int getBr() {
        return br;
    }

    public void setBr(int br) {
        this.br = br;
    }

    public int getSwitchX() {
        return switchX;
    }

    public void setSwitchX(int switchX) {
        this.switchX = switchX;
    }

    public int getSave() {
        return save;
    }

    public void setSave(int save) {
        this.save = save;
    }

    public int getDisco() {
        return disco;
    }

    public void setDisco(int disco) {
        this.disco = disco;
    }
}
