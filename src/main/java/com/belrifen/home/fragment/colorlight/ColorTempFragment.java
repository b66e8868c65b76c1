/*
 * Colour tab that edits the shared WifiLightInfo and pushes it to the bulb. inits picks the
 * controls by device type: SMART_BULB_CT bulbs get the colour-temperature dial, whose changes
 * reach setType, and other bulbs get the ColorView, whose callbacks setColor and setSwitch write
 * into mInfo's data. The brightness bar writes into the same data for both kinds, and these paths
 * except setType then call sendLight. sendLight and setType use UDP to the bulb's local IP when
 * Config.isLocalMode is set, else a cloud request. A library picture comes back through
 * Config.colorHandler into changeBackground, and sendLight is static so EffectsFragment sends
 * through it too.
 */
package com.belrifen.home.fragment.colorlight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.belrifen.home.R;
import com.belrifen.home.activity.colorlight.BelrifenPhotoActivity;
import com.belrifen.home.activity.colorlight.SmartLightActivity;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.WifiLightInfo;
import com.belrifen.home.constant.device.DeviceType;
import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.fragment.base.BaseFragment;
import com.belrifen.home.lib.Config;
import com.belrifen.home.listener.UdpUtilsControlListener;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.net.UdpUtilsControl;
import com.belrifen.home.view.ColorTemperatureView;
import com.belrifen.home.view.ColorView;

import java.io.File;

import org.json.JSONObject;

/**
 * The colour tab: a colour disc for colour bulbs, whose picture can come from the picture library,
 * the album or the camera (SmartLightActivity crops it); a colour-temperature dial for white bulbs;
 * and the brightness.
 */
public class ColorTempFragment extends BaseFragment implements ColorView.LightColorCallBack,
        ColorTemperatureView.OnColorTemperatureChangeListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    private WifiLightInfo mInfo;
    private ColorView mColorView;

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_color_temp, container, false);
    }

    @Override
    protected void setTitleBar() {
    }

    @Override
    protected void inits() {
        // Same argument key as the other light tabs; the data below is read and then changed in
        // place by the callbacks.
        mInfo = (WifiLightInfo) getArguments().getSerializable("wifiLightInfo");
        WifiLightInfo.DataBeanX data = mInfo.getData();
        SeekBar brSeek = mView.findViewById(R.id.color_temp_br_seek);
        brSeek.setProgress(data.getBr());
        brSeek.setOnSeekBarChangeListener(this);
        mColorView = mView.findViewById(R.id.color_temp_color_view);
        ColorTemperatureView ctView = mView.findViewById(R.id.color_temp_ct_view);
        // The device type is derived from the serial number.
        if (DeviceUtil.getDeviceType(mInfo.getSn()) == DeviceType.SMART_BULB_CT) {
            // white bulbs choose a colour temperature only
            mColorView.setVisibility(View.GONE);
            mView.findViewById(R.id.color_temp_picture_ly).setVisibility(View.GONE);
            ctView.setColorTemperatureChangeListener(this);
            // Finds the dial step whose value equals the stored colour; with no break the last
            // match wins, and with no match the dial keeps its default.
            for (int i = 0; i < ctView.mColorTempVal.length; i++) {
                if (ctView.mColorTempVal[i] == data.getColor()) {
                    ctView.setDegrees(i);
                }
            }
            return;
        }
        ctView.setVisibility(View.GONE);
        // Stored in the static Config so changeBackground can reuse the disc's size later.
        Config.clrlay = mColorView.getLayoutParams();
        mColorView.SetScal(Config.clrlay.width, Config.clrlay.height, Config.picpath);
        // While the bulb is off the disc is given colour 0, not the stored colour.
        mColorView.setColor(data.getSwitchx() == 0 ? 0 : displayColor());
        mColorView.setCallBackListener(this);
        mView.findViewById(R.id.color_temp_library_tv).setOnClickListener(this);
        mView.findViewById(R.id.color_temp_album_tv).setOnClickListener(this);
        mView.findViewById(R.id.color_temp_camera_tv).setOnClickListener(this);
        // a picture picked in the library comes back here
        Config.colorHandler = new Handler(msg -> {
            if (msg.what == BelrifenPhotoActivity.FROM_BELRIFEN_KU) {
                changeBackground(msg.getData().getString("PATH"));
            }
            return true;
        });
    }

    /**
     * Puts the picture of the file under the colour disc.
     */
    public void changeBackground(String path) {
        // Relies on Config.clrlay set in inits on a colour bulb; on a white bulb inits returns
        // early and never sets it.
        mColorView.SetScal(Config.clrlay.width, Config.clrlay.height, path);
        mColorView.invalidate();
    }

    /** The bulb's colour (0x01RRGGBB) as an opaque colour; white for a colour temperature. */
    private int displayColor() {
        int color = mInfo.getData().getColor();
        // The arithmetic shift leaves the top byte: 0x01FF8000 >> 24 is 1, and OR-ing 0xff000000
        // gives opaque 0xFFFF8000; any other top byte shows white.
        return color >> 24 == 1 ? 0xff000000 | color : Color.WHITE;
    }

    @Override
    public void onClick(View view) {
        Activity activity = getActivity();
        switch (view.getId()) {
            case R.id.color_temp_library_tv:
                startActivity(new Intent(activity, BelrifenPhotoActivity.class).putExtra("fromwho", "colortemp"));
                break;
            // SmartLightActivity takes results 1 and 2 to the crop screen
            case R.id.color_temp_album_tv:
                // Started on the activity, not the fragment, so the result arrives in the
                // activity's onActivityResult with request code 1.
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                break;
            case R.id.color_temp_camera_tv:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the photo to a.jpg at the root of external storage, and the
                // activity reads it for request code 2.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "a.jpg")));
                activity.startActivityForResult(intent, 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void setColor(int color) {
        WifiLightInfo.DataBeanX data = mInfo.getData();
        // Keeps the low 24 bits and sets the top byte to 1: 0xFF00FF00 becomes 0x0100FF00, which
        // displayColor reads back as RGB. Effect 0 drops any running effect and switch 1 turns the
        // bulb on.
        data.setColor(0x01 << 24 | (color & 0xffffff));
        data.setEffect(0);
        data.setSwitchx(1);
        // Global mode flag shared with the other light screens.
        Config.WIFI_LIGHT_MODE = Config.MODE_COLOR;
        sendLight(getActivity(), mInfo);
    }

    @Override
    public void setSwitch(int on) {
        // Turning off leaves the disc's colour as it is; turning on repaints it from the stored
        // colour.
        mInfo.getData().setSwitchx(on);
        if (on == 1) {
            mColorView.setColor(displayColor());
        }
        sendLight(getActivity(), mInfo);
    }

    @Override
    public void setType(int type, int temp) {
        // The raw temperature value goes into the colour field, so displayColor shows it as white.
        mInfo.getData().setColor(temp);
        if (Config.isLocalMode) {
            // Over the LAN only the colour is sent, not the full state that sendLight sends.
            UdpUtilsControl.controlLightColor(mInfo, temp, localIp(getActivity()), NO_ANSWER);
            return;
        }
        RequestClient.wifiLightTemperatureChange(getActivity(), temp, mInfo, new RequestCallback<JSONObject>(false) {
            @Override
            public void onResponse(JSONObject response) {
                JSONParseUtils.isSuccessRequest(mContext, response);
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Brightness goes out only when the finger lifts, so a drag costs one request rather than
        // one per step.
        mInfo.getData().setBr(seekBar.getProgress());
        sendLight(getActivity(), mInfo);
    }

    /**
     * Sends the bulb's colour, brightness, effect and switch: over the LAN in local mode, else
     * through the cloud.
     */
    static void sendLight(Activity activity, WifiLightInfo info) {
        if (Config.isLocalMode) {
            // The bulb answers are ignored, so the UI never waits on or undoes a local change.
            UdpUtilsControl.controlLight(info, localIp(activity), NO_ANSWER);
            return;
        }
        RequestClient.setlightAlwaysOnAndColor(activity, info, new RequestCallback<JSONObject>(false) {
            @Override
            public void onResponse(JSONObject response) {
                JSONParseUtils.isSuccessRequest(activity, response);
            }
        });
    }

    /** The bulb's address on the local network, from the discovery. */
    private static String localIp(Activity activity) {
        // Casts the host, so these tabs must live in SmartLightActivity; any other host throws
        // ClassCastException.
        return ((SmartLightActivity) activity).getDeviceInfo().getLocalIp();
    }

    /** Over the LAN, as in the modes, the bulb's answer is not waited for. */
    private static final UdpUtilsControlListener NO_ANSWER = new UdpUtilsControlListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
        }

        @Override
        public void onError() {
        }
    };
}
