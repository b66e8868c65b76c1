/*
 * Hosts the devices, scenes and automation tabs and keeps the shared device list that is pushed to
 * whatever listener was registered through setDeviceListListener. A list query fills mDeviceInfos.
 * On success, unless the screen is stopped, it starts a UDP listener and a five-second poll. The
 * UDP listener's reports pass through mHandler to mark which devices answer on the local network.
 * The poll refreshes plug power, bulb state and sensor status. The poll is cancelled in onStop and
 * onDestroy, and the UDP listener is torn down in onResume and onDestroy.
 */
package com.belrifen.home.activity.device;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.activity.user.HomeActivity;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.UdpDeviceInfo;
import com.belrifen.home.bean.WifiLightInfo;
import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.dialog.CustomDialog;
import com.belrifen.home.fragment.device.AutomationFragment;
import com.belrifen.home.fragment.device.DevicesFragment;
import com.belrifen.home.fragment.device.ScenesFragment;
import com.belrifen.home.lib.Config;
import com.belrifen.home.listener.DeviceListListener;
import com.belrifen.home.listener.UdpDataCallBackListener;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.service.PassRouterUpgradeUdp;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.logger.ILogger;
import com.tutk.IOTC.MyCamera;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragmentActivity extends BaseActivity {

    @BindView(R.id.main_devices_iv)
    ImageView mDevicesIv;
    @BindView(R.id.main_devices_tv)
    TextView mDevicesTv;
    @BindView(R.id.main_devices_ly)
    LinearLayout mDevicesLy;
    @BindView(R.id.main_scenes_iv)
    ImageView mScenesIv;
    @BindView(R.id.main_scenes_tv)
    TextView mScenesTv;
    @BindView(R.id.main_scenes_ly)
    LinearLayout mScenesLy;
    @BindView(R.id.main_automation_iv)
    ImageView mAutomationIv;
    @BindView(R.id.main_automation_tv)
    TextView mAutomationTv;
    @BindView(R.id.main_automation_ly)
    LinearLayout mAutomationLy;
    private FragmentManager manager;
    /**
     * Each tab fragment stays null until it is first shown or restored; after that setChoiceItem
     * only shows or hides it.
     */
    private DevicesFragment mDevicesFragment;
    private ScenesFragment mScenesFragment;
    private AutomationFragment mAutomationFragment;

    /**
     * The UDP, power, bulb and sensor updates edit this list's entries in place, and a list query
     * assigns the parsed result back to it.
     */
    private List<DeviceInfo> mDeviceInfos = new ArrayList<>();

    private HashMap<String, MyCamera> mCameraHashMap = new HashMap<>();

    private PassRouterUpgradeUdp mPassRouterUpgradeUdp;

    private DeviceListListener mDeviceListListener;

    /**
     * Set in onStop and cleared in onResume. A list query answered while the screen is in the
     * background leaves the poll off until a later query starts it.
     */
    private boolean mStopped;
    // The broadcast "exit_account_action" closes this screen: the quit prompt sends it, and a
    // login sends it to close an earlier account's screens.
    private final BroadcastReceiver mExitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Message codes for mHandler. UDP_REFRESH_MAIN carries a List<UdpDeviceInfo> in obj.
     * UPDATE_WATT has no payload and repeats every UPDATE_WATT_DELAY milliseconds.
     */
    public static final int UDP_REFRESH_MAIN = 125;
    public static final int UPDATE_WATT = 100;
    public static final int UPDATE_WATT_DELAY = 5000;
    /**
     * Created with the activity, so its messages, including UDP reports posted from the listener
     * callback, are handled on the activity's thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case UDP_REFRESH_MAIN:
                    List<UdpDeviceInfo> deviceInfos = (List<UdpDeviceInfo>) StaticUtils.cast(msg.obj);
                    // Each known device is first reset to not found, then marked found with the
                    // reported address when any UDP entry has the same SN. Example: with devices A
                    // and B and a report listing only B at url X, A ends unmarked with its address
                    // cleared, and B ends marked with X.
                    for (int i = 0; i < mDeviceInfos.size(); i++) {//遍历列表
                        DeviceInfo deviceInfo = mDeviceInfos.get(i);
                        deviceInfo.setRound(false);
                        deviceInfo.setLocalIp("");
                        for (int j = 0; j < deviceInfos.size(); j++) {//遍历UDP广播到的设备
                            UdpDeviceInfo udpInfo = deviceInfos.get(j);
                            if (deviceInfo.getSn().equals(udpInfo.getSn())) {
                                deviceInfo.setRound(true);
                                deviceInfo.setLocalIp(udpInfo.getUrl());
                            }
                        }

                    }
                    // Read into a local so the null check and the call use the same reference.
                    DeviceListListener deviceListListener = mDeviceListListener;
                    if (deviceListListener != null)
                        deviceListListener.setDevices(mDeviceInfos);
                    break;
                case UPDATE_WATT:
                    // Dropping any pending tick first keeps a single chain. Each tick schedules
                    // the next one 5000 ms later, and queryDeviceList sends an extra tick on every
                    // successful response.
                    mHandler.removeMessages(UPDATE_WATT);
                    queryNowWatt(mContext);//更新插座瞬时功率
                    queryWifiLightNowWat(mContext);//更新灯泡瞬时功率
                    querySensorInfo();//获取传感器的第一次发送的status 信息
                    mHandler.sendEmptyMessageDelayed(UPDATE_WATT, UPDATE_WATT_DELAY);
                    break;

            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_main_device);
    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void inits() {
        manager = getSupportFragmentManager();
        // A recreated activity takes back the fragments the manager restored, so setChoiceItem
        // shows and hides them instead of adding new ones on top.
        mDevicesFragment = restoredFragment(DevicesFragment.class);
        mScenesFragment = restoredFragment(ScenesFragment.class);
        mAutomationFragment = restoredFragment(AutomationFragment.class);
        // The screen opens on the devices tab.
        setChoiceItem(0);
        newcolorlightSp();
        // Registered with LocalBroadcastManager, so only broadcasts sent through it arrive here;
        // onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mExitReceiver, new IntentFilter("exit_account_action"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mStopped = false;
        // Clearing the reference makes the next successful list query build a fresh UDP listener;
        // the old one is destroyed here first.
        if (mPassRouterUpgradeUdp != null) {
            mPassRouterUpgradeUdp.onDestroy();
        }
        mPassRouterUpgradeUdp = null;
    }

    /**
     * Loads saved light colours from the "LightList" preferences into Config. "colorlist" is a
     * JSON array of objects with int fields color and br, defaulting to an empty array; "picpath"
     * defaults to the text null. The list is cleared first, so a parse error part way keeps only
     * the entries read before it.
     */
    private void newcolorlightSp() {
        Config.sharedPreferences = getSharedPreferences("LightList", 0);
        String colorstring = Config.sharedPreferences.getString("colorlist", "[]");
        Config.picpath = Config.sharedPreferences.getString("picpath", "null");
        Config.colorlist.clear();
        try {
            JSONArray jsonarray = new JSONArray(colorstring);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonObject = jsonarray.getJSONObject(i);
                Config.colorlist listTemp = new Config.colorlist();
                listTemp.color = jsonObject.getInt("color");
                listTemp.br = jsonObject.getInt("br");
                Config.colorlist.add(listTemp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.main_devices_ly, R.id.main_scenes_ly, R.id.main_automation_ly})
    public void onClick(View view) {
        // Tab indexes 0, 1 and 2 match the devices, scenes and automation cases in setChoiceItem.
        switch (view.getId()) {
            case R.id.main_devices_ly:
                setChoiceItem(0);
                break;
            case R.id.main_scenes_ly:
                setChoiceItem(1);
                break;
            case R.id.main_automation_ly:
                setChoiceItem(2);
                break;
        }
    }

    /**
     * Queries with type "all"; the result reaches the listener through queryDeviceList's onFinish.
     */
    public void getDeviceList() {
        MainFragmentActivity.this.queryDeviceList(MainFragmentActivity.this.mContext, "all");
    }

    @Override
    protected void onStop() {
        super.onStop();
        mStopped = true;
        // Only the poll stops here; the UDP listener keeps running until onResume or onDestroy.
        mHandler.removeMessages(UPDATE_WATT);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // When an intent with this flag reaches the running instance, it opens HomeActivity
            // and closes this screen.
            if (intent.getBooleanExtra("exit_account_action", false)) {
                Intent intent1 = new Intent();
                intent1.setClass(mContext, HomeActivity.class);
                startActivity(intent1);
                defaultFinish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and answered with a quit prompt; cancel only dismisses the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage(R.string.quit_app);
            builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                dialog.dismiss();

                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("music_service_close"));
                // This also reaches this screen's own mExitReceiver, which calls finish alongside
                // defaultFinish.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("exit_account_action"));

                defaultFinish();
            });
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                dialog.dismiss();
            });
            builder.create().show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Greys every tab and hides every created fragment, then highlights the chosen tab. Its
     * fragment is added on first use and shown otherwise, all in one committed transaction. An
     * index other than 0 to 2 leaves all tabs grey and all fragments hidden.
     */
    private void setChoiceItem(int index) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        clearChoice();
        hideFragment(fragmentTransaction);
        switch (index) {
            case 0:
                mDevicesIv.setImageResource(R.drawable.devices_pressed);
                mDevicesTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorMain));
                if (mDevicesFragment == null) {
                    mDevicesFragment = new DevicesFragment();
                    fragmentTransaction.add(R.id.main_content, mDevicesFragment);
                } else {
                    fragmentTransaction.show(mDevicesFragment);
                }
                break;
            case 1:
                mScenesIv.setImageResource(R.drawable.scenes_pressed);
                mScenesTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorMain));
                if (mScenesFragment == null) {
                    mScenesFragment = new ScenesFragment();
                    fragmentTransaction.add(R.id.main_content, mScenesFragment);
                } else {
                    fragmentTransaction.show(mScenesFragment);
                }
                break;
            case 2:
                mAutomationIv.setImageResource(R.drawable.automation_pressed);
                mAutomationTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorMain));
                if (mAutomationFragment == null) {
                    mAutomationFragment = new AutomationFragment();
                    fragmentTransaction.add(R.id.main_content, mAutomationFragment);
                } else {
                    fragmentTransaction.show(mAutomationFragment);
                }
                break;
        }
        fragmentTransaction.commit();
    }

    private void clearChoice() {
        mDevicesIv.setImageResource(R.drawable.devices_normal);
        mScenesIv.setImageResource(R.drawable.scenes_normal);
        mAutomationIv.setImageResource(R.drawable.automation_normal);
        mDevicesTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
        mScenesTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
        mAutomationTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
    }

    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (mDevicesFragment != null) {
            fragmentTransaction.hide(mDevicesFragment);
        }
        if (mScenesFragment != null) {
            fragmentTransaction.hide(mScenesFragment);
        }
        if (mAutomationFragment != null) {
            fragmentTransaction.hide(mAutomationFragment);
        }


    }


    /**
     * 查询设备类别
     *
     * @param context context
     * @param type    查设备或者传感器 或者两个都查
     */
    private void queryDeviceList(Activity context, String type) {
        // The list parsed from the response replaces mDeviceInfos. onFinish hands the list to the
        // listener whether or not the response succeeded.
        RequestClient.queryDeviceList(context, type, new RequestCallback<JSONObject>(false, true) {
            @Override
            public void onResponse(JSONObject json) {
                // The callback is skipped when the activity is finishing or destroyed.
                if (isFinishing() || isDestroyed()) return;
                if (!JSONParseUtils.isSuccessRequest(context, json)) {
                    int code = json.optInt("code");
                    // Codes 202 and 201 are not counted as success but still carry a list; it is
                    // stored without starting UDP or polling.
                    if (code == 202 || code == 201) {
                        mDeviceInfos = JSONParseUtils.parseDeviceLists(json, mDeviceInfos);
                    }
                    return;
                }
                mDeviceInfos = JSONParseUtils.parseDeviceLists(json, mDeviceInfos);
                // While stopped the list is stored, but UDP and polling are not started.
                if (mStopped) return;
                // One instance is kept until onResume or onDestroy destroys it; later successful
                // responses only call start on it again.
                if (mPassRouterUpgradeUdp == null) {//只类初始化一次
                    mPassRouterUpgradeUdp = new PassRouterUpgradeUdp(new UdpDataCallBackListener() {
                        @Override
                        public void callUdpData(List<UdpDeviceInfo> deviceInfos) {
                            ILogger.e("主页的广播", new Object[0]);
                            Message message = Message.obtain();
                            message.obj = deviceInfos;
                            message.what = UDP_REFRESH_MAIN;
                            mHandler.sendMessage(message);
                        }

                        @Override
                        public void socketException() {

                        }
                    }, 300000, mContext);
                }
                mPassRouterUpgradeUdp.start();
                //启动定时更新插座瞬时功率
                mHandler.sendEmptyMessage(UPDATE_WATT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mDeviceListListener != null)
                    mDeviceListListener.setDevices(mDeviceInfos);
            }
        });
    }

    /**
     * 当有灯泡数据的时候才请求
     */
    private void queryWifiLightNowWat(Activity context) {
        //取出所有的灯泡数据 不断请求灯泡数据
        ArrayList<String> strings = WifiLightListToStringArray(mDeviceInfos);
        if (strings.size() > 0) {
            // One state request per bulb SN. Each response finds the device with that SN, marks it
            // offline when the body's code is 500 and online otherwise, and stores the parsed
            // WifiLightInfo on it.
            for (int i = 0; i < strings.size(); i++) {//遍历数组进行不间断请求

                RequestClient.getWifiLightState(context, strings.get(i), new RequestCallback<JSONObject>(false, false) {
                    @Override
                    public void onResponse(JSONObject json) throws JSONException {
                        if (!JSONParseUtils.isSuccessRequest(context, false, json)) {
                            return;
                        }
                        WifiLightInfo wifiLightInfo = new Gson().fromJson(json.toString(), WifiLightInfo.class);
                        for (int j = 0; j < mDeviceInfos.size(); j++) {
                            if (mDeviceInfos.get(j).getSn().equals(wifiLightInfo.getSn())) {
                                if (wifiLightInfo.getCode() == 500) {//设备不在线
                                    mDeviceInfos.get(j).setLine(0);
                                } else {
                                    mDeviceInfos.get(j).setLine(1);
                                }
                                mDeviceInfos.get(j).setWifiLightInfo(wifiLightInfo);
                            }
                        }
                    }
                });

            }
            // Called once the requests are sent, so it passes the list as it stands; the bulb
            // responses change its entries in place without notifying again.
            if (mDeviceListListener != null)
                mDeviceListListener.setDevices(mDeviceInfos);
        }
    }

    /**
     * Returns the SNs of devices whose type DeviceUtil reports as a smart bulb, in list order; an
     * empty list gives an empty result.
     */
    private ArrayList<String> WifiLightListToStringArray(List<DeviceInfo> list) {
        ArrayList<String> sn = new ArrayList<>();
        int length = list.size();
        for (int i = 0; i < length; i++) {
            int type = list.get(i).getDeviceType();
            if (DeviceUtil.Companion.isSmartBulb(type)) {
                sn.add(list.get(i).getSn());
            }
        }
        return sn;
    }

    /**
     * 查询插座瞬时功率
     *
     * @param context context
     */
    public void queryNowWatt(Activity context) {
        String[] sn = ListToStringArray(mDeviceInfos);
        // One request covers all SNs, and nothing is sent when the array is empty.
        if (sn.length > 0) {
            RequestClient.getNowWatt(context, sn, new RequestCallback<JSONObject>(false, false) {
                @Override
                public void onResponse(JSONObject json) {
                    if (isFinishing() && isDestroyed()) return;
                    // A response with code 400 is still parsed even though it is not counted as a
                    // success.
                    if (!JSONParseUtils.isSuccessRequest(context, false, json) && json.optInt("code") != 400)
                        return;
                    JSONParseUtils.parsePowerPlugListData(json, mDeviceInfos

                    );
                    if (mDeviceListListener != null)
                        mDeviceListListener.setDevices(mDeviceInfos);
                }
            });
        }
    }

    /**
     * 获取传感器的第一次发送的status 信息
     */

    public void querySensorInfo() {
        // Passes type 201, the same code SceneAddActionsActivity routes to its sensor detail
        // screen. A null or empty array sends nothing.
        String[] item = ListToStringArrayLine(mDeviceInfos, 201);
        if (item != null && item.length > 0) {
            for (int i = 0; i < item.length; i++) {
                // One request per entry; each response is parsed into mDeviceInfos and the
                // listener is notified.
                RequestClient.querySensorInfo(mContext, item[i], new RequestCallback<JSONObject>(false, false) {
                    @Override
                    public void onResponse(JSONObject json) {
                        JSONParseUtils.parseSensorDetailsData(json, mDeviceInfos);
                        if (mDeviceListListener != null)
                            mDeviceListListener.setDevices(mDeviceInfos);
                    }
                });
            }
        }
    }

    /**
     * Replaces any earlier listener. Null stops notifications, since every call site checks for
     * null.
     */
    public void setDeviceListListener(DeviceListListener l) {
        mDeviceListListener = l;
    }

    public List<DeviceInfo> getDeviceInfos() {
        // Returns the field itself rather than a copy.
        return mDeviceInfos;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mExitReceiver);
        // The poll and the UDP listener are stopped along with the receiver.
        mHandler.removeMessages(UPDATE_WATT);
        if (mPassRouterUpgradeUdp != null) {
            mPassRouterUpgradeUdp.onDestroy();
        }

    }
}
