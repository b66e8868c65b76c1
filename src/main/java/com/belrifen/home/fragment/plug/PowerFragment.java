/*
 * Shows a device's power and switches its sockets. inits makes one panel visible for the device
 * kind, and showData fills the widgets of every panel from mInfo. Each resume starts polling:
 * queryNowWatt parses the current states and power into mInfo and redraws. Its onFinish posts
 * mRefresh again every REFRESH_DELAY while the tab is resumed, and onPause removes it. Switch
 * actions go through switchPort, which updates mInfo's switch list on success, redraws and polls
 * at once. Ports count sockets from 1 with 0 meaning all, while the state and name lists are
 * 0-based.
 */
package com.belrifen.home.fragment.plug;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.plug.PowerPlugDeviceSettingActivity;
import com.belrifen.home.adapter.PowerSixDetailsAdapter;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.PowerPlugDetailsInfo;
import com.belrifen.home.bean.PowerPlugInfo;
import com.belrifen.home.constant.device.DeviceType;
import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.PowerPanelView;
import com.belrifen.home.view.SwitchButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * The power tab: the device's power and its sockets' switches. Devices that measure power show a
 * gauge (strips also a row per socket); the others show one panel of switches for their kind.
 */
public class PowerFragment extends BasePowerFragment implements PowerSixDetailsAdapter.CallBack {

    /** The settings screen's result, carrying the changed device. */
    public static final int DEVICE_SETTING_RESULT_CODE = 102;
    /**
     * Milliseconds between polls.
     */
    private static final int REFRESH_DELAY = 5000;

    MyTitleBar titleBar;
    TextView powerDetails;
    PowerPanelView powerPanelView;
    ImageView powerIcon;
    TextView powerValue;
    SwitchButton switchSb;
    TextView wattTv;
    RelativeLayout detailsRl;
    RelativeLayout powerRl;
    RelativeLayout twoPowerRl;
    CheckBox twoPower1Cb;
    TextView twoPower1NameTV;
    CheckBox twoPower2Cb;
    TextView twoPower2NameTV;
    RelativeLayout onePowerWallRl;
    SwitchButton onePowerWallSb;
    RelativeLayout onePowerRl;
    SwitchButton onePowerSb;
    TextView onePowerStatusTv;
    ScrollView fourPowerNoWattSv;
    CheckBox fourPower0NoWattCB, fourPower1NoWattCB, fourPower2NoWattCB, fourPower3NoWattCB, fourPower4NoWattCB;
    TextView fourPower0NoWattNameTv, fourPower1NoWattNameTv, fourPower2NoWattNameTv, fourPower3NoWattNameTv, fourPower4NoWattNameTv;
    SwitchButton fourPower0NoWattStatusSb, fourPower1NoWattStatusSb, fourPower2NoWattStatusSb, fourPower3NoWattStatusSb, fourPower4NoWattStatusSb;

    private DeviceInfo mInfo;
    private PowerSixDetailsAdapter mAdapter;
    /**
     * A single Runnable instance, so removeCallbacks can remove the one that was posted.
     */
    private final Runnable mRefresh = this::queryNowWatt;

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_power, container, false);
    }

    @Override
    protected void setTitleBar() {
        titleBar.initViewsVisible(true, true, true, true, false, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setRightIcon(R.drawable.devices_setting_select);
        titleBar.setOnLeftButtonClickListener(v -> onDefaultFinish());
        titleBar.setOnRightButtonClickListener(v -> {
            Intent intent = new Intent(mContext, PowerPlugDeviceSettingActivity.class);
            intent.putExtra("esi_Device_Info", mInfo);
            startActivityForResult(intent, 100);
            StaticUtils.enterAnimation(mContext);
        });
    }

    @Override
    protected void inits() {
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.power_details_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty; showData sets the rows.
        mAdapter = new PowerSixDetailsAdapter(mContext, new ArrayList<>());
        mAdapter.setCallBackListener(this);
        recyclerView.setAdapter(mAdapter);

        String sn = mInfo.getSn();
        int type = mInfo.getDeviceType();
        View panel;
        // Devices that measure power get the gauge. The other branches pick a panel by type.
        if (!DeviceUtil.Companion.isHasNoWattPower(sn)) {
            panel = powerRl;
            // Strips list their sockets under the gauge, one plug shows its icon on it
            boolean strip = DeviceUtil.Companion.isAllMorePower(type);
            powerDetails.setVisibility(strip ? View.VISIBLE : View.GONE);
            powerIcon.setVisibility(strip ? View.GONE : View.VISIBLE);
        } else if (type == DeviceType.POWER_SWITCH) {
            panel = onePowerWallRl;
        } else if (type == DeviceType.POWER_STRIP_TWO) {
            panel = twoPowerRl;
        } else if (DeviceUtil.Companion.isAllMorePower(type)) {
            panel = fourPowerNoWattSv;
        } else {
            panel = onePowerRl;
        }
        // Only the chosen panel is made visible here.
        panel.setVisibility(View.VISIBLE);
        // Draws the stored state before the first poll answers.
        showData();
    }

    @Override
    public void onResume() {
        super.onResume();
        queryNowWatt();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes any pending poll. onFinish also checks isResumed, so an answer in flight does
        // not restart the cycle.
        mView.removeCallbacks(mRefresh);
    }

    @Override
    public void updateFragmentData(DeviceInfo info) {
        mInfo = info;
        // Before the views exist the device is only stored, and inits draws it.
        if (mView != null) {
            showData();
        }
    }

    @Override
    public DeviceInfo getPowerPlugInfo() {
        return mInfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == DEVICE_SETTING_RESULT_CODE) {
            // The settings result goes through the same path as a device handed in by the screen.
            updateFragmentData((DeviceInfo) data.getSerializableExtra("esi_Device_Info"));
        }
    }

    /** Socket i's state (0-based), 0 until the device has told. */
    private int state(int i) {
        List<Integer> switchX = mInfo.getPowerPlugInfo().getSwitchX();
        // For example, with two known states, state(3) is 0.
        return i < switchX.size() ? switchX.get(i) : 0;
    }

    private String name(int i) {
        return i < mInfo.getPname().size() ? mInfo.getPname().get(i) : "";
    }

    private void showData() {
        PowerPlugInfo plug = mInfo.getPowerPlugInfo();
        titleBar.setAppTitle(mInfo.getName());
        int total = 0;
        boolean anyOn = false;
        List<PowerPlugDetailsInfo> list = new ArrayList<>();
        // One row per socket name. Watt and icon lists may be shorter and default to 0 and "".
        for (int i = 0; i < mInfo.getPname().size(); i++) {
            int watt = i < plug.getWatt().size() ? plug.getWatt().get(i) : 0;
            String icon = i < plug.getpIconNameList().size() ? plug.getpIconNameList().get(i) : "";
            list.add(new PowerPlugDetailsInfo(name(i), state(i), watt, icon));
            total += watt;
            anyOn |= state(i) == 1;
        }
        mAdapter.setData(list);
        // For example, socket values 1500 and 250 total 1750, so the gauge gets 1.75 and the text
        // shows 1.75 to one decimal.
        powerPanelView.setData(total / 1000f);
        powerPanelView.invalidate();
        powerValue.setText(StaticUtils.changeFontSize(45, StaticUtils.stringFormat("%.1f", total / 1000.), 2));
        wattTv.setText("W");
        // The gauge switch reads as on when any socket is on.
        switchSb.setChecked(anyOn);
        if (!list.isEmpty()) {
            // The first socket's icon is used, and it is visible only on single plugs.
            powerIcon.setImageResource(StaticUtils.getIdByName(list.get(0).getmIconPname()));
        }
        // Widgets of every panel are set, so showData need not know which panel is visible.
        onePowerWallSb.setChecked(state(0) == 1);
        onePowerSb.setChecked(state(0) == 1);
        onePowerStatusTv.setText(state(0) == 1 ? R.string.on : R.string.off);
        twoPower1Cb.setChecked(state(0) == 1);
        twoPower2Cb.setChecked(state(1) == 1);
        twoPower1NameTV.setText(name(0));
        twoPower2NameTV.setText(name(1));
        // Row 0 switches the whole strip, rows 1 to 4 one socket each
        CheckBox[] cbs = {fourPower0NoWattCB, fourPower1NoWattCB, fourPower2NoWattCB, fourPower3NoWattCB, fourPower4NoWattCB};
        TextView[] names = {fourPower0NoWattNameTv, fourPower1NoWattNameTv, fourPower2NoWattNameTv, fourPower3NoWattNameTv, fourPower4NoWattNameTv};
        SwitchButton[] sbs = {fourPower0NoWattStatusSb, fourPower1NoWattStatusSb, fourPower2NoWattStatusSb, fourPower3NoWattStatusSb, fourPower4NoWattStatusSb};
        for (int row = 0; row < cbs.length; row++) {
            boolean on = row == 0 ? anyOn : state(row - 1) == 1;
            cbs[row].setChecked(on);
            sbs[row].setChecked(on);
            names[row].setText(row == 0 ? getString(R.string.all_sockets) : name(row - 1));
            ((View) cbs[row].getParent()).setVisibility(row <= mInfo.getPname().size() ? View.VISIBLE : View.GONE);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.power_details:
                detailsRl.setVisibility(detailsRl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.power_switch_sb:
                // A strip's gauge switch turns all sockets, one plug's its only one
                switchPort(DeviceUtil.Companion.isAllMorePower(mInfo.getDeviceType()) ? 0 : 1, switchSb.isChecked() ? 0 : 1);
                break;
            case R.id.power_one_port_wall_sb:
            case R.id.power_one_port_sb:
            case R.id.power_two_port1_cb:
                // These read the stored state rather than the widget; state(0) is socket 1.
                switchPort(1, state(0) == 1 ? 0 : 1);
                break;
            case R.id.power_two_port2_cb:
                switchPort(2, state(1) == 1 ? 0 : 1);
                break;
            case R.id.power_four_port0_no_watt_cb:
            case R.id.power_four_port0_no_watt_status_sb:
                // Row 0 sends port 0, which switches every socket.
                switchPort(0, fourPower0NoWattStatusSb.isChecked() ? 0 : 1);
                break;
            case R.id.power_four_port1_no_watt_cb:
            case R.id.power_four_port1_no_watt_status_sb:
                // Rows 1 to 4 send ports 1 to 4 and read state(row - 1).
                switchPort(1, state(0) == 1 ? 0 : 1);
                break;
            case R.id.power_four_port2_no_watt_cb:
            case R.id.power_four_port2_no_watt_status_sb:
                switchPort(2, state(1) == 1 ? 0 : 1);
                break;
            case R.id.power_four_port3_no_watt_cb:
            case R.id.power_four_port3_no_watt_status_sb:
                switchPort(3, state(2) == 1 ? 0 : 1);
                break;
            case R.id.power_four_port4_no_watt_cb:
            case R.id.power_four_port4_no_watt_status_sb:
                switchPort(4, state(3) == 1 ? 0 : 1);
                break;
        }
    }

    @Override
    public void onItemClick(int mPositon) {
        // The rows only show and switch their socket
    }

    @Override
    public void onClickSwitch(int portId, int toInt) {
        // The adapter's row switch passes its port and target value straight through.
        switchPort(portId, toInt);
    }

    /**
     * Switches socket port (0: all) on (1) or off; the screen shows the device's answer.
     */
    private void switchPort(int port, int toInt) {
        RequestClient.setPowerSwitch(mContext, mInfo.getSn(), port, toInt, new RequestCallback<JSONObject>(true, false) {
            @Override
            public void onResponse(JSONObject response) {
                if (JSONParseUtils.isSuccessRequest(mContext, response)) {
                    // Pads with zeros so set(port - 1) stays in range and a fill covers every
                    // named socket. For example, port 3 on an empty list with two names pads to 3
                    // entries.
                    List<Integer> switchX = mInfo.getPowerPlugInfo().getSwitchX();
                    while (switchX.size() < Math.max(port, mInfo.getPname().size())) {
                        switchX.add(0);
                    }
                    if (port == 0) {
                        // Port 0 writes the target into every entry.
                        Collections.fill(switchX, toInt);
                    } else {
                        switchX.set(port - 1, toInt);
                    }
                }
                // Redraws even after a failed request, so the widgets return to the stored states.
                // A poll then confirms with the device.
                if (mView != null) {
                    showData();
                    queryNowWatt();
                }
            }
        });
    }

    /** Reads the sockets' states and power again, every few seconds while the tab is open. */
    private void queryNowWatt() {
        // Drops any pending poll so that only one is ever scheduled.
        mView.removeCallbacks(mRefresh);
        // The list parser takes a list, so mInfo is wrapped in a one-element list.
        List<DeviceInfo> list = Collections.singletonList(mInfo);
        RequestClient.getNowWatt(mContext, new String[]{mInfo.getSn()}, new RequestCallback<JSONObject>(false, false) {
            @Override
            public void onResponse(JSONObject response) {
                if (JSONParseUtils.isSuccessRequest(mContext, false, response)) {
                    JSONParseUtils.parsePowerPlugListData(response, list);
                    // Redraws only when the element is still the same object as mInfo, since
                    // updateFragmentData may have replaced it meanwhile, and only while the
                    // fragment is added.
                    if (list.get(0) == mInfo && isAdded()) {
                        showData();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The next poll is posted only while the fragment is resumed; otherwise the chain
                // ends until onResume starts it again.
                if (isResumed()) {
                    mView.postDelayed(mRefresh, REFRESH_DELAY);
                }
            }
        });
    }
}
