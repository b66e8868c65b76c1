/*
 * Shows and edits a camera's settings, starting from the DeviceInfo passed in the intent. inits
 * fills the name and version labels and hides the rows that do not apply. onClick routes each row
 * tap by view id to one of five actions: a rename dialog, the firmware update screen, a
 * push-settings fetch, the about screen, or a reset. Rename, reset and push go through
 * RequestClient callbacks, and each acts only when JSONParseUtils reports success.
 */
package com.belrifen.home.activity.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.belrifen.home.bean.camera.PushStatus;
import com.belrifen.home.dialog.CustomDialog;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.EditNameControl;
import com.belrifen.home.view.MyTitleBar;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's settings: name, SD card, firmware, about, alarm push and reset.
 */
public class CameraDeviceSettingActivity extends BaseActivity {

    MyTitleBar titleBar;
    TextView mName;
    RelativeLayout mNameRl;
    RelativeLayout mSDRl;
    TextView mVersionTv;
    TextView mUpdate;
    TextView mCurrentVersionTv;
    TextView mNewVersionTv;
    RelativeLayout mAboutRl;
    TextView mReset;
    View mSdcardLine;

    /**
     * Read once in inits. A new name is written into it only after the cloud accepts it, so it
     * holds the last accepted name.
     */
    private DeviceInfo mDeviceInfo;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_camera_device_setting);
    }

    @Override
    protected void setTitleBar() {
        titleBar.initViewsVisible(true, true, false, true, false, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setAppTitle(getString(R.string.settings));
        titleBar.setOnLeftButtonClickListener(v -> onBackPressed());
    }

    @Override
    protected void inits() {
        // The "esi_Device_Info" extra is required, because every later step reads its fields
        // without a null check.
        mDeviceInfo = (DeviceInfo) getIntent().getSerializableExtra("esi_Device_Info");
        mName.setText(mDeviceInfo.getName());
        mVersionTv.setText(mDeviceInfo.getVer());
        // A newer firmware shows its update button instead of the current-version label
        boolean newVer = mDeviceInfo.isNewVer();
        mUpdate.setVisibility(newVer ? View.VISIBLE : View.GONE);
        mCurrentVersionTv.setVisibility(newVer ? View.GONE : View.VISIBLE);
        // The SD card row shows only when the camera has a card
        mSDRl.setVisibility(mDeviceInfo.getTotalSize() != 0 ? View.VISIBLE : View.GONE);
        // The divider copies the row's final visibility, so the two appear or vanish together.
        mSdcardLine.setVisibility(mSDRl.getVisibility());
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ipc_device_setting_name_rl:
                // The dialog edits mName in place. editName then confirms the new name with the
                // cloud or puts the old one back.
                new EditNameControl(mContext, mName, mDeviceInfo.getName(), R.string.edit_name).showDialog()
                        .onEditNameListener(this::editName);
                break;
            case R.id.ipc_device_setting_update:
                // Passes on the name, serial and local IP of this camera.
                UpdateDeviceActivity.updateDeviceStartActivity(mContext, mDeviceInfo.getName(), mDeviceInfo.getSn(),
                        mDeviceInfo.getLocalIp());
                break;
            case R.id.ipc_device_setting_message_rl:
                eventPushStatus();
                break;
            case R.id.ipc_device_setting_about_rl:
                Bundle bundle = new Bundle();
                bundle.putSerializable("esi_Device_Info", mDeviceInfo);
                startActivity(DevicesAboutActivity.class, bundle);
                break;
            case R.id.device_setting_reset:
                eventReset();
                break;
        }
    }

    /** The new name shows at once and goes back to the old one if the cloud refuses it. */
    private void editName(String name) {
        // On success the label is left alone, since it already shows the new name. On a refusal or
        // an error it is reset from mDeviceInfo, which still holds the old name.
        RequestClient.editDeviceName(mContext, mDeviceInfo.getSn(), 0, name, new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (JSONParseUtils.isSuccessRequest(mContext, response)) {
                    mDeviceInfo.setName(name);
                } else {
                    mName.setText(mDeviceInfo.getName());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The base callback's error handling runs first, and then the label is restored.
                super.onErrorResponse(error);
                mName.setText(mDeviceInfo.getName());
            }
        });
    }

    /** After asking, resets the camera; it leaves the account, and the device list shows again. */
    private void eventReset() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.factory_reset_hint);
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        // Nothing is sent until the user confirms; cancel only closes the dialog.
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            RequestClient.restDevice(mContext, mDeviceInfo.getSn(), 2, new RequestCallback<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // After a failed reset the screen stays as it is.
                    if (JSONParseUtils.isSuccessRequest(mContext, response)) {
                        Intent intent = new Intent(mContext, MainFragmentActivity.class);
                        // If the device list is already in the task, CLEAR_TOP with SINGLE_TOP
                        // closes every screen above it, this one included, and reuses that
                        // instance instead of starting a new one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        StaticUtils.exitAnimation(mContext);
                    }
                }
            });
        });
        builder.create().show();
    }

    /** Fetches the camera's alarm push and opens its screen with it. */
    private void eventPushStatus() {
        RequestClient.getCameraPush(mContext, mDeviceInfo.getSn(), new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (JSONParseUtils.isSuccessRequest(mContext, response)) {
                    JSONObject data = JSONParseUtils.getJSONObject(response, "data");
                    // A missing "time" array gives an empty list instead of an error. A missing
                    // "en" gives 0 through optInt.
                    JSONArray times = data.optJSONArray("time");
                    List<Integer> time = new ArrayList<>();
                    for (int i = 0; times != null && i < times.length(); i++) {
                        time.add(times.optInt(i));
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("esi_Device_Info", mDeviceInfo);
                    bundle.putParcelable("PUSH_STATUS", new PushStatus(data.optInt("en"), time));
                    // The push screen opens only after a successful reply and gets the device and
                    // the fetched state together.
                    startActivity(CameraPushStatusSettingActivity.class, bundle);
                }
            }
        });
    }
}
