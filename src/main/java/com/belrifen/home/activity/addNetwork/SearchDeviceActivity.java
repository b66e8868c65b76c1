/*
 * Runs the screen that brings a new device onto the user's Wi-Fi and binds it to the account,
 * moving each step through messages posted to mHandler. The MyCount countdown's constructor starts
 * the work: EasyLink and SmartLink broadcasts of the SSID and password, a UDP listener that picks
 * out the waiting device, and the animations; the timer then runs for three minutes. A device that
 * is found is bound to the user, or first gets new firmware through UpdateFirmware when its
 * version is 2.2 or lower. After binding, AP-style adds set the device's Wi-Fi work mode, and then
 * the server is polled until it reports the device online, logging in again when the server asks
 * for it. The fields mSn, mUrl, ver and mAddNetType are shared by every step, and later values
 * overwrite those from the intent. cancelActivity ends the flow on the success or failure screen;
 * mHandler is nulled in onDestroy, so every late callback checks it before posting.
 */
package com.belrifen.home.activity.addNetwork;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.belrifen.home.service.UdpBroadCast;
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

import butterknife.BindView;
import io.fogcloud.sdk.easylink.api.EasyLink;
import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchDeviceActivity extends BaseActivity {

    /**
     * These codes and the literal codes 1, 273, 274, 275 and 1048849 share one switch in mHandler,
     * so a new code must differ from all of them and from UdpBroadCast.SEARCH_END and TIME_OUT.
     */
    public static final int QUERY = 100;        //查询数据
    public static final int QUERY_FAILURE = 101;      //查询失败
    public static final int QUERY_SUCCESS = 102;        //查询成功
    public static final int RE_LOGIN = 103;        //重新登录
    public final int BING_ACCOUNT = 104;        //绑定账号
    public final int SET_WIFI_WORK_MODE = 105;        //设置wifi模式
    /**
     * 180000 ms is 3 × 60 × 1000; it sets the countdown length and is also the divisor that turns
     * the time left into the dial value in onTick.
     */
    private static final long THREE_MINUTES = 180000L;
    /**
     * setStepView(index) shows mJoinStep[index], so this array needs one entry for each of the
     * three StepBeans built in inits.
     */
    private int[] mJoinStep = {R.string.joinStep_1, R.string.joinStep_2, R.string.joinStep_3};
    /**
     * Created in inits; MyCount acquires and releases it just before it creates the UDP listener.
     */
    WifiManager.MulticastLock lock;
    /**
     * onTick moves the search dial only while this is false; the shown code only reads it.
     */
    boolean isSuccess = false;
    protected Handler mViewHandler = new Handler();
    /**
     * Last dial value from onTick: 100 at the start and falling toward 0 as the three minutes run
     * out.
     */
    float time = 0;

    /**
     * Bundle keys that initBundleData reads for the device url and version string.
     */
    public static String DEVICE_URL_KEY = "deviceUrl";
    public static String DEVICE_VER_KEY = "deviceVER";
    private String mSSId = "";
    private String mWifi_Pwd = "";

    /**
     * Read from the bundle; used only by RequestClient.setWifiWorkMode on the path for firmware
     * older than 5.0.
     */
    private int mSecurity = 0;
    public String mUserId = "";
    /**
     * Starts as the bundle sn or the saved camera sn; message 1 replaces it with the sn of the
     * device that was found, and the binding, work-mode and query steps then use that value.
     */
    private String mSn = "";
    /**
     * Device address: taken from the bundle and then from the UdpDeviceInfo in message 1. When it
     * is non-empty, MyCount searches at it through message 1048849; when message 1048849 finds it
     * empty, the flow fails.
     */
    private String mUrl = "";
    /**
     * Picks the path in MyCount: 0 or 4 bind at once, 3 waits for the camera, and any other value
     * runs EasyLink and SmartLink. A value of 3 also forces the UDP calls in bindPlugDeviceServer
     * and setApWifiWorkMode.
     */
    private int mAddNetType;
    private boolean mIsTimeOut = false;
    /**
     * Stays null until message 273 runs, so every stop call checks it first.
     */
    private ISmartLinker mMsl;
    private EasyLink easylink;
    /**
     * Three steps: index 0 starts in state 0 and the others in state -1; setStepView sets a step
     * to 1 and the next one to 0.
     */
    List<StepBean> mStepBeanList = new ArrayList<>();

    @BindView(R.id.stepView)
    StepView mStepView;
    @BindView(R.id.bg)
    RippleBackgroundView mRippleBackgroundView;
    @BindView(R.id.search_view_rotate)
    SearchProgressView mSearchView;
    @BindView(R.id.center_image)
    ImageView mCenterImage;
    @BindView(R.id.des)
    TextView mstepDescription;
    @BindView(R.id.filmware_rl)
    RelativeLayout mUpdateRl;
    @BindView(R.id.update_progressbar)
    PlaySongProgressSeekBar mUpdateSeedBar;
    @BindView(R.id.tv_upgrade)
    TextView mUpdateProgressTv;
    /**
     * Created only by message 1, for a device that is not type 401 and whose version is 2.2 or
     * lower.
     */
    UpdateFirmware mUpdateFirmware;
    /**
     * Created once in MyCount's constructor. It is closed when a device is accepted, when binding
     * succeeds, in cancelActivity and in onDestroy.
     */
    private PassRouterUpgradeUdp mPassRouterUpgradeUdp;
    private UdpBroadCast udpBroadcast;
    private AnimationDrawable animDrawable;
    private CustomDialog customDialog;
    private List<DeviceInfo> mExistDeviceInfo = new ArrayList<>();

    /**
     * Intent flag "ap"; wherever mAddNetType is tested for 0, this flag has the same effect.
     */
    private boolean isApAddNet;
    /**
     * Expected device type; the UDP filter drops any device of another type unless it is a smart
     * bulb.
     */
    private int mDeviceType;
    /**
     * Built in inits; its constructor starts the search, and start() only starts the ticking.
     */
    private MyCount myCount;
    /**
     * Version string parsed with Float; 5.0 and above use the UDP calls, and 2.2 and below are
     * upgraded first. The BING_ACCOUNT and SET_WIFI_WORK_MODE messages parse it, so it must hold a
     * number by then.
     */
    private String ver;
    /**
     * Stops a repeated message 1 from starting a second firmware upgrade; it is cleared when the
     * upgrade succeeds or fails.
     */
    private boolean isUpdate = false;
    /**
     * Sn saved when binding succeeds, for UdpUtilsControl.setWorkMode on the UDP path.
     */
    private String apSn;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_search_device);
    }


    /**
     * The order of steps matters here: the bundle data, the StepBeans and animDrawable must all
     * exist before MyCount is constructed, because its constructor reads mAddNetType, isApAddNet
     * and mUrl, calls setStepView(0) and starts animDrawable.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void inits() {
        // The application context gives the Wi-Fi service; MyCount uses the multicast lock made
        // from it.
        WifiManager manager = (WifiManager) getApplicationContext().
                getSystemService(Context.WIFI_SERVICE);
        lock = manager.createMulticastLock("test wifi");
        // Keeps the screen on for the whole three-minute search.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initBundleData();
        for (int i = 0; i < 3; i++) {
            StepBean stepBean = new StepBean(i == 0 ? 0 : -1);
            mStepBeanList.add(stepBean);
        }
        mStepView.setStepViewTexts(mStepBeanList)
                .setStepsViewIndicatorCompletedLineColor(getResources().getColor(R.color.colorMain))
                .setStepsViewIndicatorUnCompletedLineColor(getResources().getColor(R.color.gray))
                .setStepsViewProcessingTextColor(getResources().getColor(R.color.colorMain))
                .setStepViewComplectedTextColor(getResources().getColor(R.color.colorWhite))
                .setStepViewUnComplectedTextColor(getResources().getColor(R.color.gray))
                .setStepsViewIndicatorCompleteIcon(getResources().getDrawable(R.drawable.ic_check));
        // Sizes the rotating search dial to the width and height of its layout.
        mSearchView.setScale(mSearchView.getLayoutParams().width, mSearchView.getLayoutParams().height);
        mCenterImage.setBackgroundResource(R.drawable.wifi_list_slow_anim);
        // Valid only after the background resource is set on the line above; MyCount's constructor
        // starts this animation.
        animDrawable = (AnimationDrawable) mCenterImage.getBackground();
        // Ticks each second (1000 ms) for THREE_MINUTES; onFinish ends in failure.
        myCount = new MyCount(THREE_MINUTES, 1000);

        // The broadcasts and UDP listener began in the constructor above; this call only starts
        // the countdown.
        myCount.start();
        mUserId = BelrifenData.getInstance().getUserId(mContext);

        // The password "belrifen" sends the user straight to the failure screen.
        if (this.mWifi_Pwd.equals("belrifen")) {
            cancelActivity(ConnectFailureActivity.class, null);
        }

    }

    /**
     * 初始化一些数据
     */
    private void initBundleData() {

        // Every later step depends on these extras, and the caller must supply them.
        Bundle bundle = getIntent().getExtras();
        mSSId = bundle.getString("SSId");
        // The "" default keeps the password check in inits from calling equals on null.
        mWifi_Pwd = bundle.getString("wifi_pwd", "");
        mSecurity = bundle.getInt("security");
        mUrl = bundle.getString(DEVICE_URL_KEY);
        // The camera path uses add type 3, device type 401 and the sn saved under "camera_SN". The
        // other paths derive both types from the bundle sn; PLC devices (105, 106) use add type 4,
        // as AddNetWorkActivity gives them.
        if (!getIntent().getBooleanExtra("isCamera", false)) {
            mSn = bundle.getString("sn");
            mAddNetType = DeviceUtil.Companion.getDeviceAddNetType(mSn);
            mDeviceType = DeviceUtil.Companion.getDeviceType(mSn);
            if (mDeviceType == 105 || mDeviceType == 106) {
                mAddNetType = 4;
            }
        } else {
            mAddNetType = 3;
            // Default "", so a missing saved sn gives an empty mSn rather than null.
            mSn = (String) Preferences.getParam(mContext, "camera_SN", "");
            mDeviceType = 401;
        }
        isApAddNet = getIntent().getBooleanExtra("ap", false);
        ver = bundle.getString(DEVICE_VER_KEY);
        // The password is left out of the log; asterisks stand in its place.
        ILogger.d(mSn + "==sn===" + mSSId + "==" + "******" + "==ver==" + ver + "  mAddNetType===" + mAddNetType);
    }

    /**
     * Runs on the main thread, because the field is built with the activity. Returning false also
     * lets Handler.handleMessage run, and the shown code does not override it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e("SearchDeviceActivity", "handleMessage\t380:\n" + msg.what);

            switch (msg.what) {

                // Message 273 is first sent 5 s after message 274 from MyCount, so SmartLink
                // starts after EasyLink.
                case 273:
                    mMsl = SnifferSmartLinker.getInstance();
                    startSmartLink();
                    break;
                case 274:
                    startEasylink();
                    // When this run of EasyLink is over, it pauses and starts again.
                    mHandler.sendEmptyMessageDelayed(275, 20000);
                    break;
                // With the 20 s wait from message 274, each cycle lasts 30 s: 20 s of EasyLink and
                // 10 s quiet. It repeats until the UDP listener accepts a device and removes 274
                // and 275, or until cancelActivity clears the queue.
                case 275:
                    if (easylink != null) {
                        easylink.stopEasyLink(null);
                    }
                    mHandler.sendEmptyMessageDelayed(274, 10000);
                    break;

                // 广播搜到的待加网设备, or the device found at the url it was passed with
                case UdpBroadCast.SEARCH_END:
                // A UdpBroadCast.SEARCH_END message is handled like message 1, and both need a
                // UdpDeviceInfo in obj. Removing queued 1s first keeps duplicate reports of the
                // same device from being handled again.
                case 1:
                    mHandler.removeMessages(1);
                    UdpDeviceInfo udpDeviceInfo = (UdpDeviceInfo) msg.obj;
                    // These overwrite the bundle values, so BING_ACCOUNT and SET_WIFI_WORK_MODE
                    // retries use the found device's url, version and sn.
                    mUrl = udpDeviceInfo.getUrl();
                    ver = udpDeviceInfo.getVer();
                    mSn = udpDeviceInfo.getSn();
                    int deviceType = DeviceUtil.Companion.getDeviceType(mSn);
                    Float version = Float.valueOf(ver);
                    // Type 401 is bound whatever its version. Other types bind only above 2.2:
                    // "2.3" binds, while "2.2" gives 2.2f, which is not greater than 2.2f, so that
                    // device is upgraded.
                    if (deviceType == 401) {
                        bindPlugDeviceServer(mContext, version, udpDeviceInfo.getUrl(), mSn);
                    } else {
                        if (version > 2.2f) {
                            bindPlugDeviceServer(mContext, version, udpDeviceInfo.getUrl(), mSn);
                        } else {
                            if (!isUpdate) {
                                isUpdate = true;
                                if (mHandler != null) {
                                    // The upgrade starts 5 s later, and the step view goes back to
                                    // step 0.
                                    mHandler.postDelayed(() -> {
                                        mUpdateFirmware = new UpdateFirmware(mSn, mUrl, mUpdateSeedBar,
                                                mUpdateProgressTv, mUpdateRl);
                                        mUpdateFirmware.update();
                                        setStepView(0);
                                    }, 5000);

                                }
                            }
                        }
                    }

                    break;
                // Each timeout queues a new search at mUrl 2 s later.
                case UdpBroadCast.TIME_OUT:
                    mIsTimeOut = !mIsTimeOut;
                    mHandler.sendEmptyMessageDelayed(1048849, 2000);
                    break;
                // Creates UdpBroadCast on first use and searches mUrl for 15000 ms. Without a url
                // there is nothing to search, so the flow fails.
                case 1048849:
                    if (udpBroadcast == null) {
                        udpBroadcast = new UdpBroadCast();
                    }
                    if (!mIsTimeOut) {
                        mIsTimeOut = true;
                    }
                    if (!TextUtils.isEmpty(mUrl)) {
                        udpBroadcast.SearchDev(mHandler, mUrl, 15000);
                    } else {
                        mHandler.sendEmptyMessage(QUERY_FAILURE);
                    }
                    break;
                case QUERY:
                    ILogger.d("查询数据。。。。。。。。。。");
                    querySingleDevice(mContext, mSn);
                    break;

                // The isFinishing checks stop a second screen from being launched once the
                // activity is already closing.
                case QUERY_SUCCESS:
                    ILogger.d("查询成功。。。。。。。。。。");
                    if (!mContext.isFinishing())
                        cancelActivity(ConnectSuccessActivity.class, (DeviceInfo) msg.obj);
                    break;

                case QUERY_FAILURE:
                    ILogger.d("查询失败。。。。。。。。。。");
                    if (!mContext.isFinishing())
                        cancelActivity(ConnectFailureActivity.class, null);

                    break;
                case RE_LOGIN:
                    queryLoginKey(SearchDeviceActivity.this, BelrifenData.getInstance().getAccount(mContext));
                    break;
                // Retry entry for binding; it reuses the current ver, mUrl and mSn.
                case BING_ACCOUNT:
                    bindPlugDeviceServer(mContext, Float.parseFloat(ver), mUrl, mSn);
                    break;
                // Types 105 and 106 skip the work-mode call and go straight to polling the server.
                case SET_WIFI_WORK_MODE:
                    if (mDeviceType == 105 || mDeviceType == 106) {
                        mHandler.sendEmptyMessage(QUERY);
                    } else {
                        setApWifiWorkMode(mContext, mSSId, mWifi_Pwd, mSecurity, Float.parseFloat(ver));
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Any start exception is logged and the listener is still attached. All three callbacks only
     * log; the device is detected by the UDP listener in MyCount, not by SmartLink.
     */
    private void startSmartLink() {
        try {
            ILogger.d("SmartLink----加网");
            mMsl.start(SearchDeviceActivity.this, mWifi_Pwd, mSSId);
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
     * Builds a new EasyLink on each call, so every 274 cycle begins with a fresh instance.
     * runSecond is 20000 and sleeptime is 10; both callbacks only log.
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

    @Override
    protected void setTitleBar() {
    }


    /**
     * Marks step index done, marks the next one current and shows mJoinStep[index]. For example,
     * setStepView(1) sets step 1 to 1 and step 2 to 0 and shows joinStep_2; index 2 is the last,
     * so no step after it changes. index must be 0 to 2. A null mSearchView skips everything,
     * which covers a call after the views are gone.
     */
    public void setStepView(int index) {
        if (null != mSearchView) {
            int size = mStepBeanList.size() - 1;
            StepBean stepBean = mStepBeanList.get(index);
            stepBean.setState(1);
            if (index < size) {
                mStepBeanList.get(index + 1).setState(0);
            }
            mStepView.setStepViewTexts(mStepBeanList);
            mstepDescription.setText(getString(mJoinStep[index]));
        }
    }

    /**
     * 关闭所有的线程
     */
    private void cancelCountDown() {

        // Each part is null-checked, so the method can run from cancelActivity and then again from
        // onDestroy.
        if (null != animDrawable && animDrawable.isRunning()) {
            animDrawable.stop();
        }
        if (null != mRippleBackgroundView) {
            mRippleBackgroundView.stopRippleAnimation();
        }
        if (null != myCount) {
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
     * Closes the back-key prompt if it is still showing when the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }

    /**
     * After the queue is cleared, mHandler is set to null; every network, UDP and timer callback
     * checks for null, so a reply that arrives late posts nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDown();
        if (mPassRouterUpgradeUdp != null) {
            mPassRouterUpgradeUdp.onDestroy();
        }
        if (mUpdateFirmware != null) {
            mUpdateFirmware.onDestroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }


    /**
     * Binds the device to the user. Version 5.0 or higher, or the camera add type, sends
     * bindDeviceId to the device over UDP; anything else uses an HTTP request. For example, ver
     * 4.9 with add type 1 takes the HTTP branch. Code 200 goes to step 1 and
     * bindPlugDeviceServerSuccess, 401 ends in failure, and other UDP codes queue nothing.
     */
    private void bindPlugDeviceServer(final Activity context, float ver, final String url, final String sn) {
        final String userId = BelrifenData.getInstance().getUserId(context);

        Log.e("Storm", "bindPlugDeviceServer:  url:" + url + " regId:" + userId);
        if (ver >= 5.0f || mAddNetType == 3) {

            UdpUtilsControl.bindDeviceId(sn, userId, mUrl, new UdpUtilsControlListener() {
                @Override
                public void onSuccess(JSONObject dataJson) {
                    runOnUiThread(() -> {
                        // onSuccess switches to the UI thread before touching the step view.
                        int statusCode = dataJson.optInt("code");
                        if (statusCode == 200) {
                            setStepView(1);
                            bindPlugDeviceServerSuccess(sn);
                        } else if (statusCode == 401) {

                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(QUERY_FAILURE);
                            }
                        }
                    });
                }

                @Override
                public void onError() {
                    // On a UDP error the call is repeated at once with the same arguments, with no
                    // delay.
                    bindPlugDeviceServer(context, ver, url, sn);
                }
            });
        } else {


            // Volley delivers onResponse and onErrorResponse on the main thread.
            RequestClient.bindPlugDeviceServer(context, userId, url, new RequestCallback<JSONObject>(false, false) {

                @Override
                public void onResponse(JSONObject response) {
                    // Both a failed request check and a network error retry through BING_ACCOUNT 3
                    // s later.
                    if (JSONParseUtils.isSuccessRequest(context, response)) {
                        int code = response.optInt("code");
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
                            mHandler.sendEmptyMessageDelayed(BING_ACCOUNT, 3 * 1000);
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    ILogger.d("绑定账号失败......");
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(BING_ACCOUNT, 3 * 1000);
                    }
                }
            });

        }


    }

    private void bindPlugDeviceServerSuccess(String sn) {
        ILogger.d("绑定账号成功......");
        // Once the device is bound, its UDP announcements are no longer needed.
        mPassRouterUpgradeUdp.onDestroy();
        int deviceType = DeviceUtil.Companion.getDeviceType(sn);
        // For all-power types, deletes the saved names for each socket, keyed sn + n + "name" for
        // n from 1 to m. Type 102 has m = 6 and others 4, so an sn "S" of type 102 loses "S1name"
        // to "S6name".
        if (DeviceUtil.Companion.isAllPower(deviceType)) {
            int m = deviceType == 102 ? 6 : 4;
            for (int i = 0; i < m; i++) {
                Preferences.removeParam(mContext, sn + (i + 1) + "name");
            }
        }
        // This runs on the main thread, and mHandler handles the message only after the method
        // returns, so apSn is already set when setApWifiWorkMode reads it.
        if (mAddNetType == 0 || isApAddNet) {
            if (mHandler != null) {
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
     * Reads the firmware raw resource for mSn, splits it into 1024-byte packets, hands it to
     * UpdatePlugThreadSmartLink at mIp and shows progress in the upgrade panel.
     */
    private class UpdateFirmware {
        private String mSn;
        private String mIp;
        private PlaySongProgressSeekBar mSeekBar;
        private TextView mTextView;
        private UpdatePlugThreadSmartLink updatePlugThreadSmartLink;
        private RelativeLayout mUpdateRl;
        private String updateText;

        UpdateFirmware(String sn, String ip, PlaySongProgressSeekBar seekBar, TextView textView, RelativeLayout updateRl) {
            mSn = sn;
            mIp = ip;
            mSeekBar = seekBar;
            mTextView = textView;
            mUpdateRl = updateRl;
            // Locks the progress bar against touch and shows the panel at 0 %. It also cancels the
            // countdown so the three-minute failure cannot cut the upgrade short; updateSuccess
            // starts it again.
            mSeekBar.setTouchEvent(false);
            mUpdateRl.setVisibility(View.VISIBLE);
            updateText = getResources().getString(R.string.update);
            mTextView.setText(updateText + " 0 %");
            myCount.cancel();
        }

        public void onDestroy() {
            if (updatePlugThreadSmartLink != null)
                updatePlugThreadSmartLink.onDestroy();
        }

        /**
         * mLength is the packet count, mRemainder the byte count of the last packet (padded), and
         * v the number of progress units per percent.
         */
        private int mLength = 0;
        private byte[] buffer;
        private int mRemainder = 0;
        private int tmpData = 0;
        private float v;

        /**
         * initData must run first, because the sender thread takes buffer, mLength and mRemainder
         * when it is constructed.
         */
        public void update() {
            initData();
            updatePlugThreadSmartLink();
        }

        /**
         * The bar maximum is the packet count plus one. With 10 packets the max is 11 and v =
         * 0.11, so a progress of 11 shows 100 %.
         */
        void initData() {
            int firmwareId = Config.getUpdateFirmware(mSn);
            buffer = getUpdatePackage(firmwareId, 1024);
            mUpdateSeedBar.setProgress(0);
            mUpdateSeedBar.setMax(mLength + 1);
            v = mUpdateSeedBar.getMax() / 100f;
        }

        /**
         * Each listener callback checks isFinishing so that views are not updated after the screen
         * closes.
         */
        void updatePlugThreadSmartLink() {
            updatePlugThreadSmartLink = new UpdatePlugThreadSmartLink(mSn, buffer, mLength, mRemainder, mIp, 1024);
            updatePlugThreadSmartLink.onSetUpdatePlugListener(new UpdatePlugThreadSmartLink.UpdatePlugListener() {
                @Override
                public void updating(int updateProgress) {
                    if (!isFinishing()) {
                        mSeekBar.setProgress(updateProgress);
                        // For example, progress 5 with v = 0.11 gives (int) 45.45 = 45 %.
                        int percent = (int) (updateProgress / v);
                        String str = updateText + " " + percent + " %";
                        mTextView.setText(str);
                    }
                }

                @Override
                public void updateSuccess(int sum) {
                    if (!isFinishing()) {
                        // Success hides the panel and restarts the countdown; failure ends the
                        // flow on the failure screen.
                        isUpdate = false;
                        mUpdateRl.setVisibility(View.INVISIBLE);
                        myCount.start();
                    }
                }

                @Override
                public void updateFailure() {
                    if (!isFinishing()) {
                        isUpdate = false;
                        mUpdateRl.setVisibility(View.INVISIBLE);
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(QUERY_FAILURE);
                        }
                    }
                }
            });
        }

        /**
         * Uses available() as the file size. A size that is an exact multiple of packageLength
         * gives size / packageLength packets, so 2048 bytes gives 2. Otherwise the size is padded
         * up to a multiple of 4, the remainder grows by the same amount, and one packet is added.
         * If reading throws, the buffer returned may be null.
         */
        private byte[] getUpdatePackage(int id, int packageLength) {

            InputStream in = null;
            byte[] buffer = null;
            try {
                in = getResources().openRawResource(id);
                int length = in.available();

                //计算余数
                mRemainder = length % packageLength;
                ILogger.d(mRemainder + "====" + length);
                if (mRemainder == 0) {
                    mLength = length / packageLength;
                } else {//--计算长度
                    // Example: 10002 bytes gives remainder 786 and 10002 % 4 = 2, so 2 bytes of
                    // padding make the remainder 788 and the length 10004, and mLength = 10004 /
                    // 1024 + 1 = 10.
                    int v = length % 4;
                    ILogger.d(v + "==计算前==" + mLength);
                    if (v > 0) {
                        mRemainder = mRemainder + (4 - v);
                        length = length + (4 - v);
                    }
                    mLength = length / packageLength + 1;
                    ILogger.d("计算后==" + mLength);
                }
                //得到输入流长度,转换为字节数组
                //申明与长度相等的字节数组
                buffer = new byte[length];
                // The buffer holds the padded length; the new array starts zeroed, so the padding
                // bytes past the file data are zero.
                int read = in.read(buffer);
                ILogger.d("read==" + read + "===length==" + mLength);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return buffer;
        }
    }


    /**
     * Countdown for the whole search. Its constructor does the start-up work, onTick turns the
     * dial and onFinish ends the flow in failure.
     */
    private class MyCount extends CountDownTimer {
        MyCount(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);
            mRippleBackgroundView.startRippleAnimation();
            animDrawable.start();
            setStepView(0);
            // Add types 0 and 4, and AP adds, go straight to binding with the url and version from
            // the bundle, without broadcasting the credentials.
            if (mAddNetType == 0 || mAddNetType == 4 || isApAddNet) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(BING_ACCOUNT);
                }
            } else {
                // A device already found on the network (with its url) is searched for there.
                if (!TextUtils.isEmpty(mUrl) && mHandler != null) {
                    mHandler.sendEmptyMessage(1048849);
                }
                // The camera path only reloads the saved sn and waits for the UDP listener; the
                // other types start EasyLink now and SmartLink 5 s later.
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

            // The listener is made only once; each device it reports passes through the filter
            // below, and start(5000) begins listening.
            if (mPassRouterUpgradeUdp == null) {
                lock.acquire();
                lock.release();
                mPassRouterUpgradeUdp = new PassRouterUpgradeUdp(new UdpDataCallBackListener() {
                    @Override
                    public void callUdpData(List<UdpDeviceInfo> data) {
                        ILogger.e("加网广播到的设备");
                        if (data != null) {
                            for (UdpDeviceInfo udpDeviceInfo : data) {
                                String sn = udpDeviceInfo.getSn();
                                Log.e("MyCount", "callUdpData\t253:\n" + sn);
                                // Type 401 is kept only when its sn equals mSn. Every other type
                                // is dropped when its sn equals mSn. For example, in the camera
                                // flow only the saved camera sn passes, while in a plug flow a
                                // device reporting the bundle sn is skipped.
                                int deviceType = DeviceUtil.Companion.getDeviceType(sn);
                                // Only devices that report an empty regid are considered. The scan
                                // stops at the first accepted device; one rejected by the sn checks
                                // is skipped.
                                if (TextUtils.isEmpty(udpDeviceInfo.getRegid())) {
                                    if (deviceType == 401) {
                                        if (!sn.equals(mSn)) {
                                            continue;
                                        }
                                    } else {
                                        if (sn.equals(mSn)) {
                                            continue;
                                        }
                                    }
                                    ILogger.d("加网设备的类型" + deviceType + "   " + mDeviceType);
                                    if (!DeviceUtil.Companion.isSmartBulb(deviceType)) {
                                        if (deviceType != mDeviceType)
                                            continue;
                                    }
                                    // Hands the found device to the handler as message 1. Then it
                                    // stops SmartLink and EasyLink, drops the pending 274/275 messages
                                    // and closes the UDP listener, so only one device is
                                    // processed.
                                    Message message = Message.obtain();
                                    message.obj = udpDeviceInfo;
                                    ILogger.d("加网的设备====" + udpDeviceInfo.toString());
                                    message.what = 1;
                                    if (mHandler != null) {
                                        mHandler.sendMessage(message);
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
                                        mHandler.removeMessages(275);
                                    }
                                    if (mPassRouterUpgradeUdp != null) {
                                        mPassRouterUpgradeUdp.onDestroy();
                                    }
                                    return;
                                }
                            }
                        }

                    }

                    @Override
                    public void socketException() {
                    }

                }, 5000, SearchDeviceActivity.this.mContext);
            }
            mPassRouterUpgradeUdp.start(5000);


        }

        /**
         * Sets the dial to the share of time left out of 100. For example, 90000 ms left gives
         * 90000 × 100 / 180000 = 50.
         */
        @Override
        public void onTick(long millisUntilFinished) {

            if (!isSuccess && mSearchView != null) {
                time = (float) (millisUntilFinished * 100) / THREE_MINUTES;
                mSearchView.setAngle(time);
            }
        }

        /**
         * Reached only if the three minutes run out with the timer still running; cancelCountDown
         * and the firmware upgrade both cancel it.
         */
        @Override
        public void onFinish() {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(QUERY_FAILURE);
            }
        }
    }

    /**
     * Sends the home network's SSID and password to the device. Version 5.0 and up, or the camera
     * add type, use UDP setWorkMode with apSn and mode 0; older devices use HTTP with mSecurity. A
     * result of 200 starts polling the server 15 s later, and anything else retries
     * SET_WIFI_WORK_MODE after 4 s.
     */
    public void setApWifiWorkMode(final Activity context, final String ssid, final String pwd, final int security, final float ver) {
        if (ver >= 5.0f || mAddNetType == 3) {

            UdpUtilsControl.setWorkMode(mUrl, apSn, ssid, pwd, 0, new UdpUtilsControlListener() {
                @Override
                public void onSuccess(JSONObject dataJson) {
                    runOnUiThread(() -> {
                        int statusCode = dataJson.optInt("code");
                        if (statusCode == 200) {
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
            });
        } else {

            RequestClient.setWifiWorkMode(context, mUrl, ssid, pwd, security, new RequestCallback<JSONObject>(false, false) {
                @Override
                public void onResponse(JSONObject response) throws JSONException {
                    if (JSONParseUtils.isSuccessRequest(context, false, response)) {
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
     * Stops both credential broadcasts, then asks the server about sn. It succeeds only when the
     * first device returned has that sn and getLine() == 1: the step view then goes to step 3 and
     * QUERY_SUCCESS follows 1.5 s later. Otherwise it polls again every 3 s.
     */
    private void querySingleDevice(final Activity context, final String sn) {
        if (mMsl != null) {
            mMsl.setOnSmartLinkListener(null);
            mMsl.stop();
        }
        if (easylink != null) {
            easylink.stopEasyLink(null);
        }

        RequestClient.queryDeviceList(context, sn, new RequestCallback<JSONObject>(false, false) {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    int statusCode = response.optInt("code");
                    if (statusCode == 200) {//返回变更的url
                        JSONObject dataJson = response.getJSONObject("data");
                        String url = dataJson.getString("url");
                        // A non-empty url that differs from Config.SERVER_URL switches servers and
                        // logs in again 5 s later; an empty url or the same one moves on to
                        // reading the device list.
                        if (!"".equals(url) && !Config.SERVER_URL.equals(url)) {
                            Config.SERVER_URL = url;
                            if (mHandler != null) {
                                mHandler.sendEmptyMessageDelayed(RE_LOGIN, 5000);
                            }
                        } else {
                            List<DeviceInfo> deviceInfoList = JSONParseUtils.parseDeviceLists(response);
                            if (deviceInfoList != null && deviceInfoList.size() > 0
                                    && deviceInfoList.get(0).getSn().equals(sn) && deviceInfoList.get(0).getLine() == 1) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setStepView(2);
                                    }
                                });

                                Message message = Message.obtain();
                                message.obj = deviceInfoList.get(0);
                                message.what = QUERY_SUCCESS;
                                if (mHandler != null) {
                                    mHandler.sendMessageDelayed(message, 1500);
                                }
                            } else {
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessageDelayed(QUERY, 3000);
                                }
                            }
                        }
                    } else if (statusCode == 401) {
                        // A 401 answer logs in again after 5 s, and RE_LOGIN then ends in a new
                        // QUERY.
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(RE_LOGIN, 5000);
                        }
                    } else if (201 == statusCode) {
                        // A 201 answer stores the new server url under the account's key and logs
                        // in again at once.
                        Config.SERVER_URL = response.getJSONObject("data").getString("url");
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
                    // A missing "data" or "url" field lands here and queues no further message.
                    e.printStackTrace();

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(QUERY, 3000);
                }
            }
        });
    }

    /**
     * Sets Config.isQueryLoginKey, then fetches a login key. Code 200 logs in with the stored
     * password; 401 clears the server url saved for the account and asks for another server; any
     * other code or a network error retries RE_LOGIN after 3 s.
     */
    private void queryLoginKey(final Activity context, final String account) {
        Config.isQueryLoginKey = true;
        RequestClient.queryLoginKey(context, account, new RequestCallback<JSONObject>(false, false) {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    int statusCode = response.getInt("code");
                    if (statusCode == 200) {
                        JSONObject dataJson = JSONParseUtils.getJSONObject(response, "data");
                        final String loginKey = JSONParseUtils.getString(dataJson, "key");
                        String pwd = BelrifenData.getInstance().getPwd(context);
                        LoginServer(context, account, pwd, loginKey, BelrifenData.getInstance().isThirdLogin(context));
                    } else if (statusCode == 401) {
                        Preferences.setParam(context, account, "");
                        querySlaveServerAddress(context, account);
                    } else {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(RE_LOGIN, 3 * 1000);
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
                    mHandler.sendEmptyMessageDelayed(RE_LOGIN, 3 * 1000);
                }
            }
        });
    }

    private void querySlaveServerAddress(final Activity context, final String account) {
        // Code 200 switches Config.SERVER_URL to the url from SlaveServerInfo, saves it for the
        // account and asks for a login key again. 402 ends in failure, 201 asks again with the url
        // unchanged, and other codes queue nothing.
        RequestClient.querySlaveServerAddress(context, 100, account, new RequestCallback<JSONObject>(false, false) {

            @Override
            public void onResponse(JSONObject response) {
                int statusCode = JSONParseUtils.getInt(response, "code");
                if (statusCode == 200) {
                    JSONObject dataJson = response.optJSONObject("data");
                    Gson gson = new Gson();
                    SlaveServerInfo slaveServerInfo = gson.fromJson(dataJson.toString(), SlaveServerInfo.class);
                    Config.SERVER_URL = slaveServerInfo.getUrl();
                    Preferences.setParam(mContext, BelrifenData.getInstance().getAccount(context), Config.SERVER_URL);
                    queryLoginKey(context, account);
                } else if (402 == statusCode) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(QUERY_FAILURE);
                    }

                } else if (201 == statusCode) {
                    queryLoginKey(context, account);
                }

            }
        });
    }

    /**
     * Code 200 goes back to polling with QUERY; any other code or a network error retries the
     * login from RE_LOGIN after 3 s.
     */
    private void LoginServer(final Activity context, String account, String pwd, String loginKey, int loginType) {
        RequestClient.loginServer(context, account, pwd, loginKey, MyApplication.getInstance().getUserIdAndChannelId(), loginType, new RequestCallback<JSONObject>(false, false) {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    int statusCode = response.getInt("code");
                    if (statusCode == 200) {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(QUERY);
                        }
                    } else {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(RE_LOGIN, 3 * 1000);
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
                    mHandler.sendEmptyMessageDelayed(RE_LOGIN, 3 * 1000);
                }
            }
        });
    }

    /**
     * Resets the dial, closes the UDP listener and clears every queued message, which ends the
     * EasyLink cycle and any pending retries, then stops the animations, timer and broadcasts.
     * Unlike onDestroy, it keeps mHandler non-null.
     */
    private void cancelActivity(Class activity, DeviceInfo deviceInfo) {
        if (mSearchView != null) {
            mSearchView.setAngle(0);
        }
        mPassRouterUpgradeUdp.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        cancelCountDown();
        // The success screen gets the DeviceInfo in a Bundle under "esi_Device_Info"; the failure
        // screen gets only the current sn as an extra.
        if (deviceInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("esi_Device_Info", deviceInfo);
            startActivity(activity, bundle);
        } else {
            Intent intent = new Intent();
            intent.putExtra("sn", mSn);
            intent.setClass(this, activity);
            startActivity(intent);
        }
        defaultFinish();
        StaticUtils.enterAnimation(SearchDeviceActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key shows a prompt whose OK button only closes it; onResume also closes
                // it.
                CustomDialog.Builder builder = new CustomDialog.Builder(SearchDeviceActivity.this);
                builder.setMessage(getResources().getString(R.string.search_prompt));
                builder.setPositiveButton(R.string.ok,
                        (dialog, which) -> dialog.dismiss());

                customDialog = builder.create();
                customDialog.show();
                // The key still goes to the superclass after the prompt is shown.
                return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

}
