/*
 * Runs a camera preview that decodes QR codes and routes the decoded text into the device-adding
 * flow. On create it asks for the camera permission through the generated dispatcher, but the
 * camera itself is opened by initCamera: from onResume when a surface already exists, or from
 * surfaceCreated once one appears. onPause stops the decode handler and closes the camera. The
 * CaptureActivityHandler built in initCamera calls back into handleDecode, which beeps and
 * vibrates and then does one of three things: restarts decoding, hands an SN back to the caller,
 * or starts the next activity and finishes. The flash button and the permission dialog share the
 * notPermissions flag that initCamera sets.
 */
package com.belrifen.home.activity.addNetwork;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.view.ViewfinderView;
import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.dialog.CustomDialog;
import com.belrifen.home.lib.Config;
import com.belrifen.home.tool.DensityUtils;
import com.belrifen.home.tool.Preferences;
import com.belrifen.home.tool.Tip;
import com.belrifen.home.tool.logger.ILogger;

import java.io.IOException;
import java.util.Vector;
import java.util.regex.Pattern;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 扫描二维码获取设备SN码
 */
@RuntimePermissions
public class ScannerQRCodeActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Drives the decode loop. It is created in initCamera only when null, and onPause stops and
     * clears it, so each resume builds a fresh one.
     */
    private CaptureActivityHandler handler;
    /**
     * Holds the flash state reported through controlFlash. onResume resets it to false and gives
     * the button its "open" look, because onPause closed the camera.
     */
    public boolean isFlashOpen = false;
    /**
     * True between surfaceCreated and surfaceDestroyed. It tells onResume whether it can open the
     * camera at once or must wait for the callback.
     */
    private boolean hasSurface;
    /**
     * Both are set to null on every resume and passed unchanged into the CaptureActivityHandler
     * built in initCamera.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on each resume: it is false unless the ringer mode is normal.
     */
    private boolean playBeep;
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Result code set when the scan was started from the camera screen, so the caller can read the
     * "sn" extra.
     */
    public static final int SCANNER_RESULT_CODE = 1001;
    private TextView mMipcaFlashing;

    // 是否是从摄像头界面跳转过来的
    private boolean isCameraActivity;

    /**
     * Becomes false when verifyCameraPermissions shows its dialog, and true again once the camera
     * opens. While it is false, flash clicks are ignored.
     */
    private boolean notPermissions = true;
    /**
     * Kept so onResume can dismiss the permission dialog when the user comes back.
     */
    private CustomDialog mCustomDialog;

    @BindView(R.id.viewfinder_view)
    ViewfinderView viewfinderView;

    @BindView(R.id.preview_view)
    SurfaceView surfaceView;

    @BindView(R.id.mipca_back_tv)
    TextView mipcaBackTv;

    @BindView(R.id.mipca_flash_tv)
    TextView mipcaFlashTv;

    /**
     * 初始化TitleBar 设置样式
     */
    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void inits() {

    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void showCamera() {


    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Only requests the permission. showCamera is empty, so the camera is still opened by the
        // surface callbacks, and a failed open there shows the permission dialog.
        ScannerQRCodeActivityPermissionsDispatcher.showCameraWithCheck(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (isFlashOpen) {
            isFlashOpen = false;
            mMipcaFlashing.setBackgroundResource(R.drawable.flash_open_selector);
            mMipcaFlashing.setText(R.string.open);
        }
        if (mCustomDialog != null && mCustomDialog.isShowing()) {
            mCustomDialog.dismiss();
        }
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // A silent or vibrate ringer mode turns the beep off, and initBeepSound then creates no
        // player.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The decode thread is stopped before the camera driver is closed below. Nulling handler
        // makes initCamera build a new one on the next resume.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    protected void getLayout() {
        // Besides the layout, this sets up CameraManager with the screen width and height used by
        // the later CameraManager.get calls. It also reads the "isCamera" extra, which decides in
        // handleDecode whether the SN is returned or forwarded.
        setContentView(R.layout.activity_scann_qrcode);

        // 初始化 CameraManager
        CameraManager.init(this, DensityUtils.getScreenWidth(this), DensityUtils.getScreenHeight(this));
        mMipcaFlashing = (TextView) findViewById(R.id.mipca_flash_tv);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when the extra is absent, which selects the forward-to-next-screen
            // path.
            isCameraActivity = intent.getBooleanExtra("isCamera", false);
        }
    }

    /**
     * Opens the camera on the given surface and starts decoding. An IOException just returns and
     * leaves no handler, so nothing is decoded. A RuntimeException is treated as a refused camera
     * and shows the permission dialog. Only a successful open sets notPermissions back to true and
     * creates the handler if none exists.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {

            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            verifyCameraPermissions();
            return;
        }
        notPermissions = true;
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    /**
     * 无相机权限
     */
    private void verifyCameraPermissions() {
        // Set before the dialog appears, so flash clicks are blocked while the camera is not open.
        notPermissions = false;
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.not_camera_Permissions);
        // The button only closes the dialog; the screen stays open with no working preview.
        builder.setNegativeButton(R.string.ok, (dialog, which) -> {
            dialog.dismiss();
        });
        mCustomDialog = builder.create();
        mCustomDialog.show();
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops the camera from being opened twice when onResume already opened it for
        // an existing surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume registers the callback and waits for a new surface.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {

        viewfinderView.drawViewfinder();
    }

    /**
     * 初始化声音
     */
    private void initBeepSound() {
        // The player is built once and kept across resumes. The beep is routed to the music
        // stream, and the hardware volume keys follow that stream.
        if (playBeep && mediaPlayer == null) {
            // The volume on STREAM_SYSTEM is not adjustable, and users found it
            // too loud,
            // so we now play on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            // If loading or preparing fails, mediaPlayer stays null and playBeepSoundAndVibrate
            // plays no sound.
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // 0.10 on both channels is a tenth of full volume.
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * 控制闪光灯按钮的显示
     *
     * @param isOpen  开或关
     * @param sWitchX 为0时只处理打开，否则只处理关闭
     */
    public void controlFlash(boolean isOpen, int sWitchX) {
        ILogger.d("isOpen==" + isOpen + "===sWitchX===" + sWitchX);
        // The state is always stored, but the label changes only for the pair the switch allows.
        // controlFlash(true, 0) shows "close" and controlFlash(false, 1) shows "open".
        // controlFlash(false, 0) and controlFlash(true, 1) leave the button as it is.
        isFlashOpen = isOpen;
        if (sWitchX == 0) {
            if (isOpen) {
                mMipcaFlashing.setText(R.string.close);
                mMipcaFlashing.setBackgroundResource(R.drawable.flash_close_selector);
            }
        } else {
            if (!isOpen) {
                mMipcaFlashing.setBackgroundResource(R.drawable.flash_open_selector);
                mMipcaFlashing.setText(R.string.open);
            }
        }
    }

    /**
     * 处理扫描结果
     *
     * @param result
     */
    public void handleDecode(Result result) {
        // Every decode resets the inactivity timer and gives sound and vibration before the text
        // is checked, so empty or rejected codes also beep.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        String resultString = result.getText();
        ILogger.i("扫描到的数据=====" + resultString);
        // An empty text restarts the preview and decoding and shows a failure toast.
        if ("".equals(resultString)) {
            handler.restartPreviewAndDecode();
            Toast.makeText(this, R.string.Scan_failed, Toast.LENGTH_SHORT).show();
        } else if (Config.isBelrifenDevice(resultString)) {
            // Codes with "_" are split as "UID_SN"; a code with nothing after "_" gives an empty
            // SN.
            if (resultString.contains("_")) {
                // With limit -1 the array always has at least two entries here. "U1_S2" gives
                // ["U1", "S2"]; for "U1_S2_X" only "S2" is used as the SN and "X" is ignored.
                String[] strings = resultString.split(Pattern.quote("_"), -1);
                // The SN "admin" is replaced by the fixed prefix plus a number from 100 to 199,
                // because (int)(Math.random()*100) is 0 to 99. For example, a draw of 0.374 gives
                // "CMW1010060000137".
                if (strings[1].equals("admin")) {
                    strings[1] = "CMW10100" + "60000" + ((int) (Math.random() * 100) + 100);
                }
                // Both parts are saved in preferences before either route runs.
                Preferences.setParam(mContext, "camera_UId", strings[0]);
                Preferences.setParam(mContext, "camera_SN", strings[1]);

                // When the scan was started from the camera screen, the SN is handed back with
                // SCANNER_RESULT_CODE instead of starting ConnectWlanActivity.
                if (isCameraActivity) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("sn", strings[1]);
                    setResult(SCANNER_RESULT_CODE, resultIntent);
                } else {
                    Bundle b = new Bundle();
                    b.putString("sn", strings[1]);
                    startActivity(ConnectWlanActivity.class,b);
                }


            } else {
                // A recognised code without "_" is passed whole as the SN to AddNetWorkActivity.
                Bundle mBundle = new Bundle();
                mBundle.putString("sn", resultString);
                startActivity(AddNetWorkActivity.class, mBundle);
            }
            // Every recognised code ends the scanner, on both the result path and the forward
            // path.
            finish();
        } else {
            // Codes the Config device check rejects are ignored without a message, and scanning
            // continues.
            handler.restartPreviewAndDecode();
        }

    }

    private void playBeepSoundAndVibrate() {
        // No sound plays when the ringer is not normal or the player failed to load.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 200 ms on every decode.
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = mediaPlayer -> mediaPlayer.seekTo(0);

    @OnClick({R.id.mipca_back_tv, R.id.mipca_flash_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mipca_back_tv:
                onBackPressed();
                break;
            case R.id.mipca_flash_tv:
                // Does nothing while the permission dialog state holds, because there is no open
                // camera to drive the flash.
                if (!notPermissions) {
                    return;
                }
                // Chooses the call from isFlashOpen. The label is not changed here; it changes in
                // controlFlash.
                if (isFlashOpen) {
                    CameraManager.get().closeCameraFlash(handler);
                } else {
                    CameraManager.get().openCameraFlash(handler);
                }
            default:
                break;
        }
    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can route it to showCamera or to the denial
        // callbacks.
        ScannerQRCodeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(PermissionRequest request) {
        Tip.showToast(mContext, R.string.permission_rationale);
        // Shows the rationale toast and then asks again at once, without waiting for the user.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void showDeniedForCamera() {
        Tip.showToast(mContext, R.string.permission_rationale);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void showNeverAskForCamera() {
        Tip.showToast(mContext, R.string.permission_never_ask_again);
    }

}
