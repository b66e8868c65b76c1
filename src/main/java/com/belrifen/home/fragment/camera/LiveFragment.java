/*
 * Shows a camera's live video in portrait, with controls to listen, talk, record, take snapshots
 * and change stream quality. It also lists motion-detection events, requested through
 * RequestClient one day at a time. The host activity supplies the shared MyCamera and DeviceInfo
 * in inits. Lifecycle and tab visibility go through onHiddenChanged, which starts or stops the
 * video show, the monitor attachment and audio listening. Connection progress arrives as
 * broadcasts, while timeouts, snapshot toasts, recording start and paging run as mHandler
 * messages. Snapshot and recording both pass one storage-permission check, with isSnapshot
 * deciding which runs, and turning to landscape hands the stream over to LandLiveActivity.
 */
package com.belrifen.home.fragment.camera;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.camera.CameraDeviceSettingActivity;
import com.belrifen.home.activity.camera.CameraMainActivity;
import com.belrifen.home.activity.camera.LandLiveActivity;
import com.belrifen.home.activity.camera.PlayBackActivity;
import com.belrifen.home.activity.camera.base.CameraBaseActivity;
import com.belrifen.home.adapter.base.CommonAdapter;
import com.belrifen.home.adapter.base.ViewHolder;
import com.belrifen.home.adapter.camera.MontionDetectionAdapter;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.camera.CustomCommand;
import com.belrifen.home.bean.camera.MotionDetectionInfo;
import com.belrifen.home.fragment.base.BaseFragment;
import com.belrifen.home.lib.Config;
import com.belrifen.home.listener.RecyclerListClickListener;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.DateUtil;
import com.belrifen.home.tool.FileUtil;
import com.belrifen.home.tool.LanguageUtil;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.Tip;
import com.belrifen.home.tool.logger.ILogger;
import com.belrifen.home.view.AVLoadingIndicatorView;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.camera.SpeakButton;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.CameraListener;
import com.tutk.IOTC.IMonitor;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.MediaCodecListener;
import com.tutk.IOTC.MyCamera;
import com.tutk.IOTC.St_SInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Acts as its own listener for the check boxes, the speak button's press and release, list clicks,
 * pull-to-refresh, and camera callbacks for monitor readiness and snapshot completion.
 * RuntimePermissions makes the permissions library generate LiveFragmentPermissionsDispatcher,
 * whose WithCheck methods used below call the NeedsPermission methods only once the permission is
 * held.
 */
@RuntimePermissions
public class LiveFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, SpeakButton.OnTouchListener,
        RecyclerListClickListener, SwipeRefreshLayout.OnRefreshListener, MediaCodecListener, CameraListener {
    @BindView(R.id.live_land_title)
    MyTitleBar titleBar;
    //加载
    @BindView(R.id.live_hard_monitor_rl)
    RelativeLayout mHardMonitorRl;
    @BindView(R.id.live_port_loading)
    AVLoadingIndicatorView mLoading;

    //操作区域
    @BindView(R.id.live_port_tool_ly)
    LinearLayout mToolLy;
    @BindView(R.id.live_port_listen_cb)
    CheckBox mListenCb;
    @BindView(R.id.live_port_recording_cb)
    CheckBox mRecordingCb;
    /**
     * Talk button; pressing and releasing it arrive as onDown and onUp.
     */
    @BindView(R.id.live_port_speak_tv)
    SpeakButton mSpeakTv;

    //右边区域
    @BindView(R.id.live_port_snapshot_tv)
    TextView mSnapshotTv;
    @BindView(R.id.live_port_configuration_tv)
    TextView mConfigurationTv;
    @BindView(R.id.live_port_quality_tv)
    TextView mQualityTv;

    //其他
    @BindView(R.id.live_port_ly)
    LinearLayout mPortLy;
    @BindView(R.id.live_port_recording_rl)
    RelativeLayout mRecordingRl;
    @BindView(R.id.live_port_recording_time_tv)
    TextView mRecordingTimeTv;
    @BindView(R.id.live_port_recording_time_iv)
    ImageView mRecordingTimeIv;
    @BindView(R.id.live_port_bps_tv)
    TextView mBpsTv;
    @BindView(R.id.camera_live_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.camera_live_srl)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.live_port_refresh_tv)
    TextView mRefreshTv;
    @BindView(R.id.live_port_refresh)
    ImageButton mRefreshBt;
    /**
     * Software video surface; it is cast to SurfaceView for resizing in portrait, and attached to
     * or detached from channel 0 of mCamera whenever the show starts or stops.
     */
    @BindView(R.id.live_software_monitor)
    IMonitor mSoftWareMonitor;

    //变量
    private MyCamera mCamera;
    /**
     * Quality labels from resources; an index into this list is what mQuality and DeviceInfo hold.
     */
    private List<String> mQualityList;
    private DeviceInfo mInfo;
    /**
     * Whether the user wants audio listening; it is saved on the camera when hidden and restored
     * after talking or recording, which both stop listening.
     */
    private boolean mIsListening;
    private boolean mIsSpeaking;
    private boolean mIsRecording;
    /**
     * Set just before a storage-permission check to choose what showExternal runs: true takes a
     * snapshot, false starts recording.
     */
    private boolean isSnapshot;
    /**
     * True while the show on channel 0 runs, so stopShow is called once for each startShow.
     */
    private boolean isShow;
    /**
     * Request code for the device settings screen.
     */
    private final int DEVICE_SETTING_REQUEST_CODE = 100;
    /**
     * Message codes for mHandler; 153 and 259 are used below as bare numbers.
     */
    private static final int SNAPSHOT_SCAN = 256;
    private static final int STS_CHANGE_CHANNEL_STREAMINFO = 257;
    private static final int START_RECORDING = 258;
    /**
     * Path of the last snapshot or recording; OnSnapshotComplete scans this path, so it must still
     * hold the snapshot path when that callback arrives.
     */
    private String mImgFilePath = "";
    private int mQuality;

    //Recording
    int mTime;
    /**
     * Events shown in the list; initSearch clears it and each paged response appends older events.
     */
    private List<MotionDetectionInfo> mDetectionInfos = new ArrayList<>();
    private MontionDetectionAdapter mAdapter;
    /**
     * Toggled between View.GONE and View.VISIBLE by setVisiable.
     */
    int mVisiable = 0;
    private AnimationDrawable mAnimDrawable;
    /**
     * isLoading blocks a second page request until onFinish; noData is set once a response comes
     * back empty and then stops further paging.
     */
    private boolean isLoading, noData;
    /**
     * Bounds in Unix seconds of the last requested event window; paging moves both back by one
     * day.
     */
    private int startTime, stopTime;

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        // The inflated view is kept in mView for the base fragment.
        mView = inflater.inflate(R.layout.fragment_live, container, false);
        return mView;
    }

    @Override
    protected void setTitleBar() {
        // In local mode the third title bar item is hidden; the other flags are the same.
        if (Config.isLocalMode) {
            titleBar.initViewsVisible(true, true, false, true, false, true);
        } else {
            titleBar.initViewsVisible(true, true, true, true, false, true);
        }
        titleBar.setLeftIcon(R.drawable.belrifen_home_select);
        titleBar.setRightIcon(R.drawable.devices_setting_select);
        titleBar.setOnLeftButtonClickListener(v -> onDefaultFinish());
        // Opens device settings with the DeviceInfo under esi_Device_Info, asking for a result
        // with code 100.
        titleBar.setOnRightButtonClickListener(v -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("esi_Device_Info", mInfo);
            intent.putExtras(bundle);
            intent.setClass(getActivity(), CameraDeviceSettingActivity.class);
            startActivityForResult(intent, DEVICE_SETTING_REQUEST_CODE);
            StaticUtils.enterAnimation(getActivity());
        });
    }

    @Override
    protected void inits() {
        // Quality, bit rate, timeout, connection, play start and SD size reports arrive as these
        // broadcasts for as long as the fragment lives; onDestroy unregisters the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("quality_action");
        filter.addAction("bps_action");
        filter.addAction("time_out_action");
        filter.addAction("start_connected_action");
        filter.addAction("start_play_action");
        filter.addAction("total_size_action");
        mContext.registerReceiver(mBroadcastReceiver, filter);
        // The host activity must be both a CameraBaseActivity and a CameraMainActivity, or these
        // casts throw.
        mCamera = ((CameraBaseActivity) mContext).getmCamera();
        setVisibility(false);
        mInfo = ((CameraMainActivity) mContext).getInfo();
        titleBar.setAppTitle(mCamera.getName());
        mQualityList = Arrays.asList(mContext.getResources().getStringArray(R.array.camera_quality));
        // Runs the orientation logic once by hand so the surface is sized, or landscape started,
        // before any real configuration change.
        onConfigurationChanged(getResources().getConfiguration());
        // The spinner is switched on through post, after the view is laid out; onRefresh then
        // loads the last day of events.
        mSwipeRefresh.post(() -> mSwipeRefresh.setRefreshing(true));
        onRefresh();
        initList();
        initEvent();
        // When the session is already up, the tools are shown and the top quality is requested
        // here as well as on start_connected_action.
        if (mCamera.isSessionConnected()) {
            setVisibility(true);
            setQuality(5);
        }
        // Unless monitorIsReady, play start or a timeout broadcast removes it first, message 153
        // after 20 seconds swaps the spinner for the refresh button and stops the show.
        mHandler.sendEmptyMessageDelayed(153, 20000L);
    }

    private void setVisiable() {
        // Example: from 0 (VISIBLE) it becomes 8 (GONE), and from 8 back to 0; any value other
        // than GONE becomes GONE.
        mVisiable = mVisiable == View.GONE ? View.VISIBLE : View.GONE;
    }

    private void initList() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        // The adapter is told whether a nonzero SD card size is known; total_size_action updates
        // this later.
        mAdapter = new MontionDetectionAdapter(mContext, mInfo.getTotalSize() != 0);
        mAdapter.setListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mSwipeRefresh.setColorSchemeResources(R.color.colorMain,
                R.color.mainColor_pressed);
        mSwipeRefresh.setProgressBackgroundColorSchemeResource(R.color.refresh_color);
        mSwipeRefresh.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reached when the last item is on screen; a page is requested only when no
                // refresh runs, no page is loading and the last response was not empty.
                if (mLayoutManager.findLastVisibleItemPosition() + 1 == mAdapter.getItemCount()) {

                    if (isRefreshing()) {
                        mAdapter.notifyItemRemoved(mAdapter.getItemCount());
                        return;
                    }
                    if (!isLoading) {
                        if (!noData) {
                            isLoading = true;
                            // Message 259 moves the search window one day back and requests it;
                            // isLoading stays true until that request's onFinish.
                            mHandler.sendEmptyMessage(259);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The views are null until bound, so the loading state is reset only once they exist.
        if (mRefreshBt != null) {
            mLoading.setVisibility(View.VISIBLE);
            mRefreshBt.setVisibility(View.GONE);
            mRefreshTv.setVisibility(View.GONE);
        }
        // onPause stopped the show; it starts again while this tab is shown
        if (!isHidden()) {
            onHiddenChanged(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing is treated as hiding, so listening, the show, the monitor and any recording
        // stop.
        onHiddenChanged(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // the exception is only printed.
        try {
            mContext.unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Language is applied again because a configuration change can reset it.
        LanguageUtil.initLanguage(mContext);
        Configuration mConfiguration = getResources().getConfiguration();
        //获取设备的分辨率
        if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Display display = mContext.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            //获取设备宽度
            int width = point.x;
            //获取设备高度
            int height = point.y;
            SurfaceView view = (SurfaceView) mSoftWareMonitor;
            view.getLayoutParams().width = width;
            // Height is width squared over screen height; on a 1080 by 1920 screen that is
            // 1080*1080/1920 = 607 pixels.
            view.getLayoutParams().height = view.getLayoutParams().width * width / height;
            view.setLayoutParams(view.getLayoutParams());
            // The hardware monitor area gets the same height, retrying every 200 ms while its
            // measured height is still 0, meaning layout has not run yet.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mHardMonitorRl.getMeasuredHeight() == 0) {
                        mHandler.postDelayed(this, 200);
                    } else {
                        ViewGroup.LayoutParams layoutParams = mHardMonitorRl.getLayoutParams();
                        layoutParams.height = view.getLayoutParams().height;
                        mHardMonitorRl.setLayoutParams(layoutParams);
                    }
                }
            });

            // The quality index stored in DeviceInfo must lie within mQualityList, or get throws.
            mQuality = mInfo.getQuality();
            mQualityTv.setText(mQualityList.get(mQuality));
        } else if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the live view moves to LandLiveActivity with the same DeviceInfo.
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            intent.setClass(mContext, LandLiveActivity.class);
            bundle.putSerializable("esi_Device_Info", mInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (mCamera != null) {
                // The listen state is stored on the camera so the next show reads it back through
                // isListen.
                mCamera.setListen(mIsListening);
                if (mIsListening) {
                    mCamera.stopListening(0);
                }
                if (isShow) {
                    mCamera.stopShow(0);
                    isShow = false;
                }
                mSoftWareMonitor.deattachCamera();
                // A running recording is stopped too; recordingStop starts listening again, so
                // listening is stopped once more after it.
                if (mCamera != null && mIsRecording) {
                    recordingStop();
                    mCamera.stopListening(0);
                }
            }
        } else {
            if (mCamera != null) {
                // Showing again reconnects the session and starts channel 0 only when each is
                // down, then starts the show, attaches the monitor and restores listening.
                if (!mCamera.isSessionConnected()) {
                    mCamera.connect(mCamera.getUID());
                }
                if (!mCamera.isChannelConnected(0)) {
                    mCamera.start(0, mCamera.getAcc(), mCamera.getPassword());
                }
                mCamera.startShow(0, true, true, true);
                isShow = true;
                mSoftWareMonitor.attachCamera(mCamera, 0);
                mIsListening = mCamera.isListen();
                mListenCb.setChecked(mIsListening);
                mCamera.startListening(0, mIsListening);
            }
        }
    }

    @OnClick({R.id.live_port_snapshot_tv, R.id.live_port_configuration_tv, R.id.live_port_quality_tv, R.id.live_port_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.live_port_snapshot_tv:
                // Set before the check so showExternal takes a snapshot once storage access is
                // granted.
                isSnapshot = true;
                LiveFragmentPermissionsDispatcher.showExternalWithCheck(this);
                break;
            case R.id.live_port_configuration_tv:
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                intent.setClass(mContext, LandLiveActivity.class);
                bundle.putSerializable("esi_Device_Info", mInfo);
                // Opens the same screen as the landscape switch, with SCREEN_ORIENTATION_USER
                // added to the extras.
                bundle.putBoolean("SCREEN_ORIENTATION_USER", true);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.live_port_quality_tv:
                eventQuality(mQualityTv);
                break;
            case R.id.live_port_refresh:
                ((CameraBaseActivity) mContext).connectCamera();
                mLoading.setVisibility(View.VISIBLE);
                mRefreshBt.setVisibility(View.GONE);
                mRefreshTv.setVisibility(View.GONE);
                mHandler.sendEmptyMessageDelayed(153, 10000);
                mCamera.startShow(0, true, true, true);
                isShow = true;
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user presses act; the setChecked calls made in code, as in recordingStart and
        // recordingStop, would otherwise run this again.
        if (!buttonView.isPressed()) {
            return;
        }
        if (buttonView == mListenCb) {
            this.mIsListening = isChecked;
            if (isChecked) {
                if (mCamera != null) {
                    mCamera.startListening(0, true);
                }
            } else {
                if (mCamera != null) {
                    mCamera.stopListening(0);
                }
            }
        } else if (buttonView == mRecordingCb) {//录像
            if (isChecked) {
                isSnapshot = false;
                if (mCamera != null) {
                    // Recording starts only after the storage check; recordingStart then checks
                    // the box itself.
                    LiveFragmentPermissionsDispatcher.showExternalWithCheck(this);
                }
            } else {
                if (mCamera != null) {
                    recordingStop();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        initSearch();
    }

    @Override
    public void onItemClick(int pos) {
        // A total size of 0 or -1 means no card or an unusable one, as the toasts say, and no
        // playback opens.
        if (mInfo.getTotalSize() == 0) {
            Tip.showToast(mContext, R.string.no_sd);
        } else if (mInfo.getTotalSize() == -1) {
            Tip.showToast(mContext, R.string.invalid_sd);
        } else {
            // The live show and listening stop before playback opens.
            onHiddenChanged(true);
            // Event time in seconds is moved back by the zone offset in hours; an offset of 8
            // takes off 8*60*60 = 28800 seconds, and the result is multiplied by 1000 for Date.
            long event_time2 = (long) mDetectionInfos.get(pos).getTime() - StaticUtils.getZoneOff1() * 60 * 60;
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(event_time2 * 1000));
            int year = cal.get(Calendar.YEAR);
            // Calendar months start at 0, so 1 is added; for March, MONTH is 2 and month becomes
            // 3.
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            int second = cal.get(Calendar.SECOND);
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            // The date parts are packed into an STimeDay and passed as bytes under event_time2 to
            // PlayBackActivity.
            byte[] temp = CustomCommand.STimeDay.parseContent(year, month, day, dayOfWeek, hour, minute, second);
            CustomCommand.STimeDay mSTimeDay = new CustomCommand.STimeDay(temp);
            Bundle bundle = new Bundle();
            bundle.putByteArray("event_time2", mSTimeDay.toByteArray());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(mContext, PlayBackActivity.class);
            startActivityForResult(intent, 0);
            StaticUtils.enterAnimation(mContext);
        }
    }

    /**
     * These camera and list callbacks take no action here.
     */
    @Override
    public void Unavailable() {
    }

    @Override
    public void zoomSurface(float factor) {
    }

    @Override
    public void onItemLongClick(int pos) {

    }

    @Override
    public void onSwitch(int pos, boolean switchFlag) {

    }

    @Override
    public void onDown() {
        // Push to talk: listening stops and its box is cleared, then speaking starts once audio
        // recording is allowed.
        mCamera.stopListening(0);
        mListenCb.setChecked(false);
        isSnapshot = false;
        LiveFragmentPermissionsDispatcher.showRecordAudioWithCheck(this);
    }

    @Override
    public void onUp() {
        // On release speaking stops and listening returns to what the user chose.
        if (mCamera != null) {
            mCamera.stopSpeaking(0);
            mCamera.startListening(0, mIsListening);
            mListenCb.setChecked(mIsListening);
        }
    }

    /**
     * Bound to the looper of the thread that builds the fragment; the cases below change views and
     * camera state from that thread.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle mBundle = msg.getData();
            int av_channel = mBundle.getInt("avChannel");
            byte[] data = mBundle.getByteArray("data");
            St_SInfo st_sInfo = new St_SInfo();
            IOTCAPIs.IOTC_Session_Check(mCamera.getMSID(), st_sInfo);
            int avIndex;
            avIndex = msg.arg1;
            switch (msg.what) {
                // Timeout: the retry controls replace the spinner and the show stops, but only
                // once the views are bound.
                case 153: {//未登录
                    if (mRefreshBt != null) {
                        mRefreshBt.setVisibility(View.VISIBLE);
                        mRefreshTv.setVisibility(View.VISIBLE);
                        mLoading.setVisibility(View.GONE);
                        if (isShow) {
                            mCamera.stopShow(0);
                            isShow = false;
                        }
                        mSoftWareMonitor.deattachCamera();
                    }
                    break;
                }
                case SNAPSHOT_SCAN: {
                    Tip.showToast(mContext, R.string.photo_success);
                    break;
                }
                case START_RECORDING:
                    // Recording may have stopped before the start thread reported success; then no
                    // timer starts.
                    if (!mIsRecording) break;
                    // The elapsed time restarts at 0 and mTimer ticks it each second.
                    mTime = 0;
                    mHandler.post(mTimer);
                    mRecordingTimeIv.setBackgroundResource(R.drawable.camera_record_anim);
                    mAnimDrawable = (AnimationDrawable) mRecordingTimeIv.getBackground();
                    mAnimDrawable.start();
                    break;
                case 259:
                    // Example: a window from T-86400 to T becomes T-172800 to T-86400.
                    stopTime = startTime;
                    startTime = startTime - 24 * 60 * 60;
                    getIPCTrigger(startTime, stopTime);
                    break;
            }
            return false;
        }
    });

    @Override
    public void monitorIsReady() {
        // The video is up, so the pending 153 timeout is cancelled.
        mHandler.removeMessages(153);
        // runOnUiThread keeps the view changes on the main thread whichever thread reports
        // readiness.
        getActivity().runOnUiThread(() -> {
            mLoading.setVisibility(View.GONE);
            setVisibility(true);
        });
    }

    @Override
    public void OnSnapshotComplete() {
        // Receivers of Snapshot learn that a new file exists, and the media scanner then indexes
        // it.
        mContext.sendBroadcast(new Intent("Snapshot"));
        MediaScannerConnection.scanFile(getActivity(), new String[]{mImgFilePath}, new String[]{"image/*"}, (path, uri) -> {
            ILogger.i("ExternalStorage", "Scanned " + path + ":");
            ILogger.i("ExternalStorage", "-> uri=" + uri);
            // The toast is routed through mHandler so it is shown on the handler's thread, not the
            // scanner callback's.
            Message message = mHandler.obtainMessage();
            message.what = SNAPSHOT_SCAN;
            mHandler.sendMessage(message);
        });
    }

    private void initEvent() {
        mListenCb.setOnCheckedChangeListener(this);
        mRecordingCb.setOnCheckedChangeListener(this);
        mSpeakTv.setOnTouchListener(this);
    }

    /**
     * 快照
     */
    private void eventSnapshot() {
        // A snapshot needs channel 0 connected and a valid SD card; otherwise nothing happens and
        // no toast appears.
        if (mCamera != null && mCamera.isChannelConnected(0) && StaticUtils.isSDCardValid()) {
            mImgFilePath = getPath("Snapshot", "jpg");
            // Registers this fragment so OnSnapshotComplete runs once the image is written.
            mCamera.SetCameraListener(this);
            mCamera.setSnapshot(mContext, 0, mImgFilePath);
        }
    }


    private void setVisibility(boolean isShow) {
        mToolLy.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mQualityTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mBpsTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The recording panel is hidden either way; recordingStart shows it.
        mRecordingRl.setVisibility(View.GONE);
    }

    /**
     * 视频质量
     *
     * @param anchor
     */
    private void eventQuality(View anchor) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.popup_window_energy, new LinearLayout(getActivity()), false);
        // The popup is twice as wide as the quality label and closes on an outside touch.
        PopupWindow popupWindow = new PopupWindow(anchor);
        popupWindow.setWidth(mQualityTv.getWidth() * 2);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(view);
        popupWindow.showAsDropDown(anchor, 0, 0);
        ListView energyListView = (ListView) view.findViewById(R.id.energy_listView);
        CommonAdapter<String> mAdapter = new CommonAdapter<String>(getActivity(), mQualityList, R.layout.item_energy_popup_window) {
            @Override
            public void convert(ViewHolder holder, String item) {
                holder.setText(R.id.energy_pupup_window_port, item);
                holder.setTextColor(R.id.energy_pupup_window_port, ContextCompat.getColor(mContext, R.color.colorBlack));
                // The tick marks the row at the mQuality index.
                holder.setVisible(R.id.energy_pupup_window_tick, mQuality == holder.getPosition());
            }
        };
        energyListView.setAdapter(mAdapter);
        energyListView.setOnItemClickListener((parent, view1, position, id) -> {
            popupWindow.dismiss();
            mQuality = position;
            mQualityTv.setText(mAdapter.getItem(position));
            // List position maps to the byte sent to the camera: 0 gives 1, 1 gives 3, and 2 or
            // more gives 5.
            setQuality(position == 0 ? 1 : position == 1 ? 3 : 5);
            // DeviceInfo keeps the list position, not the byte sent.
            mInfo.setQuality(position);
        });
    }

    private void setQuality(int quality) {
        if (mCamera != null) {
            // Sends the SetStreamCtrl request, code 800, with the quality byte for channel 0, then
            // the GetStreamCtrl request, code 802.
            mCamera.sendIOCtrl(0, 800, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, (byte) quality));
            // The answer (803) sets the label to the stream just asked for
            mCamera.sendIOCtrl(0, 802, AVIOCTRLDEFs.SMsgAVIoctrlGetStreamCtrlReq.parseContent(0));
            // The show restarts for the new stream: stop and detach now, then start and attach
            // again 500 ms later on mHandler.
            if (isShow) {
                mCamera.stopShow(0);
                isShow = false;
            }
            mSoftWareMonitor.deattachCamera();
            mHandler.postDelayed(() -> {
                mCamera.startShow(0, true, true, true);
                isShow = true;
                mSoftWareMonitor.attachCamera(mCamera, 0);
            }, 500);
        }
    }

    /**
     * 开始录像
     */
    private void recordingStart() {
        if (StaticUtils.isSDCardValid()) {
            long sdFreeSize = FileUtil.getSDFreeSize();
            // A free size from FileUtil of 300 or less blocks recording with a toast.
            if (sdFreeSize <= 300) {//存储空间不足
                Tip.showToast(mContext, R.string.recording_tips_size);
            } else {
                // 78: H264 编码
                if (mCamera != null && mCamera.codec_ID_for_recording == 78 && mCamera.isChannelConnected(0)) {
                    // State is set and controls locked before the recording thread starts, and
                    // listening is stopped with its box cleared.
                    mIsRecording = true;
                    mCamera.stopListening(0);
                    mListenCb.setChecked(false);
                    mRecordingCb.setChecked(true);
                    setEnable(false);
                    mRecordingRl.setVisibility(View.VISIBLE);
                    mRecordingTimeTv.setText(R.string.record_video_ready);

                    mImgFilePath = getPath("Recording", "mp4");
                    // startRecording runs on its own thread; on success START_RECORDING starts the
                    // timer and animation on mHandler, and on failure the panel keeps the ready
                    // text.
                    new Thread(() -> {
                        boolean result = mCamera.startRecording(mImgFilePath, true);
                        if (result) {
                            mHandler.sendEmptyMessage(START_RECORDING);
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * 停止录像
     */
    private void recordingStop() {
        mRecordingRl.setVisibility(View.GONE);
        mIsRecording = false;
        // Uses mCamera without a null check; callers test it first.
        mCamera.stopRecording();
        // The album reads its folders again
        mContext.sendBroadcast(new Intent("Snapshot"));
        mCamera.startListening(0, mIsListening);
        mListenCb.setChecked(mIsListening);
        setEnable(true);
        // Stops the elapsed-time ticks.
        mHandler.removeCallbacks(mTimer);
        // The animation exists only once START_RECORDING has run, so the icon is reset only then.
        if (mAnimDrawable != null && mAnimDrawable.isRunning()) {
            mAnimDrawable.stop();
            mRecordingTimeIv.setBackgroundResource(R.drawable.camera_video_ready_red);
            mRecordingRl.setVisibility(View.GONE);
        }
    }

    Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            mTime++;
            int h = mTime / 60 / 60;
            int m = mTime / 60 % 60;
            // Seconds within the minute; 3725 gives h 1, m 2, s 5, shown as 01:02:05.
            int s = mTime - (mTime / 60 * 60);
            String un = StaticUtils.stringFormat("%02d:%02d:%02d", h, m, s);
            // Reschedules itself every second until recordingStop removes it.
            mHandler.postDelayed(this, 1000);
            mRecordingTimeTv.setText(un);
        }
    };


    /**
     * 获取文件保存路径
     */
    public String getPath(String snapshot, String format) {
        // Files go under BelrifenHome/<kind>/<camera UID>/ on external storage, and each folder
        // level is created in turn before the timestamped name is added.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "BelrifenHome");
        File file1 = new File(file.getAbsolutePath() + File.separator + snapshot);
        File file2 = new File(file1.getAbsolutePath() + File.separator + mCamera.getUID());
        StaticUtils.creatFolder(file);
        StaticUtils.creatFolder(file1);
        StaticUtils.creatFolder(file2);
        // DateUtil builds the file name from the current time with the given extension.
        return file2.getAbsolutePath() + File.separator + DateUtil.getFileNameWithTime(format);
    }

    private void setEnable(boolean flag) {
        // While recording, talking and the landscape switch are disabled.
        mSpeakTv.setEnabled(flag);
        mConfigurationTv.setClickable(flag);
    }

    private void initSearch() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // The first window covers the last 24 hours, from this time yesterday until now, in Unix
        // seconds.
        cal.add(Calendar.DATE, -1);
        // Clearing first means each refresh starts from an empty list.
        mDetectionInfos.clear();
        if (mAdapter != null) {
            mAdapter.setDataList(mDetectionInfos);
        }
        startTime = (int) (cal.getTimeInMillis() / 1000);
        stopTime = (int) (System.currentTimeMillis() / 1000);
        getIPCTrigger(startTime, stopTime);
    }

    private void getIPCTrigger(int startTime, int endTime) {
        RequestClient.getIPCTrigger(getActivity(), mInfo.getSn(), startTime, endTime, new RequestCallback<JSONObject>(false) {
            @Override
            public void onResponse(JSONObject response) {
                // An empty page stops further paging and tells the adapter no more data exists;
                // otherwise events are appended after the newer days already listed.
                if (JSONParseUtils.parseMontionDetection(response).size() == 0) {
                    noData = true;
                    mAdapter.isMoreData(false);
                } else {
                    mDetectionInfos.addAll(JSONParseUtils.parseMontionDetection(response));
                }
                mAdapter.setDataList(mDetectionInfos);
            }

            @Override
            public void onFinish() {
                // Whatever the outcome, the refresh spinner stops and another page may be
                // requested.
                super.onFinish();
                setRefreshing();
                isLoading = false;
            }
        });
    }

    private boolean isRefreshing() {
        // False once the activity is finishing, so the spinner is left alone then.
        return mSwipeRefresh != null && mSwipeRefresh.isRefreshing() && !mContext.isFinishing();
    }

    private void setRefreshing() {
        if (isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showExternal() {
        // Reached only with storage access granted; isSnapshot picks the action.
        if (isSnapshot) {
            eventSnapshot();
        } else {
            recordingStart();
        }
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showRationaleForExternal(PermissionRequest request) {
        Tip.showToast(mContext, R.string.permission_rationale);
        // The record box is unchecked before the request continues, so a refusal does not leave
        // it showing a recording that never started; a grant checks it again in recordingStart.
        mRecordingCb.setChecked(false);
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showDeniedForExternal() {
        // A refusal only shows a toast.
        Tip.showToast(mContext, R.string.permission_rationale);
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showNeverAskForExternal() {
        Tip.showToast(mContext, R.string.permission_never_ask_again);
    }

    @NeedsPermission({Manifest.permission.RECORD_AUDIO})
    void showRecordAudio() {
        if (mCamera != null) {
            mCamera.startSpeaking(0);
        }
    }

    @OnShowRationale({Manifest.permission.RECORD_AUDIO})
    void showRationaleForRecordAudio(PermissionRequest request) {
        Tip.showToast(mContext, R.string.permission_rationale);
        // The rationale is only a toast; the request goes on right away.
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.RECORD_AUDIO})
    void showDeniedForRecordAudio() {
        Tip.showToast(mContext, R.string.permission_rationale);
    }

    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO})
    void showNeverAskRecordAudio() {
        Tip.showToast(mContext, R.string.permission_never_ask_again);
        // Calls onUp so speaking stops and listening comes back after onDown turned it off.
        onUp();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which calls the matching permission
        // method.
        LiveFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The bit rate text from the extra is shown as is.
            if (action.equals("bps_action")) {//码率
                mBpsTv.setText(intent.getStringExtra("bps"));
            } else if (action.equals("quality_action")) {
                int quality = intent.getIntExtra("quality", 0);
                // An index outside the label list is ignored and the last quality kept.
                if (quality >= 0 && quality < mQualityList.size()) {
                    mQuality = quality;
                    mInfo.setQuality(quality);
                    mQualityTv.setText(mQualityList.get(mQuality));
                }
            } else if (action.equals("time_out_action")) {//超时
                if (mRefreshBt != null) {
                    mLoading.setVisibility(View.GONE);
                    mRefreshBt.setVisibility(View.VISIBLE);
                    mRefreshTv.setVisibility(View.VISIBLE);
                    if (isShow) {
                        mCamera.stopShow(0);
                        isShow = false;
                    }
                    mSoftWareMonitor.deattachCamera();
                }
                // The timeout broadcast takes the place of the pending 153 message.
                mHandler.removeMessages(153);
            } else if (action.equals("start_connected_action")) {//登录成功
                setVisibility(true);
                ILogger.i("发现问题所在了： " + action);
                // On connection the top quality, byte 5, is requested and the show restarted.
                setQuality(5);
            } else if (action.equals("start_play_action")) {//开始播放
                // Play start ends loading only while the spinner still shows, cancelling the 153
                // timeout.
                if (mLoading != null && mLoading.getVisibility() == View.VISIBLE) {
                    mHandler.removeMessages(153);
                    mLoading.setVisibility(View.GONE);
                    setVisibility(true);
                }
                if (mRefreshBt != null && mRefreshBt.getVisibility() == View.VISIBLE) {
                    mRefreshBt.setVisibility(View.GONE);
                    mRefreshTv.setVisibility(View.GONE);
                }
            } else if (action.equals("total_size_action")) {
                // The adapter learns again whether the SD size is nonzero.
                mAdapter.notifyDataSetChanged(mInfo.getTotalSize() != 0);
            }
        }
    };

}
