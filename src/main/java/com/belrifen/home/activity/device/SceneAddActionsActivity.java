/*
 * Lists the devices passed in the intent that can be added as actions to a scene or an automation,
 * and opens a per-type detail screen when one is tapped. A result with code 1 from the detail
 * screen is returned to this screen's caller as RESULT_OK, and the screen closes. The message row
 * instead returns code 4 with isMessage set. That row shows only for an automation that is not
 * already in message mode.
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

import java.util.ArrayList;
import java.util.List;

public class SceneAddActionsActivity extends BaseActivity implements RecyclerListClickListener {

    @BindView(R.id.title)
    MyTitleBar mTitle;
    @BindView(R.id.action_rv)
    RecyclerView mActionRv;
    @BindView(R.id.message_rl)
    RelativeLayout mMessageRl;
    @BindView(R.id.message_rl_view)
    View mMessageRlView;

    /**
     * Read from the "automation" extra; when false, the message row stays hidden.
     */
    private boolean isAutomation;
    private List<DeviceInfo> mDeviceInfoList;
    private SceneAddActionsAdapter mAdapter;
    private boolean isMessage;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_scene_add_action);
    }

    @Override
    protected void setTitleBar() {
        mTitle.initViewsVisible(true, true, false, true, false, true);
        mTitle.setLeftIcon(R.drawable.selector_back);
        mTitle.setRightTitle(getString(R.string.ok));
        mTitle.setAppTitle(getString(R.string.add_actions));
        mTitle.setOnLeftButtonClickListener(view -> onBackPressed());
    }

    @Override
    protected void inits() {
        isAutomation = getIntent().getBooleanExtra("automation", false);
        if (!isAutomation) {//普通场景还是一键执行的时候隐藏消息添加
            mMessageRl.setVisibility(View.GONE);
            mMessageRlView.setVisibility(View.GONE);
        }
        // The caller must supply the "devices" extra. Removal happens on the copy while the loop
        // walks the original list, so type 401 never reaches the adapter and no concurrent
        // modification arises.
        List<DeviceInfo> list = (List<DeviceInfo>) getIntent().getSerializableExtra("devices");
        mDeviceInfoList = new ArrayList<>();
        mDeviceInfoList.addAll(list);
        for (DeviceInfo i : list) {
            if (i.getDeviceType() == 401)//目前不开放摄像头的编辑模式
                mDeviceInfoList.remove(i);
        }
        MyApplication myApplication = (MyApplication) getApplication();
        mAdapter = new SceneAddActionsAdapter(mContext, mDeviceInfoList, myApplication.getDeviceSnInfos());
        mActionRv.setLayoutManager(new LinearLayoutManager(this));
        mActionRv.setAdapter(mAdapter);
        mAdapter.setListener(this);
        // For an automation the message row is visible only when the "isMessage" extra is false.
        if (isAutomation) {
            isMessage = getIntent().getBooleanExtra("isMessage", false);//是否是消息模式
            mMessageRl.setVisibility(isMessage ? View.GONE : View.VISIBLE);
            mMessageRlView.setVisibility(isMessage ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int position) {
        DeviceInfo info = mDeviceInfoList.get(position);
        if (info.getLine() == 0) {
            Tip.showToast(mContext, R.string.device_off_line);
            return;
        }
        int deviceType = info.getDeviceType();
        if (DeviceUtil.Companion.isAllPower(deviceType)) {//全系列插座
            startDetailActivity(info, SceneAddActionsPowerDetailActivity.class);
        } else if (deviceType == 201) {
            startDetailActivity(info, SceneAddActionsSensorDetailActivity.class);
        } else if (deviceType == 301) {
            startDetailActivity(info, SceneAddActionsMelodyLightDetailActivity.class);
        } else if (DeviceUtil.Companion.isSmartBulb(deviceType)) {
            startDetailActivity(info, SceneAddActionsTemperatureLightDetailActivity.class);
        }
    }

    @Override
    public void onItemLongClick(int position) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from startDetailActivity and result code 1 from the detail screen.
        // The returned intent is passed straight on, and any other result keeps this screen open.
        if (requestCode == 1 && resultCode == 1) {
            setResult(RESULT_OK, data);
            onBackPressed();
        }
    }

    @OnClick(R.id.message_rl)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.putExtra("isMessage", true);
        // Result code 4 tells the caller the message action was picked rather than a device.
        setResult(4, intent);
        onBackPressed();
    }

    /**
     * Sends one DeviceInfo under the same "devices" key this screen reads its list from, and waits
     * for the result under request code 1.
     */
    private void startDetailActivity(DeviceInfo info, Class cls) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        Bundle bundle = new Bundle();
        bundle.putSerializable("devices", info);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
        StaticUtils.enterAnimation(this);
    }

    @Override
    public void onSwitch(int position, boolean isChecked) {

    }
}
