/*
 * Screen where the user confirms a device is ready to join the network before choosing how to pair
 * it. inits resolves the device model, either from a passed DeviceSnInfo or by looking up the
 * first nine characters of a scanned sn in deviceInfo.xml. From the model's mark sn it derives the
 * add-net type and the device type, and these choose the blinking animation and the screen that
 * Next opens. While this happens, a Handler-driven UDP search looks on the LAN for a device of
 * this model; when one answers, a dialog offers to update it. onStop and onRestart pause and
 * resume that search through mSearching, and Next is enabled only while the hint checkbox is
 * checked.
 */
package com.belrifen.home.activity.addNetwork;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.bean.DeviceSnInfo;
import com.belrifen.home.bean.UdpDeviceInfo;
import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.dialog.CustomDialog;
import com.belrifen.home.service.UdpBroadCast2;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.Tip;
import com.belrifen.home.tool.logger.ILogger;
import com.belrifen.home.view.MyTitleBar;

import java.util.List;

public class AddNetWorkActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    TextView addPlcTitle;
    ImageView deviceIconIv;
    TextView addNetworkPrompt;
    CheckBox mHintCb;
    TextView instructionsPrompt;
    TextView mNextTv;
    MyTitleBar mMyTitleBar;
    private String mSn = "";
    private int mAddNetType = 0;
    /**
     * 设备信息
     */
    private DeviceSnInfo mInfo;
    /**
     * Created on the first search message and reused for retries; onStop closes its socket.
     */
    private UdpBroadCast2 udpBroadcast;
    UdpDeviceInfo info;
    private Rect rect = null;

    /**
     * Counts failed searches; it returns to 0 after the third timeout, so a later search again
     * gets three tries.
     */
    private int mTimeOutCount = 0;
    /**
     * True from a search's start until a device answers or the third timeout; a search that
     * onStop closed starts again on return.
     */
    private boolean mSearching;
    /*
     * Drives the UDP device search: retries on timeout and offers an update when a device answers.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // The second getIP call supplies the local address that SearchDev uses for its
                // broadcast, together with the model's mark sn.
                case UdpBroadCast2.START_SEND_DUP:
                    mSearching = true;
                    if (udpBroadcast == null) {
                        udpBroadcast = new UdpBroadCast2(mContext);
                    }
                    Tip.showLoadDialog(mContext);
                    StaticUtils.getIP(mContext);
                    udpBroadcast.SearchDev(mHandler, StaticUtils.getIP(mContext), mSn);
                    break;
                case UdpBroadCast2.SEARCH_END:
                    mSearching = false;
                    Tip.closeLoadDialog();
                    info = (UdpDeviceInfo) msg.obj;
                    ILogger.d(info);
                    // info is kept because startNextActivity later reads its url and sn when a
                    // result of 888 comes back.
                    updatePrompt(info.getName(), info.getSn(), info.getUrl());

                    break;
                case UdpBroadCast2.TIME_OUT:
                    mTimeOutCount++;
                    // The first and second timeouts schedule a new search after 1.5 s; the third
                    // stops searching, so there are at most three searches per start.
                    if (mTimeOutCount >= 3) {
                        mSearching = false;
                        mTimeOutCount = 0;
                        Tip.closeLoadDialog();
                        Tip.showToast(mContext, R.string.time_out);
                    } else {
                        mHandler.sendEmptyMessageDelayed(UdpBroadCast2.START_SEND_DUP, 1500);
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler go on to its own handleMessage after this callback.
            return false;
        }
    });

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_add_net);
    }

    @Override
    protected void setTitleBar() {
        mMyTitleBar.initViewsVisible(true, false, false, false, false, true);
        mMyTitleBar.setLeftIcon(R.drawable.selector_back);
        mMyTitleBar.setOnLeftButtonClickListener(view -> onBackPressed());
    }

    @Override
    protected void inits() {
        // The extras must be present. Without a deviceSnInfo entry, the sn string must have at
        // least 9 characters, or substring throws StringIndexOutOfBoundsException.
        Bundle bundle = getIntent().getExtras();
        mInfo = (DeviceSnInfo) bundle.getSerializable("deviceSnInfo");
        if (mInfo == null) {
            mSn = bundle.getString("sn", "");
            String markSn = mSn.substring(0, 9);
            List<DeviceSnInfo> infos = StaticUtils.parse(this, "deviceInfo.xml");
            for (DeviceSnInfo deviceSnInfo : infos) {
                // The match ignores case and takes the first entry whose mark sn equals the sn's
                // first nine characters.
                if (deviceSnInfo.mMarkSn.equalsIgnoreCase(markSn)) {
                    mInfo = deviceSnInfo;
                    break;
                }
            }
            // An unknown model falls back to the last entry; an empty list leaves mInfo null.
            if (mInfo == null && !infos.isEmpty()) {
                mInfo = infos.get(infos.size() - 1);
            }

        }
        // With no model found, the screen goes back to device-type selection and skips the rest of
        // the setup.
        if (mInfo == null) {
            onBackPressed();
            Toast.makeText(this, R.string.not_belrifen_device, Toast.LENGTH_SHORT).show();
            return;
        }
        // From here on mSn holds the model's mark sn rather than the scanned sn, so the search and
        // every next screen receive the mark sn.
        mSn = mInfo.mMarkSn;
        mAddNetType = DeviceUtil.Companion.getDeviceAddNetType(mSn);
        mType = DeviceUtil.Companion.getDeviceType(mSn);
        // Types 105 and 106 always use add-net type 4 (PLC instructions), whatever DeviceUtil
        // returned, and show the extra instructions text.
        if (mType == 105 || mType == 106) {
            mAddNetType = 4;
            instructionsPrompt.setVisibility(View.VISIBLE);
            mHintCb.setText(getResources().getString(R.string.msg_connect_plc));
        } else {
            instructionsPrompt.setVisibility(View.INVISIBLE);
        }

        initAnimRId();
        addNetworkPrompt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The large icon is the drawable named by the model's imagePath with "b" appended.
        deviceIconIv.setImageDrawable(getResources().getDrawable(StaticUtils.setBackGroundResource(mInfo.imagePath + "b")));
        mHintCb.setOnCheckedChangeListener(this);
        // Looks for a device of this model already on the network, to offer its update first.
        mHandler.sendEmptyMessage(UdpBroadCast2.START_SEND_DUP);
    }

    private int mAnimRId;
    /**
     * 设备类型
     */
    private int mType;

    @Override
    protected void onResume() {
        super.onResume();
        // The background is reset and restarted on each resume. The cast requires that every
        // mAnimRId drawable is an AnimationDrawable.
        deviceIconIv.setBackgroundResource(mAnimRId);
        AnimationDrawable animationDrawable = (AnimationDrawable) deviceIconIv.getBackground();
        animationDrawable.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (udpBroadcast != null) {
            udpBroadcast.closeUdpSocket();
        }
        // Removing the pending retry keeps a delayed search from starting while the screen is
        // stopped.
        mHandler.removeMessages(UdpBroadCast2.START_SEND_DUP);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mSearching) {
            mHandler.sendEmptyMessage(UdpBroadCast2.START_SEND_DUP);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every queued search, retry or result, so none is handled after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Next is usable only while the user has ticked the hint confirming the device is ready.
        if (isChecked) {
            mNextTv.setEnabled(true);
            mNextTv.setTextColor(getResources().getColor(R.color.colorBlack));
        } else {
            mNextTv.setEnabled(false);
            mNextTv.setTextColor(getResources().getColor(R.color.colorGray));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 888 from any request opens the search screen with the device found by
        // the UDP search; it assumes info was set.
        if (resultCode == 888) {
            startNextActivity();
        } else if (requestCode == 1000 && resultCode == 1001) {
            if (data == null) {
                return;
            }
            // The scanner's returned intent is reused with its extras and only retargeted to
            // ConnectWlanActivity.
            data.setClass(this, ConnectWlanActivity.class);
            startActivity(data);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_add_net_bt:// 下一步
                // Type 0 goes to SwitchConnect, types 1 and 2 go to ConnectWlan under "sn", type 3
                // opens the camera QR scanner for request 1000, and type 4 goes to PLC
                // instructions under "sn_key". Any other type does nothing.
                if (mAddNetType == 0) {
                    startActivity(SwitchConnectActivity.class, "sn", mSn);
                } else if (mAddNetType == 1 || mAddNetType == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("sn", mSn);
                    startActivity(ConnectWlanActivity.class, bundle);
                } else if (mAddNetType == 3) {
                    Intent intent = new Intent();
                    intent.setClass(AddNetWorkActivity.this, ScannerQRCodeActivity.class);
                    intent.putExtra("isCamera", true);
                    startActivityForResult(intent, 1000);
                    StaticUtils.enterAnimation(AddNetWorkActivity.this);
                } else if (mAddNetType == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putString("sn_key", mSn);
                    startActivity(PLCInstructionsActivity.class, bundle);
                }
                break;

            case R.id.add_network_prompt:
                Intent intent = new Intent();
                intent.setClass(this, AddNetHintActivity.class);
                Bundle bundle = new Bundle();
                ILogger.e(mInfo.toString());
                bundle.putSerializable("deviceSnInfo", mInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                StaticUtils.enterAnimation(this);
                break;
            default:
                break;
        }
    }

    private void initAnimRId() {
        if (mAddNetType == 0) {
            // For type 0, characters at indexes 3 and 6 choose the color. For example, a mark sn
            // with '1' at index 3 and '2' at index 6 gets blue, and any other mark sn gets green;
            // mSn must have at least 7 characters.
            if (mSn.substring(6, 7).equals("2") && mSn.substring(3, 4).equals("1")) {
                mAnimRId = R.drawable.ap_blue_flashing;
            } else {
                mAnimRId = R.drawable.ap_green_flashing;
            }
        } else {
            // Other types pick their animation by device type: 302 blue, other bulbs white, 401
            // camera, 501 blue, 105 and 106 steady green, and the rest a generic link animation.
            if (DeviceUtil.Companion.isSmartBulb(mType)) {
                if (DeviceUtil.Companion.getDeviceType(mSn) == 302) {
                    mAnimRId = R.drawable.smart_blue_flashing;
                } else {
                    mAnimRId = R.drawable.smart_white_flashing;
                }
            } else if (mType == 401) {
                mAnimRId = R.drawable.smart_ipc_flashing;
            } else if (mType == 501) {
                mAnimRId = R.drawable.ap_blue_flashing;
            } else if (mType == 105 || mType == 106) {
                mAnimRId = R.drawable.ap_green_pure;
            } else {
                mAnimRId = R.drawable.smart_link_flashing;
            }

        }
    }

    private void startNextActivity() {
        Bundle bundle = new Bundle();
        bundle.putString(SearchDeviceActivity.DEVICE_URL_KEY, info.getUrl());
        bundle.putString("sn", info.getSn());
        startActivity(SearchDeviceActivity.class, bundle);
    }

    public void updatePrompt(String deviceId, String sn, String url) {

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.update_message);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            // The device name from the search reply is passed as deviceId, together with its sn
            // and the sender's url.
            UpdateDeviceActivity.updateDeviceStartActivity(mContext, deviceId, sn, url);
        }).setNegativeButton(R.string.cancel, (dialog, which) -> {
            dialog.dismiss();
        });
        CustomDialog dialog = builder.create();
        dialog.setOnDismissListener(dialog1 -> {

        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent();
        intent.setClass(mContext, ChooseDevicesTypeActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings back an existing device-type screen and removes the
        // activities above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        defaultFinish();
    }
}
