/*
 * Lets the user rename a newly added device and, for one sensor id, choose its function, then
 * saves the change on the server. The launching intent chooses the mode. In MODIFY_PLUG mode the
 * device is renamed on the server as soon as the name dialog returns. In MODIFY_SENSOR mode the
 * dialog only edits the label, and the next button sends the name and a function flag for the
 * probe. After a plug is set up, a popup offers to scan another device or go to the main screen.
 */
package com.belrifen.home.activity.add_network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.activity.device.MainFragmentActivity;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.EditNameControl;
import com.belrifen.home.view.MyTitleBar;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyDeviceSettingActivity extends BaseActivity {

    /**
     * Intent extra keys. MODIFY_DEVICE_KEY carries MODIFY_PLUG or MODIFY_SENSOR.
     */
    public static final String MODIFY_DEVICE_KEY = "modify_device";
    public static final String PROBE_ID_KEY = "probe_id_key";
    public static final String PROBE_NAME_KEY = "probe_name_key";

    public static final int MODIFY_PLUG = 1000;
    public static final int MODIFY_SENSOR = 1001;

    @BindView(R.id.modify_titleBar)
    MyTitleBar myTitleBar;

    @BindView(R.id.add_device_setting_name)
    TextView deviceSettingName;

    @BindView(R.id.smart_cb)
    CheckBox mSmartRb;

    @BindView(R.id.door_cb)
    CheckBox mDoorRb;

    @BindView(R.id.function_ll)
    LinearLayout mFunctionLl;

    private DeviceInfo mDeviceInfo;
    private int mModifyKey;

    private String mProbeId = "";
    /**
     * Value of the probe id's first two hex digits, set only in sensor mode. The checkbox handlers
     * pass it to StaticUtils.getSensorName.
     */
    int twoID;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_modify_device_setting);
    }


    @Override
    protected void setTitleBar() {
        myTitleBar.initViewsVisible(true, true, false, true, false, true);
        myTitleBar.setLeftIcon(R.drawable.selector_back);
        myTitleBar.setAppTitle(getString(R.string.settings));
        myTitleBar.setOnLeftButtonClickListener(v -> onBackPressed());
    }


    @Override
    protected void inits() {
        // Requires extras to be present. If "esi_Device_Info" is absent, no label is filled in.
        Bundle mBundle = getIntent().getExtras();
        mDeviceInfo = (DeviceInfo) getIntent().getExtras().getSerializable("esi_Device_Info");
        mModifyKey = mBundle.getInt(MODIFY_DEVICE_KEY);
        if (mDeviceInfo != null) {
            if (mModifyKey == MODIFY_PLUG) {
                deviceSettingName.setText(mDeviceInfo.getName());
            } else if (MODIFY_SENSOR == mModifyKey) {
                mProbeId = mBundle.getString(PROBE_ID_KEY);
                // mProbeId must start with at least two hex characters. For example, "19AB" parses
                // "19" in base 16 to 25, which equals 0x19 and shows the function checkboxes.
                twoID = Integer.parseInt(mProbeId.substring(0, 2), 16);
                deviceSettingName.setText(StaticUtils.getSensorName(mContext, twoID,
                        mBundle.getString(PROBE_NAME_KEY), 0));
                // For this id the label defaults to the smart-button name, overriding the name
                // passed in the extras.
                if (twoID == 0x19) {
                    mFunctionLl.setVisibility(View.VISIBLE);
                    deviceSettingName.setText(StaticUtils.getSensorName(mContext, twoID,
                            getString(R.string.smart_button), 0));
                }
            }
        }

    }

    @OnClick({R.id.device_setting_name_rl, R.id.smart_cb, R.id.door_cb, R.id.modify_next_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_setting_name_rl:
                // Plug mode starts the dialog from the stored device name; sensor mode starts it
                // from the current label.
                if (mModifyKey == MODIFY_PLUG) {
                    eventName(mDeviceInfo.getName());
                } else {
                    eventName(deviceSettingName.getText().toString());
                }
                break;

            case R.id.modify_next_btn:
                if (mModifyKey == MODIFY_PLUG) {
                    addDevicePopuP();
                } else {
                    // A checked door box sends function flag 1; otherwise 0 is sent.
                    editProbeName(deviceSettingName.getText().toString(), mDoorRb.isChecked() ? 0x01 : 0x00);
                }
                break;

            case R.id.smart_cb:
                // The two boxes act as a radio pair. Clicking one clears the other, and clicking
                // an already checked box, which toggles it off, turns it back on, so one always
                // stays checked.
                mDoorRb.setChecked(false);
                if (!mSmartRb.isChecked())
                    mSmartRb.setChecked(true);
                // Resets the label to the default name for the chosen function, discarding any
                // name typed before.
                deviceSettingName.setText(StaticUtils.getSensorName(mContext, twoID, getString(R.string.smart_button), 0));

                break;

            case R.id.door_cb:
                mSmartRb.setChecked(false);
                if (!mDoorRb.isChecked())
                    mDoorRb.setChecked(true);
                deviceSettingName.setText(StaticUtils.getSensorName(mContext, twoID, getString(R.string.door_bell), 0));
                break;
        }
    }

    /**
     * 接收返回的设备信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 100 with result 104 replaces the device info with the one returned in
        // "esi_Device_Info".
        if (requestCode == 100) {
            if (resultCode == 104) {
                mDeviceInfo = (DeviceInfo) intent.getSerializableExtra("esi_Device_Info");
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void eventName(String deviceName) {
        // For plugs the name goes to the server with fav 0 as soon as the dialog returns. For
        // sensors it only updates the label, which the next button saves later.
        EditNameControl editName = new EditNameControl(mContext, deviceSettingName, deviceName, R.string.edit_name).showDialog();
        editName.onEditNameListener(name -> {
            if (mModifyKey == MODIFY_PLUG) {
                editPlugName(mContext, mDeviceInfo.getSn(), 0, name);
            } else {
                deviceSettingName.setText(name);
            }
        });
    }

    private void editProbeName(String name, int type) {
        RequestClient.editProbeName(mContext, mDeviceInfo.getSn(), mProbeId, name, type, new RequestCallback<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject reponse) throws JSONException {
                        // Only a successful reply broadcasts "GO_CHOOSE_ACTIVITY" and closes this
                        // screen; a failure leaves it open.
                        if (JSONParseUtils.isSuccessRequest(mContext, reponse)) {
                            Intent intent = new Intent("GO_CHOOSE_ACTIVITY");
                            sendBroadcast(intent);
                            defaultFinish();
                        }

                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                    }
                }
        );

    }

    /**
     * On success the new name is kept in mDeviceInfo. On a failed reply or a network error, the
     * label is put back to the stored name.
     */
    public void editPlugName(Activity context, String sn, int fav, String name) {
        RequestClient.editDeviceName(context, sn, fav, name, new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (JSONParseUtils.isSuccessRequest(context, response)) {
                    mDeviceInfo.setName(name);
                } else {
                    deviceSettingName.setText(mDeviceInfo.getName());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                deviceSettingName.setText(mDeviceInfo.getName());
            }
        });

    }

    /**
     * 继续添加设备弹出框
     */

    private void addDevicePopuP() {
        // 用于PopupWindow的View
        View popupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.add_device_prompt, null);
        ImageView yesButton = (ImageView) popupView.findViewById(R.id.add_device_yes);
        ImageView noButton = (ImageView) popupView.findViewById(R.id.add_device_no);
        // 创建PopupWindow对象
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        // Dismisses the popup, closes this screen, then brings up the scanner, reusing an existing
        // instance through start2Activity's flags.
        yesButton.setOnClickListener(v -> {
            popupWindow.dismiss();
            onBackPressed();
            start2Activity(ScannerQRCodeActivity.class);
        });
        noButton.setOnClickListener(v -> {
            popupWindow.dismiss();
            start2Activity(MainFragmentActivity.class);
        });
        // 使其聚集
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Shown at the bottom over the whole screen. The window behind is dimmed to 0.2 alpha and
        // restored to 1 when the popup is dismissed by either button or an outside tap.
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
        backgroundAlpha(0.2f);
    }


    /**
     * CLEAR_TOP with SINGLE_TOP reuses an instance of the target already in the task and removes
     * the activities above it instead of creating a new one. exitAnimation then runs the
     * transition.
     */
    private void start2Activity(Class c) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, c);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mIntent);
        StaticUtils.exitAnimation(mContext);
    }


}
