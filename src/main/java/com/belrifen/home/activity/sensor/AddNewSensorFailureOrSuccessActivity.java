/*
 * Shows the outcome of pairing from the SensorDetailsInfo stored under
 * AddNewSensorActivity.SENSOR_DETAILS_INFO, where a sensor with an id means success. On success
 * the title and the message show the sensor's display name. Otherwise only the failure text is
 * visible and the title reads the failure string. Both the back button and OK close the screen.
 */
package com.belrifen.home.activity.sensor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.bean.SensorDetailsInfo;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The end of pairing: the new sensor, or that none was found (a sensor with no id).
 */
public class AddNewSensorFailureOrSuccessActivity extends BaseActivity {

    @BindView(R.id.add_titleBar)
    MyTitleBar titleBar;
    @BindView(R.id.add_failed)
    TextView mFailed;
    @BindView(R.id.add_success)
    TextView mSuccess;
    @BindView(R.id.ok_button)
    TextView mOkButton;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_sensor_add_result);
    }

    @Override
    protected void setTitleBar() {
        titleBar.initViewsVisible(true, true, false, true, false, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setOnLeftButtonClickListener(v -> defaultFinish());
    }

    @Override
    protected void inits() {
        Bundle extras = getIntent().getExtras();
        SensorDetailsInfo sensor = (SensorDetailsInfo) extras.getSerializable(AddNewSensorActivity.SENSOR_DETAILS_INFO);
        // TextUtils.isEmpty counts both a null id and an empty id as failure.
        boolean success = !TextUtils.isEmpty(sensor.getId());
        String name = StaticUtils.getSensorName(mContext, sensor.getFirstTowID(), sensor.getName(), sensor.getState());
        titleBar.setAppTitle(success ? name : getString(R.string.add_sensor_failure));
        // The success text is filled on both outcomes; visibility alone decides whether it is
        // seen.
        mSuccess.setText(getString(R.string.add_sensor_success, name));
        mSuccess.setVisibility(success ? View.VISIBLE : View.GONE);
        mFailed.setVisibility(success ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.ok_button)
    public void onClick() {
        defaultFinish();
    }
}
