/*
 * Guides the user onto a device's own Wi-Fi access point and then finds the device on that
 * network. inits() derives an SSID fragment from the model passed as "sn". A connectivity receiver
 * compares the joined SSID with that fragment and switches the bottom button between the "next"
 * and "connect ok" texts. A tap on the button either shows an instruction dialog or starts a UDP
 * search through mHandler. The handler retries searches that time out, and on a reply it opens
 * ConnectWlanActivity or offers a firmware update.
 */
package com.belrifen.home.activity.addNetwork;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.bean.UdpDeviceInfo;
import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.dialog.CustomDialog;
import com.belrifen.home.service.UdpBroadCast;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.Tip;
import com.belrifen.home.view.MyTitleBar;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SwitchConnectActivity extends BaseActivity {
    public static String NAME_KEY = "name_key";
    @BindView(R.id.switch_connect_titleBar)
    MyTitleBar mTitle;
    @BindView(R.id.bottom_switch_connect_bt)
    TextView bottomConnectBt;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.ap_wifi)
    TextView mWifiTv;
    @BindView(R.id.ap_not_connected_bg)
    ImageView apNotConnectedBg;

    /**
     * SSID fragment the joined network must contain. It is set once in inits() and stays empty
     * when no model branch matches.
     */
    String mKey = "";
    /**
     * Set to true only by result code 888 in onActivityResult. After that, neither the receiver
     * nor onResume() closes the open dialog.
     */
    boolean isUpdatePlug = false;
    private CustomDialog customDialog;
    /**
     * Counts consecutive search time-outs. It is reset by each button tap and after the third
     * time-out.
     */
    private int mTimeOutCount = 0;
    private UdpBroadCast udpBroadcast;
    /**
     * Runs on each connectivity change and once more from showLocation(). The intent is never
     * read, which is why showLocation() can pass null.
     */
    private BroadcastReceiver mWifiChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null && info.isConnected()) {
                String mWifiSsid = StaticUtils.getSSid(context);
                // This is a substring match, so a fragment such as "SmartStrip-" matches an
                // access-point name that carries it anywhere, for example followed by a serial.
                if (mWifiSsid.contains(mKey)) {
                    if (customDialog != null && customDialog.isShowing() && !isUpdatePlug)
                        customDialog.dismiss();
                    // The button text doubles as page state: onClick() reads it back to decide
                    // between showing the dialog and searching.
                    bottomConnectBt.setText(R.string.connect_ok);
                } else {
                    bottomConnectBt.setText(R.string.next);
                }
                mWifiTv.setText(mWifiSsid);
            } else {
                bottomConnectBt.setText(R.string.next);
                mWifiTv.setText("");
            }
        }
    };

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_switch_connect);
    }

    @Override
    protected void setTitleBar() {
        mTitle.initViewsVisible(true, true, false, false, false, true);
        mTitle.setAppTitle(getString(R.string.select_wifi));
        mTitle.setOnLeftButtonClickListener(view -> onBackPressed());
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    protected void inits() {
        String model = this.getIntent().getStringExtra("sn");
        int deviceType = DeviceUtil.getDeviceType(model);

        // There are two naming families: add-net type 0 uses the first set, and any other type
        // uses the second. For example, device type 102 gives "Belrifen-Strip" in the first family
        // and "SmartStrip-" in the second. Type 101 falls through to "Belrifen-Plug" in the first
        // family.
        if (DeviceUtil.getDeviceAddNetType(model) == 0) {
            if (deviceType == 301)
                mKey = "MelodyLight";
            else if (deviceType == 102)
                mKey = "Belrifen-Strip";
            else
                mKey = "Belrifen-Plug";
        } else {
            if (deviceType == 101)
                mKey = "SmartPlug";
            else if (deviceType == 102 || deviceType == 103)
                mKey = "SmartStrip-";
            else if (deviceType == 201)
                mKey = "SmartSense-";
            else if (deviceType == 302)
                mKey = "LightStrip-";
            else if (deviceType == 303)
                mKey = "SmartBulb-";
        }

        searchTv.setText(String.format(getResources().getString(R.string.switch_plug), mKey));
        // Picks the illustration by fragment. "Belrifen-Plug" and an empty key have no branch
        // here, so they keep the layout's own background.
        if (mKey.equals("Belrifen-Strip"))
            apNotConnectedBg.setBackgroundResource(R.drawable.ap_not_connected_strip);
        else if (mKey.equals("MelodyLight"))
            apNotConnectedBg.setBackgroundResource(R.drawable.ap_not_connected_light);
        else if (mKey.equals("SmartPlug"))
            apNotConnectedBg.setBackgroundResource(R.drawable.ap_not_connected_plug1);
        else if (mKey.equals("SmartStrip-"))
            apNotConnectedBg.setBackgroundResource(R.drawable.ap_not_connected_strip1);
        else if (mKey.equals("SmartSense-"))
            apNotConnectedBg.setBackgroundResource(R.drawable.ap_not_connected_sense);
        else if (mKey.equals("LightStrip-"))
            apNotConnectedBg.setBackgroundResource(R.drawable.ap_not_connected_lightstrip);
        else if (mKey.equals("SmartBulb-"))
            apNotConnectedBg.setBackgroundResource(R.drawable.ap_not_connected_bulb);

        // Registered here and unregistered in onDestroy(), so these two calls must stay paired.
        registerReceiver(mWifiChangedReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // This is the generated PermissionsDispatcher helper. If coarse location is already
        // granted, it calls showLocation() right away; otherwise it requests the permission and
        // reports back through onRequestPermissionsResult().
        SwitchConnectActivityPermissionsDispatcher.showLocationWithCheck(this);
    }

    /**
     * The joined Wi-Fi's name can be read once location is allowed: check it again.
     */
    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    void showLocation() {
        mWifiChangedReceiver.onReceive(mContext, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SwitchConnectActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
    void showRationaleForExternal(PermissionRequest request) {
        Tip.showToast(mContext, R.string.permission_rationale);
        // Shows the reason as a toast, then immediately re-issues the system request.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    void showDeniedForExternal() {
        Tip.showToast(mContext, R.string.permission_rationale);
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    void showNeverAskForExternal() {
        Tip.showToast(mContext, R.string.permission_never_ask_again);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user comes back here from the system Wi-Fi settings, so the instruction dialog
        // closes by itself. After an update result, the dialog stays open.
        if (customDialog != null && customDialog.isShowing() && !isUpdatePlug) {
            customDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending delayed search retries so none of them runs after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(mWifiChangedReceiver);
    }

    @OnClick(R.id.bottom_switch_connect_bt)
    public void onClick() {
        // Compares with the localized "next" text, which the receiver sets while no matching
        // network is joined. Any other text means the phone is on the device's access point, so
        // the search starts.
        if (bottomConnectBt.getText().toString().equals(getString(R.string.next))) {
            switchWlan(0);
        } else {
            Tip.showLoadDialog(mContext);
            mTimeOutCount = 0;
            mHandler.sendEmptyMessage(1048849);
        }
    }

    @SuppressLint("StringFormatMatches")
    public void switchWlan(int type) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        // Type 0 shows the first instruction. Any other value, used after an update result, shows
        // the "switch again" text. Both messages include mKey.
        if (type == 0)
            builder.setMessage(String.format(getResources().getString(R.string.switch_plug), mKey));
        else
            builder.setMessage(String.format(getResources().getString(R.string.switch_again_plug2), mKey));
        builder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
        // Stored so the receiver and onResume() can dismiss it later.
        customDialog = builder.create();
        customDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 888) {
            isUpdatePlug = true;
            switchWlan(1);
        }
    }

    public void updatePrompt(final String name, final String sn, final String url) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.update_message);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            UpdateDeviceActivity.updateDeviceStartActivity(mContext, name, sn, url);
        }).setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        customDialog = builder.create();
        customDialog.show();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, this brings ChooseDevicesTypeActivity forward.
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance and removes the activities stacked
        // above it.
        super.onBackPressed();

        Intent intent = new Intent();
        intent.setClass(mContext, ChooseDevicesTypeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        defaultFinish();
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // search for the device over UDP broadcast
                case 1048849:
                    // Created on the first search and reused for retries. Results come back to
                    // this same handler.
                    if (udpBroadcast == null) udpBroadcast = new UdpBroadCast();
                    udpBroadcast.SearchDev(mHandler, StaticUtils.getIP(mContext));
                    break;
                // device answered the search
                case UdpBroadCast.SEARCH_END:
                    Tip.closeLoadDialog();
                    UdpDeviceInfo deviceInfo = (UdpDeviceInfo) msg.obj;
                    // The version is compared as a float: "2.3" passes the check below, while
                    // "2.2" fails it and leads to the update prompt.
                    float version = Float.parseFloat(deviceInfo.getVer());
                    int type = DeviceUtil.getDeviceType(deviceInfo.getSn());
                    // Only types 101, 102, 103, 201 and 301 with a version above 2.2 go on to
                    // Wi-Fi setup. Every other reply, including types 302 and 303, gets the update
                    // prompt.
                    if ((type == 101 || type == 102 || type == 301 || type == 103 || type == 201) && version > 2.2f) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("deviceSnInfo", deviceInfo);
                        bundle.putString("sn", deviceInfo.getSn());
                        bundle.putBoolean("ap", true);
                        startActivity(ConnectWlanActivity.class, bundle);
                    } else {
                        updatePrompt(deviceInfo.getName(), deviceInfo.getSn(), deviceInfo.getUrl());
                    }
                    break;
                // search timed out; retry up to three times
                case UdpBroadCast.TIME_OUT:
                    mTimeOutCount++;
                    // Traced: the tap sends the first search. The first and second time-outs each
                    // schedule another search one second later, and the third time-out ends with
                    // the toast. That makes three searches in all.
                    if (mTimeOutCount >= 3) {
                        mTimeOutCount = 0;
                        Tip.closeLoadDialog();
                        Tip.showToast(mContext, R.string.time_out);
                    } else {
                        mHandler.sendEmptyMessageDelayed(1048849, 1000);
                    }
                    break;
            }
            return false;
        }
    });
}
