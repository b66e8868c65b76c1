/*
 * Edits one automation bean and saves it only when OK is tapped. The bean is either new or the
 * SceneStore entry at "position". Its condition (a hub's sn plus a sensor id) comes from a dialog
 * listing eligible sensors of the passed devices. Time, added actions and edited actions come back
 * from child screens through onActivityResult, each request code paired with its own result code.
 * Delay comes from a number picker, and long presses clear the condition or remove an action.
 * Every change writes into mAutomationBean and then calls the matching show method to refresh its
 * part of the screen.
 */
package com.belrifen.home.activity.device;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.activity.base.MyApplication;
import com.belrifen.home.adapter.device.AutomationEditAdapter;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.SensorDetailsInfo;
import com.belrifen.home.bean.device.AutomationBean;
import com.belrifen.home.constant.SensorType;
import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.listener.RecyclerListClickListener;
import com.belrifen.home.tool.SceneStore;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.Tip;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.PickerViewNum;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits an automation: the sensor that starts it, its time window and days, the devices' actions,
 * the message to the phone and the delay. OK keeps it in the SceneStore at "position" (-1 new).
 */
public class AutomationEditActivity extends BaseActivity implements RecyclerListClickListener {

    /**
     * The request codes are matched together with result codes in onActivityResult. Time expects
     * RESULT_OK. Add expects RESULT_OK for a device action or 4 for the phone message. Edit
     * expects 1.
     */
    private static final int REQUEST_TIME = 1;
    private static final int REQUEST_ADD_ACTION = 2;
    private static final int REQUEST_EDIT_ACTION = 3;

    @BindView(R.id.automation_title)
    MyTitleBar mTitle;
    @BindView(R.id.automation_condition_add_iv)
    ImageView mConditionAddIv;
    @BindView(R.id.automation_no_condition_add_tv)
    TextView mNoConditionAddTv;
    @BindView(R.id.automation_condition_icon_iv)
    ImageView mConditionIconIv;
    @BindView(R.id.automation_condition_name_tv)
    TextView mConditionNameTv;
    @BindView(R.id.automation_condition_tv)
    TextView mConditionTv;
    @BindView(R.id.automation_condition_time_tv)
    TextView mConditionTimeTv;
    @BindView(R.id.automation_condition_time_ib)
    ImageView mConditionTimeIb;
    @BindView(R.id.automation_condition_rl)
    RelativeLayout mConditionRl;
    @BindView(R.id.add_new_scene_actions_add)
    ImageButton mActionsAdd;
    @BindView(R.id.automation_no_action_add_rl)
    RelativeLayout mNoActionAddRl;
    @BindView(R.id.automation_rv)
    RecyclerView mAutomationRv;
    @BindView(R.id.automation_actions_message_rl)
    RelativeLayout mMessageRl;
    @BindView(R.id.automation_actions_message_line)
    View mMessageLine;
    @BindView(R.id.automation_delay_iv)
    ImageView mDelayIv;
    @BindView(R.id.automation_delay_tv)
    TextView mDelayTv;

    /**
     * Read from the "devices" extra and used without null checks, both to offer sensors and to
     * resolve the names and devices behind the condition and actions.
     */
    private ArrayList<DeviceInfo> mDeviceInfos;
    /**
     * Either a new bean or the one SceneStore returns at mPosition. All edits go into this object
     * and are written back only by the OK button.
     */
    private AutomationBean mAutomationBean;
    private int mPosition;
    private AutomationEditAdapter mAdapter;
    /**
     * Set just before the edit screen opens; its result is written back to this index.
     */
    private int mEditPosition;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_automation_edit);
    }

    @Override
    protected void setTitleBar() {
        mTitle.initViewsVisible(true, true, true, false, true, true);
        mTitle.setLeftIcon(R.drawable.selector_back);
        mTitle.setAppTitle(getString(R.string.automation));
        mTitle.setRightTitle(getString(R.string.ok));
        mTitle.setOnLeftButtonClickListener(v -> defaultFinish());
        // Saves at mPosition, which is -1 for a new automation, then returns RESULT_OK. The back
        // arrow finishes without saving.
        mTitle.setOnRightButtonClickListener(v -> {
            SceneStore.saveAutomation(mContext, mPosition, mAutomationBean);
            setResult(RESULT_OK);
            defaultFinish();
        });
    }

    @Override
    protected void inits() {
        mDeviceInfos = StaticUtils.cast(getIntent().getSerializableExtra("devices"));
        mPosition = getIntent().getIntExtra("position", -1);
        // A non-negative position has to be a valid index into SceneStore's automation list.
        mAutomationBean = mPosition < 0 ? new AutomationBean() : SceneStore.getAutomations(mContext).get(mPosition);
        // The adapter gets the bean's own action list, so adds, sets and removes on getDoX show
        // after notifyDataSetChanged.
        mAdapter = new AutomationEditAdapter(mContext, mAutomationBean.getDoX(), mDeviceInfos,
                ((MyApplication) getApplication()).getDeviceSnInfos());
        mAdapter.setListener(this);
        mAutomationRv.setLayoutManager(new LinearLayoutManager(this));
        mAutomationRv.setAdapter(mAdapter);
        showCondition();
        showTime();
        showActions();
        showDelay();
    }

    /**
     * The add icon and the condition row both open the same sensor chooser.
     */
    @OnClick({R.id.automation_condition_add_iv, R.id.automation_condition_rl, R.id.automation_condition_time_ib,
            R.id.add_new_scene_actions_add, R.id.automation_delay_iv})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.automation_condition_add_iv:
            case R.id.automation_condition_rl:
                chooseCondition();
                break;
            case R.id.automation_condition_time_ib:
                intent.setClass(mContext, AutomationEditTimeActivity.class);
                // The whole bean is passed, but only time and week are taken from the bean that
                // comes back.
                intent.putExtra("automation", mAutomationBean);
                startActivityForResult(intent, REQUEST_TIME);
                StaticUtils.enterAnimation(this);
                break;
            case R.id.add_new_scene_actions_add:
                intent.setClass(mContext, AutomationAddActionsActivity.class);
                intent.putExtra("devices", mDeviceInfos);
                // Tells the add screen whether the phone message is already on.
                intent.putExtra("isMessage", mAutomationBean.getMsg() == 1);
                startActivityForResult(intent, REQUEST_ADD_ACTION);
                StaticUtils.enterAnimation(this);
                break;
            case R.id.automation_delay_iv:
                PickerViewNum numPv = new PickerViewNum(mContext);
                // The picker starts at the current delay and limits it to 0 through 60 minutes.
                numPv.setNum(mAutomationBean.getDelay(), 0, 60);
                numPv.setLabel(getString(R.string.min));
                numPv.setOnNumSelectListener(delay -> {
                    mAutomationBean.setDelay(delay);
                    showDelay();
                });
                numPv.show();
                break;
        }
    }

    /**
     * A long press on the condition takes it away.
     */
    @OnLongClick(R.id.automation_condition_rl)
    public boolean OnLongClick(View view) {
        // An empty id is what showCondition reads as having no condition.
        mAutomationBean.setSn("");
        mAutomationBean.setId("");
        showCondition();
        return true;
    }

    /**
     * Offers the sensors of the hubs that can start an automation, as the guard mode does.
     */
    private void chooseCondition() {
        // The three lists are filled in step, so the dialog's index picks the hub, sensor and
        // label at the same position.
        List<DeviceInfo> hubs = new ArrayList<>();
        List<SensorDetailsInfo> sensors = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (DeviceInfo info : mDeviceInfos) {
            // Only devices of type 201 are searched for sensors.
            if (info.getDeviceType() != 201) {
                continue;
            }
            for (SensorDetailsInfo s : info.getSensorDetailsInfo().getSensorDetailsInfos()) {
                int type = s.getFirstTowID();
                // Types 0x14, 0x15, 0x17 and 0x18 always qualify, while type 0x19 qualifies only
                // with state 0.
                if (type == 0x14 || type == 0x15 || type == 0x17 || type == 0x18 || (type == 0x19 && s.getState() == 0)) {
                    hubs.add(info);
                    sensors.add(s);
                    names.add(StaticUtils.getSensorName(mContext, type, s.getName(), s.getState()));
                }
            }
        }
        // With nothing eligible, a dialog is shown and the current condition is left unchanged.
        if (sensors.isEmpty()) {
            StaticUtils.showCustomDialog(this, R.string.no_sensor);
            return;
        }
        new AlertDialog.Builder(mContext).setItems(names.toArray(new String[0]), (dialog, which) -> {
            mAutomationBean.setSn(hubs.get(which).getSn());
            mAutomationBean.setId(sensors.get(which).getId());
            showCondition();
        }).show();
    }

    private void showCondition() {
        // An empty id hides the condition row and shows the add prompt instead.
        boolean none = TextUtils.isEmpty(mAutomationBean.getId());
        mNoConditionAddTv.setVisibility(none ? View.VISIBLE : View.GONE);
        mConditionRl.setVisibility(none ? View.GONE : View.VISIBLE);
        if (none) {
            return;
        }
        // The icon depends only on the id, so it still shows when the hub or sensor is no longer
        // in the device list.
        mConditionIconIv.setImageResource(SensorType.getIconResource(mAutomationBean.getId(), 0));
        // These are the defaults used when no hub matches the stored sn or no sensor on it matches
        // the stored id.
        mConditionNameTv.setText(R.string.unknown_device);
        mConditionTv.setText("");
        for (DeviceInfo info : mDeviceInfos) {
            // The hub is matched by sn, then its sensor by id. If several match, the last one
            // wins.
            if (info.getSn().equals(mAutomationBean.getSn())) {
                mConditionTv.setText(info.getName());
                for (SensorDetailsInfo s : info.getSensorDetailsInfo().getSensorDetailsInfos()) {
                    if (s.getId().equals(mAutomationBean.getId())) {
                        mConditionNameTv.setText(StaticUtils.getSensorName(mContext, s.getFirstTowID(), s.getName(), s.getState()));
                    }
                }
            }
        }
    }

    private void showTime() {
        mConditionTimeTv.setText(getTimeText(mContext.getResources().getStringArray(R.array.weekArray), mAutomationBean));
    }

    /**
     * The time window and days, as "08:00-22:00 Mon Tue".
     */
    public static String getTimeText(String[] days, AutomationBean bean) {
        // Time holds start and end as minutes from midnight. For example, 480 and 1320 give
        // "08:00-22:00".
        int start = bean.getTime().get(0);
        int end = bean.getTime().get(1);
        StringBuilder text = new StringBuilder(StaticUtils.stringFormat("%02d:%02d-%02d:%02d", start / 60, start % 60, end / 60, end % 60));
        // Week is indexed in parallel with days, where 1 marks a chosen day. It needs at least
        // days.length entries.
        for (int i = 0; i < days.length; i++) {
            if (bean.getWeek().get(i) == 1) {
                text.append(' ').append(days[i]);
            }
        }
        return text.toString();
    }

    private void showActions() {
        mAdapter.notifyDataSetChanged();
        // An empty action list shows the add prompt.
        mNoActionAddRl.setVisibility(mAutomationBean.getDoX().isEmpty() ? View.VISIBLE : View.GONE);
        // The message row and its divider show only when msg is 1.
        int message = mAutomationBean.getMsg() == 1 ? View.VISIBLE : View.GONE;
        mMessageRl.setVisibility(message);
        mMessageLine.setVisibility(message);
    }

    private void showDelay() {
        // Number and unit are joined with no space, for example a delay of 5 gives "5" followed by
        // the min string.
        mDelayTv.setText(StaticUtils.stringFormat("%d%s", mAutomationBean.getDelay(), getString(R.string.min)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TIME && resultCode == RESULT_OK) {
            // Assumes data is present whenever the time screen returns RESULT_OK.
            AutomationBean bean = data.getParcelableExtra("automation");
            mAutomationBean.setTime(bean.getTime());
            mAutomationBean.setWeek(bean.getWeek());
            showTime();
        } else if (requestCode == REQUEST_ADD_ACTION && resultCode == RESULT_OK) {
            mAutomationBean.getDoX().add(data.getParcelableExtra("automation_do_action"));
            showActions();
        } else if (requestCode == REQUEST_ADD_ACTION && resultCode == 4) {
            mAutomationBean.setMsg(1);
            showActions();
        } else if (requestCode == REQUEST_EDIT_ACTION && resultCode == 1) {
            // Replaces the action at the index remembered in onItemClick.
            mAutomationBean.getDoX().set(mEditPosition, data.getParcelableExtra("automation_do_action"));
            showActions();
        }
    }

    /**
     * Opens the action's detail screen to change it.
     */
    @Override
    public void onItemClick(int position) {
        AutomationBean.DoBean bean = mAutomationBean.getDoX().get(position);
        DeviceInfo info = null;
        // The action's tagsn is matched against the devices; if several match, the last one wins.
        for (DeviceInfo d : mDeviceInfos) {
            if (d.getSn().equals(bean.getTagsn())) {
                info = d;
            }
        }
        if (info == null || info.getLine() == 0) {
            Tip.showToast(mContext, R.string.device_off_line);
            return;
        }
        int deviceType = info.getDeviceType();
        // The temperature light screen is the default. Power types, type 201 and type 301 each
        // switch to their own detail screen.
        Class<?> cls = AutomationAddActionsTemperatureLightDetailActivity.class;
        if (DeviceUtil.Companion.isAllPower(deviceType)) {
            cls = AutomationAddActionsPowerDetailActivity.class;
        } else if (deviceType == 201) {
            cls = AutomationAddActionsSensorDetailNextActivity.class;
        } else if (deviceType == 301) {
            cls = AutomationAddActionsMelodyLightDetailActivity.class;
        }
        mEditPosition = position;
        Bundle bundle = new Bundle();
        bundle.putSerializable("devices", info);
        bundle.putParcelable("automation_do_action", bean);
        // Both the device and the current action go to the editor, which returns the changed
        // action under the same key with result 1.
        startActivityForResult(new Intent(mContext, cls).putExtras(bundle), REQUEST_EDIT_ACTION);
        StaticUtils.enterAnimation(this);
    }

    /**
     * A long press takes the action away.
     */
    @Override
    public void onItemLongClick(int position) {
        // The action is removed at once with no confirmation; the removal is stored only if OK is
        // tapped later.
        mAutomationBean.getDoX().remove(position);
        showActions();
    }

    @Override
    public void onSwitch(int position, boolean b) {
    }
}
