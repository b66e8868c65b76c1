/*
 * Runs a firmware update on a device and shows its progress. onCreate reads the serial number, IP
 * and name from the launch extras and asks Config for a raw resource matching the serial. It loads
 * that resource into a byte buffer, computing the packet count and remainder along the way, then
 * hands everything to a new UpdatePlugThreadSmartLink whose listener drives the round progress
 * bar. The mark field records the outcome and decides what the single button does: leave, leave
 * with a result code, or start again. onDestroy passes teardown on to the current updater.
 */
package com.belrifen.home.activity.add_network;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.lib.Config;
import com.belrifen.home.service.UpdatePlugThreadSmartLink;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.logger.ILogger;
import com.belrifen.home.view.RoundProgressBar;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDeviceActivity extends BaseActivity {

    public static String DEVICE_NAME_KEY = "device_Name_key";
    public static String DEVICE_SN_KEY = "device_Sn_key";
    public static String DEVICE_IP_KEY = "device_ip_key";
    /**
     * The request code goes to startActivityForResult; the result code is set only after a
     * successful update, so the caller can tell success from a plain back press.
     */
    public static final int UPDATE_DEVICE_REQUEST_CODE = 889;
    public static final int UPDATE_DEVICE_RESULT_CODE = 888;
    @BindView(R.id.round_progressbar)
    RoundProgressBar roundProgressbar;
    @BindView(R.id.device_Name_tv)
    TextView deviceNameTv;
    @BindView(R.id.updateDevice_next_btn)
    TextView updateDeviceNextBtn;
    private byte[] buffer;
    private int mLength = 0;//升级包有多少条数据
    private int mRemainder = 0;//升级包的余数
    private String mSn = "";
    private String mIp = "";

    /**
     * Packs name, serial and IP under the keys onCreate reads back, and starts for a result so the
     * caller can receive UPDATE_DEVICE_RESULT_CODE.
     */
    public static void updateDeviceStartActivity(Activity activity, String deviceName, String deviceSn, String deviceIp) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(DEVICE_NAME_KEY, deviceName);
        bundle.putString(DEVICE_SN_KEY, deviceSn);
        bundle.putString(DEVICE_IP_KEY, deviceIp);
        intent.putExtras(bundle);
        intent.setClass(activity, UpdateDeviceActivity.class);
        activity.startActivityForResult(intent, UPDATE_DEVICE_REQUEST_CODE);
        StaticUtils.enterAnimation(activity);
    }

    @Override
    protected void inits() {
    }

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_update_belrifen_plug);
    }

    @Override
    protected void setTitleBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        mSn = bundle.getString(DEVICE_SN_KEY);
        mIp = bundle.getString(DEVICE_IP_KEY);
        deviceNameTv.setText(bundle.getString(DEVICE_NAME_KEY));
        int soId = Config.getUpdateFirmware(mSn);
        // getUpdatePackage also fills mLength and mRemainder, so it must run before the progress
        // maximum is set and before the updater is built from them.
        buffer = getUpdatePackage(soId);

        // The maximum is one more than the packet count, e.g. 3 packets give a maximum of 4.
        roundProgressbar.setMax(mLength + 1);
        roundProgressbar.setCurrentState(getResources().getString(R.string.updating));

        updatePlugThreadSmartLink();
    }

    /**
     * Outcome of the current run: 0 while updating, 1 after success, 2 after failure; onClick
     * branches on it and the listener sets it.
     */
    private int mark = 0;

    @OnClick(R.id.updateDevice_next_btn)
    public void onClick() {
        // cancel or done
        if (mark == 0 || mark == 1) {
            if (mark == 1)
                this.setResult(UPDATE_DEVICE_RESULT_CODE);
            onBackPressed();
        } else {//重新升级
            // Failure state: reset the bar, state text and button label, return to state 0 and
            // build a fresh updater over the same buffer.
            roundProgressbar.setProgress(0);
            roundProgressbar.setCurrentState(getResources().getString(R.string.updating));
            updateDeviceNextBtn.setText(R.string.cancel);
            mark = 0;
            updatePlugThreadSmartLink();
        }
    }

    UpdatePlugThreadSmartLink updatePlugThreadSmartLink = null;

    /**
     * Each call drops the previous reference and builds a new updater from the shared buffer,
     * packet count, remainder and dataNum, so onDestroy only reaches the latest one.
     */
    public void updatePlugThreadSmartLink() {
        updatePlugThreadSmartLink = null;
        updatePlugThreadSmartLink = new UpdatePlugThreadSmartLink(mSn, buffer, mLength, mRemainder, mIp, dataNum);

        updatePlugThreadSmartLink.onSetUpdatePlugListener(new UpdatePlugThreadSmartLink.UpdatePlugListener() {
            @Override
            public void updating(int totalCount) {
                // Every callback skips UI work once the activity is finishing, so a late report
                // does not touch views being torn down.
                if (!isFinishing()) {
                    roundProgressbar.setProgress(totalCount);
                }
            }

            @Override
            public void updateSuccess(int totalCount) {
                if (!isFinishing()) {
                    roundProgressbar.setProgress(totalCount);
                    roundProgressbar.setCurrentState(getResources().getString(R.string.update_success));
                    updateDeviceNextBtn.setText(R.string.done);
                    mark = 1;

                    // Only serials whose third character is P get a local reset after a successful
                    // update.
                    if (TextUtils.substring(mSn, 2, 3).equals("P"))
                        restDevice();
                }
            }

            // reset the device over the local network after a successful update
            private void restDevice() {
                // The reply to the reset request is not examined.
                RequestClient.restDeviceLocal(mContext, mIp, mSn, 0, new RequestCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) throws JSONException {
                    }
                });
            }

            @Override
            public void updateFailure() {
                if (!isFinishing()) {
                    roundProgressbar.setCurrentState(getResources().getString(R.string.update_Failure));
                    updateDeviceNextBtn.setText(R.string.repeat);
                    // State 2 turns the button into a retry trigger in onClick.
                    mark = 2;
                }
            }
        });
    }

    /**
     * Divisor used by getUpdatePackage to split the package, and passed to every updater.
     */
    private int dataNum = 980;
    /**
     * 安卓更新包打包
     */
    private byte[] getUpdatePackage(int soId) {
        InputStream fin = null;
        byte[] buffer = null;
        try {
            // The stream is closed in finally; an exception before allocation makes the method
            // return null and is only logged.
            fin = getResources().openRawResource(soId);
            int length = fin.available();
            // Even split: a 1960-byte resource gives remainder 0 and mLength 1960 / 980 = 2.
            mRemainder = length % dataNum;
            ILogger.d(mRemainder + "====" + length);
            if(mRemainder ==0) {
                mLength = length / dataNum;
            } else {
                // Uneven split pads the length up to a multiple of 4 and adds the same padding to
                // the remainder: 1962 bytes give remainder 2, pad 2, length 1964, remainder 4 and
                // mLength 1964 / 980 + 1 = 3.
                int remainder = length % 4;
                ILogger.d(remainder + "==计算前==" + mLength);
                if(remainder > 0) {
                    mRemainder += 4 - remainder;
                    length += 4 - remainder;
                }
                mLength = length / dataNum + 1;
                ILogger.d("计算后==" + mLength);
            }
            // The buffer uses the padded length, so bytes past the resource's own size stay zero.
            buffer = new byte[length];

            fin.read(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes teardown to the most recent updater, if one was built.
        if (updatePlugThreadSmartLink != null)
            updatePlugThreadSmartLink.onDestroy();
    }
}
