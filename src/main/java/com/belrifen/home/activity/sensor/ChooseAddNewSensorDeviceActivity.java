/*
 * Turns the clicked row into its index in ROWS, sends an editProbeManage request for the hub and,
 * on success, opens AddNewSensorActivity. That screen receives the hub and the index under
 * POSITION, and this chooser then finishes. The only state is the hub read in inits.
 */
package com.belrifen.home.activity.sensor;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.view.MyTitleBar;

import org.json.JSONObject;

import butterknife.BindView;

/**
 * Chooses the kind of sensor to pair: puts the hub in pairing mode and opens the pairing screen
 * for that kind. In "esi_Device_Info", the hub.
 */
public class ChooseAddNewSensorDeviceActivity extends BaseActivity {

    @BindView(R.id.choose_sensor_titleBar)
    MyTitleBar titleBar;
    @BindView(R.id.choose_motion)
    RelativeLayout mMotion;
    @BindView(R.id.choose_door)
    RelativeLayout mDoor;
    @BindView(R.id.choose_smoke)
    RelativeLayout mSmoke;
    @BindView(R.id.choose_door_bell)
    RelativeLayout mDoorBell;
    @BindView(R.id.choose_humid)
    RelativeLayout mHumid;
    @BindView(R.id.choose_flood)
    RelativeLayout mFlood;

    /** The rows in the order of AddNewSensorActivity's POSITION. */
    private static final int[] ROWS = {R.id.choose_motion, R.id.choose_door, R.id.choose_smoke, R.id.choose_door_bell,
            R.id.choose_humid, R.id.choose_flood, R.id.choose_smart_bulb_rl, R.id.choose_remote_control_rl, R.id.choose_strobe_siren_rl};
    private DeviceInfo mInfo;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_sensor_choose_add);
    }

    @Override
    protected void setTitleBar() {
        titleBar.initViewsVisible(true, true, false, true, false, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setAppTitle(getString(R.string.choose_devices_type));
        titleBar.setOnLeftButtonClickListener(v -> defaultFinish());
    }

    @Override
    protected void inits() {
        mInfo = (DeviceInfo) getIntent().getSerializableExtra("esi_Device_Info");
    }

    public void onClick(View view) {
        // Linear search over ROWS: choose_smoke gives 2. A view whose id is not in ROWS runs past
        // the end and throws ArrayIndexOutOfBoundsException.
        int position = 0;
        while (ROWS[position] != view.getId()) {
            position++;
        }
        // position changes in the loop, so a final copy is needed inside the callback.
        final int chosen = position;
        RequestClient.editProbeManage(mContext, mInfo.getSn(), 1, "", new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (JSONParseUtils.isSuccessRequest(mContext, response)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("esi_Device_Info", mInfo);
                    bundle.putInt(AddNewSensorActivity.POSITION, chosen);
                    startActivity(AddNewSensorActivity.class, bundle);
                    // finish takes the chooser off the back stack, so going back from the next
                    // screen skips it.
                    finish();
                }
            }
        });
    }
}
