/*
 * Runs the screen shown while a gateway waits for a new sensor to pair. It shows the chosen sensor
 * type, animates a finger tapping the device, counts down 60 seconds and polls the gateway's
 * sensor list. init and initEvent run from onCreate. A Handler message with what 1 drives
 * querySensorInfo, which reposts itself every 3 seconds until a sensor ID appears that was not in
 * the first list fetched. Either that new sensor or, when the timer ends, an empty
 * SensorDetailsInfo is handed to AddNewSensorFailureOrSuccessActivity and this screen finishes.
 * Cancel sends a request to the gateway and finishes only on success.
 */
package com.belrifen.home.activity.sensor;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.SensorDetailsInfo;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNewSensorActivity extends BaseActivity {
    /**
     * Extra keys shared with the result screen. POSITION also arrives in this screen's own intent
     * and selects the sensor type.
     */
    public static final String SENSOR_DETAILS_INFO = "SENSOR_DETAILS_INFO";
    public static final String POSITION = "POSITION";
    @BindView(R.id.sensor_title)
    MyTitleBar titleBar;
    @BindView(R.id.add_smart_sense)
    ImageView mAddSmartSense;
    @BindView(R.id.add_smart_probe)
    ImageView mAddSmartProbe;
    @BindView(R.id.add_smart_finger)
    ImageView mAddSmartFingerIv;
    @BindView(R.id.cancel_button)
    TextView mCancelButton;
    @BindView(R.id.add_count_down)
    TextView mCountDown;
    @BindView(R.id.add_second_step)
    TextView mAddSecondStep;
    private DeviceInfo mInfo;
    private Animation mLeftAnimation, mRightAnimation;
    private int position;
    /**
     * Tracks which bulb picture is shown for position 6. It is flipped at the end of each leftward
     * finger move.
     */
    private boolean isOpen = false;


    /**
     * IDs of the sensors the gateway reported in the first successful poll, and null until then.
     * Later polls compare against it, so a sensor already paired never counts as new.
     */
    private ArrayList<String> idList;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_sensor_add_new_sensor);
    }

    @Override
    protected void inits() {

    }


    @Override
    protected void setTitleBar() {
        titleBar.initViewsVisible(true, true, false, true, false, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        // Back in the title bar cancels through the gateway request, unlike the hardware back key
        // handled in onKeyDown.
        titleBar.setOnLeftButtonClickListener(v -> cancelProbe());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initEvent();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The background is reset and restarted on every resume so the flashing animation runs
        // again when the screen returns.
        mAddSmartSense.setBackgroundResource(R.drawable.smart_link_green_flashing_one);
        AnimationDrawable drawable = (AnimationDrawable) mAddSmartSense.getBackground();
        drawable.start();
        // init already queued a message, so this check keeps one poll chain running instead of
        // two. After onStop removed the message, this starts polling again.
        if (!mHandler.hasMessages(1)) {
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHandler.removeMessages(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer here keeps onFinish from opening the result screen after this one
        // is gone.
        mTimer.cancel();
        mHandler.removeMessages(1);
    }

    @OnClick(R.id.cancel_button)
    public void onClick() {
        cancelProbe();
    }


    private void init() {
        // Requires extras holding the DeviceInfo under esi_Device_Info. POSITION must be 0 to 8
        // because it indexes the two nine-entry arrays below, which are kept in the same order.
        Bundle extras = getIntent().getExtras();
        mInfo = (DeviceInfo) extras.getSerializable("esi_Device_Info");
        position = extras.getInt(POSITION, 0);
        int[] resIds = new int[]{R.string.motion_sensor, R.string.door_sensor, R.string.smoke_sensor, R.string.smart_button, R.string.humid_sensor, R.string.flood_sensor, R.string.smart_bulb, R.string.remote_control, R.string.strobe_siren};
        titleBar.setAppTitle(getString(resIds[position]));
        int[] image = new int[]{R.drawable.ic_motion2, R.drawable.ic_door2, R.drawable.ic_smoke2, R.drawable.ic_door_bell2, R.drawable.ic_humid2, R.drawable.ic_flood2, R.drawable.ic_smart_bulb_off, R.drawable.ic_remote_control2, R.drawable.ic_strobe_siren2};
        mAddSmartProbe.setImageResource(image[position]);
        // Positions 5, 6 and 8 swap the finger image, and 6 also changes the second-step text.
        // Other positions keep the layout's defaults.
        if (position == 8 || position == 5) {
            mAddSmartFingerIv.setImageResource(R.drawable.ic_finger2);
        } else if (position == 6) {
            mAddSmartFingerIv.setImageResource(R.drawable.ic_finger3);
            mAddSecondStep.setText(R.string.add_sensor_second_step2);
        }
        // Starts the 60-second countdown and the first poll at once.
        mTimer.start();
        mHandler.sendEmptyMessage(1);
    }

    private void initEvent() {
        mLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.finger_right_left);
        mRightAnimation = AnimationUtils.loadAnimation(this, R.anim.finger_left_right);
        // The two listeners below restart each other's animation, so the finger swings back and
        // forth for as long as the screen lives.
        mAddSmartFingerIv.startAnimation(mLeftAnimation);
        mLeftAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (position == 6) {
                    // Example: with isOpen false this shows the on image and sets isOpen true; the
                    // next cycle shows off. So the bulb toggles once per full swing.
                    mAddSmartProbe.setImageResource(isOpen ? R.drawable.ic_smart_bulb_off : R.drawable.ic_smart_bulb_on);
                    isOpen = !isOpen;
                }
                mAddSmartFingerIv.startAnimation(mRightAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mRightAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAddSmartFingerIv.startAnimation(mLeftAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only what 1 is used, and each such message runs one query for the gateway's serial
            // number.
            if (msg.what == 1) {
                querySensorInfo(mInfo.getSn());
            }
            return false;
        }
    });

    public void querySensorInfo(String sn) {
        RequestClient.querySensorInfo(mContext, sn, new RequestCallback<JSONObject>(false, false) {

            @Override
            public void onResponse(JSONObject response) throws JSONException {
                // Responses that arrive after finish are dropped, so no new poll or activity is
                // started.
                if (AddNewSensorActivity.this.isFinishing()) {
                    return;
                }
                if (JSONParseUtils.isSuccessRequest(mContext, false, response)) {
                    // Fills mInfo with the current sensor list, which startActivity later passes
                    // on.
                    JSONParseUtils.parseSensorDetailsData(response, mInfo);
                    List<SensorDetailsInfo> sensorDetailsInfos = mInfo.getSensorDetailsInfo().getSensorDetailsInfos();
                    boolean isBreak = false;
                    // The first response only records the baseline, so nothing is treated as new
                    // yet.
                    if (idList == null) {
                        idList = new ArrayList<>();
                        for (SensorDetailsInfo s : sensorDetailsInfos) {
                            idList.add(s.getId());
                        }
                    } else {
                        for (SensorDetailsInfo s : sensorDetailsInfos) {
                            // Example: baseline [a, b] and response [a, b, c] stops the timer and
                            // polling and opens the result with c. The first unknown ID found
                            // wins.
                            if (!idList.contains(s.getId())) {
                                mTimer.cancel();
                                startActivity(s);
                                mHandler.removeMessages(1);
                                isBreak = true;
                                break;
                            }
                        }
                    }
                    // Repolls after 3000 ms unless a new sensor was found. A response that is not
                    // a success posts nothing, so polling then resumes only when onResume posts
                    // again.
                    if (!isBreak) {
                        mHandler.sendEmptyMessageDelayed(1, 3000);
                    }
                }
            }
        });
    }

    /**
     * Sends the device, the found sensor and the position to the result screen, then finishes this
     * one. The transition animation is applied after finish.
     */
    private void startActivity(SensorDetailsInfo s) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        intent.setClass(mContext, AddNewSensorFailureOrSuccessActivity.class);
        bundle.putSerializable("sensor_info", mInfo);
        bundle.putSerializable(SENSOR_DETAILS_INFO, s);
        bundle.putInt(POSITION, position);
        intent.putExtras(bundle);
        startActivity(intent);
        defaultFinish();
        StaticUtils.enterAnimation(mContext);
    }

    private void cancelProbe() {
        // The request is sent with 2 and an empty string for this gateway's serial number. Only a
        // success response finishes the screen and stops the timer and polling; otherwise the
        // screen stays.
        RequestClient.editProbeManage(mContext, mInfo.getSn(), 2, "", new RequestCallback<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) throws JSONException {
                if (JSONParseUtils.isSuccessRequest(mContext, response)) {
                    defaultFinish();
                    mTimer.cancel();
                    mHandler.removeMessages(1);
                }
            }
        });
    }

    /**
     * Runs 60 000 ms in total, with a tick every 1000 ms.
     */
    private final CountDownTimer mTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated: 42 500 ms displays 42s.
            mCountDown.setText(StaticUtils.stringFormat("%ds", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Timing out hands an empty SensorDetailsInfo to the result screen instead of a found
            // sensor.
            startActivity(new SensorDetailsInfo());
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back finishes and stops polling without sending the cancel request. The timer
        // is cancelled later, in onDestroy.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            defaultFinish();
            mHandler.removeMessages(1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
