/*
 * Loads a firmware file from raw resources, splits it into fixed-size packets and sends it to one
 * device through UpdatePlugThreadSmartLink, showing progress on a round bar. The caller passes
 * name, serial and address as extras. onCreate picks the packet size from the device's add-network
 * type, reads the file, sets the bar's maximum to the packet count plus one and starts the
 * transfer. Listener callbacks update the bar and button and set mark, which onClick reads to
 * either close the screen or retry.
 */
package com.belrifen.home.activity.addNetwork;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.constant.device.DeviceUtil;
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

    public static final int UPDATE_DEVICE_REQUEST_CODE = 889;
    /**
     * Set as the activity result only when the button is pressed after a successful update (mark
     * 1).
     */
    public static final int UPDATE_DEVICE_RESULT_CODE = 888;
    public static String DEVICE_NAME_KEY="device_Name_key";
    public static String DEVICE_SN_KEY="device_Sn_key";
    public static String DEVICE_IP_KEY="device_ip_key";

    RoundProgressBar roundProgressbar;
    private byte[] buffer;
    TextView deviceNameTv;
    /**
     * Number of packets of dataNum bytes, counting a final partial packet.
     */
    private int mLength = 0;
    /**
     * Byte count of the last partial packet, rounded up to a multiple of 4; 0 when the file
     * divides evenly.
     */
    private int mRemainder = 0;
    private String mSn = "";
    private String mIp = "";
    TextView updateDeviceNextBtn;
    /**
     * Screen state: 0 while updating, 1 after success, 2 after failure.
     */
    private int mark=0;
    /**
     * Packet size in bytes; replaced in onCreate before the file is read, since getUpdatePackage
     * divides by it.
     */
    private int dataNum=1024;
    UpdatePlugThreadSmartLink updatePlugThreadSmartLink =null;
    public static void updateDeviceStartActivity(Activity activity, String deviceName, String sn, String ip) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(DEVICE_NAME_KEY,deviceName);
        bundle.putString(DEVICE_SN_KEY,sn);
        bundle.putString(DEVICE_IP_KEY,ip);
        intent.putExtras(bundle);
        intent.setClass(activity, UpdateDeviceActivity.class);
        activity.startActivityForResult(intent, UPDATE_DEVICE_REQUEST_CODE);
        StaticUtils.enterAnimation(activity);
    }


    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_update_belrifen_plug);
    }

    @Override
    protected void inits() {

    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
         mSn = bundle.getString(DEVICE_SN_KEY);
         mIp=bundle.getString(DEVICE_IP_KEY);
         deviceNameTv.setText(bundle.getString(DEVICE_NAME_KEY));
         int updateFirmware = Config.getUpdateFirmware(mSn);
         // Must run before getUpdatePackage, which sizes the packets with dataNum.
         dataNum = DeviceUtil.Companion.getDeviceAddNetType(mSn) == 0 ? 1024 : 980;
        buffer = getUpdatePackage(updateFirmware);
        roundProgressbar.setMax(this.mLength+1);
        roundProgressbar.setCurrentState(getResources().getString(R.string.updating));
        updatePlugThreadSmartLink();



    }


    public void onClick() {
        // States 0 and 1 just leave the screen; only state 2 restarts the transfer with the same
        // buffer.
        if (this.mark==0||this.mark==1) {
            if(this.mark==1)setResult(UPDATE_DEVICE_RESULT_CODE);
            onBackPressed();
        }else{
            roundProgressbar.setProgress(0);
            roundProgressbar.setCurrentState(getResources().getString(R.string.updating));
            updateDeviceNextBtn.setText(R.string.cancel);
            this.mark=0;
           updatePlugThreadSmartLink();
        }
    }
    public void updatePlugThreadSmartLink(){
        updatePlugThreadSmartLink =null;
        updatePlugThreadSmartLink =new UpdatePlugThreadSmartLink(mSn,this.buffer,this.mLength,this.mRemainder,mIp,dataNum);
        updatePlugThreadSmartLink.onSetUpdatePlugListener(new UpdatePlugThreadSmartLink.UpdatePlugListener() {
            @Override
            public void updating(final int progress) {
                // Callbacks are skipped once the activity is finishing, so a late report does not
                // touch a closing screen.
                if(!isFinishing()) {
                    roundProgressbar.setProgress(progress);
                }
            }

            @Override
            public void updateSuccess(int _id) {
                if(!isFinishing()) {
                    roundProgressbar.setProgress(100);
                    roundProgressbar.setCurrentState(getResources().getString(R.string.update_success));
                    updateDeviceNextBtn.setText(R.string.done);
                    mark=1;
                    // Third character of the serial; only "P" triggers the local reset request,
                    // whose reply is ignored.
                    String deviceMode = TextUtils.substring(mSn, 2, 3);
                    if(deviceMode.equals("P")) restDevice();
                }
            }

            private void restDevice() {
                RequestClient.restDeviceLocal(mContext, mIp, mSn, 0, new RequestCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) throws JSONException {
                    }
                });
            }


            @Override
            public void updateFailure() {
                if(!isFinishing()) {
                    roundProgressbar.setCurrentState(getResources().getString(R.string.update_Failure));
                    updateDeviceNextBtn.setText(R.string.repeat);
                    mark=2;
                }
            }
        });
    }

    /**
     * 获取升级文件
     */
    private byte[] getUpdatePackage(int resId) {
        byte[] buffer = null;
        InputStream in = null;
        try {
            in = getResources().openRawResource(resId);
            int length = in.available();
            buffer = new byte[length];
            // Example with dataNum 1024 and a 2050-byte file: mRemainder is 2 and length%4 is 2,
            // so mRemainder becomes 4, length 2052 and mLength 2052/1024+1 = 3.
            mRemainder = length % dataNum;
            ILogger.d(mRemainder + "====" + length);
            if (mRemainder == 0) {
                this.mLength = length / dataNum;
            } else {//如果存在余数，则需要补齐
                int remainder = length % 4;
                ILogger.d(remainder + "==计算前==" + mLength);
                if (remainder > 0) {
                    mRemainder += (4 - remainder);
                    length += (4 - remainder);
                }
                mLength = length / dataNum + 1;
                ILogger.d("计算后==" + mLength);
                // The array is allocated at the padded length, so read fills only the file's bytes
                // and the padding stays zero.
                buffer = new byte[length];//有余数则数组需要重新计算出新的数组长度
            }
            in.read(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 解析完关闭输入流
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return buffer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate never reached the transfer start.
        if (updatePlugThreadSmartLink !=null) {
            updatePlugThreadSmartLink.onDestroy();
        }
    }
}
