/*
 * Shows and edits the settings of one light device, which arrives as a serialized DeviceInfo in
 * the launching intent under "esi_Device_Info" and is kept in mDeviceInfo for the life of the
 * screen. init fills the name and the save-color toggle. onResume refreshes the firmware version
 * rows each time the screen returns. Clicks arrive through onClick and lead to firmware update,
 * factory reset, the about screen or a rename dialog. Each network change first updates the view,
 * then keeps it and copies it into mDeviceInfo on success, or rolls the view back from mDeviceInfo
 * on failure.
 */
package com.belrifen.home.activity.melodylight;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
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
import com.belrifen.home.view.EditNameControl;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.toggleButton.ToggleButton;

import org.json.JSONException;
import org.json.JSONObject;

public class MelodyLightDeviceSettingActivity extends BaseActivity {
    @BindView(R.id.light_setting_titleBar)
    MyTitleBar titleBar;
    @BindView(R.id.light_device_setting_name)
    TextView lightDeviceSettingName;
    @BindView(R.id.light_device_setting_version_tv)
    TextView lightDeviceSettingVersionTv;
    @BindView(R.id.light_device_setting_current)
    TextView lightDeviceSettingCurrent;
    @BindView(R.id.light_device_setting_newVersion_tv)
    TextView lightDeviceSettingNewVersionTv;
    @BindView(R.id.light_device_setting_save_color)
    ToggleButton lightDeviceSettingSaveColor;
    @BindView(R.id.light_device_setting_update)
    TextView lightUpdateTv;

    /**
     * Single source of truth for the device; the views are rolled back to its values whenever a
     * request fails.
     */
    DeviceInfo mDeviceInfo;
    /**
     * Kept so onResume can close a reset confirmation that is still open when the screen returns.
     */
    CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the extras bundle exists and holds a DeviceInfo under this key; init
        // dereferences mDeviceInfo right away, so a missing extra fails here.
        mDeviceInfo = (DeviceInfo) getIntent().getExtras().getSerializable("esi_Device_Info");

        // init touches the bound view fields, so it is called after super.onCreate rather than
        // before it.
        init();
    }

    @Override
    protected void inits() {

    }

    private void init() {
        lightDeviceSettingName.setText(mDeviceInfo.getName());

        // A save value of 1 means on; any other value, including 0, shows the toggle as off.
        if (mDeviceInfo.getLightStateInfo().getSave() == 1) {
            lightDeviceSettingSaveColor.toggleOn();
        } else {
            lightDeviceSettingSaveColor.toggleOff();
        }

        lightDeviceSettingSaveColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the toggle before sending, so the request carries the new state. For
                // example, if it was off, it is now on and save becomes 1.
                if (lightDeviceSettingSaveColor.getToggleOn()) {
                    lightDeviceSettingSaveColor.setToggleOff();
                } else {
                    lightDeviceSettingSaveColor.setToggleOn();
                }

                final int save = lightDeviceSettingSaveColor.getToggleOn() ? 1 : 0;

                // The current disco value is sent back unchanged, so only the save flag differs
                // from what the device already has.
                RequestClient.setLightSystemInfo(mContext, mDeviceInfo.isRound(), mDeviceInfo.getLocalIp(), mDeviceInfo.getSn(), mDeviceInfo.getLightStateInfo().getDisco(),
                        save, new RequestCallback<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) throws JSONException {
                                // mDeviceInfo is updated only on success, so it keeps the last
                                // state the device confirmed.
                                if (JSONParseUtils.isSuccessRequest(mContext, response)) {
                                    mDeviceInfo.getLightStateInfo().setSave(save);
                                } else {
                                    // On a rejected response, reverts to the opposite of what was
                                    // sent. For example, save == 1 turns the toggle back off.
                                    if (save == 1) {
                                        lightDeviceSettingSaveColor.setToggleOff();
                                    } else {
                                        lightDeviceSettingSaveColor.setToggleOn();
                                    }
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                super.onErrorResponse(error);
                                // On a transport error, applies the same rollback as a rejected
                                // response.
                                if (save == 1) {
                                    lightDeviceSettingSaveColor.setToggleOff();
                                } else {
                                    lightDeviceSettingSaveColor.setToggleOn();
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void setTitleBar() {
        // Six positional visibility flags for the title bar parts; their order is set by
        // MyTitleBar.
        titleBar.initViewsVisible(
                true,
                true,
                false,
                true,
                false,
                true);

        titleBar.setAppTitle(getString(R.string.settings));
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setOnLeftButtonClickListener(new MyTitleBar.OnLeftButtonClickListener() {

            @Override
            public void onLeftButtonClick(View view) {
                // The left title button behaves exactly like the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_melody_light_device_setting);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes a reset confirmation left open, for example after returning from another screen,
        // so it does not reappear stale.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }

        // The new-version label and the update button show only when both isRound and isNewVer are
        // true. Otherwise the "current" label shows instead.
        if (mDeviceInfo.isRound() && mDeviceInfo.isNewVer()) {
            lightDeviceSettingNewVersionTv.setVisibility(View.VISIBLE);
            lightDeviceSettingCurrent.setVisibility(View.GONE);
            lightUpdateTv.setVisibility(View.VISIBLE);

            String versionInfo = mDeviceInfo.getNewVer() + "";
            lightDeviceSettingNewVersionTv.setText(versionInfo);
        } else {
            lightDeviceSettingNewVersionTv.setVisibility(View.GONE);
            lightDeviceSettingCurrent.setVisibility(View.VISIBLE);
            lightUpdateTv.setVisibility(View.GONE);
        }
        // Data firmware version
        lightDeviceSettingVersionTv.setText(mDeviceInfo.getVer());
    }

    /**
     * Called through the debounced listeners in the generated binding class, one case per bound
     * view id.
     */
    @OnClick({R.id.light_device_setting_update, R.id.light_device_setting_reset, R.id.light_device_setting_about_rl, R.id.light_device_setting_name_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.light_device_setting_update:
                // Passes only name, serial number and local IP, not the whole DeviceInfo.
                UpdateDeviceActivity.updateDeviceStartActivity(mContext,mDeviceInfo.getName(),mDeviceInfo.getSn(),mDeviceInfo.getLocalIp());
                break;
            case R.id.light_device_setting_reset:
                eventReset();
                break;
            case R.id.light_device_setting_about_rl:
                Bundle bundle = new Bundle();
                // Hands the same DeviceInfo on under the same key this screen was started with.
                bundle.putSerializable("esi_Device_Info", mDeviceInfo);
                startActivity(DevicesAboutActivity.class, bundle);
                break;
            case R.id.light_device_setting_name_rl:
                eventName(mDeviceInfo.getName());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 888 is the only code acted on. The new-version flag is cleared, and the new
        // version value becomes the current version text. The next onResume then hides the update
        // row.
        if (resultCode == 888) {
            mDeviceInfo.setNewVer(false);
            mDeviceInfo.setVer(mDeviceInfo.getNewVer() + "");
        }
    }

    private void eventName(String name) {
        new EditNameControl(mContext, lightDeviceSettingName, name, R.string.edit_name)
                .showDialog()
                .onEditNameListener(new EditNameControl.EditNameListener() {
                    @Override
                    public void editName(String name) {
                        // modify device name
                        editPlugName(mContext, mDeviceInfo.getSn(), 0, name);
                    }
                });
    }

    public void editPlugName(final Activity context, String sn, int channel, final String name) {
        // Optimistic update. The view shows the new name before the request finishes.
        lightDeviceSettingName.setText(name);
        RequestClient.editDeviceName(context, sn, channel, name, new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (JSONParseUtils.isSuccessRequest(context, response)) {
                    // The model takes the new name only after the server accepts it.
                    mDeviceInfo.setName(name);
                } else {
                    // A rejected rename puts back the last accepted name from mDeviceInfo.
                    lightDeviceSettingName.setText(mDeviceInfo.getName());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // A network failure rolls back the same way as a rejected response.
                lightDeviceSettingName.setText(mDeviceInfo.getName());
            }
        });
    }

    private void eventReset() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.factory_reset_hint);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The reset is sent with channel 2, unlike the rename, which uses channel 0.
                restDevice(MelodyLightDeviceSettingActivity.this, mDeviceInfo.getSn(), 2);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Stored in the field so onResume can dismiss it later.
        customDialog = builder.create();
        customDialog.show();
    }

    public void restDevice(final Activity context, String sn, int channel) {
        RequestClient.restDevice(context, sn, channel, new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) throws JSONException {
                // Only a successful response leaves this screen. Other outcomes get no handling
                // here and keep the user on settings.
                if (JSONParseUtils.isSuccessRequest(context, response)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MainFragmentActivity.class);
                    // CLEAR_TOP together with SINGLE_TOP returns to an existing main screen and
                    // removes the screens above it, including this one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    StaticUtils.exitAnimation(mContext);
                }
            }
        });
    }
}
