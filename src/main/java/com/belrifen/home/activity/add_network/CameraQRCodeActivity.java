/*
 * Shows a QR code built from the Wi‑Fi name, password and stored camera id, and passes those
 * values on to the device search screen. onCreate raises window brightness, reads the network
 * extras and the saved id, builds the message, and waits for the image view's first layout so
 * createQRImage can draw at the view's shorter side. The show-me link opens a help popup that dims
 * the window while it is open, and back returns to the device-type screen.
 */
package com.belrifen.home.activity.add_network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.Tone.api;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.tool.Preferences;
import com.belrifen.home.view.MyTitleBar;

import java.util.Hashtable;

public class CameraQRCodeActivity extends BaseActivity {

    @BindView(R.id.qr_img)
    ImageView mQrImg;
    @BindView(R.id.camera_net_titleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.show_me_tv)
    TextView showMeTv;
    @BindView(R.id.camera_next_bt)
    TextView nextBt;
    private PopupWindow mPopupWindow;
    private String ssid;
    private String pwd;
    /**
     * Read from the camera_UId preference, which the device-type screen resets to an empty string
     * before scanning.
     */
    private String cameraId;

    @Override
    protected void inits() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setLight maps 255 to about 1.0, the top of the window brightness range.
        setLight(mContext, 255);
        cameraId = (String) Preferences.getParam(mContext, "camera_UId", "");
        // The launching intent must carry extras, because a null Bundle would make the getString
        // calls throw.
        Bundle bundle = getIntent().getExtras();
        ssid = bundle.getString("SSId");
        pwd = bundle.getString("wifi_pwd");
        String message = api.BuildMessage(ssid, pwd, cameraId == null ? "" : cameraId);

        // Generate the QR code once the image view has been measured
        mQrImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed first so the code is drawn once and not encoded again on every later
                // layout pass.
                mQrImg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int size;
                boolean isWidth;
                // Uses the shorter side so the square fits. For a view 600 wide by 800 high this
                // gives size 600 and isWidth false, so level H is used below.
                if (mQrImg.getWidth() < mQrImg.getHeight()) {
                    size = mQrImg.getWidth();
                    isWidth = false;
                } else {
                    size = mQrImg.getHeight();
                    isWidth = true;
                }
                createQRImage(message, size, isWidth, mQrImg);
            }
        });
    }


    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_camera_qrcode);
    }

    @Override
    protected void setTitleBar() {
        myTitleBar.initViewsVisible(true, false, false, false, false, true);
        myTitleBar.setLeftIcon(R.drawable.selector_back);
        myTitleBar.setRightIcon(R.drawable.refresh);
        myTitleBar.setOnLeftButtonClickListener(view -> onBackPressed());
    }

    @OnClick({R.id.show_me_tv, R.id.camera_next_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_me_tv:
                showMe();
                break;
            case R.id.camera_next_bt:
                // Passes the network values on unchanged, with the camera id under the key sn and
                // isCamera set to true.
                Bundle bundle = new Bundle();
                bundle.putString("SSId", ssid);
                bundle.putString("wifi_pwd", pwd);
                bundle.putString("sn", cameraId);
                bundle.putBoolean("isCamera", true);
                startActivity(SearchDeviceActivity.class, bundle);
                break;
        }
    }

    /**
     * Encodes url as a square QR bitmap of side WIDTH and shows it in QR_code. When isWidth is
     * true (the view is at least as wide as tall) it uses error correction M, and when false it
     * uses the higher level H. On a WriterException the trace is printed and the image is left
     * unchanged.
     */
    public void createQRImage(String url, final int WIDTH,boolean isWidth, final ImageView QR_code) {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        if (isWidth) {
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        } else {
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        }
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix bitMatrix = new MultiFormatWriter().encode(url,
                    BarcodeFormat.QR_CODE, WIDTH, WIDTH, hints);
            // Sizes come from the matrix, so the pixel array always matches what was encoded.
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // Entries start at 0, which is fully transparent in ARGB_8888, so only dark modules
            // need writing.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Row-major index: with width 300, module (5, 2) lands at 2 * 300 + 5 =
                        // 605.
                        pixels[y * width + x] = 0xff000000;
                    }

                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            QR_code.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    private void showMe() {
        // Closes any popup still showing before the field is replaced, so only one is on screen.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popup_window_camera, new RelativeLayout(this), false);

        TextView okTv = (TextView) contentView.findViewById(R.id.camera_ok);
        // The lambda reads the field at tap time, when it holds the popup built below.
        okTv.setOnClickListener(v -> mPopupWindow.dismiss());

        // The final true makes the popup focusable, so it receives back presses while it is open.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setAnimationStyle(R.style.popupWindowAnimation);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(nextBt, Gravity.CENTER, 0, 0);
        // Dims the activity to half opacity while the popup is open, and the dismiss listener
        // restores full opacity however the popup closes.
        mPopupWindow.setOnDismissListener(() -> backgroundAlpha(1.0f));
        backgroundAlpha(0.5f);
    }

    /**
     * Sets only this window's screenBrightness. light * 0.003921569 scales 255 to about 1.0 and
     * 128 to about 0.5.
     */
    private void setLight(Activity context, int light) {
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.screenBrightness = light * 0.003921569f;
        context.getWindow().setAttributes(params);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, CLEAR_TOP with SINGLE_TOP brings an existing
        // device-type screen forward and removes the screens above it instead of stacking a new
        // one.
        super.onBackPressed();
        Intent it = new Intent();
        it.setClass(mContext, ChooseDevicesTypeActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(it);
        defaultFinish();
    }
}
