/*
 * Collects the Wi-Fi name and password a device should join, then passes them to the next setup
 * screen. With the "ap" extra set, it asks the device for the access points it can see, over HTTP
 * when mType is 0 and over UDP otherwise. It fills mApSignalList and preselects the entry at
 * mPosition. Without the extra, mWifiChangedReceiver copies the phone's current SSID into the name
 * field. Kept passwords live in mWifiList, which is restored from and written back to
 * SharedPreferences as Base64 text of a serialized list, and checkWifiName fills the password
 * field whenever the shown name matches a kept entry.
 */
package com.belrifen.home.activity.addNetwork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.adapter.base.CommonAdapter;
import com.belrifen.home.adapter.base.ViewHolder;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.ApSignal;
import com.belrifen.home.bean.UdpDeviceInfo;
import com.belrifen.home.bean.WifiInfo;
import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.listener.UdpUtilsControlListener;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.net.UdpUtilsControl;
import com.belrifen.home.tool.CustomAnimation;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Connect the Wi-Fi page
 * Gets the name and password of Wi-Fi
 *
 */
public class ConnectWlanActivity extends BaseActivity {
    // parentView，用来展示SelectPopupWindow
    @BindView(R.id.parent_view)
    View mParentView;

    @BindView(R.id.wifi_name_ed)
    TextView mSSidEditText;

    @BindView(R.id.wifi_pwd_ed)
    EditText mPasswordEditText;

    @BindView(R.id.camera_next_bt)
    TextView mStartButton;

    @BindView(R.id.connect_titlebar)
    MyTitleBar myTitleBar;

    @BindView(R.id.next_record_pwd_rb)
    CheckBox nextRecordPwdRb;

    @BindView(R.id.select_wifi_ib)
    ImageButton selectWifiIb;

    @BindView(R.id.wifi_name_rl)
    RelativeLayout mWifiName_Rl;

    @BindView(R.id.wlan_display_ib)
    ImageButton wlanDisplayIb;

    /**
     * Lists the SSIDs in mApSignalList; initPopupWindow builds a new one on every open.
     */
    private PopupWindow mSelectPopupWindow;
    /**
     * Kept Wi-Fi credentials; null until init assigns it, and saved to preferences only through
     * saveData.
     */
    public List<WifiInfo> mWifiList;
    List<ApSignal> mApSignalList = new ArrayList<>();
    private WifiInfo wifiInfo;
    /**
     * Index into mApSignalList of the chosen access point; it picks the security value sent to the
     * next screen, so it must stay within the list's range.
     */
    int mPosition = 0;
    /**
     * SSID of the phone's current Wi-Fi, written by mWifiChangedReceiver and handed to the parser,
     * whose returned index becomes mPosition.
     */
    String mSSID = "";
    /**
     * Mirrors the keep-password checkbox; checkWifiName sets it on a name match, and the checkbox
     * click toggles it.
     */
    private boolean isKeepPwd = false;
    private boolean isDisPlayPwd = false;
    public static final String DEVICE_SN_INFO_KEY = "deviceSnInfo";//设备Sn信息
    /**
     * Add-network type from DeviceUtil; in AP mode 0 selects the HTTP query and plain credentials,
     * and outside AP mode only types 1 to 3 make the next button and the receiver act.
     */
    int mType = 0;


    /**
     * Set only in AP mode; otherwise it stays empty but is still put into the next screen's
     * bundle.
     */
    String mDeviceUrl = "";
    private String ver;
    private String mSN = "";
    private boolean isApAddNet;//是否为AP方式添加
    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_connect_wlan);
    }

    @Override
    protected void setTitleBar() {
        myTitleBar.setLeftIcon(R.drawable.selector_back);
        myTitleBar.setRightIcon(R.drawable.refresh);
        myTitleBar.setOnLeftButtonClickListener(v -> onBackPressed());
        // Refresh re-queries the device only in AP mode, using the same transport choice as init.
        myTitleBar.setOnRightButtonClickListener(v -> {
             if (isApAddNet){
                 if (mType == 0){
                     queryWifiSignal(mDeviceUrl);
                 }else {
                     queryWifiSignalUdp(mDeviceUrl);
                 }
             }
        });
    }

    @Override
    protected void inits() {
        init();
    }

    private void init() {
        registerReceiver(mWifiChangedReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent intent = getIntent();
        mSN=intent.getStringExtra("sn");
        mType= DeviceUtil.getDeviceAddNetType(mSN);
        isApAddNet=intent.getBooleanExtra("ap",false);
            if (isApAddNet){
                myTitleBar.initViewsVisible(true, true, true, false, false, true);
                // AP mode requires a UdpDeviceInfo under DEVICE_SN_INFO_KEY in the extras; without
                // it the next line throws.
                UdpDeviceInfo udpDeviceInfo= (UdpDeviceInfo) getIntent().getExtras().getSerializable(DEVICE_SN_INFO_KEY);
                mSN=udpDeviceInfo.getSn();
                mDeviceUrl = udpDeviceInfo.getUrl();
                ver=udpDeviceInfo.getVer();
                //查询设备所支持的所有路由列表
                if (mType == 0){
                    queryWifiSignal(mDeviceUrl);
                }else {
                    queryWifiSignalUdp(mDeviceUrl);
                }
            }else {
                selectWifiIb.setVisibility(View.GONE);
                myTitleBar.initViewsVisible(true, true, false, false, false, true);
                mPasswordEditText.requestFocus();
            }
        myTitleBar.setAppTitle(getString(R.string.connect_WLAN));

        // Must run before readWifiInfo, which calls clear() on mWifiList and would throw on its
        // initial null; the list it returns then replaces this one.
        mWifiList = new ArrayList<WifiInfo>();
        mWifiList = readWifiInfo();
    }

    private void queryWifiSignalUdp(String getIp) {
        // Queries the device on port 8888; onError is empty, so a failed query leaves the list and
        // the name field unchanged.
        UdpUtilsControl.getWifiSignal(mSN, getIp, 8888, new UdpUtilsControlListener() {
            @Override
            public void onSuccess(final JSONObject body) {
                // The reply is handled on the main thread because it updates views.
                runOnUiThread(()-> {

                    // Only a reply with code 200 is parsed; any other reply is ignored.
                    if (body.optInt("code")==200){
                        mApSignalList.clear();
                        try {
                            try {
                                // The parser fills mApSignalList and returns the index to
                                // preselect; if it throws, the exception is logged and mPosition
                                // keeps its previous value.
                                mPosition = JSONParseUtils.parseApSignalData(mSSID, body, mApSignalList);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Nothing is shown when no access point came back or the activity is
                        // closing.
                        if (mApSignalList.size() > 0 && !isFinishing()) {
                            mSSidEditText.setText(mApSignalList.get(mPosition).getSsid());
                            wifiInfo = new WifiInfo(mApSignalList.get(mPosition).getSsid(), "");
                            // Restores a kept password for this SSID and may set isKeepPwd, which
                            // the next line shows on the checkbox.
                            checkWifiName(wifiInfo);
                            nextRecordPwdRb.setChecked(isKeepPwd);
                        }
                    }

                });
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // An exception from unregistering is caught and logged so onDestroy completes.
            unregisterReceiver(mWifiChangedReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.select_wifi_ib, R.id.wifi_name_rl, R.id.camera_next_bt, R.id.wlan_display_ib, R.id.next_record_pwd_rb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_wifi_ib:
                // The list opens only when there are access points to pick; the arrow rotates now
                // and rotates back when the popup is dismissed.
                if (mApSignalList.size() > 0) {
                    CustomAnimation.rotateAnimation(selectWifiIb);
                    // 设置并显示
                    initPopupWindow();
                }
                break;

            case R.id.wifi_name_rl:
                if (mApSignalList.size() > 0) {
                    CustomAnimation.rotateAnimation(selectWifiIb);
                    // 设置并显示
                    initPopupWindow();
                }
                break;

            case R.id.camera_next_bt:
                // Outside AP mode only types 1 to 3 act, so any other mType makes this button do
                // nothing; type 3 goes to the QR code screen and types 1 and 2 go to device
                // search.
                if (!isApAddNet){
                    switch (mType) {
                        case 1:
                        case 2:
                        case 3:
                            String pwd = mPasswordEditText.getText().toString().trim();
                            wifiInfo = new WifiInfo(mSSidEditText.getText().toString(), pwd);
                            // Updates the kept entry's password if the checkbox is checked, then
                            // writes the whole list to preferences.
                            saveData(wifiInfo);
                            if (mType==3){
                                startActivity2(CameraQRCodeActivity.class);
                            }else {
                                startActivity2(SearchDeviceActivity.class);
                            }
                            break;
                    }
                }else {
                    // AP mode needs a device-supplied list; mType 0 sends the credentials in plain
                    // text and every other type sends them Base64-encoded.
                    if (mApSignalList.size() == 0) {
                        Toast.makeText(mContext, R.string.please_pwd, Toast.LENGTH_LONG).show();
                    } else {
                        String pwd = mPasswordEditText.getText().toString().trim();
                        wifiInfo = new WifiInfo(mSSidEditText.getText().toString(), pwd);
                        saveData(wifiInfo);
                        startActivity(mType == 0);
                    }
                }

                break;
            case R.id.wlan_display_ib:
                // False means the password is hidden, so the first click shows it in plain text
                // and the next hides it again.
                if (!isDisPlayPwd) {
                    mPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                if (mPasswordEditText.getText().length() > 0) {
                    // Puts the cursor back at the end of the text after the transformation
                    // changes.
                    mPasswordEditText.setSelection(mPasswordEditText.getText().length());
                }

                isDisPlayPwd = !isDisPlayPwd;

                mPasswordEditText.postInvalidate();
                break;
            case R.id.next_record_pwd_rb:
                String pwd = mPasswordEditText.getText().toString().trim();
                String ssid = mSSidEditText.getText().toString();
                if (!isKeepPwd) {
                    if ("".equals(ssid)) {
                        Toast.makeText(ConnectWlanActivity.this, R.string.wifi_not_null, Toast.LENGTH_LONG).show();
                    } else {
                        isKeepPwd = true;
                        wifiInfo = new WifiInfo(ssid, pwd);
                        // Adds the entry with the password typed now; it reaches preferences only
                        // when saveData runs from the next button.
                        mWifiList.add(wifiInfo);
                    }
                } else {
                    // Removes the first kept entry named like wifiInfo, the last WifiInfo this
                    // screen built; the removal is also saved only by saveData.
                    removeWifiInfo(wifiInfo);
                    isKeepPwd = false;
                }
                nextRecordPwdRb.setChecked(isKeepPwd);
                break;
        }
    }

    /**
     * Get the WiFi routing list supported by the device
     *
     * @param getIp device address
     */
    public void queryWifiSignal(String getIp) {
        // HTTP variant of the query; it has no code check, and a JSONException is thrown on to
        // RequestClient's handling.
        RequestClient.queryWifiSignal(mContext, getIp, new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) throws JSONException {
                mApSignalList.clear();
                try {
                    mPosition = JSONParseUtils.parseApSignalData(mSSID, jsonObject, mApSignalList);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (mApSignalList.size() > 0 && !isFinishing()) {
                    mSSidEditText.setText(mApSignalList.get(mPosition).getSsid());
                    wifiInfo = new WifiInfo(mApSignalList.get(mPosition).getSsid(), "");
                    checkWifiName(wifiInfo);
                    nextRecordPwdRb.setChecked(isKeepPwd);
                }
            }
        });
    }

    // 初始化弹窗
    private void initPopupWindow() {
        // 获取弹窗布局界面
        View popupView = getLayoutInflater().inflate(R.layout.wifi_options, new LinearLayout(this), false);
        ListView listView = (ListView) popupView.findViewById(R.id.wifi_list_lv);

        // The adapter reads mApSignalList directly, so a row position equals the list index stored
        // in mPosition.
        final CommonAdapter<ApSignal> adapter = new CommonAdapter<ApSignal>(mContext, mApSignalList, R.layout.item_wifi_name) {
            @Override
            public void convert(ViewHolder holder, ApSignal apSignal) {
                holder.setText(R.id.wifi_name_tv, apSignal.getSsid());
            }
        };

        listView.setOnItemClickListener((parent, view, position, id) -> {
            mSelectPopupWindow.dismiss();
            if (mPosition != position) {
                mPosition = position;
                mSSidEditText.setText(((ApSignal) adapter.getItem(position)).getSsid());
                mPasswordEditText.setText("");
                wifiInfo = new WifiInfo(((ApSignal) adapter.getItem(position)).getSsid(), "");
                isKeepPwd=false;
                nextRecordPwdRb.setChecked(false);
                checkWifiName(wifiInfo);
                nextRecordPwdRb.setChecked(isKeepPwd);
            }
        });//展示适配器
        listView.setAdapter(adapter);

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 创建一个PopuWidow对象
        mSelectPopupWindow = new PopupWindow(popupView, width, height, true);

        // 设置允许在外点击消失
        mSelectPopupWindow.setOutsideTouchable(true);
        mSelectPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 显示在parentView下方
        mSelectPopupWindow.showAsDropDown(mParentView, 0, 0);
        // 关闭时箭头转回
        mSelectPopupWindow.setOnDismissListener(() -> CustomAnimation.rotateBackAnimation(selectWifiIb));

    }


    /** 广播接收器 */
    BroadcastReceiver mWifiChangedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the Wi-Fi network is checked; in AP mode a connection change just updates mSSID
            // for the next parse.
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                    CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            if (connectivityManager != null) {
                networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            }
            if (networkInfo != null && networkInfo.isConnected()) {
                mSSID = StaticUtils.getSSid(context);
                if (mType==1||mType==2||mType == 3) {
                    if (!isApAddNet){
                        mSSidEditText.setText(mSSID);
                        wifiInfo = new WifiInfo(mSSID, "");
                        checkWifiName(wifiInfo);
                        nextRecordPwdRb.setChecked(isKeepPwd);
                        mStartButton.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Without a Wi-Fi connection the name field is focused for manual entry.
                mSSidEditText.requestFocus();
            }
        }
    };

    /**
     * With isEzx false, name and password are Base64-encoded with Base64.DEFAULT, which appends a
     * line break, so "ab" becomes "YWI=\n"; the password here is not trimmed, unlike the copy
     * saved by saveData.
     */
    private void startActivity(boolean isEzx) {
        Bundle bundle = new Bundle();
        String name = mSSidEditText.getText().toString();
        String pwd = mPasswordEditText.getText().toString();
        bundle.putString("SSId", !isEzx ? Base64.encodeToString(name.getBytes(), Base64.DEFAULT) : name);
        bundle.putString("wifi_pwd", !isEzx ? Base64.encodeToString(pwd.getBytes(), Base64.DEFAULT) : pwd);
        bundle.putString(SearchDeviceActivity.DEVICE_URL_KEY, mDeviceUrl);
        bundle.putString("sn", mSN);
        bundle.putString(SearchDeviceActivity.DEVICE_VER_KEY, ver);
        // Security type of the chosen access point, or 0 when the list is empty.
        bundle.putInt("security", mApSignalList.size() > 0 ? mApSignalList.get(mPosition).getSecurity() : 0);
        bundle.putBoolean("ap",true);
        startActivity(SearchDeviceActivity.class, bundle);

    }

    /**
     * Launch for non-AP mode: the credentials go as plain text, and mDeviceUrl stays empty and ver
     * null because only AP mode sets them.
     */
    private void startActivity2(Class s) {
        Bundle bundle = new Bundle();
        String name = mSSidEditText.getText().toString();
        String pwd = mPasswordEditText.getText().toString();
        bundle.putString("SSId", name);
        bundle.putString("wifi_pwd", pwd);
        bundle.putString(SearchDeviceActivity.DEVICE_URL_KEY, mDeviceUrl);
        bundle.putString("sn", mSN);
        bundle.putString(SearchDeviceActivity.DEVICE_VER_KEY, ver);
        bundle.putInt("security", mApSignalList.size() > 0 ? mApSignalList.get(mPosition).getSecurity() : 0);
        startActivity(s, bundle);

    }




    /**
     * Clears the current list and reads the "wifiList" key; a null from the decoder, when nothing
     * was saved or the data can't be read, becomes a new empty list.
     */
    public List<WifiInfo> readWifiInfo() {
        mWifiList.clear();
        SharedPreferences sp = getSharedPreferences("sceneList", Context.MODE_PRIVATE);
        String sceneLists = sp.getString("wifiList", "");
        List<WifiInfo> list = String2SceneList(sceneLists);

        if (list == null) {
            return new ArrayList<WifiInfo>();
        } else {
            return list;
        }
    }

    /**
     * editor.clear() removes every key in the "sceneList" preferences, not just wifiList, before
     * the list is rewritten; apply() writes in the background.
     */
    public void SaveWifiInfo() {
        SharedPreferences sp = getSharedPreferences("sceneList", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.putString("wifiList", SceneList2String(mWifiList));
        editor.apply();
    }

    /**
     * Only replaces the first entry with the same name, and only while the checkbox is checked; it
     * never adds entries, which the checkbox click does, but it always persists the list.
     */
    private void saveData(WifiInfo wifiInfo) {
        if (nextRecordPwdRb.isChecked()) {
            int i = 0;
            for (; i < mWifiList.size(); i++) {
                if (wifiInfo.getName().equals(mWifiList.get(i).getName())) {
                    mWifiList.set(i, wifiInfo);
                    break;
                }
            }

        }
        SaveWifiInfo();
    }

    /**
     * Removes the saved entry with the same Wi-Fi name
     *
     * @param wifiInfo
     */
    public void removeWifiInfo(WifiInfo wifiInfo) {
        if (wifiInfo == null) {
            return;
        }
        int i = 0;
        for (; i < mWifiList.size(); i++) {
            if (wifiInfo.getName().equals(mWifiList.get(i).getName())) {
                mWifiList.remove(i);
                break;
            }
        }
    }

    /**
     * On a name match it copies the kept password into the given object, replaces the list entry
     * with that object and sets isKeepPwd; with no match isKeepPwd keeps its current value.
     */
    public void checkWifiName(WifiInfo wifiInfo) {
        int i = 0;
        for (; i < mWifiList.size(); i++) {
            if (wifiInfo.getName().equals(mWifiList.get(i).getName())) {
                wifiInfo.setPwd(mWifiList.get(i).getPwd());
                isKeepPwd = true;
                mWifiList.set(i, wifiInfo);
                mPasswordEditText.setText(wifiInfo.getPwd());
                mPasswordEditText.setSelection(mPasswordEditText.getText().length());
                break;
            }
        }
    }

    /**
     * Serializes the list and Base64-encodes the bytes; a non-serializable element raises
     * NotSerializableException, an IOException, so "" is returned.
     */
    public String SceneList2String(List sceneList) {
        String sceneListString = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(sceneList);
            sceneListString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sceneListString;

    }

    /**
     * Reverses SceneList2String; a read or class-lookup failure is logged and null is returned.
     */
    public List String2SceneList(String sceneListString) {
        List list = null;
        try {
            byte[] mobileBytes = Base64.decode(sceneListString.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(mobileBytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            list = (List) ois.readObject();
            ois.close();
        } catch (ClassNotFoundException | IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void onBackPressed() {
        // After super, ChooseDevicesTypeActivity is started with CLEAR_TOP and SINGLE_TOP, so an
        // existing instance is brought forward and the screens above it close instead of a new
        // copy being stacked.
        super.onBackPressed();
        Intent intent=new Intent();
        intent.setClass(mContext,ChooseDevicesTypeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        defaultFinish();
    }


}
