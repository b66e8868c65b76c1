package com.belrifen.home.activity.melodylight;

import com.belrifen.home.activity.base.BaseActivity;

/**
 * Stand-in until the melody light work lands: the alarm sound picker.
 */
public class MelodyLightSettingAlertActivity extends BaseActivity {

    @Override
    protected void getLayout() {
    }

    @Override
    protected void setTitleBar() {
    }

    @Override
    protected void inits() {
    }
}
