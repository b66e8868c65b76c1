/*
 * Runs a live view of one camera channel. On resume it starts the stream, sends IO-control
 * requests, attaches the hardware monitor and restores listening; on pause it stops audio, video
 * and any recording and detaches that monitor. Toolbar clicks toggle listening, recording and
 * snapshots, open settings and switch orientation, and a popup picks a stream quality, which
 * restarts the stream after a delay. Camera callbacks and the recording worker post numbered
 * messages to mHandler, and handleMessage applies the view changes. The flags mIsListening,
 * mIsSpeaking and mIsRecording, plus flag and mImgFilePath, are shared by these paths and each
 * handler updates them itself.
 */
package com.belrifen.home.fragment.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belrifen.home.R;
import com.belrifen.home.activity.camera.CameraDeviceSettingActivity;
import com.belrifen.home.adapter.base.CommonAdapter;
import com.belrifen.home.adapter.base.ViewHolder;
import com.belrifen.home.tool.DateUtil;
import com.belrifen.home.tool.FileUtil;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.Tip;
import com.belrifen.home.tool.logger.ILogger;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.CameraListener;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.MediaCodecMonitor;
import com.tutk.IOTC.Packet;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class CameraLiveFragment extends CameraLiveBaseFragment implements CameraListener, IRegisterIOTCListener {

    private final boolean SOFTWARE_DECODE = true;
    private final boolean HARDWARE_DECODE = false;
    /**
     * Message codes posted to mHandler and dispatched in handleMessage: 98 after a saved snapshot
     * is scanned, 99 carries a "bitRate" value for the speed label, and 133 once recording has
     * really started.
     */
    private static final int STS_SNAPSHOT_SCAN = 98;
    private static final int STS_CHANGE_CHANNEL_STREAM_INFO = 99;
    private static final int START_VIDEO = 133;
    /**
     * Index into mList of the selected quality. mQualityTv shows it and the popup ticks it; each
     * resume resets it to 0.
     */
    private int flag;
    /**
     * Created only when START_VIDEO is handled while recording, so it stays null if the background
     * start never succeeded.
     */
    private ThreadTimer mThreadShowRecordTime;
    private AnimationDrawable mAnimDrawable;
    /**
     * Chooses which padding zoomSurface applies; PORTRAIT adds none.
     */
    private FrameMode mFrameMode = FrameMode.PORTRAIT;
    /**
     * Passed to startShow, and in btn_change_quality it picks the software monitor (true) or the
     * hardware monitor (false).
     */
    private boolean unavailable = false;
    /**
     * Path most recently built by snapshotFun or startRecording; OnSnapshotComplete scans whatever
     * it holds when the callback fires.
     */
    private String mImgFilePath = "";
    /**
     * Set when push-to-talk pauses listening, so that release can turn listening back on.
     */
    private boolean currentStatus;

    @Override
    public void onResume() {
        super.onResume();
        ILogger.e("onResume....");
        flag = 0;
        getFocus();
        // Uses the same flags as onHiddenChanged, so showing again after a hide matches a fresh
        // resume.
        mCamera.startShow(mSelectedChannel, false, unavailable, true);
        // Replies to these requests arrive in receiveIOCtrlData, where an 803 reply posts message
        // 1 to redraw the quality label.
        mCamera.sendIOCtrl(0, 1542, AVIOCTRLDEFs.SMsgAVIoctrlGetContrastReq.parseContent(mSelectedChannel));
        mCamera.sendIOCtrl(0, 1538, AVIOCTRLDEFs.SMsgAVIoctrlGetContrastReq.parseContent(mSelectedChannel));
        mCamera.sendIOCtrl(0, 802, AVIOCTRLDEFs.SMsgAVIoctrlGetStreamCtrlReq.parseContent(mCameraDeviceInfo.ChannelIndex));

        mHardMonitor.attachCamera(mCamera, mSelectedChannel);

        // onPause stops listening but leaves mIsListening set, so listening resumes here only if
        // it was on before.
        if (mIsListening) {
            mCamera.startListening(mSelectedChannel, true);
        }

        mCameraNameTv.setText(mCamera.getName());

        //对话监听
        mToCameraSpeakerTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On press, active listening is stopped and its checkbox cleared so the speaker
                // does not pick up its own output; speaking then starts.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mIsListening) {
                        currentStatus = true;
                        mCamera.stopListening(mSelectedChannel);
                        mIsListening = false;
                        mCameraSpeakerCb.setChecked(false);
                    }
                    mCamera.startSpeaking(mSelectedChannel);
                    mIsSpeaking = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mIsSpeaking = false;
                    mCamera.stopSpeaking(mSelectedChannel);
                    // currentStatus is cleared once used, so only the release that follows a
                    // pause turns listening back on.
                    if (currentStatus) {
                        currentStatus = false;
                        mIsListening = true;
                        mCamera.startListening(mSelectedChannel, true);
                        mCameraSpeakerCb.setChecked(true);
                    }
                }
                // Returning true consumes the press, which is needed for the matching ACTION_UP to
                // reach this listener.
                return true;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCamera != null) {
            // Audio, video and recording are all stopped here, so nothing keeps streaming while
            // the fragment is paused.
            mCamera.unregisterIOTCListener(this);
            mCamera.stopSpeaking(mSelectedChannel);
            mCamera.stopListening(mSelectedChannel);
            mCamera.stopShow(mSelectedChannel);
            // Both record checkboxes are cleared, the portrait one and the landscape one;
            // stopRecording then re-enables the toolbar and stops the timer and the animation.
            if (mIsRecording) {
                mCameraVideoCb.setChecked(false);
                mCameraScreenVideoCb.setChecked(false);
                stopRecording();
            }
        }
        // Detached after stopShow, matching the attach in onResume.
        if (mHardMonitor != null)
            mHardMonitor.deattachCamera();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the stream is toggled here; the monitor stays attached and no requests are resent.
        if (hidden) {
            mCamera.stopShow(mSelectedChannel);
        } else {
            mCamera.startShow(mSelectedChannel, false, unavailable, true);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.video_quality_tv:
                showPopupWindow(mQualityTv);
                break;
            case R.id.camera_speaker_cb:
                // mIsListening is flipped after either branch, so after the switch it always holds
                // the new state.
                if (mIsListening) {
                    mCamera.stopSpeaking(mSelectedChannel);
                    mCamera.stopListening(mSelectedChannel);
                    mIsSpeaking = false;
                } else {
                    initToolbarBoolean();
                    mCamera.startListening(mSelectedChannel, true);
                }
                mIsListening = !mIsListening;
                break;
            case R.id.camera_video_cb:
            case R.id.camera_screen_video_cb:
                // Both record checkboxes share one toggle driven by mIsRecording.
                if (mIsRecording) {
                    stopRecording();
                } else {
                    initToolbarBoolean();
                    mIsSpeaking = false;
                    // mIsRecording is set before startRecording runs. The active record checkbox,
                    // chosen by orientation, is then passed to setCtrEnable so every other control
                    // is disabled.
                    mIsRecording = true;
                    int orientation = this.getResources().getConfiguration().orientation;
                    setCtrEnable(false, orientation == Configuration.ORIENTATION_PORTRAIT ? mCameraVideoCb : mCameraScreenVideoCb, mIsSpeaking);
                    startRecording();
                }
                break;
            case R.id.camera_snapshot_tv:
            case R.id.camera_screen_snapshot_tv:
                snapshotFun();
                break;
            case R.id.camera_setting_tv:
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                intent.setClass(getActivity(), CameraDeviceSettingActivity.class);
                // The device info goes to the settings screen under the key "esi_Device_Info",
                // with request code 1.
                bundle.putSerializable("esi_Device_Info", mDeviceInfo);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                StaticUtils.enterAnimation(getActivity());
                break;
            case R.id.camera_home_tv:
                int orientationHome = this.getResources().getConfiguration().orientation;
                // In portrait the home button closes the activity. In landscape it only rotates
                // back to portrait.
                if (orientationHome == Configuration.ORIENTATION_PORTRAIT) {
                    getActivity().finish();
                    StaticUtils.exitAnimation(getActivity());
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.camera_screen_tv:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        super.onTouch(v, event);
        // Press starts speaking and stops listening. Release stops speaking and calls
        // startListening with the current mIsListening as its flag.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mCamera != null) {
                    mCamera.startSpeaking(mSelectedChannel);
                    mCamera.stopListening(mSelectedChannel);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mCamera != null) {
                    mCamera.stopSpeaking(mSelectedChannel);
                    mCamera.startListening(mSelectedChannel, mIsListening);
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so click handling on the same view still
        // runs.
        return false;
    }

    private void initToolbarBoolean() {
        // Acts only when listening is on: it stops both audio directions and clears the flag, and
        // leaves the other flags alone.
        if (mIsListening) {
            mIsListening = false;
            mCamera.stopSpeaking(mSelectedChannel);
            mCamera.stopListening(mSelectedChannel);
        }
    }

    private void startRecording() {
        // 300 is compared in whatever unit FileUtil.getSDFreeSize returns. At or below it,
        // recording does not start.
        if (FileUtil.getSDFreeSize() <= 300) {
            Toast.makeText(mContext, R.string.recording_tips_size, Toast.LENGTH_SHORT).show();
        } else if (mCamera != null && mCamera.codec_ID_for_recording == 78) {
            mCameraSpeakerCb.setChecked(false);
            mIsRecording = true;
            mCamera.startListening(mSelectedChannel, mIsListening);
            mCamera.stopSpeaking(mSelectedChannel);
            // Files go to video/<UID>/CH<n>/<timestamped>.mp4, with n equal to the channel plus
            // one, so channel 0 writes under CH1. mkdir creates one level only, so the UID folder
            // has to exist before the channel folder.
            File folder = FileUtil.createFolder("video");
            if (folder == null) return;
            File uidFolder = new File(folder.getAbsolutePath() + File.separator + mCamera.getUID());
            if (!uidFolder.exists()) {
                boolean result = uidFolder.mkdir();
                ILogger.e("uidFolder文件夾創建" + (result ? "Success" : "Failed"));
            }
            File targetFolder = new File(uidFolder.getAbsolutePath() + File.separator + "CH" + (mSelectedChannel + 1));
            if (!targetFolder.exists()) {
                boolean result = targetFolder.mkdir();
                ILogger.e("targetFolder文件夾創建" + (result ? "Success" : "Failed"));
            }
            mImgFilePath = targetFolder.getAbsolutePath() + File.separator + DateUtil.getFileNameWithTime("mp4");
            // The panel shows the "ready" text right away; the timer and animation start only
            // after START_VIDEO arrives.
            mCameraRecordRL.setVisibility(View.VISIBLE);
            mCameraRecordTimeTV.setText(R.string.record_video_ready);
            // camera.startRecording runs off the UI thread. Only a true result posts START_VIDEO,
            // so if it fails the timer never starts.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mCamera.startRecording(mImgFilePath, true)) {
                        mHandler.sendEmptyMessage(START_VIDEO);
                    }
                }
            }).start();
        } else {
            Tip.showToast(mContext, R.string.recording_tips_format);
        }
    }

    private void stopRecording() {
        // Cleared first so a START_VIDEO message still in the queue is dropped by the guard in
        // handleMessage.
        mIsRecording = false;
        int orientation = this.getResources().getConfiguration().orientation;
        // Passes false as the selection, which unchecks the record checkboxes and re-enables every
        // toolbar control.
        setCtrEnable(true, orientation == Configuration.ORIENTATION_PORTRAIT ? mCameraVideoCb : mCameraScreenVideoCb, mIsRecording);
        mCamera.stopListening(mSelectedChannel);
        mCamera.stopSpeaking(mSelectedChannel);
        mCamera.stopRecording();
        // The timer exists only if START_VIDEO was handled, which is why it is null-checked.
        if (mThreadShowRecordTime != null) {
            mThreadShowRecordTime.stopThread();
        }
        // The indicator is reset only if the animation is running; the record panel is hidden
        // either way.
        if (mAnimDrawable != null && mAnimDrawable.isRunning()) {
            ILogger.e("停止動畫");
            mAnimDrawable.stop();
            mCameraRecordTimeIV.setBackgroundResource(R.drawable.camera_video_ready_red);
        }
        mCameraRecordRL.setVisibility(View.GONE);
    }

    public void snapshotFun() {
        if (mCamera != null) {
            // Same folder layout as recording, under "Snapshot" with a .jpg name:
            // Snapshot/<UID>/CH<n>/<timestamp>.jpg.
            File folder = FileUtil.createFolder("Snapshot");
            if (folder == null) return;
            File uidFolder = new File(folder.getAbsolutePath() + File.separator + mCamera.getUID());
            if (!uidFolder.exists()) {
                boolean result = uidFolder.mkdir();
                ILogger.e("uidFolder文件夾創建" + (result ? "Success" : "Failed"));
            }
            File targetFolder = new File(uidFolder.getAbsolutePath() + File.separator + "CH" + (mSelectedChannel + 1));
            if (!targetFolder.exists()) {
                boolean result = targetFolder.mkdir();
                ILogger.e("targetFolder文件夾創建" + (result ? "Success" : "Failed"));
            }
            mImgFilePath = targetFolder.getAbsolutePath() + File.separator + DateUtil.getFileNameWithTime("jpg");
            ILogger.e("mImgFilePath==" + mImgFilePath);
            // A snapshot is requested only on a connected channel. Registering this fragment as
            // CameraListener routes completion to OnSnapshotComplete.
            if (mCamera != null && mCamera.isChannelConnected(mSelectedChannel)) {
                mCamera.SetCameraListener(this);
                mCamera.setSnapshot(mContext, mSelectedChannel, mImgFilePath);
            }
        } else {
            Tip.showToast(getActivity(), "沒有sd卡");
        }
    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bitmap) {
        super.receiveFrameData(camera, avChannel, bitmap);
        // Message 365 is posted only when a frame of the selected channel changes size. For
        // example, frames going from 1280x720 to 640x360 cause one rescale, and later 640x360
        // frames cause none.
        if (bitmap != null && avChannel == mSelectedChannel) {
            ILogger.i("AAAA==" + mVideoWidth + "----" + mVideoHeight);
            if (bitmap.getWidth() != mVideoWidth || bitmap.getHeight() != mVideoHeight) {
                mVideoWidth = bitmap.getWidth();
                mVideoHeight = bitmap.getHeight();
                mHandler.sendEmptyMessage(365);
            }
        }
    }

    @Override
    public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length, int pFrameSize, byte[] pFrameInfo, boolean isIframe, int codecId) {
        super.receiveFrameDataForMediaCodec(camera, avChannel, buf, length, pFrameSize, pFrameInfo, isIframe, codecId);
        // equals on the class accepts exactly MediaCodecMonitor and not a subclass; any other
        // monitor type returns here.
        if (mHardMonitor == null || !mHardMonitor.getClass().equals(MediaCodecMonitor.class)) return;
        ILogger.d(mVideoWidth + "==返回的寬度和高度===" + ((MediaCodecMonitor) mHardMonitor).getVideoWidth() + "----" + mVideoHeight + "====" + ((MediaCodecMonitor) mHardMonitor).getVideoHeight());
        // Same change-only rule as receiveFrameData, but the size comes from the decoder instead
        // of a bitmap.
        if (mVideoWidth != ((MediaCodecMonitor) mHardMonitor).getVideoWidth() || mVideoHeight != ((MediaCodecMonitor) mHardMonitor).getVideoHeight()) {
            mVideoWidth = ((MediaCodecMonitor) mHardMonitor).getVideoWidth();
            mVideoHeight = ((MediaCodecMonitor) mHardMonitor).getVideoHeight();
            ILogger.i("mVideoWidth==" + mVideoWidth + "--mVideoHeight--" + mVideoHeight);
            mHandler.sendEmptyMessage(365);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only the STS_CHANGE_CHANNEL_STREAM_INFO case reads this bundle.
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case 1:
                // Redraws the quality label from mList at flag; the 803 reply in receiveIOCtrlData
                // posts this message.
                mQualityTv.setText(mList.get(flag));
                break;
            case STS_SNAPSHOT_SCAN:
                ILogger.e("拍照成功");
                Tip.showToast(getActivity(), getString(R.string.photo_success));
                break;
            case START_VIDEO:
                // Drops a late start that arrives after stopRecording has already cleared the
                // flag.
                if (!mIsRecording) break;
                mThreadShowRecordTime = new ThreadTimer();
                mThreadShowRecordTime.start();
                // The animation resource is set as the background first and then read back,
                // because getBackground returns the AnimationDrawable that has to be started.
                mCameraRecordTimeIV.setBackgroundResource(R.drawable.camera_record_anim);
                mAnimDrawable = (AnimationDrawable) mCameraRecordTimeIV.getBackground();
                mAnimDrawable.start();
                break;
            case STS_CHANGE_CHANNEL_STREAM_INFO:
                long channelBitStream = bundle.getLong("bitRate");
                // The long value is shown with " KB/s" appended, for example 512 becomes "512
                // KB/s".
                String channelBitStream1 = channelBitStream + " KB/s";
                mVideoBpsTv.setText(channelBitStream1);
                break;
            case 365:
                reScaleMonitor();
                break;
            default:
                break;
        }
    }

    /**
     * 創建一個線程用來數時
     */
    private class ThreadTimer extends Thread {
        long mCurrentTime = 0;
        /**
         * mLastTime starts at 0, so the first difference is far above 2000 ms and adds nothing;
         * the display therefore starts at 00:00:00.
         */
        long mLastTime = 0;
        long mTime = 0;
        boolean mIsRunning = false;
        String mShow;

        void stopThread() {
            mIsRunning = false;
        }

        @Override
        public void run() {
            mIsRunning = true;
            // The raw offset is subtracted before formatting in the local zone, so elapsed time
            // shows without the zone shift. For example, at +8h with mTime 65000 the formatted
            // time is 00:01:05.
            int zone = TimeZone.getDefault().getRawOffset();
            SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            GregorianCalendar calendar = new GregorianCalendar();
            // Polls the clock until stopThread clears mIsRunning, and updates the text only when
            // at least a second has passed.
            while (mIsRunning) {
                mCurrentTime = System.currentTimeMillis();
                if (mCurrentTime - mLastTime >= 1000) {
                    // 不在时间跳变时处理
                    if (mCurrentTime - mLastTime >= 2000) {
                        mTime += 0;
                    } else {
                        // For example, mLastTime 10000 and mCurrentTime 11003 add 1003 ms.
                        mTime += mCurrentTime - mLastTime;
                    }
                    calendar.setTimeInMillis(mTime - zone);
                    mShow = df.format(calendar.getTime());
                    // mShow is written on this thread and read in the posted runnable on the UI
                    // thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCameraRecordTimeTV.setText(mShow);
                        }
                    });
                    mLastTime = mCurrentTime;
                }
            }
        }
    }

    /**
     * 設置工具欄按鈕的可用狀態
     */
    private void setCtrEnable(boolean enable, View v, boolean isSelect) {
        if (v == null) return;
        // The loop stops at childCount - 1, so the last toolbar child is left untouched.
        int childCount = toolBarLL.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            View childAt = toolBarLL.getChildAt(i);
            if (childAt instanceof RelativeLayout) {
                RelativeLayout rl = (RelativeLayout) childAt;
                int cCount = rl.getChildCount();
                for (int j = 0; j < cCount; j++) {
                    View childAt1 = rl.getChildAt(j);
                    if (childAt1 instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) childAt1;
                        // Checkboxes other than v are unchecked and set to enable. When v itself
                        // is met, the landscape record checkbox is mirrored to isSelect, which
                        // keeps both record buttons in step.
                        if (childAt1.getId() != v.getId()) {
                            checkBox.setChecked(false);
                            checkBox.setEnabled(enable);
                        } else {
                            mCameraScreenVideoCb.setChecked(isSelect);
                            mCameraScreenVideoCb.setEnabled(true);
                        }
                    } else {
                        // Non-checkbox children, such as the snapshot and settings views, simply
                        // follow enable.
                        childAt1.setEnabled(enable);
                    }
                }
            }
        }

        int screenCount = mCameraScreenFunRl.getChildCount();
        for (int i = 0; i < screenCount; i++) {
            View childAt = mCameraScreenFunRl.getChildAt(i);
            if (childAt instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) childAt;
                if (checkBox.getId() != v.getId()) {
                    checkBox.setChecked(false);
                    // The landscape record checkbox stays enabled even when the rest are disabled,
                    // so recording can still be stopped in landscape.
                    checkBox.setEnabled(enable || checkBox == mCameraScreenVideoCb);
                } else {
                    // The mirror of the first loop: meeting v here sets the portrait record
                    // checkbox to isSelect.
                    mCameraVideoCb.setChecked(isSelect);
                    mCameraVideoCb.setEnabled(true);
                }
            } else {
                childAt.setEnabled(enable);
            }
        }
    }


    @Override
    public void OnSnapshotComplete() {
        MediaScannerConnection.scanFile(getActivity(), new String[]{mImgFilePath}, new String[]{"image/*"}, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
                // 更新圖庫
                Message m = mHandler.obtainMessage();
                m.what = STS_SNAPSHOT_SCAN;
                mHandler.sendMessage(m);
            }
        });
    }

    private void getFocus() {
        View v = getView();
        // Returns if the fragment's view does not exist yet, since the key listener needs it.
        if (v == null) return;
        // The view has to be focusable and hold focus for the key listener to receive the back
        // key.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        /*設置監聽*/
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back in landscape is consumed and rotates to portrait. Back in portrait is
                // passed on, so the normal back handling runs.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK &&
                        getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return true;
                }
                return false;
            }
        });
    }

    private void showPopupWindow(View mAnchor) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a throwaway parent and attachToRoot false resolves the layout params
        // without attaching the view anywhere.
        View contentView = inflater.inflate(R.layout.popup_window_energy, new LinearLayout(getActivity()), false);
        final PopupWindow mPopupWindow = new PopupWindow(mAnchor);
        // The popup is twice as wide as the quality label and as tall as its content.
        mPopupWindow.setWidth(mQualityTv.getWidth() * 2);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that setOutsideTouchable lets a touch outside dismiss
        // the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.showAsDropDown(mAnchor, 0, 0);
        ListView listView = (ListView) contentView.findViewById(R.id.energy_listView);

        final CommonAdapter<String> adapter = new CommonAdapter<String>(getActivity(), mList, R.layout.item_energy_popup_window) {
            @Override
            public void convert(ViewHolder holder, String data) {
                holder.setText(R.id.energy_pupup_window_port, data);
                holder.setTextColor(R.id.energy_pupup_window_port, getResources().getColor(R.color.colorBlack));
                // Only the row whose position equals flag shows the tick.
                holder.setVisible(R.id.energy_pupup_window_tick, flag == holder.getPosition());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopupWindow.dismiss();
                // flag is updated before the request so the refresh started by the 803 reply shows
                // the new entry.
                flag = position;
                mQualityTv.setText((CharSequence) adapter.getItem(position));
                // 第一項對應1，第二項對應3，其餘對應5
                int quality = (position == 0) ? 1 : (position == 1) ? 3 : 5;
                btn_change_quality(quality);
            }
        });
    }

    private void btn_change_quality(final int index) { // switch the video stream quality
        if (mCamera != null) {
            // Sends the quality byte for the device's channel index, then stops the stream and
            // detaches both monitors before restarting.
            mCamera.sendIOCtrl(0, 800, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(mCameraDeviceInfo.ChannelIndex, (byte) index));
            mCamera.stopShow(mSelectedChannel);
        }
        if (mSoftMonitor != null) {
            mSoftMonitor.deattachCamera();
        }
        if (mHardMonitor != null) {
            mHardMonitor.deattachCamera();
        }
        // After 500 ms the stream restarts with its second flag true. The software monitor is
        // attached with background color -1 if unavailable is set, and the hardware monitor
        // otherwise.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (unavailable) {
                    mCamera.startShow(mSelectedChannel, true, true, true);
                    mSoftMonitor.setMonitorBackgroundColor(-1);
                    mSoftMonitor.attachCamera(mCamera, mSelectedChannel);
                } else {
                    mCamera.startShow(mSelectedChannel, true, false, true);
                    mHardMonitor.attachCamera(mCamera, mSelectedChannel);
                }
            }
        }, 500);
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
        super.receiveIOCtrlData(camera, avChannel, avIOCtrlMsgType, data);
        // For the 803 reply only message 1 is posted, which redraws the label from flag.
        if (avIOCtrlMsgType == 803) {
            int indexStartStreamQuantity = 0;
            int lengthStreamQuantity = 4;
            byte[] streamQuantityData = new byte[lengthStreamQuantity];
            System.arraycopy(data, indexStartStreamQuantity, streamQuantityData, 0, lengthStreamQuantity);
            ILogger.e(flag + " 清晰度");
            mHandler.sendEmptyMessage(1);
        } else if (avIOCtrlMsgType == 817) {//返回固件版本
            // Reads a little-endian int at byte offset 32 and stores it in mDeviceInfo as a dotted
            // string built by getVersion.
            int version = Packet.byteArrayToInt_Little(data, 32);
            mDeviceInfo.setVer(getVersion(version));
        }
    }

    @Override
    public void zoomSurface(float scaleLevel) {

        this.mScaleLevel = scaleLevel;
        // Screen size is stored in MonitorWidth and MonitorHeight, and the padding that centers
        // the hardware monitor is computed from it on the UI thread.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        MonitorWidth = size.x;
        MonitorHeight = size.y;
        getActivity().runOnUiThread(new Runnable() {// Run on UI Thread
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((SurfaceView) mHardMonitor).getLayoutParams();
                paddingLeft = 0;
                paddingTop = 0;
                if (mFrameMode == FrameMode.LANDSCAPE_COL_MAJOR) {
                    // Centers vertically. For example, a screen height of 1080 and a layout height
                    // of 720 give paddingTop 180; a negative result is clamped to 0.
                    paddingTop = (MonitorHeight - layoutParams.height) / 2;
                    if (paddingTop < 0)
                        paddingTop = 0;
                } else if (mFrameMode == FrameMode.LANDSCAPE_ROW_MAJOR) {
                    // Same centering, applied horizontally for row-major frames.
                    paddingLeft = (MonitorWidth - layoutParams.width) / 2;
                    if (paddingLeft < 0)
                        paddingLeft = 0;
                }
                mHardMonitorLayout.setPadding(paddingLeft, paddingTop, 0, 0);
            }
        });
        Log.i("AAAAA", "硬解 MonitorWidth = " + MonitorWidth + "MonitorHeight = " + MonitorHeight + "paddingLeft = " + paddingLeft
                + "paddingTop = " + paddingTop + "mScaleLevel = " + mScaleLevel);
    }

    private enum FrameMode {
        PORTRAIT, LANDSCAPE_ROW_MAJOR, LANDSCAPE_COL_MAJOR
    }

    private String getVersion(int version) {
        byte[] version_ = new byte[4];
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < 4; i++) {
            if (i == 3) {
                version_[3] = (byte) version;
            } else if (i == 2) {
                version_[2] = (byte) (version >>> 8);
            } else if (i == 1) {
                version_[1] = (byte) (version >>> 16);
            } else if (i == 0) {
                version_[0] = (byte) (version >>> 24);
            }
        }
        // & 0xFF prints bytes of 128 and above as 128 to 255 instead of negative numbers.
        return buffer.append(version_[0] & 0xFF).append('.').append(version_[1] & 0xFF).append('.').append(version_[2] & 0xFF).append('.').append(version_[3] & 0xFF).toString();
    }
}
