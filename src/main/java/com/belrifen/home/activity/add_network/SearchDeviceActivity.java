/*
 * Drives the screen that joins a new device to the user's Wi-Fi and account. Intent extras supply
 * the Wi-Fi credentials, the device serial and the joining method. Building the three-minute
 * countdown starts the chosen path: direct account binding for AP joining, EasyLink followed by
 * SmartLink broadcasts, or the camera path. It also starts a UDP listener that reports devices on
 * the local network. Nearly every later step is a message to mHandler: a found device is bound or
 * first receives a firmware upload, AP devices get their Wi-Fi mode set, and the server is queried
 * until the device is online. Server redirects and re-login are handled along the way, and
 * cancelActivity ends the run on a result screen.
 */
package com.belrifen.home.activity.add_network;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v3.SnifferSmartLinker;
import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.activity.base.MyApplication;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.BelrifenData;
import com.belrifen.home.bean.SlaveServerInfo;
import com.belrifen.home.bean.UdpDeviceInfo;
import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.dialog.CustomDialog;
import com.belrifen.home.lib.Config;
import com.belrifen.home.listener.UdpDataCallBackListener;
import com.belrifen.home.listener.UdpUtilsControlListener;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.net.UdpUtilsControl;
import com.belrifen.home.service.PassRouterUpgradeUdp;
import com.belrifen.home.service.UpdatePlugThreadSmartLink;
import com.belrifen.home.tool.CountDownTimer;
import com.belrifen.home.tool.Preferences;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.logger.ILogger;
import com.belrifen.home.view.PlaySongProgressSeekBar;
import com.belrifen.home.view.RippleBackgroundView;
import com.belrifen.home.view.SearchProgressView;
import com.belrifen.home.view.step.StepBean;
import com.belrifen.home.view.step.StepView;

import io.fogcloud.sdk.easylink.api.EasyLink;
import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description： 扫描设备
 */
public class SearchDeviceActivity extends BaseActivity {

    /**
     * Its ripple animation is started in MyCount's constructor and stopped in cancelCountDown.
     */
    @BindView(R.id.content)
    RippleBackgroundView mRippleBackgroundView; //水波动画

    @BindView(R.id.centerImage)
    ImageView mCenterImage;

    @BindView(R.id.progress)
    SearchProgressView mSearchView;    //绘制弧度进度条

    @BindView(R.id.step_view)
    StepView mStepView; //步骤

    @BindView(R.id.step_description)
    TextView mstepDescription; //步骤描述

    @BindView(R.id.update_rl)
    RelativeLayout mUpdateRl;  //升级界面

    @BindView(R.id.update_progress)
    TextView mUpdateProgressTv; //升级进度文本

    @BindView(R.id.update_seedBar)
    PlaySongProgressSeekBar mUpdateSeedBar;    //升级进度条

    //扫描3分钟的动画
    private AnimationDrawable animDrawable;
    /**
     * The constructor does the provisioning work, so creating it in inits is what starts the
     * search. UpdateFirmware cancels it during an upload and calls start() again on success; that
     * second start does not re-run the constructor's provisioning steps.
     */
    private MyCount myCount;
    /**
     * Shown when Back is pressed; onResume dismisses it if it is still showing.
     */
    private CustomDialog customDialog;
    /**
     * Built once, inside MyCount's constructor. Its onDestroy is called when a matching device is
     * found, after a successful bind, in cancelActivity and in onDestroy.
     */
    private PassRouterUpgradeUdp mPassRouterUpgradeUdp;
    /**
     * A new instance is created on every startEasylink call, so each 274 message replaces the
     * previous one.
     */
    private EasyLink easylink;    //Easylink加网
    /**
     * Fetched from SnifferSmartLinker.getInstance() when message 273 arrives; null until then,
     * which is why the stop paths check it.
     */
    private ISmartLinker mMsl;    //smartLink加网

    /**
     * 180000 ms is three minutes. It is also the denominator in onTick's percentage.
     */
    private static final long THREE_MINUTES = 180000;
    /**
     * Percentage of the countdown still left. For example, 90000 ms left gives 90000 * 100 /
     * 180000 = 50.
     */
    float time = 0;
    /**
     * Message codes handled by mHandler. Codes 1, 273, 274 and 275 are used as bare literals, and
     * case 101 is the same value as QUERY_FAILURE.
     */
    public static final int QUERY = 100;
    public static final int QUERY_FAILURE = 101;
    public static final int QUERY_SUCCESS = 102;
    public static final int RE_LOGIN = 103;
    public final int BING_ACCOUNT = 104;
    public final int SET_WIFI_WORK_MODE = 105;

    /**
     * apSn is set when binding succeeds in the AP flow. The local-network branch of
     * setApWifiWorkMode sends it.
     */
    private String mSSId = "", mWifi_Pwd = "", apSn;
    public String mUserId = "";
    private int mSecurity = 0;
    /**
     * Comes from DeviceUtil by serial, or is 3 on the camera path. A value of 0, or an AP join,
     * goes straight to binding. A value of 3 skips the broadcasts. Any other value runs EasyLink
     * and then SmartLink.
     */
    private int mAddNetType; //加网方式
    /**
     * Parsed with Float.parseFloat by the BING_ACCOUNT and SET_WIFI_WORK_MODE cases, so it must
     * hold a numeric string by then. It starts from the intent and is replaced by the discovered
     * device's version.
     */
    private String ver;

    /**
     * While true, onTick stops moving the progress arc.
     */
    boolean isSuccess = false;
    private boolean isApAddNet; //Ap加网标致

    protected Handler mViewHandler = new Handler();

    /**
     * Intent extra keys read in initBundleData.
     */
    public static String DEVICE_URL_KEY = "deviceUrl";
    public static String DEVICE_VER_KEY = "deviceVER";

    /**
     * A discovered device is accepted only if its type equals this value or it is a smart bulb.
     * The camera path sets it to 401.
     */
    private int mDeviceType;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_search_device);
    }

    @Override
    protected void inits() {
        // Keeps the screen on while the search runs, which can take several minutes.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before MyCount is built, because its constructor reads mAddNetType, isApAddNet
        // and mSn.
        initBundleData();
        // Creates three step entries: the first starts in state 0 and the others in -1.
        // setStepView later marks a step 1 and moves the next one to 0.
        for (int i = 0; i < 3; i++) {
            mStepBeanList.add(new StepBean(i == 0 ? 0 : -1));
        }
        mStepView.setStepViewTexts(mStepBeanList)
                .setStepsViewIndicatorCompletedLineColor(getResources().getColor(R.color.colorMain))
                .setStepsViewIndicatorUnCompletedLineColor(getResources().getColor(R.color.gray))
                .setStepsViewProcessingTextColor(getResources().getColor(R.color.colorMain))
                .setStepViewComplectedTextColor(getResources().getColor(R.color.colorWhite))
                .setStepViewUnComplectedTextColor(getResources().getColor(R.color.gray))
                .setStepsViewIndicatorCompleteIcon(getResources().getDrawable(R.drawable.ic_check));
        // Gives the arc view its laid-out width and height so it can scale its drawing.
        mSearchView.setScale(mSearchView.getLayoutParams().width, mSearchView.getLayoutParams().height);
        // The animation list must be set as the background before getBackground can be cast to
        // AnimationDrawable.
        mCenterImage.setBackgroundResource(R.drawable.wifi_list_slow_anim);
        //获取动画背景
        animDrawable = (AnimationDrawable) mCenterImage.getBackground();

        // Ticks every 1000 ms. The constructor posts the first provisioning messages, which
        // mHandler handles once inits returns.
        myCount = new MyCount(THREE_MINUTES, 1000);//3分钟倒计时
        myCount.start();
        mUserId = BelrifenData.getInstance().getUserId(mContext);
        // A password equal to this literal goes straight to the failure screen. This runs after
        // myCount exists, so mPassRouterUpgradeUdp is already non-null when cancelActivity uses
        // it.
        if (mWifi_Pwd.equals("belrifen")) {
            cancelActivity(ConnectFailureActivity.class, null);
        }
    }

    @Override
    protected void setTitleBar() {

    }


    private String mSn = "", mUrl = "";
    /**
     * Description text for each step, indexed the same way as mStepBeanList.
     */
    private int[] mJoinStep = {R.string.joinStep_1, R.string.joinStep_2, R.string.joinStep_3};
    List<StepBean> mStepBeanList = new ArrayList<>();
    /**
     * Reset by MyCount on the camera path.
     */
    private List<DeviceInfo> mExistDeviceInfo = new ArrayList<>();

    /**
     * Expects the intent to carry extras; a null bundle would throw on the first getString.
     */
    private void initBundleData() {
        Bundle bundle = getIntent().getExtras();
        mSSId = bundle.getString("SSId");
        mWifi_Pwd = bundle.getString("wifi_pwd");
        mSecurity = bundle.getInt("security");
        mUrl = bundle.getString(DEVICE_URL_KEY);
        // Camera joining takes its serial from preferences instead of the intent and fixes the
        // join type at 3 and the device type at 401.
        boolean isCamera = getIntent().getBooleanExtra("isCamera", false);
        if (!isCamera) {
            mSn = bundle.getString("sn");
            mAddNetType = DeviceUtil.getDeviceAddNetType(mSn);
            mDeviceType = DeviceUtil.getDeviceType(mSn);
        } else {
            mAddNetType = 3;
            mSn = (String) Preferences.getParam(mContext, "camera_SN", "");
            mDeviceType = 401;
        }
        // The AP flag sends the run to account binding regardless of mAddNetType.
        isApAddNet = getIntent().getBooleanExtra("ap", false);
        ver = bundle.getString(DEVICE_VER_KEY);
        ILogger.d(mSn + "==sn===" + mSSId + "==ver==" + ver + "  mAddNetType===" + mAddNetType);
    }

    /**
     * Starts SmartLink before registering the listener. An exception from start is only logged,
     * and the listener callbacks only log too. The device is actually detected through the UDP
     * listener in MyCount.
     */
    private void startSmartLink() {
        try {
            ILogger.d("SmartLink----加网");
            mMsl.start(this, mWifi_Pwd, mSSId);
        } catch (Exception e) {
            ILogger.d("SmartLink----加网异常");
            e.printStackTrace();
        }

        mMsl.setOnSmartLinkListener(new OnSmartLinkListener() {
            @Override
            public void onLinked(SmartLinkedModule module) {
                ILogger.d("SmartLink----onLinked");
            }

            @Override
            public void onCompleted() {
                ILogger.d("SmartLink----onCompleted");
            }

            @Override
            public void onTimeOut() {
                ILogger.d("SmartLink-----onTimeOut");
            }
        });
    }

    /**
     * Broadcasts the SSID and password using the runSecond and sleeptime values set below. Success
     * and failure are only logged; discovery comes from the UDP listener.
     */
    private void startEasylink() {
        easylink = new EasyLink(this);

        EasyLinkParams params = new EasyLinkParams();
        params.ssid = mSSId;
        params.password = mWifi_Pwd;
        params.runSecond = 20000;
        params.sleeptime = 10;
        easylink.startEasyLink(params, new EasyLinkCallBack() {
            @Override
            public void onSuccess(int code, String message) {
                ILogger.d("EasyLink广播包播发送成功===" + code + "--" + message);
            }

            @Override
            public void onFailure(int code, String message) {
                ILogger.d("EasyLink广播包播发送失败===" + code + "------" + message);
            }
        });
    }

    //流程图设置
    public void setStepView(int position) {
        // Returns early once the bound arc view is gone, so late callbacks do not touch views.
        if (mSearchView == null) {
            return;
        }
        // Only 0, 1 or 2 is valid. For example, position 1 marks step 1 as done, sets step 2 to
        // state 0 and shows joinStep_2. Position 2 is the last step, so no next step is set.
        int size = mStepBeanList.size() - 1;
        mStepBeanList.get(position).setState(1);
        if (position < size) {
            mStepBeanList.get(position + 1).setState(0);
        }
        mStepView.setStepViewTexts(mStepBeanList);
        mstepDescription.setText(getString(mJoinStep[position]));
    }

    //文件升级设置
    private class UpdateFirmware {
        /**
         * Uploads a firmware image to a found device while a progress overlay is shown. The
         * constructor prepares the UI; update() builds the packet buffer and then hands it to
         * UpdatePlugThreadSmartLink, whose callbacks drive the progress bar and the outcome.
         */
        private PlaySongProgressSeekBar mSeekBar;
        private TextView mTextView;
        private int mLength = 0, mRemainder = 0, tmpData = 0;
        private float progressScale;
        private byte[] buffer;
        private String mIp, mSn;
        private String updateText;
        private UpdatePlugThreadSmartLink updatePlugThreadSmartLink;
        private RelativeLayout mUpdateRl;

        /**
         * Disables dragging on the bar, shows the update overlay at 0 %, and cancels the countdown
         * so its onFinish cannot fail the join during the upload.
         */
        UpdateFirmware(String sn, String ip, PlaySongProgressSeekBar seekBar, TextView textView, RelativeLayout rl) {
            this.mSn = sn;
            this.mIp = ip;
            this.mSeekBar = seekBar;
            this.mTextView = textView;
            this.mUpdateRl = rl;
            //设置拖动条的触摸事件
            mSeekBar.setTouchEvent(false);
            //显示定制升级固件的提示界面
            this.mUpdateRl.setVisibility(View.VISIBLE);
            updateText = getResources().getString(R.string.update);
            this.mTextView.setText(updateText + " 0 %");
            //取消了定时界面
            myCount.cancel();
        }

        /**
         * Passes teardown to the upload worker if one was created; called from the activity's
         * onDestroy.
         */
        public void onDestroy() {
            if (updatePlugThreadSmartLink != null) {
                updatePlugThreadSmartLink.onDestroy();
            }
        }

        /**
         * initData has to run first, because the worker's constructor takes the buffer, mLength
         * and mRemainder computed there.
         */
        public void update() {
            initData();
            updatePlugThreadSmartLink();
        }

        void initData() {
            //设置udp需要发送的升级包
            buffer = getUpdatePackage(Config.getUpdateFirmware(mSn), 1024);
            mUpdateSeedBar.setProgress(0);
            // The maximum is the packet count plus one, and progressScale converts raw progress to
            // a percentage. For example, mLength 199 gives a max of 200 and a scale of 2.0, so
            // progress 100 shows 50 %.
            mUpdateSeedBar.setMax(mLength + 1);
            progressScale = mUpdateSeedBar.getMax() / 100.0f;

        }

        void updatePlugThreadSmartLink() {
            // Hands over the serial, the padded buffer, the packet count, the tail size and the
            // device address taken from the discovery URL.
            updatePlugThreadSmartLink = new UpdatePlugThreadSmartLink(mSn, buffer, mLength, mRemainder, mIp, 980);
            updatePlugThreadSmartLink.onSetUpdatePlugListener(new UpdatePlugThreadSmartLink.UpdatePlugListener() {
                @Override
                public void updating(int progress) {
                    // Every callback returns early once the activity is finishing, so nothing
                    // updates views that are going away.
                    if (SearchDeviceActivity.this.isFinishing()) {
                        return;
                    }
                    mSeekBar.setProgress(progress);
                    // Converts raw progress to a whole percentage. With a scale of 1.5, progress
                    // 75 gives 50.
                    int result = (int) (progress / progressScale);
                    String text = updateText + " " + result + " %";
                    mTextView.setText(text);
                }

                @Override
                public void updateSuccess(int ip) {
                    if (SearchDeviceActivity.this.isFinishing()) {
                        return;
                    }
                    // Clearing the flag lets a later discovery message schedule another upload.
                    // The countdown then starts again.
                    isUpdate = false;
                    mUpdateRl.setVisibility(View.INVISIBLE);
                    myCount.start();
                }

                @Override
                public void updateFailure() {
                    if (SearchDeviceActivity.this.isFinishing()) {
                        return;
                    }
                    // A failed upload ends the join on the failure screen through QUERY_FAILURE.
                    isUpdate = false;
                    mUpdateRl.setVisibility(View.INVISIBLE);
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(QUERY_FAILURE);
                    }
                }
            });
        }

        /**
         * Uses available() as the file size. A size that is a multiple of PACKET_SIZE is used as
         * is. Otherwise it is padded up to a multiple of 4 and the packet count is rounded up. For
         * example, 2050 bytes gives a remainder of 2, which is padded to 4, so count becomes 2052
         * and mLength becomes 3. For 3072 bytes, mLength is 3 and mRemainder is 0. The padding
         * bytes stay zero.
         */
        private byte[] getUpdatePackage(int resourceId, int PACKET_SIZE) {
            byte[] buffer = null;
            InputStream inputStream = null;
            try {
                inputStream = getResources().openRawResource(resourceId);
                int count = inputStream.available();
                mRemainder = count % PACKET_SIZE;
                ILogger.d(mRemainder + "====" + count);
                if (mRemainder == 0) {
                    mLength = count / PACKET_SIZE;
                } else {
                    int data = count % 4;
                    ILogger.d(data + "==计算前==" + mLength);
                    if (data > 0) {
                        mRemainder += 4 - data;
                        count += 4 - data;
                    }
                    mLength = count / PACKET_SIZE + 1;
                    ILogger.d("计算后==" + mLength);
                }
                buffer = new byte[count];
                // A single read into the buffer; the returned count is only logged. On any
                // exception the method returns null or a partly filled buffer.
                int read = inputStream.read(buffer);
                ILogger.d("read==" + read + "===length==" + mLength);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return buffer;
        }
    }

    /**
     * Created five seconds after a low-version device is found. onDestroy uses it to stop the
     * upload.
     */
    UpdateFirmware mUpdateFirmware;
    /**
     * Prevents a second delayed upload from being scheduled while one is pending or running.
     */
    boolean isUpdate = false;

    //3分钟计时器
    private class MyCount extends CountDownTimer {
        /**
         * The constructor does the setup: it starts the animations, marks step 0 and picks the
         * path. AP or type 0 binds at once. Type 3 reloads the camera serial and sends no
         * broadcast. Any other type starts EasyLink now and SmartLink after 5 s. Then it creates
         * the UDP listener once and starts it.
         */
        MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mRippleBackgroundView.startRippleAnimation();
            animDrawable.start();
            setStepView(0);
            if (mAddNetType == 0 || isApAddNet) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(BING_ACCOUNT);
                }
            } else {
                if (mAddNetType == 3) {
                    mSn = (String) Preferences.getParam(mContext, "camera_SN", "");
                    mExistDeviceInfo = new ArrayList<>();
                } else {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(274);
                        mHandler.sendEmptyMessageDelayed(273, 5000);
                    }
                }
            }
            if (null == mPassRouterUpgradeUdp) {
                mPassRouterUpgradeUdp = new PassRouterUpgradeUdp(new UdpDataCallBackListener() {
                    @Override
                    public void callUdpData(List<UdpDeviceInfo> udpDeviceInfoList) {
                        ILogger.e("加网广播到的设备", new Object[0]);
                        if (udpDeviceInfoList != null) {
                            String sn;
                            for (UdpDeviceInfo deviceInfo : udpDeviceInfoList) {
                                sn = deviceInfo.getSn();
                                int type = DeviceUtil.getDeviceType(sn);
                                if (TextUtils.isEmpty(deviceInfo.getRegid())) {
                                    if (type == 401) {
                                        if (!sn.equals(mSn)) {
                                            continue;
                                        }
                                    } else if (sn.equals(mSn)) {
                                        continue;
                                    }
                                    ILogger.d("加网设备的类型" + type + "   " + mDeviceType);
                                    if (DeviceUtil.isSmartBulb(type) || type == mDeviceType) {
                                        Message msg = Message.obtain();
                                        msg.obj = deviceInfo;
                                        ILogger.d("加网的设备====" + deviceInfo.toString());
                                        msg.what = 1;
                                        if (mHandler != null) {
                                            mHandler.sendMessage(msg);
                                        }

                                        if (mMsl != null) {
                                            mMsl.setOnSmartLinkListener(null);
                                            mMsl.stop();
                                        }

                                        if (easylink != null) {
                                            easylink.stopEasyLink(null);
                                        }

                                        if (mHandler != null) {
                                            mHandler.removeMessages(274);
                                        }

                                        if (null != mPassRouterUpgradeUdp) {
                                            mPassRouterUpgradeUdp.onDestroy();
                                        }
                                        break;
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void socketException() {
                    }
                }, 5000, mContext);
            }
            // Starts listening once the listener has been created.
            mPassRouterUpgradeUdp.start(5000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Sets the arc to the percentage of time left. For example, 120000 ms left gives
            // 66.67.
            if (!isSuccess && null != mSearchView) {
                time = millisUntilFinished * 100.0f / THREE_MINUTES;
                mSearchView.setAngle(time);
            }
        }

        @Override
        public void onFinish() {
            // When the countdown runs out, the join ends on the failure screen.
            if (mHandler != null) {
                mHandler.sendEmptyMessage(SearchDeviceActivity.QUERY_FAILURE);
            }
        }
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 广播发现的设备
                case 1:
                    // Drops any other queued discovery messages so only this device is handled.
                    mHandler.removeMessages(1);
                    UdpDeviceInfo deviceInfo = (UdpDeviceInfo) msg.obj;
                    mUrl = deviceInfo.getUrl();
                    ver = deviceInfo.getVer();
                    mSn = deviceInfo.getSn();
                    int deviceType = DeviceUtil.getDeviceType(mSn);
                    // Float.valueOf throws on a non-numeric version string. A camera skips the
                    // version check and binds directly.
                    Float deviceVersion = Float.valueOf(ver);
                    if (deviceType == 401) {
                        bindPlugDeviceServer(mContext, deviceVersion, deviceInfo.getUrl(), mSn);
                        break;
                    }
                    //是否需要升级固件
                    boolean isUpdate = (deviceVersion > 2.2f);
                    if (isUpdate) {
                        bindPlugDeviceServer(mContext, deviceVersion, deviceInfo.getUrl(), mSn);
                    } else {
                        if (!SearchDeviceActivity.this.isUpdate) {
                            SearchDeviceActivity.this.isUpdate = true;
                            if (mHandler != null) {
                                mHandler.postDelayed(() -> {
                                    // The device URL from discovery serves as the upload target
                                    // address.
                                    mUpdateFirmware = new UpdateFirmware(
                                            mSn,
                                            mUrl,
                                            mUpdateSeedBar,
                                            mUpdateProgressTv,
                                            mUpdateRl
                                    );
                                    mUpdateFirmware.update();
                                    setStepView(0);
                                }, 5000);
                            }
                        }
                    }
                    break;
                // 查询数据
                case QUERY: {
                    ILogger.d("查询数据。。。。。。。。。。");
                    // Each query either reaches success or failure, or schedules another QUERY or
                    // RE_LOGIN.
                    querySingleDevice(mContext, mSn);
                    break;
                }
                //查询失败
                case 101:
                    ILogger.d("查询失败。。。。。。。。。。");
                    if (!mContext.isFinishing()) {
                        cancelActivity(ConnectFailureActivity.class, null);
                    }
                    break;
                //查询成功的
                case QUERY_SUCCESS:
                    ILogger.d("查询成功。。。。。。。。。。");
                    if (!mContext.isFinishing()) {
                        DeviceInfo info = (DeviceInfo) msg.obj;
                        cancelActivity(ConnectSuccessActivity.class, info);
                    }
                    break;
                //账号重新登录
                case RE_LOGIN:
                    BelrifenData belrifenData = BelrifenData.getInstance();
                    String account = belrifenData.getAccount(mContext);
                    queryLoginKey(SearchDeviceActivity.this, account);
                    break;
                //账号和服务器绑定
                case BING_ACCOUNT:
                    bindPlugDeviceServer(
                            mContext,
                            Float.parseFloat(ver),
                            mUrl,
                            mSn
                    );
                    break;
                //局域网设置WIFi工作模式
                case SET_WIFI_WORK_MODE:
                    // The security value is used only by the server request path of
                    // setApWifiWorkMode.
                    setApWifiWorkMode(
                            mContext,
                            mSSId,
                            mWifi_Pwd,
                            mSecurity,
                            Float.parseFloat(ver)
                    );
                    break;
                //开始smartLink加网
                case 273:
                    mMsl = SnifferSmartLinker.getInstance();
                    startSmartLink();
                    break;
                //开始Easylink加网
                case 274:
                    startEasylink();
                    break;
                //停止Easylink，10秒后重新开始
                case 275:
                    if (easylink != null) {
                        easylink.stopEasyLink(null);
                    }
                    mHandler.sendEmptyMessageDelayed(274, 10000);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the Back-key prompt if it is still up when the screen returns.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the animations, the countdown and both broadcasts before the listener and the
        // upload are torn down.
        cancelCountDown();
        if (mPassRouterUpgradeUdp != null) {
            mPassRouterUpgradeUdp.onDestroy();
        }
        if (mUpdateFirmware != null) {
            mUpdateFirmware.onDestroy();
        }
        if (null != mHandler) {
            // Clearing the queue drops pending retries and the delayed firmware post. Nulling the
            // handler makes later network or UDP callbacks skip their posts, because each one
            // checks for null.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * 取消倒计时和一些服务的停止
     */
    private void cancelCountDown() {
        // Stops the animations, the countdown and both broadcast methods; the UDP listener is left
        // alone.
        if (animDrawable != null && animDrawable.isRunning()) {
            animDrawable.stop();
        }
        if (mRippleBackgroundView != null) {
            mRippleBackgroundView.stopRippleAnimation();
        }
        if (myCount != null) {
            myCount.cancel();
        }
        if (mMsl != null) {
            mMsl.setOnSmartLinkListener(null);
            mMsl.stop();
        }
        if (easylink != null) {
            easylink.stopEasyLink(null);
        }
    }

    /**
     * 绑定设备到服务器
     *
     * @param ver 设备版本
     * @param sn  设备sn
     */
    private void bindPlugDeviceServer(final Activity context, float ver, String url, final String sn) {
        // Version 5.0 or higher, or the camera path, binds over the local network to mUrl rather
        // than the url argument. Code 200 advances to step 1 and calls
        // bindPlugDeviceServerSuccess. Code 401 fails the join, and any other code does nothing
        // more. onError calls this method again at once with the same arguments. Older versions
        // bind through the server instead. For example, ver 4.0 on type 1 uses the server.
        String userId = BelrifenData.getInstance().getUserId(context);

        if (ver >= 5.0f || mAddNetType == 3) {
            UdpUtilsControl.bindDeviceId(sn, userId, mUrl, new UdpUtilsControlListener() {
                @Override
                public void onSuccess(JSONObject obj) {
                    // The local-network callback moves its handling onto the UI thread before
                    // touching views.
                    runOnUiThread(() -> {
                        int code = obj.optInt("code");
                        if (code == 200) {
                            setStepView(1);
                            bindPlugDeviceServerSuccess(sn);
                        } else if (code == 401) {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(QUERY_FAILURE);
                            }
                        }
                    });
                }

                @Override
                public void onError() {
                    bindPlugDeviceServer(context, ver, url, sn);
                }
            });
        } else {
            RequestClient.bindPlugDeviceServer(
                    context,
                    userId,
                    url,
                    new RequestCallback<JSONObject>(false, false) {

                        @Override
                        public void onResponse(JSONObject result) {
                            // If the request is not a success, BING_ACCOUNT is posted again after
                            // 3 s. That retry reads the current field values rather than this
                            // call's arguments.
                            if (JSONParseUtils.isSuccessRequest(context, result)) {
                                int code = result.optInt("code");
                                if (code == 200) {

                                    setStepView(1);
                                    bindPlugDeviceServerSuccess(sn);

                                } else if (code == 401) {
                                    if (mHandler != null) {
                                        mHandler.sendEmptyMessage(QUERY_FAILURE);
                                    }
                                }
                            } else {
                                ILogger.d("绑定账号失败......");
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessageDelayed(BING_ACCOUNT, 3000);
                                }
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            super.onErrorResponse(error);
                            ILogger.d("绑定账号失败......");
                            if (mHandler != null) {
                                mHandler.sendEmptyMessageDelayed(BING_ACCOUNT, 3000);
                            }
                        }
                    });
        }
    }


    /**
     * 绑定成功后的数据处理
     *
     * @param sn
     */
    private void bindPlugDeviceServerSuccess(String sn) {
        ILogger.d("绑定账号成功......");
        // No null check is needed: the listener was created in MyCount's constructor before any
        // bind can run.
        mPassRouterUpgradeUdp.onDestroy();
        //多口设备清除各端口保存的名称
        int deviceType = DeviceUtil.getDeviceType(sn);
        // Clears the saved per-port names of multi-socket devices. Type 102 removes 6 keys and
        // type 103 removes 4. For example, serial S with type 103 removes S1name through S4name.
        if (102 == deviceType || 103 == deviceType) {
            int num = 4; //支持设备的端口号
            if (deviceType == 102) {
                num = 6;
            }
            for (int i = 0; i < num; i++) {
                Preferences.removeParam(mContext, sn + (i + 1) + "name");
            }
        }
        //获取设备的在线状态
        if (mAddNetType == 0 || isApAddNet) {
            //ap加网设置wifi模式
            if (mHandler != null) {
                // AP joins next push the Wi-Fi settings to the device. Other joins wait 5 s and
                // then query the server.
                mHandler.sendEmptyMessage(SET_WIFI_WORK_MODE);
                apSn = sn;
            }
        } else {
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(QUERY, 5000);
            }
        }
    }

    /**
     * 局域网，设置wifi
     */
    public void setApWifiWorkMode(final Activity context, String mSSId, String mWIFi_Pwd, int minSeSecurityty, float ver) {
        // Version 5.0 or higher, or the camera path, sends the settings to the device at mUrl over
        // the local network using apSn. Older versions go through the server with the security
        // value. The parameters shadow the same-named fields. Success queries the server after 15
        // s; any other result retries this step after 4 s.
        if (ver >= 5.0f || mAddNetType == 3) {
            UdpUtilsControl.setWorkMode(
                    mUrl,
                    apSn,
                    mSSId,
                    mWIFi_Pwd,
                    0,
                    new UdpUtilsControlListener() {
                        @Override
                        public void onSuccess(JSONObject obj) {
                            runOnUiThread(() -> {
                                if (obj.optInt("code") == 200) {
                                    if (mHandler != null) {
                                        mHandler.sendEmptyMessageDelayed(QUERY, 15000);
                                    }
                                } else {
                                    if (mHandler != null) {
                                        mHandler.sendEmptyMessageDelayed(SET_WIFI_WORK_MODE, 4000);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError() {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessageDelayed(SET_WIFI_WORK_MODE, 4000);
                            }
                        }
                    }
            );
        } else {
            RequestClient.setWifiWorkMode(
                    context,
                    mUrl,
                    mSSId,
                    mWIFi_Pwd,
                    minSeSecurityty,
                    new RequestCallback<JSONObject>(false, false) {

                        @Override
                        public void onResponse(JSONObject result) throws JSONException {
                            if (JSONParseUtils.isSuccessRequest(context, false, result)) {
                                ILogger.d("设置wifi模式成功......");
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessageDelayed(QUERY, 15000);
                                }
                            } else {
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessageDelayed(SET_WIFI_WORK_MODE, 4000);
                                }
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            super.onErrorResponse(error);
                            if (mHandler != null) {
                                mHandler.sendEmptyMessageDelayed(SET_WIFI_WORK_MODE, 4000);
                            }
                        }
                    });
        }

    }


    /**
     * 查询单个设备的信息
     *
     * @param context
     * @param mSn
     */
    private void querySingleDevice(final Activity context, final String mSn) {
        //只要能查询到指定的就停止这些服务
        if (mMsl != null) {
            mMsl.setOnSmartLinkListener(null);
            mMsl.stop();
        }
        if (easylink != null) {
            easylink.stopEasyLink(null);
        }

        RequestClient.queryDeviceList(
                context,
                mSn,
                new RequestCallback<JSONObject>(false, false) {

                    @Override
                    public void onResponse(JSONObject result) {
                        try {
                            int code = result.optInt("code");
                            // A code 200 whose url is non-empty and differs from Config.SERVER_URL
                            // switches servers and re-logs in after 5 s. Otherwise the first
                            // listed device must match the serial and have line == 1 to count as
                            // online.
                            if (code == 200) {
                                JSONObject object = result.getJSONObject("data");
                                String url = object.getString("url");
                                if (!"".equals(url) && !Config.SERVER_URL.equals(url)) {
                                    Config.SERVER_URL = url;
                                    if (mHandler != null) {
                                        mHandler.sendEmptyMessageDelayed(RE_LOGIN, 5000);
                                    }
                                } else {

                                    // 服务器已经有了设备
                                    List<DeviceInfo> listInfo = JSONParseUtils.parseDeviceLists(result);
                                    // 判定设备存在并且在线
                                    if (listInfo != null && listInfo.size() > 0) {
                                        DeviceInfo deviceInfo = listInfo.get(0);

                                        boolean isDeviceOnline = deviceInfo.getSn().equals(mSn) && deviceInfo.getLine() == 1;
                                        if (isDeviceOnline) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Step 2 is marked on the UI thread, and the result
                                                    // screen opens 1.5 s later with the device info.
                                                    setStepView(2);
                                                }
                                            });
                                            Message msg = Message.obtain();
                                            msg.obj = listInfo.get(0);
                                            msg.what = QUERY_SUCCESS;
                                            if (mHandler != null) {
                                                mHandler.sendMessageDelayed(msg, 1500);
                                            }
                                        } else {
                                            if (mHandler != null) {
                                                mHandler.sendEmptyMessageDelayed(QUERY, 3000);
                                            }
                                        }
                                    } else {
                                        // 服务器没设备
                                        if (mHandler != null) {
                                            mHandler.sendEmptyMessageDelayed(QUERY, 3000);
                                        }
                                    }
                                }
                            } else if (code == 401) {
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessageDelayed(RE_LOGIN, 5000);
                                }
                            } else if (201 == code) {

                                Config.SERVER_URL = result.getJSONObject("data").getString("url");
                                ILogger.d("url===" + Config.SERVER_URL);

                                Preferences.setParam(context, BelrifenData.getInstance().getAccount(mContext), Config.SERVER_URL);
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessage(RE_LOGIN);
                                }
                            } else {
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessageDelayed(QUERY, 3000);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);

                        if (mHandler != null) {
                            // Network errors query again after 3 s. These retries stop only when
                            // cancelActivity or onDestroy clears the handler.
                            mHandler.sendEmptyMessageDelayed(QUERY, 3000);
                        }
                    }
                });
    }


    /**
     * 账号重新登录
     *
     * @param context
     * @param account
     */
    private void queryLoginKey(final Activity context, final String account) {
        // Sets the global flag before the key request is made.
        Config.isQueryLoginKey = true;

        RequestClient.queryLoginKey(
                context,
                account,
                new RequestCallback<JSONObject>(false, false) {

                    @Override
                    public void onResponse(JSONObject result) {
                        try {
                            int code = result.getInt("code");
                            // Code 200 logs in with the stored password and the returned key. Code
                            // 401 clears the saved server for this account and looks up the
                            // account's server. Any other code retries after 3 s.
                            if (code == 200) {

                                JSONObject data = JSONParseUtils.getJSONObject(result, "data");
                                String key = JSONParseUtils.getString(data, "key");
                                String pwd = BelrifenData.getInstance().getPwd(context);

                                LoginServer(context, account, pwd, key, BelrifenData.getInstance().isThirdLogin(context));
                            } else if (code == 401) {

                                Preferences.setParam(context, account, "");
                                querySlaveServerAddress(context, account);
                            } else {
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessageDelayed(RE_LOGIN, 3000);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(RE_LOGIN, 3000);
                        }
                    }
                });
    }

    /**
     * @Description 查询从服务器地址
     */
    private void querySlaveServerAddress(final Activity activity, final String account) {

        // Code 200 adopts and saves the returned server URL and asks for the login key again. Code
        // 402 fails the join, and code 201 asks for the key again without changing servers. Other
        // codes, and network errors, which are not overridden here, schedule nothing.
        RequestClient.querySlaveServerAddress(
                activity,
                100,
                account,
                new RequestCallback<JSONObject>(false, false) {

                    @Override
                    public void onResponse(JSONObject result) {
                        int code = JSONParseUtils.getInt(result, "code");
                        //查询数据id成功获取数据
                        if (code == 200) {
                            JSONObject obj = result.optJSONObject("data");
                            SlaveServerInfo info = new Gson().fromJson(obj.toString(), SlaveServerInfo.class);
                            Config.SERVER_URL = info.getUrl();
                            //以账号保存服务器地址
                            String stringSP = BelrifenData.getInstance().getAccount(activity);
                            Preferences.setParam(mContext, stringSP, Config.SERVER_URL);
                            queryLoginKey(activity, account);
                        } else {
                            if (402 == code) {
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessage(QUERY_FAILURE);
                                }
                            } else if (201 == code) {
                                queryLoginKey(activity, account);
                            }
                        }
                    }
                }
        );
    }


    /**
     * 重新登录
     */
    private void LoginServer(Activity activity, final String account, String encryptedKey, String key, int type) {
        // Completes the re-login loop that runs QUERY, then RE_LOGIN, then queryLoginKey, then
        // this login. Code 200 queries the device right away; anything else retries RE_LOGIN after
        // 3 s.
        String channelId = MyApplication.getInstance().getUserIdAndChannelId();
        RequestClient.loginServer(
                activity,
                account,
                encryptedKey,
                key,
                channelId,
                type,
                new RequestCallback<JSONObject>(false, false) {
                    @Override
                    public void onResponse(JSONObject result) {
                        try {
                            int code = result.getInt("code");
                            if (code == 200) {
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessage(QUERY);
                                }
                            } else {
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessageDelayed(RE_LOGIN, 3000);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(RE_LOGIN, 3000);
                        }
                    }


                });
    }

    private void cancelActivity(Class clas, DeviceInfo object) {
        // Resets the arc and closes the UDP listener. The message queue is cleared before the
        // broadcasts stop, so no queued retry runs after the screen changes.
        if (mSearchView != null) {
            mSearchView.setAngle(0);
        }
        mPassRouterUpgradeUdp.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        cancelCountDown();
        // Success passes the DeviceInfo as a serializable extra under "esi_Device_Info". Failure
        // passes only the current serial under "sn".
        if (object != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("esi_Device_Info", object);
            startActivity(clas, bundle);
        } else {
            Intent intent = new Intent();
            intent.putExtra("sn", mSn);
            intent.setClass(this, clas);
            startActivity(intent);
        }
        defaultFinish();
        StaticUtils.enterAnimation(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows a prompt whose OK button only dismisses it. The key is still passed to
        // super.onKeyDown, so whatever the base class does with Back still happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.search_prompt));
            builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                dialog.dismiss();
            });
            customDialog = builder.create();
            customDialog.show();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

}
