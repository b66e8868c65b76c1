/*
 * Shows today's sunrise and sunset for a light and turns slider movement into commands for it.
 * inits reads the device, light and coordinates from the intent extras. initTime then estimates
 * both times from the day of the year, latitude, longitude and the phone's zone offset, labels
 * them, and hands them with noon, midnight and now to the SunView. The activity registers itself
 * as that view's move listener, and each onMove maps the position linearly from 2700 at 0 to 6500
 * at 200 and sends it over UDP in local mode or through RequestClient otherwise.
 */
package com.belrifen.home.activity.colorlight;

import android.view.View;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.WifiLightInfo;
import com.belrifen.home.lib.Config;
import com.belrifen.home.listener.UdpUtilsControlListener;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.net.UdpUtilsControl;
import com.belrifen.home.tool.DateUtil;
import com.belrifen.home.view.SunView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class SunLightActivity extends BaseActivity implements SunView.OnMoveListener{



    private TextView mSunrise_Tv;
    private TextView mSunSet_Tv;
    private SunView mSunView;

    /**
     * Sunrise and sunset as decimal hours of the local day, for example 6.4 for about 06:24.
     */
    private double mSunriseTime;
    private double mSunSetTime;
    /**
     * Last value computed by onMove and sent to the light.
     */
    private int color;

    private DeviceInfo mDeviceInfo;
    private WifiLightInfo mLightInfo;
    /**
     * Longitude and latitude in degrees; a zero read from the extras is replaced by fixed defaults
     * in initTime.
     */
    private double mLlong;
    private double mLat;
    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_sunlight);
    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void inits() {
        // getExtras() must be non-null here, so the caller has to start this activity with extras
        // carrying the device, the light and the coordinates.
        mDeviceInfo = (DeviceInfo) getIntent().getExtras().getSerializable("esi_Device_Info");
        mSunView = (SunView)findViewById(R.id.sunView);
        mSunrise_Tv = (TextView)findViewById(R.id.sunrise_tv);
        mSunSet_Tv = (TextView)findViewById(R.id.sunset_tv);
        mLlong = getIntent().getExtras().getDouble("llong");
        mLat = getIntent().getExtras().getDouble("lat");
        mLightInfo= (WifiLightInfo) getIntent().getExtras().getSerializable("lightInfo");
        initTime();
        initListener();
    }

    //滑动结果
    private void initListener() {
        mSunView.setOnMoveLIstener(this);

    }

    private void initTime() {
        // HH is the 24-hour field, so the labels below carry 24-hour times.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        TimeZone tz = TimeZone.getDefault();
        System.out.println(tz.getDisplayName(false, TimeZone.SHORT));
        Calendar date = Calendar.getInstance(Locale.getDefault());
        // ZONE_OFFSET is in milliseconds and the integer division keeps whole hours, e.g. 28800000
        // becomes 8, while a half-hour zone such as +5:30 becomes 5.
        int timeOffsert = date.get(Calendar.ZONE_OFFSET) / 60 / 60 / 1000;
        // getDouble returns 0 for a missing key, so absent coordinates, and also a real 0, fall
        // back to these fixed values.
        if (mLlong == 0){
            mLlong = 114.07;
        }
        if (mLat == 0){
            mLat = 22.23;
        }
        // With an offset of 8 this is 180 + 120 = 300 degrees.
        double mLlon = 18 * 10 + 15 * timeOffsert;                  // 180 + 时区中央经线

        double wJ_1 = -23.4;                    // 黄赤交角
        // The day of the year sets the phase, so w is -23.4 degrees in radians near the winter
        // solstice and follows the date through the year.
        double mJ_2 = 2 * Math.PI * (date.get(Calendar.DAY_OF_YEAR) + 10) / 365;

        double w = Math.cos(mJ_2) * wJ_1 * Math.PI / 180;

        double XJ_1 = Math.tan(w);
        double XJ_2 = Math.tan(mLat * Math.PI / 180);

        // After both angles are turned into radians, x_3 is acos(-tan(w)·tan(lat)) in degrees,
        // which is 90 when w is 0; if the product falls outside -1..1, Math.acos returns NaN and
        // both times become NaN.
        double x_1 = -XJ_1 * XJ_2;
        double x_2 = Math.acos(x_1);
        double x_3 = 180 * x_2 / Math.PI;

        // Degrees become hours at 15 degrees per hour: with offset 8, longitude 114.07 and x_3 =
        // 90, (300 - 114.07 - 90) * 24 / 360 ≈ 6.395, about 06:24.
        mSunriseTime = (mLlon - mLlong - x_3) * 24 / 360.0;                        //日出时间

        Calendar rise = DateUtil.calculateSunriseAndSunSet(mSunriseTime);

        // Sunset is computed from the zone's central meridian minus the sunrise hour, so it is
        // symmetric around the zone's own noon.
        mSunSetTime = ((15 * timeOffsert - mLlong) / 180 + 1) * 24 - mSunriseTime;

        Calendar set = DateUtil.calculateSunriseAndSunSet(mSunSetTime);
        // The fixed suffixes are appended to a 24-hour time, giving labels such as 06:24AM and
        // 18:24PM.
        mSunrise_Tv.setText(simpleDateFormat.format(rise.getTime())+"AM");
        mSunSet_Tv.setText(simpleDateFormat.format(set.getTime())+"PM");


        // getTime returns a new Date, so changing rise below does not alter mAMDateTime.
        mSunView.mAMDateTime = rise.getTime();
        mSunView.mPMDateTime = set.getTime();
        // rise is reused to build noon and midnight of the same date; its seconds and milliseconds
        // are left as they were.
        rise.set(Calendar.HOUR_OF_DAY,12);
        rise.set(Calendar.MINUTE,0);
        mSunView.mTwelveTime = rise.getTime();  //计算正午时间
        rise.set(Calendar.HOUR_OF_DAY,0);
        rise.set(Calendar.MINUTE,0);
        mSunView.mTwentyFourTime = rise.getTime(); //计算零点时间
        mSunView.mCurrentTime = new Date(System.currentTimeMillis());
    }

    /**
     * Returns result code 1000 to the caller before closing.
     */
    public void OnBack(View view) {
        setResult(1000);
        finish();
    }

    @Override
    public void onMove(int y){
        if (y == 0){
            color = 2700;
        }else if (y == 200){
            color = 6500;
        }else {
            color = 2700+(19*y);
        }
        if (Config.isLocalMode) {
            //局域网
            UdpUtilsControl.controlLightColor(mLightInfo, color, mDeviceInfo.getLocalIp(), new UdpUtilsControlListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {

                }

                @Override
                public void onError() {

                }
            });
        }else {
            // Otherwise the change goes through the server, and the response is only passed to
            // isSuccessRequest.
            RequestClient.wifiLightTemperatureChange(mContext,color, mLightInfo, new RequestCallback<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) throws JSONException {
                    JSONParseUtils.isSuccessRequest(mContext, true, jsonObject);
                }
            });
        }
    }
}
