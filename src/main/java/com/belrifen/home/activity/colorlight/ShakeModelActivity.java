/*
 * Changes a WiFi light to a random color each time the phone is shaken. inits reads the device and
 * light data from the intent, loads an animated GIF, and starts a ShakeListener built on the
 * Application; the shake callback is attached in onResume. onShake writes a new color and effect 0
 * into the same WifiLightInfo and sends it by UDP in local mode or through RequestClient
 * otherwise. A progress dialog is shown only on the remote path. The listener is stopped from the
 * back button, onBackPressed and onDestroy.
 */
package com.belrifen.home.activity.colorlight;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.WifiLightInfo;
import com.belrifen.home.lib.Config;
import com.belrifen.home.listener.UdpUtilsControlListener;
import com.belrifen.home.net.UdpUtilsControl;
import com.belrifen.home.tool.ShakeListener;
import com.belrifen.home.view.CustomProgressDialog;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ShakeModelActivity extends BaseActivity implements ShakeListener.OnShakeListener, View.OnClickListener {

    /**
     * Shake detector, built on the Application context and started once in inits.
     */
    private ShakeListener mShakeListener;
    @BindView(R.id.ivlLeftGoBack)
    ImageView mIvlLeftGoBack;
    @BindView(R.id.tvCenterTitle)
    TextView mTvCenterTitle;
    @BindView(R.id.ivRightComplete)
    ImageView mIvRightComplete;
    private WifiLightInfo mLightInfo;
    @BindView(R.id.iv_gif)
    ImageView mIvGif;
    /**
     * Shown while a remote request is pending and dismissed in its response callback; local mode
     * never shows it.
     */
    private CustomProgressDialog mProgressDialog;
    private DeviceInfo mInfo;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_shake_model);
    }

    @Override
    protected void setTitleBar() {
        mTvCenterTitle.setText(R.string.shake);
        mIvRightComplete.setVisibility(View.GONE);

    }

    @Override
    protected void inits() {
        mInfo = (DeviceInfo) getIntent().getExtras().getSerializable("esi_Device_Info");
        mLightInfo = (WifiLightInfo) getIntent().getExtras().getSerializable("lightInfo");
        // Loads the drawable as an animated GIF; DiskCacheStrategy.SOURCE caches the source data
        // rather than the decoded result.
        Glide.with(getApplicationContext()).load(R.drawable.shake_bg1).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mIvGif);
        mProgressDialog = new CustomProgressDialog(mContext);
        mShakeListener = new ShakeListener(getApplication());
        onpenshake();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shake callback is attached here, after start was already called in inits.
        mShakeListener.setOnShakeListener(this);
        mIvlLeftGoBack.setOnClickListener(this);
    }

    private void onpenshake() {
        mShakeListener.start();
    }

    @Override
    public void onShake() {

        // Shown only if it is not already up, so repeated shakes during a pending request do not
        // call show again.
        if (!Config.isLocalMode && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        int c = randomColor();
        int sendnetColor = toDeviceColor(c);
        mLightInfo.getData().setColor(sendnetColor);
        // Only color and effect are changed; brightness and switch keep whatever values the light
        // info already holds.
        mLightInfo.getData().setEffect(0);

        if (Config.isLocalMode) {
            UdpUtilsControl.controlLight(mLightInfo, mInfo.getLocalIp(), new UdpUtilsControlListener() {
                @Override
                public void onSuccess(JSONObject object) {

                }

                @Override
                public void onError() {

                }
            });
        } else {
            RequestClient.setlightAlwaysOnAndColor(mContext, mLightInfo, new RequestCallback<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) throws JSONException {
                    // Closes the dialog opened at the start of onShake.
                    mProgressDialog.dismiss();
                }
            });
        }
    }


    /**
     * 获取本地获得颜色的方式
     */
    private int randomColor() {
        Random random = new Random();
        int red = random.nextInt(256);
        int green = random.nextInt(256);
        // Each of the three channels is 0 to 255; for example red 16, green 32, blue 48 packs to
        // 0x102030, which the return turns into 0x1102030 with bit 24 set.
        int blue = random.nextInt(256);
        //a左移24位+r左移16位+g左移8位+bit
        return 0x1000000 | ((red << 16) | (green << 8) | blue);
    }

    /**
     * 本地获取color颜色
     */
    private int toDeviceColor(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // Color.red/green/blue drop bit 24 and this line restores it, so a value from
        // randomColor passes through unchanged.
        return 0x1000000 | ((red << 16) | (green << 8) | blue);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivlLeftGoBack:
                // Stops shake detection before leaving; onBackPressed then stops it again.
                if (mShakeListener != null) {
                    mShakeListener.stop();
                }
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy, which also covers exits that skip the back handlers.
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
        super.onDestroy();
    }
}
