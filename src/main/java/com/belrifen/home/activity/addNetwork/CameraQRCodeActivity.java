/*
 * Shows a QR code that carries the Wi-Fi name and password passed in by the previous screen, plus
 * a camera id read from preferences. The screen brightness is raised to full while the code is
 * shown. The payload string is built in onCreate, but the bitmap is drawn only after the first
 * layout pass, because the image view's size is needed for it. The next button forwards the same
 * credentials and camera id to SearchDeviceActivity, and the help text opens a popup. Going back
 * returns to ChooseDevicesTypeActivity.
 */
package com.belrifen.home.activity.addNetwork;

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
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
    /**
     * Filled in by the generated binding before the lifecycle methods that use these views run.
     */
    ImageView mQrImg;
    MyTitleBar myTitleBar;
    TextView showMeTv;
    TextView nextBt;

    /**
     * ssid and pwd come from the intent extras and cameraId from preferences; all three are reused
     * by the next button.
     */
    private String ssid, pwd, cameraId;
    private PopupWindow mPopupWindow;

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

    @Override
    protected void inits() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 255 maps to a window brightness of 1.0, the maximum.
        setLight(mContext, 255);
        // This can be an empty string, because ChooseDevicesTypeActivity resets camera_UId before
        // starting the scan flow.
        cameraId = (String) Preferences.getParam(mContext, "camera_UId", "");
        // The activity must be started with extras; with none, getExtras returns null and the next
        // line throws.
        Bundle bundle = getIntent().getExtras();
        ssid = bundle.getString("SSId");
        pwd = bundle.getString("wifi_pwd");
        final String qr = api.BuildMessage(ssid, pwd, cameraId != null ? cameraId : "");
        // Before layout the view reports a width and height of 0, so the code is generated from
        // the first global-layout callback instead.
        mQrImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Removing the listener at once makes the QR code render only once, not on every
                // later layout pass.
                mQrImg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int qrLen;
                boolean HVFlag;
                // The QR code is a square sized to the shorter side. For example, a 600x900 view
                // gives qrLen 600 and HVFlag false, which selects error correction H.
                if(mQrImg.getWidth() < mQrImg.getHeight()){
                    qrLen = mQrImg.getWidth();
                    HVFlag = false;
                }else {
                    qrLen = mQrImg.getHeight();
                    HVFlag = true;
                }
                createQRImage(qr, qrLen, HVFlag, mQrImg);
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_next_bt:
                Bundle bundle = new Bundle();
                bundle.putString("SSId", ssid);
                bundle.putString("wifi_pwd", pwd);
                bundle.putString("sn", cameraId);
                bundle.putBoolean("isCamera", true);
                // cameraId travels on as "sn", with isCamera marking this as the camera path.
                startActivity(SearchDeviceActivity.class, bundle);
                break;

            case R.id.show_me_tv:
                showMe();
                break;
        }
    }

    /**
     * Encodes url as a square of h_v by h_v pixels and puts the result in image. HV chooses the
     * error-correction level.
     */
    public void createQRImage(String url, final int h_v, boolean HV, ImageView image) {
        try {
            Hashtable<EncodeHintType, Object> hintMap = new Hashtable<>();
            // HV is true when the view is square or wider than it is tall, which uses level M; a
            // taller view uses the stronger level H.
            if (HV) {
                hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            } else {
                hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            }
            // A margin of 1 keeps the quiet zone around the symbol to a single module.
            hintMap.put(EncodeHintType.MARGIN, 1);

            hintMap.put(EncodeHintType.CHARACTER_SET, "utf-8");//图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, h_v, h_v, hintMap);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // A new int array is all zeros, which is transparent in ARGB. Only dark modules are
            // set to opaque black, so the light modules stay transparent rather than white.
            int[] pixels = new int[width * height];
            //下面这里按照二维码的算法，逐个生成二维码的图片，两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y))
                        pixels[y * width + x] = 0xff000000;
                }
            }
            //生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the rows are packed back to back in the array.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            //显示到我们的ImageView上面
            image.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the help popup centred on the screen and dims the activity while it is visible.
     */
    private void showMe() {
        // Dismissing an open popup before building a new one keeps two from stacking on repeated
        // taps.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        //获取自定义布局文件的视图
        View bodyView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_window_camera, new RelativeLayout(this), false);
        //获取自定义布局文件中的控件
        bodyView.findViewById(R.id.camera_ok).setOnClickListener(v -> mPopupWindow.dismiss());
        // The final true makes the popup focusable, so it takes key and touch input while it is
        // shown.
        mPopupWindow = new PopupWindow(bodyView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setAnimationStyle(R.style.popupWindowAnimation);
        mPopupWindow.setOutsideTouchable(false);

        // nextBt serves only as the anchor that supplies a window token; Gravity.CENTER positions
        // the popup on the screen.
        mPopupWindow.showAtLocation(nextBt, Gravity.CENTER, 0, 0);
        // The background dims to half opacity while the popup is shown and returns to full opacity
        // on any dismissal.
        mPopupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
        backgroundAlpha(0.5f);
    }

    private void setLight(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Scales 0 to 255 into the 0 to 1 range of screenBrightness; for example, 128 gives about
        // 0.502.
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent();
        intent.setClass(mContext, ChooseDevicesTypeActivity.class);
        // CLEAR_TOP together with SINGLE_TOP returns to an existing ChooseDevicesTypeActivity and
        // clears the screens above it, instead of creating a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        defaultFinish();
    }
}
