/*
 * Lets the user pick sensors from a list the caller supplies, then hands that same list back as
 * the activity result. inits reads the list stored under "sensor_list_action" and gives it to the
 * adapter. Item clicks pass their position to the adapter's chooseItem. The right title-bar button
 * returns the list under the same key with RESULT_OK, and the left button finishes without setting
 * a result.
 */
package com.belrifen.home.activity.sensor;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.adapter.sensor.AlertModeChooseSensorListAdapter;
import com.belrifen.home.bean.SensorDetailsInfo;
import com.belrifen.home.view.MyTitleBar;

import java.io.Serializable;
import java.util.List;

public class AlertModeChooseSensorActivity extends BaseActivity {
    MyTitleBar titleBar;
    ListView mlist;

    private AlertModeChooseSensorListAdapter mAdapter;
    private List<SensorDetailsInfo> mSensorDetailsInfos;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_sensor_night_light_mode_choose_sensor);
    }

    @Override
    protected void setTitleBar() {
        titleBar.initViewsVisible(true, true, true, true, true, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setAppTitle(getString(R.string.choose_sensor_device));
        titleBar.setRightTitle(getString(R.string.ok));
        titleBar.setOnLeftButtonClickListener(v -> defaultFinish());
        titleBar.setOnRightButtonClickListener(v -> {
            Intent intent = new Intent();
            // The same list reference that was given to the adapter is returned, so any changes
            // the adapter made to its entries travel back with it.
            intent.putExtra("sensor_list_action", (Serializable) mSensorDetailsInfos);
            setResult(RESULT_OK, intent);
            defaultFinish();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvents();
    }

    private void initEvents() {
        mlist.setOnItemClickListener((parent, view, position, id) -> mAdapter.chooseItem(position));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void inits() {
        // getExtras() returns null when the caller sent no extras, so this activity must be
        // started with the list extra.
        mSensorDetailsInfos = (List<SensorDetailsInfo>) getIntent().getExtras().getSerializable("sensor_list_action");
        mAdapter = new AlertModeChooseSensorListAdapter(mContext, mSensorDetailsInfos);
        mlist.setAdapter(mAdapter);
    }
}
