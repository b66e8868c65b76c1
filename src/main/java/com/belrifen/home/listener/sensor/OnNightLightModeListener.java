package com.belrifen.home.listener.sensor;

/**
 * The night light page tells its host of a change of the switch or of the colour.
 */
public interface OnNightLightModeListener {

    /**
     * isChecked is the switch's new state.
     */
    void onNightLightModeSwitchX(boolean isChecked);

    /**
     * @param position         the colour's index
     * @param nightLightStatus 1: the light is on
     */
    void onNightLightModeColor(int position, int nightLightStatus);
}
