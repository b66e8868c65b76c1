/*
 * Runs the settings screen of a light: it shows the device name and firmware state, renames the
 * device, opens the firmware update, anti-theft and about screens, and performs a factory reset.
 * The matching ViewBinding class fills the view fields and wires their clicks to onViewClicked, so
 * setTitleBar and initData rely on that binding having happened before they run. inits reads the
 * DeviceInfo from the intent, and every later action works on that one object. A successful rename
 * updates its name, and a successful reset returns to MainFragmentActivity.
 */
package com.belrifen.home.activity.colorlight;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.addNetwork.UpdateDeviceActivity;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.activity.device.MainFragmentActivity;
import com.belrifen.home.activity.plug.DevicesAboutActivity;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.dialog.CustomDialog;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.logger.ILogger;
import com.belrifen.home.view.EditNameControl;

import org.json.JSONException;
import org.json.JSONObject;

public class WifilightSettingActivity extends BaseActivity {

    /**
     * Package-private so the binding class in the same package can assign them; they stay null
     * until bound.
     */
    ImageView mIvlLeftGoBack;
    TextView mTvCenterTitle;
    ImageView mIvRightComplete;
    TextView mWifiLightSettingNameTv;
    RelativeLayout mWifiLightSettingNameRl;
    TextView mWifiLightNowVerTv;
    TextView mWifiLightVerIsupdateTv;
    TextView mWifiLightNoNeedCurrent;
    TextView mWifiLightNewVerTv;
    RelativeLayout mWifiLightSetttingBurglarRl;
    RelativeLayout mWifiLightSettingAboutRl;
    TextView mWifiLightResetTv;
    /**
     * Device passed in under esi_Device_Info; it is handed on unchanged to the anti-theft and
     * about screens.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Reset confirmation dialog, kept in a field so onResume can close it.
     */
    CustomDialog customDialog;
    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_wifilight_setting);
    }

    @Override
    protected void setTitleBar() {
        mTvCenterTitle.setText(getText(R.string.settings));
        mIvRightComplete.setVisibility(View.GONE);
    }

    @Override
    protected void inits() {
        // getExtras() must be non-null, so callers have to supply the device under this key.
        mDeviceInfo = (DeviceInfo) this.getIntent().getExtras().getSerializable("esi_Device_Info");
        initData();
    }
    private void initData(){
        mWifiLightSettingNameTv.setText(mDeviceInfo.getName());
        mWifiLightNowVerTv.setText(mDeviceInfo.getVer());
        // Only one state is visible at a time: with a newer version its number and the update
        // label show, otherwise only the up-to-date label shows.
        if (mDeviceInfo.isNewVer()) {
            mWifiLightNewVerTv.setVisibility(View.VISIBLE);
            // String concatenation turns the version into text before setText.
            mWifiLightNewVerTv.setText("" + mDeviceInfo.getNewVer());
            mWifiLightVerIsupdateTv.setVisibility(View.VISIBLE);
            mWifiLightNoNeedCurrent.setVisibility(View.GONE);
        }
        else {
            mWifiLightNewVerTv.setVisibility(View.GONE);
            mWifiLightVerIsupdateTv.setVisibility(View.GONE);
            mWifiLightNoNeedCurrent.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A reset dialog still showing when the screen comes back to the foreground is closed
        // here.
        if(customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }
    /**
     * Dispatches by view id; the binding routes every bound click to this method.
     */
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.ivlLeftGoBack:
                //返回
                defaultFinish();
                break;
            case R.id.wifi_light_setting_name_rl:
                //设备名称
                eventName(mDeviceInfo.getName());
                break;
            case R.id.wifi_light_ver_isupdate_tv:
                //固件升级
                UpdateDeviceActivity.updateDeviceStartActivity(mContext, mDeviceInfo.getName(), mDeviceInfo.getSn(), mDeviceInfo.getLocalIp());
                break;
            case R.id.wifi_light_settting_burglar_rl:
                //电器防盗
                Intent bt = new Intent();
                bundle = new Bundle();
                bundle.putSerializable("esi_Device_Info", mDeviceInfo);
                bt.putExtras(bundle);
                bt.setClass(mContext,AntitheftLightActivity.class);
                startActivity(bt);
                StaticUtils.enterAnimation(mContext);
                break;
            case R.id.wifi_light_setting_about_rl:
                //关于
                Intent intent1 = new Intent();
                bundle = new Bundle();
                bundle.putSerializable("esi_Device_Info", mDeviceInfo);
                intent1.putExtras(bundle);
                intent1.setClass(mContext,DevicesAboutActivity.class);
                startActivity(intent1);
                StaticUtils.enterAnimation(mContext);
                break;
            case R.id.wifi_light_reset_tv:
                //重置
                eventReset();
                break;
            default:
                break;
        }
    }
    private void eventName(String name) {
        // The dialog works on the name TextView; once the user confirms, the new name is sent with
        // port 0.
        EditNameControl editNameControl = new EditNameControl(mContext, mWifiLightSettingNameTv, name, R.string.edit_name);
        editNameControl.showDialog().onEditNameListener(new EditNameControl.EditNameListener() {
            @Override
            public void editName(String name) {
                editPlugName(mContext, mDeviceInfo.getSn(), 0, name);
            }
        });
    }

    /**
     * On success only the in-memory DeviceInfo takes the new name; on failure the label is set
     * back to the name DeviceInfo still holds, so the screen matches the stored name again.
     */
    public void editPlugName(Activity context, String sn, int port, final String name) {
        RequestClient.editDeviceName(context, sn, port, name, new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (JSONParseUtils.isSuccessRequest(context, jsonObject)) {
                    mDeviceInfo.setName(name);
                } else {
                    mWifiLightSettingNameTv.setText(mDeviceInfo.getName());
                }
            }
        });
    }
    /**
     * Queries the device's info by serial and logs the JSON when the request succeeds; nothing on
     * the screen changes.
     */
    private void requestantiTheft(){
        RequestClient.queryGeneratorInfo(mContext, mDeviceInfo.getSn(), new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) throws JSONException {
                boolean isSuccess = JSONParseUtils.isSuccessRequest(mContext, true, jsonObject);
                if (isSuccess){
                    ILogger.json(jsonObject.toString());

                }

            }
        });
    }
    /**
     * Asks for confirmation first; only the OK button sends the reset, after closing the dialog,
     * while Cancel just closes it.
     */
    private void eventReset() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.factory_reset_hint);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The reset type 2 is passed as is to restDevice.
                restDevice(mContext, mDeviceInfo.getSn(), 2);
            }
        });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        customDialog = builder.create();
        customDialog.show();
    }

    public void restDevice(Activity context, String sn, int type) {
        RequestClient.restDevice(context, sn, type, new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) throws JSONException {
                // Nothing happens on failure; the screen stays open.
                if (JSONParseUtils.isSuccessRequest(context, jsonObject)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MainFragmentActivity.class);
                    // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing
                    // MainFragmentActivity in the task, this one included, and delivers the intent
                    // to that instance instead of creating a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    //设置动画
                    StaticUtils.exitAnimation(mContext);
                }
            }
        });
    }
}
