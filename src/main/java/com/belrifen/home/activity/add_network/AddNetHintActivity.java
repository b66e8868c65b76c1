/*
 * Shows how to put one device model into pairing mode before it is added. The model's DeviceSnInfo
 * arrives as the "deviceSnInfo" extra, and its mark serial gives the pairing method and the device
 * type. The type chooses the name and instruction texts. Ticking or unticking the confirmation
 * checkbox enables or disables Next. Next opens the screen for the pairing method: switch connect,
 * Wi-Fi setup, or a camera QR scan whose result is passed on to the Wi-Fi screen.
 */
package com.belrifen.home.activity.add_network;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.bean.DeviceSnInfo;
import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;

public class AddNetHintActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.add_net_hint_title_Bar)
    MyTitleBar mTitleBar;
    @BindView(R.id.add_net_hint_name)
    TextView mNameTv;
    @BindView(R.id.add_net_hint_prompt)
    TextView mPromptTv;
    @BindView(R.id.add_net_hint_icon)
    ImageView mIconIv;
    @BindView(R.id.add_net_hint_cb)
    CheckBox mHintCb;
    @BindView(R.id.bottom_add_net_hint_bt)
    TextView mNextTv;

    /**
     * Mark serial of the model; both DeviceUtil lookups and the next screen's "sn" extra use it.
     */
    private String mSn;
    /**
     * Pairing method from DeviceUtil: 0 is switch, 1 or 2 is Wi-Fi, 3 is camera, and any other
     * value makes Next do nothing.
     */
    private int mAddNetType;
    private int mType;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_add_net_hint);
    }

    @Override
    protected void setTitleBar() {
        mTitleBar.initViewsVisible(true,true,false,true,false,true);
        mTitleBar.setLeftIcon(R.drawable.selector_back);
        mTitleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void inits() {
        // The extras and the "deviceSnInfo" entry must both be present; a missing bundle or entry
        // ends in a null dereference here.
        DeviceSnInfo info = (DeviceSnInfo) getIntent().getExtras().getSerializable("deviceSnInfo");
        mSn = info.mMarkSn;
        mAddNetType = DeviceUtil.getDeviceAddNetType(mSn);
        mType = DeviceUtil.getDeviceType(mSn);

        // The icon is chosen from the model's imagePath with "_reset" appended, resolved through
        // StaticUtils.setBackGroundResource.
        mIconIv.setImageDrawable(getResources().getDrawable(StaticUtils.setBackGroundResource(info.imagePath + "_reset")));

        // Types not matched below keep whatever name and prompt the layout defines. Types 0x12e
        // and 0x12f share the same two texts, and 0x65, 0x66, 0x67 and 0xc9 all share the power
        // prompt.
        if(mType == 0x191){//IPC 401
            mNameTv.setText(R.string.ip_camera);
            mPromptTv.setText(R.string.add_camera_title);
        }else if(mType == 0x12d){//智能乐曲泡 301
            mNameTv.setText(R.string.color_temperature);
            mPromptTv.setText(R.string.melody_add_net);
        }else if(mType == 0x12f){//温感变色灯 303
            mNameTv.setText(R.string.color_temperature);
            mPromptTv.setText(R.string.temperature_light_add_net);
        }else if(mType == 0xc9){//智能控制面板 201
            mNameTv.setText(R.string.smart_scene);
            mPromptTv.setText(R.string.power_add_net);
        }else if(mType == 0x66 || mType == 0x67){//智能排插 102 103
            mNameTv.setText(R.string.power_strip);
            mPromptTv.setText(R.string.power_add_net);
        }else if(mType == 0x65){//超智能替换型排插 101
            mNameTv.setText(R.string.Power_Plug);
            mPromptTv.setText(R.string.power_add_net);
        }else if(mType == 0x12e){//温感变色智能灯 302
            mNameTv.setText(R.string.color_temperature);
            mPromptTv.setText(R.string.temperature_light_add_net);
        }

        mHintCb.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only changes of the checked state are handled, so Next keeps the enabled state set in
        // the layout until the box is first toggled.
        if(b){
            mNextTv.setEnabled(true);
            mNextTv.setTextColor(getResources().getColor(R.color.colorBlack));
        }else {
            mNextTv.setEnabled(false);
            mNextTv.setTextColor(getResources().getColor(R.color.colorGray));
        }
    }

    @OnClick(R.id.bottom_add_net_hint_bt)
    public void onViewClicked() {
        if(mAddNetType == 0){ //switch
            startActivity(SwitchConnectActivity.class,"sn",mSn);

        }else if(mAddNetType == 1 || mAddNetType == 2){//wifi
            Bundle bundle = new Bundle();
            bundle.putString("sn",mSn);
            startActivity(ConnectWlanActivity.class,bundle);

        }else if(mAddNetType == 3){//camera
            Intent intent = new Intent();
            intent.setClass(this, ScannerQRCodeActivity.class);
            intent.putExtra("isCamera",true);
            // The scan comes back to onActivityResult under request code 1000.
            startActivityForResult(intent,1000);
            StaticUtils.enterAnimation(AddNetHintActivity.this);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera scan (code 1001) goes on to the Wi-Fi screen with the scanner's extras.
        if(requestCode == 1000 && resultCode == 1001 && data != null){
            data.setClass(this,ConnectWlanActivity.class);
            startActivity(data);
        }
    }

}
