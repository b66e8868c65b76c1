/*
 * Drives a WiFi light from sound: a DanceMusic instance started in inits reports levels to
 * onMusic, which redraws the level line and pushes a random color and brightness to the light. The
 * light data and the device come from the "lightInfo" and "esi_Device_Info" intent extras. One
 * WifiLightInfo is reused and overwritten on every callback. Config.isLocalMode chooses between
 * UDP to the device's local IP and the RequestClient call. stopRecord runs from the back button,
 * onBackPressed and onDestroy, so it can be called more than once as the screen closes.
 */
package com.belrifen.home.activity.colorlight;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.WifiLightInfo;
import com.belrifen.home.lib.Config;
import com.belrifen.home.listener.UdpUtilsControlListener;
import com.belrifen.home.net.UdpUtilsControl;
import com.belrifen.home.service.DanceMusic;
import com.belrifen.home.view.VoiceLineView;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicModelActivity extends BaseActivity implements DanceMusic.onDanceMusicListener, View.OnClickListener {

    @BindView(R.id.ivlLeftGoBack)
    ImageView mIvlLeftGoBack;
    @BindView(R.id.tvCenterTitle)
    TextView mTvCenterTitle;
    @BindView(R.id.ivRightComplete)
    ImageView mIvRightComplete;
    @BindView(R.id.voice_line)
    VoiceLineView mVoiceLine;
    /**
     * Sound source; it is started in inits and stopped through stopRecord on the exit paths below.
     */
    private DanceMusic mMusic;
    /**
     * Light state from the intent, modified in place by each onMusic call before it is sent.
     */
    private WifiLightInfo mWifiLightInfo;
    private DeviceInfo mInfo;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_music_model);
    }

    @Override
    protected void setTitleBar() {
        mTvCenterTitle.setText(R.string.light_music);
        mIvRightComplete.setVisibility(View.GONE);
    }

    @Override
    protected void inits() {
        // Both extras must be present with these types; getExtras returns null when the intent
        // carries no extras, and the lookups here then fail.
        mInfo = (DeviceInfo) getIntent().getExtras().getSerializable("esi_Device_Info");
        mWifiLightInfo = (WifiLightInfo) getIntent().getExtras().getSerializable("lightInfo");
        mMusic = new DanceMusic();
        mMusic.start();
        mMusic.setOnDanceMusicListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attached on every resume rather than once; setting the same listener again only replaces
        // it.
        mIvlLeftGoBack.setOnClickListener(this);

    }

    @Override
    public void onMusic(int sound) {
        mVoiceLine.setVolume(sound);
        int c = randomColor();
        int sendnetColor = toDeviceColor(c);
        Random random = new Random();
        // Brightness from 0 to 199, picked fresh for each sound level.
        int br = random.nextInt(200);
        mWifiLightInfo.getData().setColor(sendnetColor);
        mWifiLightInfo.getData().setEffect(0);
        mWifiLightInfo.getData().setBr(br);
        // Effect 0 and switchx 1 are written every time along with color and brightness, so each
        // send carries all four values.
        mWifiLightInfo.getData().setSwitchx(1);
        if (Config.isLocalMode) {
            // In local mode the light is addressed over UDP at its LAN address, and both results
            // are ignored.
            UdpUtilsControl.controlLight(mWifiLightInfo, mInfo.getLocalIp(), new UdpUtilsControlListener() {
                @Override
                public void onSuccess(JSONObject object) {

                }

                @Override
                public void onError() {

                }
            });
        } else {
            // Remote path; the response body is not used.
            RequestClient.setlightAlwaysOnAndColor(mContext, mWifiLightInfo, new RequestCallback<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) throws JSONException {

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
        int blue = random.nextInt(256);
        // Each channel is 0 to 255; for example red 255, green 128, blue 0 packs to 0xFF8000, and
        // the OR with 0x1000000 sets bit 24, giving 0x1FF8000.
        return 0x1000000 | ((red << 16) | (green << 8) | blue);
    }

    /**
     * 本地获取color颜色
     */
    private int toDeviceColor(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // Color.red/green/blue read only bits 16 to 23, 8 to 15 and 0 to 7. Bit 24 is dropped and
        // then set again, so an input from randomColor comes back unchanged.
        return 0x1000000 | ((red << 16) | (green << 8) | blue);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivlLeftGoBack:
                // Stops sound capture before leaving; onBackPressed then calls stopRecord again.
                if (mMusic != null) {
                    mMusic.stopRecord();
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
        if (mMusic != null) {
            mMusic.stopRecord();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy, which also covers exits that skip the back handlers.
        if (mMusic != null) {
            mMusic.stopRecord();
        }
        super.onDestroy();
    }
}
