/*
 * Lists the devices passed in the launching intent so the user can pick one as an automation
 * action. inits reads the device list and an isMessage flag from the intent, gives the list and
 * the application's device serial info to the adapter, and hides the message row when isMessage is
 * true. Tapping an online device opens a detail screen for its type with request code 2. When that
 * screen returns result code 1, this screen forwards its data as RESULT_OK and closes. Tapping the
 * message row instead returns result code 4 with isMessage set.
 */
package com.belrifen.home.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.activity.base.MyApplication;
import com.belrifen.home.adapter.device.SceneAddActionsAdapter;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.listener.RecyclerListClickListener;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.Tip;
import com.belrifen.home.view.MyTitleBar;

import java.util.List;

public class AutomationAddActionsActivity extends BaseActivity implements RecyclerListClickListener {

    /**
     * The same list the adapter shows, so a click position indexes it directly.
     */
    private List<DeviceInfo> mDeviceInfoList;
    private boolean isMessage;
    private SceneAddActionsAdapter mAdapter;

    @BindView(R.id.add_actions_lv)
    RecyclerView mActionRv;
    @BindView(R.id.add_actions_title)
    MyTitleBar mTitle;
    @BindView(R.id.add_actions_message_rl)
    RelativeLayout mMessageRl;


    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_scene_add_action);
    }

    @Override
    protected void setTitleBar() {
        mTitle.initViewsVisible(true, true, false, true, false, true);
        mTitle.setLeftIcon(R.drawable.selector_back);
        mTitle.setRightTitle(getString(R.string.ok));
        mTitle.setAppTitle(getString(R.string.add_automation));
        mTitle.setOnLeftButtonClickListener((view -> onBackPressed()));
    }

    @Override
    protected void inits() {
        Intent intent1 = getIntent();
        mDeviceInfoList = (List<DeviceInfo>) intent1.getSerializableExtra("devices");
        MyApplication myapp = (MyApplication) mContext.getApplication();
        mAdapter = new SceneAddActionsAdapter(mContext, mDeviceInfoList, myapp.getDeviceSnInfos());
        mActionRv.setLayoutManager(new LinearLayoutManager(this));
        mActionRv.setAdapter(mAdapter);
        mAdapter.setListener(this);
        isMessage = getIntent().getBooleanExtra("isMessage", false);
        mMessageRl.setVisibility(isMessage? View.GONE:View.VISIBLE);
    }


    @Override
    public void onItemClick(int position) {
        DeviceInfo rootInfo = mDeviceInfoList.get(position);
        // A line value of 0 counts as offline: a toast is shown and no detail screen opens.
        if (rootInfo.getLine() == 0) {
            Tip.showToast(mContext, R.string.device_off_line);
            return;
        }
        int deviceType = rootInfo.getDeviceType();
        // Device types that match none of these branches do nothing on click.
        if (DeviceUtil.isPower(deviceType)) {//开关
            startDetailActivity(rootInfo, AutomationAddActionsPowerDetailActivity.class);
        } else if (deviceType == 201) {//传感器
            startDetailActivity(rootInfo, AutomationAddActionsSensorDetailActivity.class);
        } else if (deviceType == 301) {//哼唱灯
            startDetailActivity(rootInfo, AutomationAddActionsMelodyLightDetailActivity.class);
        } else if (DeviceUtil.isSmartBulb(deviceType)) {
            startDetailActivity(rootInfo, AutomationAddActionsTemperatureLightDetailActivity.class);
        }
    }

    public void onItemLongClick(int position) {

    }


    @Override
    public void onSwitch(int position, boolean isOn) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 is the detail screen started in startDetailActivity, and result 1 is what its
        // save path sets. Any other result, such as a plain back press, leaves this screen open.
        if (requestCode == 2 && resultCode == 1) {
            // The detail screen's data intent is passed on unchanged to this screen's caller.
            setResult(RESULT_OK,data);
            onBackPressed();
        }
    }


    @OnClick(R.id.add_actions_message_rl)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.putExtra("isMessage",true);
        // Result code 4 with isMessage true lets the caller tell a message choice apart from a
        // device action.
        setResult(4,intent);
        onBackPressed();
    }

    /**
     * Passes the chosen DeviceInfo under the same "devices" key the detail screens read, and uses
     * request code 2 so onActivityResult can match the reply.
     */
    private void startDetailActivity(DeviceInfo data, Class activity) {
        Intent intent = new Intent();
        intent.setClass(mContext, activity);
        Bundle bundle = new Bundle();
        bundle.putSerializable("devices", data);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2);//选择了一个设备进入详情界面
        StaticUtils.enterAnimation(this);
    }

}
