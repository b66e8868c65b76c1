/*
 * Shows and edits settings for one smart plug. The plug is held in a DeviceInfo that arrives in
 * the intent and is handed back under the key "esi_Device_Info". inits fills in the name and
 * chooses which rows to show by device type. Except for types 501 and 104, onResume refreshes the
 * version text and runs queryMasterSlave, whose onFinish starts queryReboot, so the reboot read
 * begins only after the master-slave request has finished. Child screens open through the
 * overridden startActivity with request code 100, and onActivityResult swaps in the DeviceInfo
 * they return. Rename and the reboot switch send a RequestClient call and put their view back if
 * the server refuses it.
 */
package com.belrifen.home.activity.plug;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrifen.home.R;
import com.belrifen.home.activity.addNetwork.UpdateDeviceActivity;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.activity.device.MainFragmentActivity;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.PowerMasterInfo;
import com.belrifen.home.bean.PowerPlugInfo;
import com.belrifen.home.bean.PowerRebootInfo;
import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.dialog.CustomDialog;
import com.belrifen.home.fragment.plug.PowerFragment;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.logger.ILogger;
import com.belrifen.home.view.EditNameControl;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.toggleButton.ToggleButton;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PowerPlugDeviceSettingActivity extends BaseActivity {

    /**
     * Result code a child screen returns for request 100 when both the master port label and the
     * reboot text should be redrawn from the DeviceInfo it sends back.
     */
    public static final int SETTING_RESULT_CODE = 101;

    TextView mSettingNameTv;
    RelativeLayout mSettingEditSocketsRl;
    TextView mSettingMasterSlaveTv;
    RelativeLayout mSettingMasterSlaveRl;
    TextView mSettingVersionTv;
    TextView mSettingCurrent;
    TextView mSettingNewVersionTv;
    TextView mUpdateDeviceTv;
    TextView mSettingRebootTv;
    ToggleButton mSettingRebootTb;
    TextView mSettingReboot;
    RelativeLayout mSettingRebootRl;
    ImageView mSettingRebootArrowIv;
    View mSettingEditSocketsView;
    View mSettingMasterSlaveView;
    /**
     * Kept so onResume can close the factory-reset confirmation if it is still open when the
     * screen comes back.
     */
    CustomDialog customDialog;
    /**
     * Working copy of the device; child screens and the caller receive it, and an accepted rename
     * is written into it.
     */
    DeviceInfo mDeviceInfo;
    /**
     * Taken from mDeviceInfo and replaced together with it; the query callbacks store master and
     * reboot data here.
     */
    PowerPlugInfo mPowerPlugInfo;
    /**
     * Device type read once in inits; onResume uses it to decide whether to query the device at
     * all.
     */
    int type;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_power_plug_device_setting);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar myTitleBar = (MyTitleBar) findViewById(R.id.plug_setting_titleBar);
        myTitleBar.initViewsVisible(true, true, false, true, false, true);
        myTitleBar.setAppTitle(getString(R.string.settings));
        myTitleBar.setLeftIcon(R.drawable.selector_back);
        myTitleBar.setOnLeftButtonClickListener(view -> backActivity());
    }

    @Override
    protected void inits() {
        // Assumes the starting intent carries the device under this key; without it the next line
        // throws.
        mDeviceInfo = (DeviceInfo) getIntent().getSerializableExtra("esi_Device_Info");
        mPowerPlugInfo = mDeviceInfo.getPowerPlugInfo();
        mSettingNameTv.setText(mDeviceInfo.getName());
        type = mDeviceInfo.getDeviceType();
        // Type 101 replaces the reboot row's navigation with an inline switch: the row is
        // disabled, the arrow hidden, and the sockets and master-slave rows removed.
        if (type == 101) {
            mSettingEditSocketsRl.setVisibility(View.GONE);
            mSettingMasterSlaveRl.setVisibility(View.GONE);
            mSettingEditSocketsView.setVisibility(View.GONE);
            mSettingMasterSlaveView.setVisibility(View.GONE);
            mSettingRebootRl.setClickable(false);
            mSettingRebootRl.setEnabled(false);
            mSettingRebootTb.setVisibility(View.VISIBLE);
            mSettingRebootArrowIv.setVisibility(View.GONE);
            mSettingRebootTb.setOnClickListener(v -> {
                // Ignores taps until queryReboot has stored reboot data, since the click writes
                // into its port list.
                if (mPowerPlugInfo.getPowerRebootInfo() == null) {
                    return;
                }
                if (mSettingRebootTb.getToggleOn()) {
                    mSettingRebootTb.setToggleOff();
                } else {
                    mSettingRebootTb.setToggleOn();
                }
                // The new switch state becomes en and is written into port index 0 before sending,
                // so the request carries the updated list; setReboot handles a rejected request.
                int en = mSettingRebootTb.getToggleOn() ? 1 : 0;
                mPowerPlugInfo.getPowerRebootInfo().getPort().set(0, en);
                setReboot(PowerPlugDeviceSettingActivity.this, mDeviceInfo.getSn(), en, mPowerPlugInfo.getPowerRebootInfo().getPort());
            });
        } else {
            // For serial numbers this check accepts, the master-slave and reboot rows and their
            // hint and divider are hidden; only types that also pass isAllMorePower keep the
            // edit-sockets row.
            if (DeviceUtil.Companion.isHasNoWattPower(mDeviceInfo.getSn())) {
                if (DeviceUtil.Companion.isAllMorePower(type)) {
                    mSettingEditSocketsRl.setVisibility(View.VISIBLE);
                    mSettingEditSocketsView.setVisibility(View.VISIBLE);
                } else {
                    mSettingEditSocketsRl.setVisibility(View.GONE);
                    mSettingEditSocketsView.setVisibility(View.GONE);
                }
                mSettingMasterSlaveRl.setVisibility(View.GONE);
                mSettingMasterSlaveView.setVisibility(View.GONE);
                mSettingRebootRl.setVisibility(View.GONE);
                mSettingRebootArrowIv.setVisibility(View.GONE);
                findViewById(R.id.device_setting_reboot_hint).setVisibility(View.GONE);
                findViewById(R.id.device_setting_reboot_line).setVisibility(View.GONE);
            } else {
                mSettingRebootTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Whenever the screen resumes, the reset dialog is closed so that returning from another
        // screen does not leave it open.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        // A newer firmware is offered only when both flags hold: the new-version label and update
        // button then replace the current-version label.
        if (mDeviceInfo.isRound() && mDeviceInfo.isNewVer()) {
            mSettingNewVersionTv.setVisibility(View.VISIBLE);
            mSettingCurrent.setVisibility(View.GONE);
            mUpdateDeviceTv.setVisibility(View.VISIBLE);
            String newVer = "" + mDeviceInfo.getNewVer();
            mSettingNewVersionTv.setText(newVer);
        } else {
            mSettingNewVersionTv.setVisibility(View.GONE);
            mSettingCurrent.setVisibility(View.VISIBLE);
            mUpdateDeviceTv.setVisibility(View.GONE);
        }
        mSettingVersionTv.setText(mDeviceInfo.getVer());

        // Types 501 and 104 skip both server reads, because queryReboot is started only from
        // queryMasterSlave's onFinish.
        if (type != 501 && type != 104) {
            queryMasterSlave(this, mDeviceInfo.getSn());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through backActivity so the caller gets the possibly edited DeviceInfo as
        // a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is what startActivity(Class) uses. Code 101 refreshes the master label
        // and the reboot text from the returned info. Both 101 and 104 swap the stored model and
        // its mPowerPlugInfo.
        if (requestCode == 100 && resultCode == SETTING_RESULT_CODE) {
            mDeviceInfo = (DeviceInfo) data.getSerializableExtra("esi_Device_Info");
            mPowerPlugInfo = mDeviceInfo.getPowerPlugInfo();
            setMasterPortVisibility(mDeviceInfo.getPowerPlugInfo().getPowerMasterInfo());
            visibilityReboot(mDeviceInfo.getPowerPlugInfo().getPowerRebootInfo());
        } else if (requestCode == 100 && resultCode == 104) {
            mDeviceInfo = (DeviceInfo) data.getSerializableExtra("esi_Device_Info");
            mPowerPlugInfo = mDeviceInfo.getPowerPlugInfo();
        } else if (resultCode == 888) {
            mDeviceInfo.setNewVer(false);
            mDeviceInfo.setVer("" + mDeviceInfo.getNewVer());
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Most rows open child screens through the startActivity(Class) override below, so
            // they receive mDeviceInfo and report back with request code 100.
            case R.id.device_setting_edit_sockets_rl:
                startActivity(EditSocketsActivity.class);
                break;
            case R.id.device_setting_master_slave_rl:
                startActivity(RoleSettingActivity.class);
                break;
            // The braces scope this mBundle to its case so the theft case can declare its own
            // variable of the same name.
            case R.id.device_setting_about_rl: {
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("esi_Device_Info", mDeviceInfo);
                startActivity(DevicesAboutActivity.class, mBundle);
                break;
            }
            case R.id.device_setting_update:
                UpdateDeviceActivity.updateDeviceStartActivity(mContext, mDeviceInfo.getName(), mDeviceInfo.getSn(), mDeviceInfo.getLocalIp());
                break;
            case R.id.device_setting_name_rl:
                eventName(mDeviceInfo.getName());
                break;
            // For type 101 this row is disabled in inits, so this case is reached only for other
            // types.
            case R.id.device_setting_reboot_rl:
                startActivity(RebootActivity.class);
                break;
            case R.id.device_setting_reset:
                eventReset();
                break;
            case R.id.device_setting_theft_rl:
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("esi_Device_Info", mDeviceInfo);
                super.startActivity(RandomGeneratorActivity.class, mBundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void startActivity(final Class cls) {
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("esi_Device_Info", mDeviceInfo);
        intent.putExtras(mBundle);
        intent.setClass(this, cls);
        startActivityForResult(intent, 100);
        StaticUtils.enterAnimation(mContext);
    }

    /**
     * Sends the reboot setting with the port list already changed by the switch listener; the
     * callback commits en on success.
     */
    public void setReboot(Activity context, String sn, int en, List<Integer> port) {
        RequestClient.setReboot(context, sn, en, port, new RequestCallback<JSONObject>() {

            @Override
            public void onResponse(JSONObject data) {
                if (JSONParseUtils.isSuccessRequest(context, data)) {
                    mPowerPlugInfo.getPowerRebootInfo().setEn(en);
                } else {
                    mPowerPlugInfo.getPowerRebootInfo().getPort().set(0, 0);
                    // en is the state the user just chose, so a failure flips the switch to the
                    // opposite; for example, en 1 turns it off again.
                    if (en == 1) {
                        mSettingRebootTb.setToggleOff();
                    } else {
                        mSettingRebootTb.setToggleOn();
                    }
                }
            }
        });
    }

    /**
     * Returns the current mDeviceInfo to the caller under PowerFragment's result code, then closes
     * through the normal back handling.
     */
    public void backActivity() {
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("esi_Device_Info", mDeviceInfo);
        intent.putExtras(mBundle);
        setResult(PowerFragment.DEVICE_SETTING_RESULT_CODE, intent);
        onBackPressed();
    }

    /**
     * 恢复出厂设置
     */
    private void eventReset() {
        CustomDialog.Builder mBuilder = new CustomDialog.Builder(this);
        mBuilder.setMessage(R.string.factory_reset_hint);
        mBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                // Dismisses first, then sends the reset with type 2; the outcome is handled in
                // restDevice.
                restDevice(PowerPlugDeviceSettingActivity.this, mDeviceInfo.getSn(), 2);
            }
        });

        mBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        // The dialog is stored in customDialog so that onResume can dismiss it.
        customDialog = mBuilder.create();
        customDialog.show();
    }


    /**
     * 编辑设备名字
     */
    private void eventName(String name) {
        // Once the dialog's listener fires, the entered name goes to editPlugName with port 0;
        // mDeviceInfo changes only after the server accepts it.
        new EditNameControl(mContext, mSettingNameTv, name, R.string.edit_name)
                .showDialog().onEditNameListener(new EditNameControl.EditNameListener() {
            @Override
            public void editName(String name) {
                editPlugName(mContext, mDeviceInfo.getSn(), 0, name);
            }
        });
    }

    /**
     * 恢复出厂设置
     *
     * @param context
     * @param sn
     */
    public void restDevice(final Activity context, final String sn, final int type) {
        // On success the saved icon name for the device is removed and the app returns to
        // MainFragmentActivity. CLEAR_TOP with SINGLE_TOP finishes the screens above an existing
        // instance of it instead of stacking a new one. On failure the screen stays as it is.
        RequestClient.restDevice(context, sn, type, new RequestCallback<JSONObject>() {

            @Override
            public void onResponse(JSONObject data) throws JSONException {
                if (JSONParseUtils.isSuccessRequest(context, data)) {
                    StaticUtils.removeIconName(context, mDeviceInfo);
                    Intent intent = new Intent();
                    intent.setClass(PowerPlugDeviceSettingActivity.this, MainFragmentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    StaticUtils.exitAnimation(mContext);
                }
            }
        });
    }

    /**
     * 编辑插座名字
     *
     * @param context
     * @param sn
     * @param name
     */
    public void editPlugName(final Activity context, final String sn, final int port, final String name) {
        RequestClient.editDeviceName(context, sn, port, name, new RequestCallback<JSONObject>() {

            @Override
            public void onResponse(JSONObject data) {
                // Success commits the name to mDeviceInfo, which backActivity returns; failure
                // resets the label to the last accepted name.
                if (JSONParseUtils.isSuccessRequest(context, data)) {
                    mDeviceInfo.setName(name);
                } else {
                    mSettingNameTv.setText(mDeviceInfo.getName());
                }
            }
        });
    }

    /**
     * Reads master-port data and stores it on mPowerPlugInfo; only type 102 shows it. onFinish
     * chains queryReboot so the reboot read follows this one.
     */
    public void queryMasterSlave(final Activity context, final String sn) {
        RequestClient.queryMasterSlaveData(context, sn, new RequestCallback<JSONObject>(true, false) {

            @Override
            public void onResponse(JSONObject data) {
                if (JSONParseUtils.isSuccessRequest(context, false, data)) {
                    try {
                        // The payload's data field is read as a string, parsed again and mapped by
                        // Gson; a parse error is printed and nothing is stored.
                        JSONObject dataJson = new JSONObject(data.getString("data"));
                        PowerMasterInfo mPowerMasterInfo = new Gson().fromJson(dataJson.toString(), PowerMasterInfo.class);
                        mPowerPlugInfo.setPowerMasterInfo(mPowerMasterInfo);
                        if (mDeviceInfo.getDeviceType() == 102) {
                            setMasterPortVisibility(mPowerMasterInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                queryReboot(context, sn);
            }
        });
    }

    /**
     * 设置主控端口
     *
     * @param mPowerMasterInfo
     */
    private void setMasterPortVisibility(PowerMasterInfo mPowerMasterInfo) {
        // Skips work once the activity is finishing or before master data exists.
        if (isFinishing() || mPowerMasterInfo == null)
            return;
        // The first port flagged 1 shows the socket name at the same index, so pname must be at
        // least as long as the master list. Each port before the match hides the label: master
        // [0,1] hides it at index 0, then shows pname[1]. An empty list leaves the label
        // unchanged.
        for (int i = 0; i < mPowerMasterInfo.getMaster().size(); i++) {
            if (mPowerMasterInfo.getMaster().get(i) == 1) {
                mSettingMasterSlaveTv.setVisibility(View.VISIBLE);
                mSettingMasterSlaveTv.setText(mDeviceInfo.getPname().get(i));
                return;
            }
            mSettingMasterSlaveTv.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 查询重启设置
     *
     * @param context
     * @param sn
     */
    public void queryReboot(final Activity context, final String sn) {
        // Reads reboot settings, parses them the same way as queryMasterSlave and stores them on
        // mPowerPlugInfo.
        RequestClient.queryRebootData(context, sn, new RequestCallback<JSONObject>() {

            @Override
            public void onResponse(JSONObject data) {
                if (JSONParseUtils.isSuccessRequest(context, false, data)) {
                    try {
                        JSONObject dataJson = new JSONObject(data.getString("data"));
                        PowerRebootInfo mPowerRebootInfo = new Gson().fromJson(dataJson.toString(), PowerRebootInfo.class);
                        mPowerPlugInfo.setPowerRebootInfo(mPowerRebootInfo);
                        // Type 102 shows the enabled ports as a name summary; every other type
                        // sets the switch from port index 0, the slot the type-101 switch listener
                        // writes.
                        if (mDeviceInfo.getDeviceType() == 102) {
                            visibilityReboot(mPowerRebootInfo);
                        } else {
                            if (mPowerRebootInfo.getPort().get(0) == 1) {
                                mSettingRebootTb.toggleOn();
                            } else {
                                mSettingRebootTb.toggleOff();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 是否显示重启定时器
     *
     * @param mPowerRebootInfo
     */
    public void visibilityReboot(PowerRebootInfo mPowerRebootInfo) {
        // Returns early before reboot data is loaded or once the views have been unbound.
        if (mPowerRebootInfo == null || mSettingReboot == null)
            return;

        // Port names flagged 1 are joined with commas. For example, ports [1,0,1] with names A, B,
        // C give "A,C,", and the trailing comma is then cut to "A,C".
        if (mPowerRebootInfo.getEn() == 1) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mPowerRebootInfo.getPort().size(); i++) {
                if (mPowerRebootInfo.getPort().get(i) == 1) {
                    builder.append(mDeviceInfo.getPname().get(i)).append(",");
                }
            }
            ILogger.d(builder.toString());
            // A length over one means at least one name was added; a single empty name leaves just
            // a comma and gives an empty label.
            if (builder.length() > 1) {
                mSettingReboot.setText(builder.toString().substring(0, builder.length() - 1));
            } else {
                mSettingReboot.setText("");
            }
        } else {
            // A disabled timer shows no ports, whatever the port flags say.
            mSettingReboot.setText("");
        }
    }
}
