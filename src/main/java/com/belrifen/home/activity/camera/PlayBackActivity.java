/*
 * Plays back one recorded camera event on the shared camera object and steers it through a small
 * state machine driven by camera replies. inits reads the event time from the intent, sizes the
 * monitor view and builds the snapshot path; onResume connects, registers this activity and sends
 * a playback request, marking the state as opening. receiveIOCtrlData hands each reply to
 * mHandler, which parses it and moves mMediaState and mPlaybackChannel between opening, playing,
 * paused, ended and stopped while starting or tearing down the channel and monitor. Taps on the
 * status text send either a new playback request or a toggle request, and a 5-second timer reverts
 * a request that got no channel.
 */
package com.belrifen.home.activity.camera;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.camera.base.CameraBaseActivity;
import com.belrifen.home.bean.camera.CustomCommand;
import com.belrifen.home.tool.Tip;
import com.belrifen.home.tool.logger.ILogger;
import com.belrifen.home.view.AVLoadingIndicatorView;
import com.belrifen.home.view.MyTitleBar;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.CameraListener;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.Packet;

public class PlayBackActivity extends CameraBaseActivity implements CameraListener {

    /**
     * States of the playback flow; only replies handled in mHandler, the timeouts and the request
     * senders change mMediaState.
     */
    private static final int MEDIA_STATE_STOPPED = 0;
    private static final int MEDIA_STATE_PLAYING = 1;
    private static final int MEDIA_STATE_PAUSED = 2;
    private static final int MEDIA_STATE_OPENING = 3;
    private static final int MEDIA_STATE_END = 4;
    private int mMediaState = MEDIA_STATE_STOPPED;
    /**
     * The playback channel given by the camera's reply, or -1 while none is open; most paths check
     * for a value of at least 0 before using it.
     */
    private int mPlaybackChannel = -1;
    /**
     * Empty until inits builds it; it is used only when playback starts, as the snapshot target.
     */
    private String mFilePath = "";
    /**
     * Event time read from the intent; its bytes go into every playback request sent here.
     */
    private CustomCommand.STimeDay mEvtTime2;
    /**
     * Created with the activity, so replies posted from receiveIOCtrlData are handled on the
     * looper of the activity's thread, where views can be changed.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");
            switch (msg.what) {
                // response to the record playback request
                case 795:
                    // Reply payload is two little-endian ints: the command at offset 0 and the
                    // result at offset 4; for example bytes 10 00 00 00 05 00 00 00 give command
                    // 16 and result 5.
                    int command = Packet.byteArrayToInt_Little(data, 0);
                    int result = Packet.byteArrayToInt_Little(data, 4);
                    ILogger.i("command = " + command + "----result = " + result + "mMediaState=" + mMediaState);
                    switch (command) {
                        case 16:
                            ILogger.i("开始播放");
                            // Acts only while a request is pending; a late reply after the timeout
                            // has set the state back to stopped is ignored.
                            if (mMediaState == MEDIA_STATE_OPENING) {
                                // A result from 0 to 31 is taken as the channel number; any other
                                // value, such as a negative one, is treated as a failure and shown
                                // as a toast.
                                if (result >= 0 && result <= 31) {
                                    mPlaybackChannel = result;
                                    mMediaState = MEDIA_STATE_PLAYING;
                                    if (mCamera != null) {
                                        // Starts the channel, its video, the snapshot and the
                                        // audio before attaching the monitor to that same channel,
                                        // replacing the channel 0 attachment made in onResume.
                                        mCamera.start(mPlaybackChannel, mCamera.getAcc(), mCamera.getPassword());
                                        mCamera.startShow(mPlaybackChannel, true, true, true);
                                        mCamera.setSnapshot(mContext, mPlaybackChannel, mFilePath);
                                        mCamera.startListening(mPlaybackChannel, true);
                                        mMonitor.enableDither(mCamera.mEnableDither);
                                        mMonitor.attachCamera(mCamera, mPlaybackChannel);
                                        mLoading.setVisibility(View.GONE);
                                    }
                                    mStatusTv.setText(R.string.pause);
                                } else {
                                    Tip.showToast(mContext, R.string.tips_play_record_failed);
                                }
                            }
                            break;
                        case 0:
                            ILogger.i("暂停播放");
                            if (mPlaybackChannel >= 0 && mCamera != null) {
                                // Flips between paused and playing; in any other state mMediaState
                                // is left unchanged.
                                if (mMediaState == MEDIA_STATE_PAUSED) {
                                    mMediaState = MEDIA_STATE_PLAYING;
                                    mStatusTv.setText(R.string.pause);
                                } else if (mMediaState == MEDIA_STATE_PLAYING) {
                                    mMediaState = MEDIA_STATE_PAUSED;
                                    mStatusTv.setText(R.string.start);
                                }
                                if (mMonitor != null) {
                                    // A pause detaches the monitor so frames stop; otherwise it is
                                    // attached again to the playback channel.
                                    if (mMediaState == MEDIA_STATE_PAUSED) {
                                        mMonitor.deattachCamera();
                                    } else {
                                        mMonitor.enableDither(mCamera.mEnableDither);
                                        mMonitor.attachCamera(mCamera, mPlaybackChannel);
                                    }
                                }
                            }
                            break;
                        case 7:
                            ILogger.i("播放完成");
                            if (mPlaybackChannel >= 0 && mCamera != null) {
                                // Tears down in the reverse order of the start path: audio, then
                                // video, then the channel itself, then the monitor.
                                mCamera.stopListening(mPlaybackChannel);
                                mCamera.stopShow(mPlaybackChannel);
                                mCamera.stop(mPlaybackChannel);
                                if (mMonitor != null) {
                                    mMonitor.deattachCamera();
                                }
                                // Sends request 794 with command 1 for the same event time once
                                // the channel has been torn down.
                                mCamera.sendIOCtrl(0, 794,
                                        AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(0, 1, 0, mEvtTime2.toByteArray()));
                            }
                            Tip.showToast(mContext, R.string.tips_play_record_end);
                            // Resets the channel so the next tap on the status text sends a fresh
                            // playback request instead of a toggle.
                            mPlaybackChannel = -1;
                            mMediaState = MEDIA_STATE_END;
                            mStatusTv.setText(R.string.start);
                            break;
                        case 1:
                            ILogger.i("停止播放");
                            if (mPlaybackChannel >= 0 && mCamera != null) {
                                mCamera.stopListening(mPlaybackChannel);
                                mCamera.stopShow(mPlaybackChannel);
                                mCamera.stop(mPlaybackChannel);
                                if (mMonitor != null) {
                                    mMonitor.deattachCamera();
                                }
                            }
                            mPlaybackChannel = -1;
                            mMediaState = MEDIA_STATE_STOPPED;
                            mStatusTv.setText(R.string.start);
                            break;
                    }
                    break;

            }
            return true;
        }
    });


    AVLoadingIndicatorView mLoading;
    TextView mStatusTv;
    Monitor mMonitor;
    MyTitleBar mTitle;
    RelativeLayout mMonitorRl;

    @Override
    protected void getLayout() {
        // Only the portrait layout is used here.
        setContentView(R.layout.activity_play_back_portrait);
    }

    @Override
    protected void setTitleBar() {
        mTitle.initViewsVisible(true, true, false, true, false, true);
        mTitle.setLeftIcon(R.drawable.selector_back);
        mTitle.setAppTitle(getString(R.string.event));
        mTitle.setOnLeftButtonClickListener(view -> {
            // Stops video on channel 0 before leaving, whichever channel playback used.
            mCamera.stopShow(0);
            onBackPressed();
        });
    }

    @Override
    protected void inits() {
        Bundle extras = getIntent().getExtras();
        // With no extras the event time is null, and the logging and path building below depend on
        // it.
        mEvtTime2 = extras != null ? new CustomCommand.STimeDay(extras.getByteArray("event_time2")) : null;
        ILogger.i("播放时间====" + mEvtTime2.getLocalTime2());
        // Takes the camera instance held statically by CameraMainActivity, so this screen and that
        // one share its session and state.
        mCamera = CameraMainActivity.mCamera;
        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point size = new Point();//屏幕分辨率
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        final SurfaceView surfaceView = mMonitor;
        surfaceView.getLayoutParams().width = width;
        // Height comes from width times width over the screen height; for a 1080 by 1920 screen it
        // is 1080 * 1080 / 1920, which integer division makes 607.
        surfaceView.getLayoutParams().height = width * surfaceView.getLayoutParams().width / height;
        surfaceView.setLayoutParams(surfaceView.getLayoutParams());
        mHandler.post(new Runnable() {

            public void run() {
                // wait until the container has been measured, then match its height to the monitor
                if (mMonitorRl.getMeasuredHeight() == 0) {
                    // Polls every 200 ms until the container has a nonzero measured height, and
                    // only then copies the monitor's height onto it.
                    mHandler.postDelayed(this, 200);
                } else {
                    ViewGroup.LayoutParams params = mMonitorRl.getLayoutParams();
                    params.height = surfaceView.getLayoutParams().height;
                    mMonitorRl.setLayoutParams(params);
                }
            }
        });

        // Fires 5 seconds after inits; if no channel has arrived while the state is still opening,
        // playback is marked stopped and a timeout toast is shown.
        mHandler.postDelayed(() -> {
            if (mPlaybackChannel < 0 && mMediaState == MEDIA_STATE_OPENING) {
                mMediaState = MEDIA_STATE_STOPPED;
                Tip.showToast(mContext, R.string.tips_play_record_timeout);
                mStatusTv.setText(R.string.start);
            }
        }, 5000);
        // Builds the path from the app files directory, the camera UID and the event's local time,
        // for example files dir + "/" + UID + "_" + time + ".jpg".
        mFilePath = getFilesDir().toString() + "/" + mCamera.getUID() + "_" + mEvtTime2.getLocalTime2() + ".jpg";
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCamera != null) {
            if (!mCamera.isSessionConnected()) {
                // Reconnects the shared session when returning to this screen with it dropped.
                mCamera.connect(mCamera.getUID());
            }
            // mPlaybackChannel is -1 here on the first resume and after a stop.
            if (!mCamera.isChannelConnected(mPlaybackChannel)) {
                mCamera.start(mPlaybackChannel, mCamera.getAcc(), mCamera.getPassword());
            }
            // Registers this activity so camera replies reach receiveIOCtrlData, which is what
            // advances the state machine.
            mCamera.registerIOTCListener(this);
            mCamera.SetCameraListener(this);
            mMonitor.enableDither(mCamera.mEnableDither);
            // Attaches the monitor to channel 0 until the reply to the request below supplies the
            // playback channel.
            mMonitor.attachCamera(mCamera, 0);
            mCamera.setIsShowInLiveView(true);
            mCamera.sendIOCtrl(0, 794,
                    AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(0, 16, 0, mEvtTime2.toByteArray()));
            // Set after the request is sent; the reply handler and both timeouts check for this
            // state.
            mMediaState = MEDIA_STATE_OPENING;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCamera != null) {
            // Shuts down the playback channel in the same order as the end and stop replies, then
            // unregisters so no replies arrive while paused.
            mCamera.stopListening(mPlaybackChannel);
            mCamera.stopShow(mPlaybackChannel);
            mCamera.stop(mPlaybackChannel);
            mCamera.unregisterIOTCListener(this);
        }
        if (mMonitor != null) {
            mMonitor.deattachCamera();
        }
    }

    /**
     * Status-text tap: with no channel open it asks for playback and arms a timeout; with one open
     * it sends command 0, whose reply toggles pause in mHandler.
     */
    public void onViewClicked() {
        if (mPlaybackChannel < 0) {
            if (mCamera != null) {
                mCamera.sendIOCtrl(0, 794,
                        AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(0, 16, 0, mEvtTime2.toByteArray()));
                // Moves to opening only after sending; until a reply or the timeout, further taps
                // send more playback requests because the channel is still -1.
                mMediaState = MEDIA_STATE_OPENING;
                // Same 5-second fallback as in inits, armed again for each new request.
                mHandler.postDelayed(() -> {
                    if (mPlaybackChannel < 0 && mMediaState == MEDIA_STATE_OPENING) {
                        mMediaState = MEDIA_STATE_STOPPED;
                        Tip.showToast(mContext, R.string.tips_play_record_timeout);
                        mStatusTv.setText(R.string.start);
                    }
                }, 5000);
            }
        } else {
            if (mCamera != null) {
                mCamera.sendIOCtrl(0, 794,
                        AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(0, 0, 0, mEvtTime2.toByteArray()));
                // The label is changed at once, while mMediaState changes only when the reply to
                // command 0 arrives.
                mStatusTv.setText(R.string.pause);
            }
        }
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int IOCtrlType, byte[] data) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("data", data);
        Message msg = new Message();
        msg.what = IOCtrlType;
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }
}
