/*
 * Runs the camera's live picture in landscape with its controls laid over it. Setup follows the
 * base screen's order: setTitleBar reads the device from the intent, inits builds the quality list
 * and the listeners, and then the base inits connects the shared camera. onResume and onPause
 * start and stop sound and picture around the monitor view, and hand the listen state back to the
 * camera. The checkboxes, talk button and quality popup send commands to channel 0. The camera's
 * callbacks arrive off the main thread and update the loading, refresh and bit-rate views through
 * runOnUiThread.
 */
package com.belrifen.home.activity.camera;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.camera.base.CameraBaseActivity;
import com.belrifen.home.adapter.base.CommonAdapter;
import com.belrifen.home.adapter.base.ViewHolder;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.tool.DateUtil;
import com.belrifen.home.tool.FileUtil;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.Tip;
import com.belrifen.home.view.AVLoadingIndicatorView;
import com.belrifen.home.view.camera.SpeakButton;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.CameraListener;
import com.tutk.IOTC.IMonitor;
import com.tutk.IOTC.MonitorClickListener;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The live video full screen, in landscape: listen, talk, record, snapshot and quality over the
 * picture; a tap on the picture shows or hides the bars.
 */
public class LandLiveActivity extends CameraBaseActivity implements CompoundButton.OnCheckedChangeListener,
        SpeakButton.OnTouchListener, CameraListener {

    IMonitor mSoftWareMonitor;
    RelativeLayout mHardMonitorRl;
    AVLoadingIndicatorView mLoading;
    TextView nameTv;
    ImageView mBackIv;
    RelativeLayout mTitleRl;
    ImageView mRecordingTimeIv;
    TextView mRecordingTimeTv;
    RelativeLayout mRecordingRl;
    TextView mQualityTv;
    TextView mBpsTv;
    RelativeLayout mDisplayRl;
    TextView mSnapshotTv;
    SpeakButton mSpeakTv;
    CheckBox mRecordingCb;
    RelativeLayout mToolRl;
    CheckBox mListenCb;
    ImageButton mRefreshBt;
    TextView mRefreshTv;

    /**
     * The user's listen choice. It is saved into the camera on pause and used to restore listening
     * after talking.
     */
    private boolean mIsListening;
    private List<String> mQualityList;
    /**
     * Path of the latest snapshot or recording. OnSnapshotComplete scans this path, so a snapshot
     * sets it before asking the camera.
     */
    private String mFilePath;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_land_live);
    }

    @Override
    protected void setTitleBar() {
        // mInfo is read here and not in inits, because onCreate runs this step first and inits
        // already indexes the quality list with it.
        mInfo = (DeviceInfo) getIntent().getSerializableExtra("esi_Device_Info");
        nameTv.setText(mInfo.getName());
    }

    @Override
    protected void inits() {
        // Opened by the full-screen button it stays landscape; opened by turning the phone it
        // follows the phone between the two landscape sides
        setRequestedOrientation(getIntent().getBooleanExtra("SCREEN_ORIENTATION_USER", false)
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        mQualityList = Arrays.asList(getResources().getStringArray(R.array.camera_quality));
        // The stored quality must be a valid row of camera_quality.
        mQualityTv.setText(mQualityList.get(mInfo.getQuality()));
        mListenCb.setOnCheckedChangeListener(this);
        mRecordingCb.setOnCheckedChangeListener(this);
        mSpeakTv.setOnTouchListener(this);
        mSoftWareMonitor.SetOnMonitorClickListener(new MonitorClickListener() {
            @Override
            public void OnClick() {
                // The title bar's state drives both bars, so they flip together. INVISIBLE keeps
                // their space in the layout.
                int visibility = mTitleRl.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
                mTitleRl.setVisibility(visibility);
                mToolRl.setVisibility(visibility);
            }

            @Override
            public void ReturnScaleLevel(float scaleLevel) {
            }
        });
        // The base inits connects the camera and registers this screen for its callbacks.
        super.inits();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsListening = mCamera.isListen();
        // This setChecked is not a press, so onCheckedChanged ignores it, and the next line
        // applies the state instead.
        mListenCb.setChecked(mIsListening);
        mCamera.startListening(0, mIsListening);
        mCamera.startShow(0, true, true, true);
        mSoftWareMonitor.attachCamera(mCamera, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The live tab takes the listen state back when it shows again
        mCamera.setListen(mIsListening);
        mCamera.stopListening(0);
        mCamera.stopShow(0);
        mSoftWareMonitor.deattachCamera();
        // A recording in progress ends on pause. This setChecked is ignored by onCheckedChanged,
        // so recordingStop is called directly.
        if (mRecordingCb.isChecked()) {
            mRecordingCb.setChecked(false);
            recordingStop();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.land_live_back_iv:
                defaultFinish();
                break;
            case R.id.land_live_quality_tv:
                eventQuality();
                break;
            case R.id.land_live_snapshot_tv:
                // A snapshot needs a connected channel 0 and a usable SD card; otherwise the tap
                // does nothing.
                if (mCamera.isChannelConnected(0) && StaticUtils.isSDCardValid()) {
                    mFilePath = getPath("Snapshot", "jpg");
                    // Registering this screen makes the camera call OnSnapshotComplete here.
                    mCamera.SetCameraListener(this);
                    mCamera.setSnapshot(mContext, 0, mFilePath);
                }
                break;
            case R.id.land_live_refresh:
                // Refresh reconnects, swaps the refresh controls for the loading spinner, and
                // restarts the picture. receiveFrameInfo hides the spinner when frame info
                // arrives.
                connectCamera();
                mLoading.setVisibility(View.VISIBLE);
                mRefreshBt.setVisibility(View.GONE);
                mRefreshTv.setVisibility(View.GONE);
                mCamera.startShow(0, true, true, true);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the user's own taps count, not setChecked from this class
        if (!buttonView.isPressed()) {
            return;
        }
        if (buttonView == mListenCb) {
            mIsListening = isChecked;
            mCamera.startListening(0, isChecked);
        } else if (isChecked) {
            recordingStart();
        } else {
            recordingStop();
        }
    }

    @Override
    public void onDown() {
        // Listening pauses while the talk button is held and returns to the saved choice on
        // release.
        mCamera.stopListening(0);
        mCamera.startSpeaking(0);
    }

    @Override
    public void onUp() {
        mCamera.stopSpeaking(0);
        mCamera.startListening(0, mIsListening);
    }

    private void recordingStart() {
        // With no usable card, or free space at or under 300, the box is unchecked again. That
        // setChecked is not a press, so it never reaches recordingStop.
        if (!StaticUtils.isSDCardValid() || FileUtil.getSDFreeSize() <= 300) {
            Tip.showToast(mContext, R.string.recording_tips_size);
            mRecordingCb.setChecked(false);
        } else if (mCamera.codec_ID_for_recording == 78 && mCamera.isChannelConnected(0)) {
            mFilePath = getPath("Recording", "mp4");
            mRecordingRl.setVisibility(View.VISIBLE);
            mRecordingTimeTv.setText(R.string.record_video_ready);
            // startRecording runs on a new thread, so the tap returns at once.
            new Thread(() -> mCamera.startRecording(mFilePath, true)).start();
        }
    }

    private void recordingStop() {
        mRecordingRl.setVisibility(View.GONE);
        mCamera.stopRecording();
        // The album reads its folders again
        sendBroadcast(new Intent("Snapshot"));
    }

    /** BelrifenHome/kind/UID/time.format, as the live tab saves them. */
    private String getPath(String kind, String format) {
        File folder = new File(FileUtil.createFolder(kind), mCamera.getUID());
        StaticUtils.creatFolder(folder);
        // The UID subfolder is created first if it does not exist, so the file can be written into
        // it.
        return folder.getAbsolutePath() + File.separator + DateUtil.getFileNameWithTime(format);
    }

    private void eventQuality() {
        View view = getLayoutInflater().inflate(R.layout.popup_window_energy, null);
        // The popup is twice the label's width, drops down under the label, and is focusable (the
        // last argument).
        PopupWindow popupWindow = new PopupWindow(view, mQualityTv.getWidth() * 2, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(mQualityTv, 0, 0);
        ListView listView = (ListView) view.findViewById(R.id.energy_listView);
        listView.setAdapter(new CommonAdapter<String>(mContext, mQualityList, R.layout.item_energy_popup_window) {
            @Override
            public void convert(ViewHolder holder, String item) {
                holder.setText(R.id.energy_pupup_window_port, item);
                // The tick marks the row that matches the stored quality.
                holder.setVisible(R.id.energy_pupup_window_tick, mInfo.getQuality() == holder.getPosition());
            }
        });
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            popupWindow.dismiss();
            mQualityTv.setText(mQualityList.get(position));
            mInfo.setQuality(position);
            // Rows 0, 1, 2 are the stream values 1, 3, 5
            mCamera.sendIOCtrl(0, 800, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, (byte) (position * 2 + 1)));
        });
    }

    @Override
    public void OnSnapshotComplete() {
        // Sends the same "Snapshot" broadcast as a finished recording.
        sendBroadcast(new Intent("Snapshot"));
        MediaScannerConnection.scanFile(this, new String[]{mFilePath}, new String[]{"image/*"}, null);
        // The toast is posted to the main thread because this callback comes from the camera's
        // thread.
        runOnUiThread(() -> Tip.showToast(mContext, R.string.photo_success));
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
        super.receiveSessionInfo(camera, resultCode);
        // After super broadcasts the time-out, codes 3 and up also replace the spinner with the
        // refresh controls.
        if (resultCode >= 3) {
            runOnUiThread(() -> {
                mLoading.setVisibility(View.GONE);
                mRefreshBt.setVisibility(View.VISIBLE);
                mRefreshTv.setVisibility(View.VISIBLE);
            });
        }
    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int incompleteFrameCount,
                                 int onlineNm, int timestamp) {
        super.receiveFrameInfo(camera, avChannel, bitRate, frameRate, incompleteFrameCount, onlineNm, timestamp);
        // Only channel 0, the live picture, updates the label. Its frame info also ends the
        // loading spinner.
        if (avChannel == 0) {
            runOnUiThread(() -> {
                mBpsTv.setText(bitRate + " KB/s");
                mLoading.setVisibility(View.GONE);
            });
        }
    }
}
