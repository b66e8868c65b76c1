/*
 * Base fragment for a live camera view. On create it connects the inherited camera, sends its
 * start-up requests, and attaches a hardware monitor and a software monitor to the selected
 * channel. Camera callbacks for session, channel, frame and IOCtrl data become Messages on
 * mHandler. The handler's callback logs connection result codes, reconnects after a timeout code,
 * and passes every other code to the overridable handleMessage hook. The hardware surface is sized
 * first to the screen and then to the measured monitor layout, and reScaleMonitor refits it to the
 * video's aspect ratio on orientation changes. Orientation changes also swap the portrait and
 * landscape control panels and carry the record checkbox state across.
 */
package com.belrifen.home.fragment.camera;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.CameraDeviceInfo;
import com.belrifen.home.fragment.camera.base.CameraBaseFragment;
import com.belrifen.home.tool.logger.ILogger;
import com.belrifen.home.view.AVLoadingIndicatorView;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IMonitor;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.MediaCodecListener;
import com.tutk.IOTC.MonitorClickListener;
import com.tutk.IOTC.MyCamera;
import com.tutk.IOTC.St_SInfo;
import com.tutk.P2PCam264.iocmd.SzAVIOCTRLDEFs;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the monitor, media-codec, touch and IOTC listener interfaces itself. Several of those
 * callbacks are empty here (ReturnScaleLevel, Unavailable, zoomSurface, onTouch, onClick), so
 * subclasses can override them.
 */
public class CameraLiveBaseFragment extends CameraBaseFragment implements View.OnClickListener, MonitorClickListener, MediaCodecListener, View.OnTouchListener, IRegisterIOTCListener {
    /**
     * Records which fit reScaleMonitor last chose. PORTRAIT fits the surface to the screen width.
     * LANDSCAPE_ROW_MAJOR fits it to the screen height with equal side padding.
     * LANDSCAPE_COL_MAJOR fits it to the screen width with top padding.
     */
    private enum  FrameMode{
        PORTRAIT,
        LANDSCAPE_ROW_MAJOR,
        LANDSCAPE_COL_MAJOR
    }

    /**
     * Message code posted by receiveFrameInfo, with bitRate and avChannel in the data bundle. It
     * falls to the default branch of the handler and so reaches the subclass's handleMessage.
     */
    protected static final int STS_CHANGE_CHANNEL_STREAM_INFO = 99;
    protected TextView               mCameraHomeTv;
    protected TextView               mCameraSettingTv;
    protected TextView               mCameraMultiTv;
    protected LinearLayout           toolBarLL;
    protected TextView               mCameraScreenTv;
    protected RelativeLayout         mHardMonitorLayout;
    /**
     * Found in the layout and cast to SurfaceView for sizing, so the view behind R.id.hardMonitor
     * must be a SurfaceView. Its media-codec events come back to this fragment.
     */
    protected IMonitor               mHardMonitor;
    protected TextView               mCameraLiveTimeTv;
    protected TextView               mCameraNameTv;
    protected TextView               mVideoBpsTv;
    protected TextView               mSnapshotTv;
    protected CheckBox               mCameraVideoCb;
    protected AVLoadingIndicatorView mLoadingIndicatorView;
    protected TextView               mScaleTv;
    protected CheckBox               mCameraSpeakerCb;
    protected TextView               mToCameraSpeakerTv;
    protected ImageView              mCameraRecordTimeIV;
    protected TextView               mCameraRecordTimeTV;
    protected RelativeLayout         mCameraRecordRL;
    protected RelativeLayout         mCameraScreenFunRl;
    protected TextView               mScreenSnapshotTv;
    protected TextView               mCameraScreenRecordTv;
    protected CheckBox               mCameraScreenVideoCb;
    protected RelativeLayout         mCameraPortraitDisplayRl;
    protected RelativeLayout         mCameraLiveRootRl;
    protected RelativeLayout         mCameraLiveTitleRv;
    protected int                    MonitorHeight;
    protected int                    paddingLeft;
    protected int                    paddingTop;
    protected TextView               mQualityTv;
    protected float                  mScaleLevel;
    /**
     * Last height and width given to the hardware surface's layout params. Updated in
     * setupViewInPortraitLayout, in its measurement runnable and at the end of reScaleMonitor.
     */
    protected int                    mMiniVideoHeight;
    protected int                    mMiniVideoWidth;
    /**
     * Measured height of mHardMonitorLayout, set once layout has happened. While it is 0,
     * reScaleMonitor returns without changing anything.
     */
    protected int                    mMiniMonitorHeight;
    protected int                    MonitorWidth;
    /** 軟解的解碼引擎 */
    protected IMonitor               mSoftMonitor;
    /**
     * Channel the monitors attach to, that the frame-info filter checks, and that several IOCtrl
     * payloads carry. The IOCtrl requests themselves are sent on channel 0.
     */
    protected int mSelectedChannel = 0;
    /**
     * While true, OnClick leaves the landscape bars as they are. Nothing in this class sets it.
     */
    protected boolean                mIsListening = false;
    protected boolean                mIsSpeaking  = false;
    protected boolean                mIsRecording = false;
    /**
     * Video quality labels in the order hd, md, sd. Filled in onCreate only when mCamera is set.
     */
    protected List<String>           mList        = new ArrayList<>();
    /**
     * Created during field initialisation without an explicit Looper, so it binds to the Looper of
     * the thread that constructs the fragment. Camera callbacks post here so their handling runs
     * on that thread. Returning false from the callback lets Handler.handleMessage run as well,
     * which does nothing by default.
     */
    protected Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            St_SInfo sessionInfo = new St_SInfo();
            // Every message, whatever its code, first queries and logs the IOTC session state for
            // mCamera's session id, so mCamera must be set by the time any message arrives.
            ILogger.i("Session====" + IOTCAPIs.IOTC_Session_Check(mCamera.getMSID(), sessionInfo));
            // msg.what carries session and channel result codes, IOCtrl message types and
            // STS_CHANGE_CHANNEL_STREAM_INFO alike. Codes 1 to 6 and 8 are therefore consumed here
            // and never reach the subclass hook, whichever callback sent them.
            switch (msg.what) {
                case 1:
                    ILogger.i("正在連接");
                    break;

                case 2:
                    ILogger.i("連接成功");
                    break;

                case 3:
                    ILogger.i("設備離線");
                    break;

                case 4:
                    ILogger.i("未知設備");
                    break;

                case 5:
                    ILogger.i("密碼錯誤");
                    break;

                // On timeout the camera is disconnected and the hardware monitor detached, then
                // after 2000 ms the connection and the same start-up requests as Start are
                // repeated. The monitor is reattached once the requests have been sent.
                case 6:
                    ILogger.i("TimeOut........");
                    if (mCamera != null){
                        mCamera.disconnect();
                        if (mHardMonitor!=null) {
                            mHardMonitor.deattachCamera();
                        }
                        // The runnable reads mCamera, mCameraDeviceInfo and mSelectedChannel when
                        // it runs, 2000 ms later, not when it is posted. onDestroyView removes it
                        // if it is still pending.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mCamera.disconnect();
                                mCamera.connect(mCameraDeviceInfo.UID);
                                mCamera.start(0, mCameraDeviceInfo.View_Account, mCameraDeviceInfo.View_Password);
                                mCamera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
                                mCamera.sendIOCtrl(0, 808, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
                                mCamera.sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
                                mCamera.sendIOCtrl(0, 1542, AVIOCTRLDEFs.SMsgAVIoctrlGetContrastReq.parseContent(mSelectedChannel));
                                if (mHardMonitor != null) {
                                    mHardMonitor.attachCamera(mCamera, mSelectedChannel);
                                }
                            }
                        },2000);
                    }
                    break;

                case 8:
                    ILogger.i("連接失敗");
                    break;

                default:
                    // Every other code goes to the overridable hook, including 99 from
                    // receiveFrameInfo and IOCtrl message types outside the codes above.
                    CameraLiveBaseFragment.this.handleMessage(msg);
                    break;
            }
            return false;
        }
    });
    /**
     * Video frame size used for aspect fitting. Nothing in this class assigns it, so
     * reScaleMonitor stays a no-op until it holds nonzero values.
     */
    protected int mVideoHeight;
    protected int                    mVideoWidth;
    protected FrameMode mFrameMode = FrameMode.PORTRAIT;

    /**
     * Hook for subclasses; receives every message whose code the handler callback does not handle
     * itself.
     */
    protected void handleMessage(Message msg) {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All camera set-up is skipped when no camera is present, which also leaves mList empty.
        if (mCamera != null) {
            // Registering before Start lets the session and channel results of this connection
            // reach the receive callbacks below.
            mCamera.registerIOTCListener(this);
            mCamera.setIsShowInLiveView(true);
            Start(mCamera, mCameraDeviceInfo);
            mList.add(getString(R.string.hd));
            mList.add(getString(R.string.md));
            mList.add(getString(R.string.sd));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ILogger.e("onDestroyView");
        // Clears every pending runnable and message, including the 200 ms measurement poll and a
        // pending timeout reconnect, so none runs against the destroyed view. The monitors are
        // then detached from the camera.
        mHandler.removeCallbacksAndMessages(null);
        if (mHardMonitor != null) {
            mHardMonitor.deattachCamera();
        }
        if (mSoftMonitor != null) {
            mSoftMonitor.deattachCamera();
        }
    }

    @Override
    public void onDestroy() {
        // The listener is unregistered before super.onDestroy, so no callback posts to mHandler
        // after this point.
        if (mCamera != null) {
            mCamera.unregisterIOTCListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass's view is discarded, and the portrait layout is always inflated
        // regardless of the current orientation.
        super.onCreateView(inflater, container, savedInstanceState);
        return setupViewInPortraitLayout(inflater, container);
    }

    /**
     * Binds every view, then wires listeners and attaches the monitors through initEvent. It then
     * sizes the hardware surface in two steps: first to the full display size, then to the
     * measured height of mHardMonitorLayout once that is known, keeping the width. It ends by
     * asking for a rescale and the video mode.
     */
    private View setupViewInPortraitLayout(LayoutInflater inflater, ViewGroup container) {

        final View view = inflater.inflate(R.layout.fragment_camera_live, container, false);
        mCameraHomeTv = (TextView) view.findViewById(R.id.camera_home_tv);
        mCameraSettingTv = (TextView) view.findViewById(R.id.camera_setting_tv);
        mCameraMultiTv = (TextView) view.findViewById(R.id.camera_multi_tv);
        toolBarLL = (LinearLayout) view.findViewById(R.id.tool_bar_ll);
        mCameraScreenTv = (TextView) view.findViewById(R.id.camera_screen_tv);
        mHardMonitorLayout = (RelativeLayout) view.findViewById(R.id.hardMonitorLayout);
        mHardMonitor = (IMonitor) view.findViewById(R.id.hardMonitor);
        mCameraLiveTimeTv = (TextView) view.findViewById(R.id.camera_live_time_tv);
        mCameraNameTv = (TextView) view.findViewById(R.id.camera_name_tv);
        mVideoBpsTv = (TextView) view.findViewById(R.id.video_bps_tv);
        mSnapshotTv = (TextView) view.findViewById(R.id.camera_snapshot_tv);
        mCameraVideoCb = (CheckBox) view.findViewById(R.id.camera_video_cb);
        mLoadingIndicatorView = (AVLoadingIndicatorView) view.findViewById(R.id.camera_loading_view);
        mScaleTv = (TextView) view.findViewById(R.id.scale_tv);
        mCameraSpeakerCb = (CheckBox) view.findViewById(R.id.camera_speaker_cb);
        mToCameraSpeakerTv = (TextView) view.findViewById(R.id.to_camera_speaker_tv);
        mCameraRecordTimeIV = (ImageView) view.findViewById(R.id.camera_record_time_iv);
        mCameraRecordTimeTV = (TextView) view.findViewById(R.id.camera_record_time_tv);
        mCameraRecordRL = (RelativeLayout) view.findViewById(R.id.camera_record_rl);
        mCameraScreenFunRl = (RelativeLayout) view.findViewById(R.id.camera_landscape_fun_rl);
        mScreenSnapshotTv = (TextView) view.findViewById(R.id.camera_screen_snapshot_tv);
        mCameraScreenRecordTv = (TextView) view.findViewById(R.id.camera_screen_speaker_tv);
        mCameraScreenVideoCb = (CheckBox) view.findViewById(R.id.camera_screen_video_cb);
        mCameraPortraitDisplayRl = (RelativeLayout) view.findViewById(R.id.camera_portrait_display_rl);
        mCameraLiveRootRl = (RelativeLayout) view.findViewById(R.id.camera_live_root_rl);
        mCameraLiveTitleRv = (RelativeLayout) view.findViewById(R.id.camera_live_title);
        mQualityTv = (TextView) view.findViewById(R.id.video_quality_tv);
        mSoftMonitor = (IMonitor) view.findViewById(R.id.softMonitor);
        // Must follow the findViewById calls, because it sets listeners on those views and
        // attaches both monitors to mCamera.
        initEvent();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;
        // The same object as mHardMonitor, so changing its layout params resizes the hardware
        // monitor.
        final SurfaceView surfaceView = (SurfaceView) mHardMonitor;
        surfaceView.getLayoutParams().width = screenWidth;
        surfaceView.getLayoutParams().height = screenHeight;
        mMiniVideoHeight = surfaceView.getLayoutParams().height;
        mMiniVideoWidth = surfaceView.getLayoutParams().width;
        surfaceView.setLayoutParams(surfaceView.getLayoutParams());
        // The runnable reposts itself every 200 ms until the layout has a measured height.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Wait until the monitor layout has been measured
                if (mHardMonitorLayout.getMeasuredHeight() == 0) {
                    mHandler.postDelayed(this, 200);
                } else {
                    mMiniMonitorHeight = mHardMonitorLayout.getMeasuredHeight();
                    surfaceView.getLayoutParams().height = mHardMonitorLayout.getMeasuredHeight();
                    mMiniVideoHeight = surfaceView.getLayoutParams().height;
                    mMiniVideoWidth = surfaceView.getLayoutParams().width;
                    surfaceView.setLayoutParams(surfaceView.getLayoutParams());
                }
            }
        });
        // On a first creation mMiniMonitorHeight is still 0 at this point, because the runnable
        // above has not run yet, so this call returns at once. onConfigurationChanged calls it
        // again later.
        reScaleMonitor();
        getOptions();
        return view;
    }

    /**
     * Requests the video mode of mSelectedChannel on IOCtrl channel 0; the reply comes back
     * through receiveIOCtrlData as a message.
     */
    protected void getOptions() {
        if (mCamera != null) {
            mCamera.sendIOCtrl(0, 882, AVIOCTRLDEFs.SMsgAVIoctrlGetVideoModeReq.parseContent(mSelectedChannel));
        }
    }

    /**
     * Refits the hardware surface to the video's aspect ratio for the current display by choosing
     * one of the three FrameMode fits, then applies the new sizes on the UI thread. Screen size
     * comes from DisplayMetrics, so it reflects the orientation in effect at the time of the call.
     */
    protected void reScaleMonitor() {
        // A zero in any of these would make the ratios below meaningless or size against an
        // unmeasured layout, so nothing changes until all three are known.
        if (mVideoHeight == 0 || mVideoWidth == 0 || mMiniMonitorHeight == 0) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels;
        final int screenHeight = dm.heightPixels;

        final SurfaceView surfaceView = (SurfaceView) mHardMonitor;


        if (null == surfaceView)
            return;
        if (null == mHardMonitorLayout)
            return;
        // A square screen counts as portrait. Example: a 1080x1920 screen and 1280x720 video give
        // a height of 720*1080/1280 = 607.5, truncated to 607.
        if (screenHeight >= screenWidth) {
            mFrameMode = FrameMode.PORTRAIT;
            ILogger.i(screenWidth + "===" + screenHeight + "===" + "mHardMonitorLayout==" + mHardMonitorLayout.getHeight());
            surfaceView.getLayoutParams().height = (int) ((float) (mVideoHeight * screenWidth) / (float) mVideoWidth);
            surfaceView.getLayoutParams().width = screenWidth;
            // The container is updated in a runnable posted to it, so it takes the surface's new
            // height and the screen width. Its padding is set to 0, clearing any padding left from
            // a landscape fit.
            mHardMonitorLayout.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = mHardMonitorLayout.getLayoutParams();
                    layoutParams.height = surfaceView.getLayoutParams().height;
                    mHardMonitorLayout.getLayoutParams().width = screenWidth;
                    mHardMonitorLayout.setLayoutParams(layoutParams);
                    mHardMonitorLayout.setPadding(0, 0, 0, 0);
                }
            });
            ILogger.i(mHardMonitorLayout.getHeight() + "======" + mHardMonitorLayout.getMeasuredHeight() + "====" + mHardMonitorLayout.getLayoutParams().height);
        } else {
            // Column-major is chosen when the video is at least as wide for its height as the
            // screen, so a height-fitted surface would be at least as wide as the screen;
            // otherwise the height-fitted row-major layout is used.
            if ((long) mVideoWidth * screenHeight >= (long) screenWidth * mVideoHeight) {
                ILogger.i("surfaceView.getLayoutParams().width > screenWidth");
                mFrameMode = FrameMode.LANDSCAPE_COL_MAJOR;
                surfaceView.getLayoutParams().width = screenWidth;
                surfaceView.getLayoutParams().height = (int) ((float) (screenWidth * mVideoHeight) / (float) mVideoWidth);
                final int scrollViewHeight = surfaceView.getLayoutParams().height;
                mHandler.post(new Runnable() {
                    // The top padding centres the letterboxed video vertically; scrollViewHeight
                    // is captured as a final copy because the runnable runs after this method
                    // returns. For a 1920x1080 screen and 1280x720 video the height is 1080, so
                    // the padding is 0; narrower videos such as 4:3 take the row-major path.
                    @Override
                    public void run() {
                        mHardMonitorLayout.setPadding(0, (screenHeight - scrollViewHeight) / 2, 0, 0);
                    }
                });
            } else {
                // Example: on a 1920x1080 screen, a 640x480 video fails the test above (691200 <
                // 921600). The surface becomes 1080 high and 640*1080/480 = 1440 wide, and each
                // side padding is (1920-1440)/2 = 240.
                mFrameMode = FrameMode.LANDSCAPE_ROW_MAJOR;
                surfaceView.getLayoutParams().height = screenHeight;
                surfaceView.getLayoutParams().width = (int) ((float) (mVideoWidth * screenHeight) / (float) mVideoHeight);
                final int scrollViewWidth = surfaceView.getLayoutParams().width;
                ILogger.i("width==" + screenWidth + "screenHeight===" + screenHeight + "===" + "scrollViewWidth==" + scrollViewWidth + "==" + "surfaceView===" + surfaceView.getLayoutParams().width);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHardMonitorLayout.getLayoutParams().height = surfaceView.getLayoutParams().height;
                        mHardMonitorLayout.getLayoutParams().width = screenWidth;
                        mHardMonitorLayout.setPadding((screenWidth - scrollViewWidth) / 2, 0, (screenWidth - scrollViewWidth) / 2, 0);
                    }
                });

            }

        }

        // These record the new target sizes; the surface itself only picks them up through the
        // setLayoutParams call below.
        mMiniVideoHeight = surfaceView.getLayoutParams().height;
        mMiniVideoWidth = surfaceView.getLayoutParams().width;
        // Passing the same, mutated params object to setLayoutParams requests a relayout with the
        // new values. runOnUiThread lets this run whichever thread called reScaleMonitor.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                surfaceView.setLayoutParams(surfaceView.getLayoutParams());
            }
        });

    }

    /**
     * Interface callback left empty here; subclasses may override it.
     */
    @Override
    public void ReturnScaleLevel(float fScaleLevel) {

    }

    @Override
    public void Unavailable() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ILogger.e("newConfig.orientation==" + newConfig.orientation);
        // Landscape hides the portrait toolbar and display panel and shows the side panel. The
        // record state moves to the landscape checkbox and the portrait checkbox is cleared.
        // Portrait does the reverse, so the checked state follows whichever checkbox is visible.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolBarLL.setVisibility(View.GONE);
            mCameraHomeTv.setBackgroundResource(R.drawable.selector_back);
            mCameraScreenFunRl.setVisibility(View.VISIBLE);
            mCameraPortraitDisplayRl.setVisibility(View.GONE);
            mCameraScreenVideoCb.setChecked(mCameraVideoCb.isChecked());
            mCameraVideoCb.setChecked(false);
        } else {
            toolBarLL.setVisibility(View.VISIBLE);
            // The title bar is forced visible because OnClick may have hidden it while the screen
            // was in landscape.
            mCameraLiveTitleRv.setVisibility(View.VISIBLE);
            mCameraHomeTv.setBackgroundResource(R.drawable.home_select);
            mCameraScreenFunRl.setVisibility(View.GONE);
            mCameraPortraitDisplayRl.setVisibility(View.VISIBLE);
            mCameraVideoCb.setChecked(mCameraScreenVideoCb.isChecked());
            mCameraScreenVideoCb.setChecked(false);
        }

        // Runs after the panels have changed and reads the new display size.
        reScaleMonitor();
    }

    /**
     * Requires mCamera to be non-null, since it reads mEnableDither and attaches both monitors to
     * the camera. Both monitors get a maximum zoom of 10 and send taps to OnClick. Only the
     * hardware monitor reports media-codec events, and its frame queue is cleared after it is
     * attached.
     */
    private void initEvent() {
        mScreenSnapshotTv.setOnClickListener(this);
        mCameraHomeTv.setOnClickListener(this);
        mCameraSettingTv.setOnClickListener(this);
        mCameraMultiTv.setOnClickListener(this);
        mCameraScreenTv.setOnClickListener(this);
        mSnapshotTv.setOnClickListener(this);
        mCameraScreenTv.setOnClickListener(this);
        mLoadingIndicatorView.setVisibility(View.VISIBLE);
        mCameraVideoCb.setOnClickListener(this);
        mCameraSpeakerCb.setOnClickListener(this);
        mCameraScreenVideoCb.setOnClickListener(this);
        mCameraScreenRecordTv.setOnTouchListener(this);
        mHardMonitor.setMaxZoom(10);
        mHardMonitor.enableDither(mCamera.mEnableDither);
        mHardMonitor.attachCamera(mCamera, mSelectedChannel);
        mHardMonitor.SetOnMonitorClickListener(this);
        mHardMonitor.cleanFrameQueue();
        mHardMonitor.setMediaCodecListener(this);
        mSoftMonitor.SetOnMonitorClickListener(this);
        mSoftMonitor.setMaxZoom(10);
        mSoftMonitor.enableDither(mCamera.mEnableDither);
        mSoftMonitor.setMonitorBackgroundColor(Color.WHITE);
        mSoftMonitor.attachCamera(mCamera, mSelectedChannel);
        mSoftMonitor.SetOnMonitorClickListener(this);
        mQualityTv.setOnClickListener(this);

    }

    @Override
    public void zoomSurface(float scale) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }


    /**
     * 開始攝影機
     */
    public void Start(final MyCamera camera, CameraDeviceInfo cameraDeviceInfo) {
        // Connects by UID and starts channel 0 with the view account and password. It then sends
        // the requests named by each payload class, all on IOCtrl channel 0; replies arrive
        // through receiveIOCtrlData. The crop-status payload takes the selected channel as a byte,
        // the LDC payload as an int.
        camera.connect(cameraDeviceInfo.UID);
        camera.start(0, cameraDeviceInfo.View_Account, cameraDeviceInfo.View_Password);
        camera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
        camera.sendIOCtrl(0, 808, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
        camera.sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
        camera.sendIOCtrl(0, -16773114, SzAVIOCTRLDEFs.SMsgAVIoctrlGetAmbCropStatusReq.parseContent((byte) mSelectedChannel));
        camera.sendIOCtrl(0, -16773109, SzAVIOCTRLDEFs.SMsgAVIoctrlGetAmbLDCStatusReq.parseContent(mSelectedChannel));
    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int dwFrameRate, int dwIncompleteFrameCount, int dwOnlineNm, int timestamp) {
        super.receiveFrameInfo(camera, avChannel, bitRate, dwFrameRate, dwIncompleteFrameCount, dwOnlineNm, timestamp);
        // Only frames from this fragment's camera on the selected channel are reported; others are
        // ignored.
        if (mCamera == camera && avChannel == mSelectedChannel) {
            Bundle bd = new Bundle();
            bd.putLong("bitRate", bitRate);
            bd.putInt("avChannel", avChannel);

            // obtainMessage returns a pooled Message already targeted at mHandler, so it is
            // dispatched to the callback above on the handler's thread.
            Message msg = mHandler.obtainMessage();
            msg.what = STS_CHANGE_CHANNEL_STREAM_INFO;
            msg.setData(bd);
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
        // Not filtered by camera: any registered camera's result code becomes msg.what, tagged
        // with that camera's UUID. The cast requires every such camera to be a MyCamera.
        super.receiveSessionInfo(camera, resultCode);
        Bundle bd = new Bundle();
        bd.putString("requestDevice", ((MyCamera) camera).getUUID());
        Message msg = mHandler.obtainMessage();
        msg.what = resultCode;
        msg.setData(bd);
        mHandler.sendMessage(msg);
    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
        // Same as receiveSessionInfo, with the channel added to the bundle. Channel results share
        // the msg.what space with session results and are handled by the same switch.
        super.receiveChannelInfo(camera, avChannel, resultCode);

        Bundle bd = new Bundle();
        bd.putString("requestDevice", ((MyCamera) camera).getUUID());
        bd.putInt("avChannel", avChannel);

        Message msg = mHandler.obtainMessage();
        msg.what = resultCode;
        msg.setData(bd);
        mHandler.sendMessage(msg);
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
        super.receiveIOCtrlData(camera, avChannel, avIOCtrlMsgType, data);
        // Only replies from this fragment's camera are forwarded; the IOCtrl type becomes msg.what
        // and the raw payload travels in the bundle under "data".
        if (mCamera == camera) {
            Bundle bd = new Bundle();
            bd.putInt("avChannel", avChannel);
            bd.putByteArray("data", data);

            Message msg = mHandler.obtainMessage();
            msg.what = avIOCtrlMsgType;
            msg.setData(bd);
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void OnClick() {
        // Monitor taps toggle the title bar and the landscape side panel with slide animations.
        // This happens only in landscape and only while not listening; in portrait a tap does
        // nothing.
        if (!mIsListening && Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            if (mCameraLiveTitleRv.getVisibility() == View.VISIBLE) {
                mCameraLiveTitleRv.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_bar_slide_hide));
                mCameraScreenFunRl.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_bar_slide_hide));
                mCameraScreenFunRl.setVisibility(View.INVISIBLE);
                mCameraLiveTitleRv.setVisibility(View.INVISIBLE);
            } else {
                mCameraLiveTitleRv.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_bar_slide_show));
                mCameraScreenFunRl.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_bar_slide_show));
                mCameraScreenFunRl.setVisibility(View.VISIBLE);
                mCameraLiveTitleRv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void monitorIsReady() {
        // runOnUiThread lets this media-codec callback arrive on any thread while the loading
        // indicator is hidden on the UI thread.
        if (mLoadingIndicatorView != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ILogger.i("加載完成");
                    mLoadingIndicatorView.setVisibility(View.GONE);
                }
            });
        }
    }
}
