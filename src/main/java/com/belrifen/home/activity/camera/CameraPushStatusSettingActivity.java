/*
 * Edits a camera's push do-not-disturb setting: an on/off toggle and a daily time window. inits
 * reads the DeviceInfo and PushStatus extras, shifts the stored minute values into local hours by
 * a zone offset, and shows the window. Tapping the window row opens DisturbPeriodActivity, whose
 * result replaces the four time fields. The title bar's right button converts the window back by
 * subtracting the offset, sends it with the toggle state through RequestClient, and closes the
 * screen on a successful response. Both conversions share dstOffset, so it must be set before
 * either runs.
 */
package com.belrifen.home.activity.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.activity.common.DisturbPeriodActivity;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.camera.PushStatus;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.toggleButton.ToggleButton;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraPushStatusSettingActivity extends BaseActivity {

    @BindView(R.id.ipc_push_title)
    MyTitleBar titleBar;
    @BindView(R.id.ipc_push_fwdnd_tb)
    ToggleButton mFwdndTb;
    @BindView(R.id.ipc_push_fwdnd_time_tv)
    TextView mFwdndTimeTv;
    @BindView(R.id.ipc_push_fwdnd_time_rl)
    RelativeLayout mFwdndTimeRl;
    @BindView(R.id.ipc_push_fwdnd_arrow)
    View mFwdndArrow;

    private DeviceInfo mDeviceInfo;
    /**
     * The window in local hours and minutes, as displayed and as passed to DisturbPeriodActivity.
     */
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;
    /**
     * Offset used as hours; inits moves it into 0 to 23 once, and setPushStatus reuses it to undo
     * the shift.
     */
    private int dstOffset;


    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_push_status_setting);
    }

    @Override
    protected void setTitleBar() {
        titleBar.initViewsVisible(true, true, true, true, true, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setAppTitle(getString(R.string.message_setting));
        titleBar.setRightTitle(getString(R.string.ok));
        titleBar.setOnLeftButtonClickListener(view -> defaultFinish());
        titleBar.setOnRightButtonClickListener(view -> setPushStatus());
    }

    @Override
    protected void inits() {
        mDeviceInfo = (DeviceInfo) getIntent().getSerializableExtra("esi_Device_Info");
        // pushStatus must hold at least two time entries, start then end, in minutes; with fewer,
        // get(1) throws.
        PushStatus pushStatus = getIntent().getParcelableExtra("PUSH_STATUS");
        mFwdndTb.setToggle(pushStatus.getEn() == 1);
        this.dstOffset = StaticUtils.getZoneOff1();
//        移动时区
        if (dstOffset < 0) {
            dstOffset = this.dstOffset + 24;
        }
        int time = pushStatus.getTime().get(0);
        // Example: a stored 1380 minutes with offset 8 gives (23 + 8) % 24 = 7, and 1380 % 60 = 0,
        // shown as 07:00.
        startHour = (time / 60 + dstOffset) % 24;
        startMin = time % 60;
        int time1 = pushStatus.getTime().get(1);
        endHour = (time1 / 60 + dstOffset) % 24;
        endMin = time1 % 60;
        mFwdndTimeTv.setText(StaticUtils.stringFormat("%02d:%02d-%02d:%02d", startHour, startMin, endHour, endMin));
        // The time row and arrow are visible only while the toggle is on; the listener below keeps
        // them in step with later toggles.
        if (mFwdndTb.getToggleOn()) {
            mFwdndTimeRl.setVisibility(View.VISIBLE);
            mFwdndArrow.setVisibility(View.VISIBLE);
        } else {
            mFwdndTimeRl.setVisibility(View.GONE);
            mFwdndArrow.setVisibility(View.GONE);
        }
        mFwdndTb.setOnToggleChanged(on -> {
            mFwdndTimeRl.setVisibility(on ? View.VISIBLE : View.GONE);
            mFwdndArrow.setVisibility(on ? View.VISIBLE : View.GONE);
        });

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ipc_push_fwdnd_time_rl:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("startHour", startHour);
                bundle.putInt("startMin", startMin);
                bundle.putInt("endHour", endHour);
                bundle.putInt("endMin", endMin);
                intent.putExtras(bundle);
                intent.setClass(this, DisturbPeriodActivity.class);
                // Request code 1 marks this launch for onActivityResult.
                startActivityForResult(intent, 1);
                StaticUtils.enterAnimation(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning without a result Intent, for example by backing out, keeps the current window.
        if (data == null) {
            return;
        }
        if (requestCode == 1 || resultCode == RESULT_OK) {
            // Each missing extra falls back to 0.
            startHour = data.getIntExtra("startHour", 0);
            startMin = data.getIntExtra("startMin", 0);
            endHour = data.getIntExtra("endHour", 0);
            endMin = data.getIntExtra("endMin", 0);
            mFwdndTimeTv.setText(StaticUtils.stringFormat("%02d:%02d-%02d:%02d", startHour, startMin, endHour, endMin));
        }
    }

    public void setPushStatus() {
        // Each end is converted back as (hour minus offset) times 60, wrapped into one day, plus
        // minutes. For example, startHour 7 with offset 8 gives -60, which wraps to 1380, plus 0
        // gives 1380, the value inits started from.
        RequestClient.setCameraPush(mContext, mDeviceInfo.getSn(), mFwdndTb.getToggleOn() ? 1 : 0, turnPositive((startHour - dstOffset)
                * 60) + startMin, turnPositive((endHour - dstOffset) * 60) + endMin, new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) throws JSONException {
                // Only a successful response closes the screen; otherwise the user stays with the
                // edited values.
                if (JSONParseUtils.isSuccessRequest(mContext, response)) {
                    onBackPressed();
                }
            }
        });
    }

    /**
     * 将分钟数调整到一天(0~1440)的范围内
     *
     * @param time 分钟数
     * @return 调整后的分钟数
     */
    private int turnPositive(int time) {
        // Adds or subtracts 1440 once, so inputs from -1440 to 2880 map into 0 to 1440; exactly
        // 1440 is returned unchanged.
        if (time < 0) {
            time += 1440;
        } else if (time > 1440) {
            time -= 1440;
        }
        return time;
    }
}
