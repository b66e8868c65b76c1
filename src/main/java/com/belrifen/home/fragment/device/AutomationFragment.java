/*
 * Automation tab listing the automations that SceneStore holds. onResume reloads them each time
 * the tab comes back, so edits made in AutomationEditActivity show up. Each row shows the name of
 * the triggering sensor and the time text from AutomationEditActivity.getTimeText. The sensor is
 * found by matching serial and id against the host MainFragmentActivity's devices. Tapping a row
 * or + starts the editor with the device list and a position, -1 for a new automation.
 */
package com.belrifen.home.fragment.device;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrifen.home.R;
import com.belrifen.home.activity.device.AutomationEditActivity;
import com.belrifen.home.activity.device.MainFragmentActivity;
import com.belrifen.home.adapter.base.CommonAdapter;
import com.belrifen.home.adapter.base.ViewHolder;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.SensorDetailsInfo;
import com.belrifen.home.bean.device.AutomationBean;
import com.belrifen.home.fragment.base.BaseFragment;
import com.belrifen.home.tool.SceneStore;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's automation tab: the account's automations with their condition and time
 * window; + adds one and a tap edits it, both in AutomationEditActivity.
 */
public class AutomationFragment extends BaseFragment {

    /**
     * Final, and refilled in place so the adapter keeps the same list.
     */
    private final List<AutomationBean> mAutomations = new ArrayList<>();
    private CommonAdapter<AutomationBean> mAdapter;

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_automation, container, false);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar titleBar = mView.findViewById(R.id.automation_titleBar);
        titleBar.initViewsVisible(false, false, true, true, false, true);
        titleBar.setAppTitle(getString(R.string.automation));
        titleBar.setRightIcon(R.drawable.add_select);
        // -1 asks the editor for a new automation.
        titleBar.setOnRightButtonClickListener(v -> edit(-1));
    }

    @Override
    protected void inits() {
        ListView listView = mView.findViewById(R.id.automation_lv);
        // The empty text shows whenever the list has no rows.
        listView.setEmptyView(mView.findViewById(R.id.automation_empty_tv));
        // Day names handed to getTimeText for the weekday part of each row.
        String[] days = getResources().getStringArray(R.array.weekArray);
        mAdapter = new CommonAdapter<AutomationBean>(mContext, mAutomations, R.layout.item_device) {
            @Override
            public void convert(ViewHolder holder, AutomationBean bean) {
                holder.setText(R.id.item_device_name, getConditionName(bean));
                holder.setText(R.id.item_device_state, AutomationEditActivity.getTimeText(days, bean));
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> edit(position));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so changes saved in the editor appear without extra signalling.
        mAutomations.clear();
        mAutomations.addAll(SceneStore.getAutomations(mContext));
        mAdapter.notifyDataSetChanged();
    }

    private List<DeviceInfo> getDevices() {
        return ((MainFragmentActivity) getActivity()).getDeviceInfos();
    }

    /**
     * The name of the sensor that starts the automation.
     */
    private String getConditionName(AutomationBean bean) {
        for (DeviceInfo info : getDevices()) {
            for (SensorDetailsInfo s : info.getSensorDetailsInfo().getSensorDetailsInfos()) {
                // Both the device serial and the sensor id must match, and the first match wins.
                // The serial is tested inside the inner loop, so every device's sensors are
                // walked.
                if (info.getSn().equals(bean.getSn()) && s.getId().equals(bean.getId())) {
                    return StaticUtils.getSensorName(mContext, s.getFirstTowID(), s.getName(), s.getState());
                }
            }
        }
        // With no match, a blank id gives the generic automation label and a set id whose sensor
        // is gone gives "unknown device".
        return getString(TextUtils.isEmpty(bean.getId()) ? R.string.automation : R.string.unknown_device);
    }

    private void edit(int position) {
        Intent intent = new Intent(mContext, AutomationEditActivity.class);
        // Copied into an ArrayList so it can travel as a Serializable extra.
        intent.putExtra("devices", new ArrayList<>(getDevices()));
        // Index into SceneStore's automations, or -1 for a new one.
        intent.putExtra("position", position);
        startActivity(intent);
        StaticUtils.enterAnimation(mContext);
    }
}
