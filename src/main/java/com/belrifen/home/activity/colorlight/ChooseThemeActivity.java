package com.belrifen.home.activity.colorlight;

import com.belrifen.home.activity.base.BaseActivity;

/**
 * Stand-in until the bulb work lands: the bulb's colour and effect picker.
 */
public class ChooseThemeActivity extends BaseActivity {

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
