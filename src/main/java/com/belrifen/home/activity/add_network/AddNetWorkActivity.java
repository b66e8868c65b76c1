/*
 * Starts pairing a device model. inits takes a DeviceSnInfo from the "deviceSnInfo" extra, or
 * matches the first nine characters of an "sn" extra against the list parsed from deviceInfo.xml.
 * It then derives the pairing method and type from the mark serial and picks a flashing-light
 * animation that onResume starts. Next routes to switch, Wi-Fi or camera-scan setup, and the
 * underlined prompt opens AddNetHintActivity. A Handler drives a UDP device search that gives up
 * after three timeouts, and a found device leads to an update dialog.
 */
package com.belrifen.home.activity.add_network;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.bean.DeviceSnInfo;
import com.belrifen.home.bean.UdpDeviceInfo;
import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.dialog.CustomDialog;
import com.belrifen.home.service.UdpBroadCast2;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.Tip;
import com.belrifen.home.tool.logger.ILogger;
import com.belrifen.home.view.MyTitleBar;

import java.util.List;

/**
 * 查找设备的网络连接方式页面
 */
public class AddNetWorkActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    // Handler message codes used with UdpBroadCast2
    private static final int MSG_SEARCH_TIMEOUT = 1048848;
    /**
     * Codes handled by mHandler: MSG_SEARCH_DEV runs a UDP search, MSG_ADD_DEVICE_OK carries a
     * found UdpDeviceInfo, and MSG_SEARCH_TIMEOUT counts a failed attempt.
     */
    private static final int MSG_SEARCH_DEV = 1048849;
    private static final int MSG_ADD_DEVICE_OK = 1048850;

    @BindView(R.id.add_net_titleBar)
    MyTitleBar mMyTitleBar;
    @BindView(R.id.add_plc_title)
    TextView addPlcTitle;
    @BindView(R.id.add_network_prompt)
    TextView addNetworkPrompt;
    @BindView(R.id.device_icon_iv)
    ImageView deviceIconIv;
    @BindView(R.id.add_net_work_cb)
    CheckBox mHintCb;
    @BindView(R.id.bottom_add_net_bt)
    TextView mNextTv;
    /**
     * Last device found by the search; startNextActivity reads its url and serial, so it must be
     * set before a result of 888 arrives.
     */
    UdpDeviceInfo info;
    private UdpBroadCast2 udpBroadcast;
    private DeviceSnInfo mInfo;
    private String mSn = "";
    private int mType;
    private int mAddNetType = 0; //0-switch;1,2-wifi;3-camera
    private int mAnimRId;
    private Rect rect = null;
    /**
     * Consecutive search timeouts, reset to zero once the third one ends the search.
     */
    private int mTimeOutCount = 0;
    /**
     * Built during construction, so it runs on the UI thread's looper and every case below may
     * touch views and dialogs.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_SEARCH_DEV:
                    // The broadcaster is created once and reused by every retry.
                    if (udpBroadcast == null) {
                        udpBroadcast = new UdpBroadCast2(mContext);
                    }
                    Tip.showLoadDialog(mContext);
                    StaticUtils.getIP(mContext);
                    udpBroadcast.SearchDev(mHandler, StaticUtils.getIP(mContext), mSn);
                    break;
                case MSG_ADD_DEVICE_OK:
                    Tip.closeLoadDialog();
                    info = (UdpDeviceInfo) message.obj;
                    ILogger.d(info);
                    updatePrompt(info.getName(),info.getSn(),info.getUrl());
                    break;
                // Worked count: the first and second timeouts each schedule a new search 1.5 s
                // later. The third resets the counter, hides the loading dialog and shows the
                // time-out toast.
                case MSG_SEARCH_TIMEOUT:
                    mTimeOutCount++;
                    if(mTimeOutCount >= 3) {
                        mTimeOutCount = 0;
                        Tip.closeLoadDialog();
                        Tip.showToast(mContext, R.string.time_out);
                    }else {
                        mHandler.sendEmptyMessageDelayed(MSG_SEARCH_DEV, 1500);
                    }
                    break;
            }
            // Returning false also lets the Handler's own handleMessage run, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_add_net);
    }

    @Override
    protected void setTitleBar() {
        mMyTitleBar.initViewsVisible(true,false,false,false,false,true);
        mMyTitleBar.setLeftIcon(R.drawable.selector_back);
        mMyTitleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @OnClick({R.id.bottom_add_net_bt,R.id.add_network_prompt})
    public void onClick(View view) {
        Intent intent = null;
        Bundle bundle = null;
        // The prompt link opens the hint screen with the same DeviceSnInfo. The Next button picks
        // the setup screen from mAddNetType the same way AddNetHintActivity does, and values
        // outside 0 to 3 do nothing.
        switch (view.getId()) {
            case R.id.add_network_prompt:
                intent = new Intent();
                intent.setClass(this, AddNetHintActivity.class);
                bundle = new Bundle();
                ILogger.e(mInfo.toString());
                bundle.putSerializable("deviceSnInfo", mInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                StaticUtils.enterAnimation(AddNetWorkActivity.this);
                break;
            case R.id.bottom_add_net_bt:
                if(mAddNetType == 0){ //switch
                    startActivity(SwitchConnectActivity.class,"sn",mSn);

                }else if(mAddNetType == 1 || mAddNetType == 2){//wifi
                    bundle = new Bundle();
                    bundle.putString("sn",mSn);
                    startActivity(ConnectWlanActivity.class,bundle);

                }else if(mAddNetType == 3){//camera
                    intent = new Intent();
                    intent.setClass(this, ScannerQRCodeActivity.class);
                    intent.putExtra("isCamera",true);
                    startActivityForResult(intent,1000);
                    StaticUtils.enterAnimation(AddNetWorkActivity.this);

                }
        }
    }

    @Override
    protected void inits() {
        // The launching intent must carry extras, either a "deviceSnInfo" entry or an "sn" string.
        Bundle bundle = getIntent().getExtras();
        mInfo = (DeviceSnInfo) bundle.getSerializable("deviceSnInfo");

        if(mInfo == null){
            mSn = bundle.getString("sn","");
            // The first nine characters identify the model; a serial shorter than nine characters,
            // including the "" default, throws here.
            String devSn = mSn.substring(0,9);
            List<DeviceSnInfo> infoList = StaticUtils.parse(this,"deviceInfo.xml");

            // If deviceInfo.xml yields an empty list, the loop never runs and mInfo stays null,
            // which sends the user back below.
            for(DeviceSnInfo snInfo:infoList){
                if(snInfo.mMarkSn.equalsIgnoreCase(devSn)){
                    mInfo = snInfo;
                    break;
                }

                // An unknown model falls back to the last list entry; a later match still replaces
                // it.
                if(mInfo == null){
                    mInfo = infoList.get(infoList.size() - 1);
                }
            }
        }

        // Returning keeps setup from running without a model; onBackPressed has already opened the
        // device-type chooser.
        if(mInfo == null){
            onBackPressed();
            Toast.makeText(this,R.string.not_belrifen_device,Toast.LENGTH_SHORT).show();
            return;
        }

        // From here on mSn is the model's mark serial, not the full serial taken from the extras.
        mSn = mInfo.mMarkSn;
        mAddNetType = DeviceUtil.getDeviceAddNetType(mSn);
        mType = DeviceUtil.getDeviceType(mSn);

        // Must come after the two DeviceUtil lookups, because the animation choice reads both mSn
        // and mType.
        initAnimRId();

        addNetworkPrompt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        deviceIconIv.setImageDrawable(getResources().getDrawable(StaticUtils.setBackGroundResource(mInfo.imagePath + "b")));



        mHintCb.setOnCheckedChangeListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The background is set and restarted on every resume; the cast needs mAnimRId to name an
        // animation drawable.
        deviceIconIv.setBackgroundResource(mAnimRId);
        AnimationDrawable drawable = (AnimationDrawable)deviceIconIv.getBackground();
        drawable.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The search socket is closed whenever the screen is no longer visible.
        if(udpBroadcast != null)
            udpBroadcast.closeUdpSocket();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending retries so no search starts after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(b){
            mNextTv.setEnabled(true);
            mNextTv.setTextColor(getResources().getColor(R.color.colorBlack));
        }else {
            mNextTv.setEnabled(false);
            mNextTv.setTextColor(getResources().getColor(R.color.colorGray));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 888 is accepted for any request code and moves on to SearchDeviceActivity. 1001 from the
        // camera scan (request 1000) passes the scanner's extras on to the Wi-Fi screen.
        if(resultCode == 888){
            startNextActivity();
        }else if(requestCode == 1000 && resultCode == 1001){
            if(data == null)
                return;

            data.setClass(this,ConnectWlanActivity.class);
            startActivity(data);

        }
    }


    /**
     * For switch pairing, a serial with "1" at index 3 and "2" at index 6 flashes blue and any
     * other serial flashes green. Other methods use white for smart bulbs, the camera animation
     * for type 401 (the same value as 0x191 in AddNetHintActivity), and the generic animation
     * otherwise.
     */
    private void initAnimRId(){
        if(mAddNetType == 0){
            if(mSn.substring(6,7).equals("2") && mSn.substring(3,4).equals("1")){
                mAnimRId = R.drawable.ap_blue_flashing;
            }else {
                mAnimRId = R.drawable.ap_green_flashing;
            }
        }else {//smartLink、IPC
            if(DeviceUtil.isSmartBulb(mType))
                mAnimRId = R.drawable.smart_white_flashing;
            else if(mType == 401)
                mAnimRId = R.drawable.smart_ipc_flashing;
            else
                mAnimRId = R.drawable.smart_link_flashing;
        }
    }


    private void startNextActivity(){
        Bundle bundle = new Bundle();
        bundle.putString(SearchDeviceActivity.DEVICE_URL_KEY, info.getUrl());
        bundle.putString("sn",info.getSn());
        startActivity(SearchDeviceActivity.class, bundle);
    }


    /**
     * OK closes the dialog and opens UpdateDeviceActivity with the found device's name, serial and
     * url; Cancel only closes it.
     */
    public  void updatePrompt(final String name, final String sn, final String url) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.update_message);
        builder.setPositiveButton(R.string.ok,
                (dialog, id) -> {
                    dialog.dismiss();
                    UpdateDeviceActivity.updateDeviceStartActivity(mContext, name, sn, url);
                });
        builder.setNegativeButton(R.string.cancel,
                (dialog, which) -> dialog.dismiss());

        CustomDialog dialog = builder.create();
        dialog.setOnDismissListener(dialogInterface -> {
        });
        dialog.show();
    }

    /**
     * After the normal back step, this reopens ChooseDevicesTypeActivity. CLEAR_TOP with
     * SINGLE_TOP reuses an existing instance and removes the activities above it, then
     * defaultFinish closes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent=new Intent();
        intent.setClass(mContext,ChooseDevicesTypeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        defaultFinish();
    }
}
