/*
 * Shows a power plug's schedule rules in a list and lets the user add, open or toggle them. The
 * list on screen is the DeviceInfo's own schedule list, refilled in place from the server each
 * time the fragment resumes, so the device passed to the edit screen carries the same rules.
 * updateFragmentData must supply the DeviceInfo before inits or onResume run, because both read it
 * at once. Toggling a rule sends the whole rule back with its enable flag flipped, and the local
 * copy changes only when the server confirms.
 */
package com.belrifen.home.fragment.plug;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.activity.plug.EditPowerPlugRuleActivity;
import com.belrifen.home.adapter.ScheduleListAdapter;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.ScheduleInfo;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.view.MyTitleBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

/**
 * The schedule tab: the device's rules; the title's button adds one, a row opens it, its switch
 * turns it on or off.
 */
public class ScheduleFragment extends BasePowerFragment implements ScheduleListAdapter.CallBack {

    /**
     * The device whose rules are shown; updateFragmentData replaces it whole.
     */
    private DeviceInfo mInfo;
    private ScheduleListAdapter mAdapter;

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_schedule, container, false);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar titleBar = (MyTitleBar) mView.findViewById(R.id.schedule_fragment_titleBar);
        titleBar.initViewsVisible(true, true, true, true, false, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setRightIcon(R.drawable.add_select);
        titleBar.setAppTitle(getString(R.string.schedule));
        titleBar.setOnLeftButtonClickListener(v -> onDefaultFinish());
        titleBar.setOnRightButtonClickListener(v -> editRule(true, 0));
    }

    @Override
    protected void inits() {
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.schedule_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is handed the device's list object itself, so the in-place refill in
        // onResume changes what it shows.
        mAdapter = new ScheduleListAdapter(mContext, mInfo.getPowerPlugInfo().getScheduleInfoList(), mInfo.getDeviceType());
        mAdapter.setCallBackListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the edit screen, so a rule added or
        // changed there appears.
        RequestClient.queryPowerPlugSchedule(mContext, mInfo.getSn(), new RequestCallback<JSONObject>(true, false) {
            @Override
            public void onResponse(JSONObject response) {
                // With the toast turned off, a failed query is silent and the previous rules stay
                // on screen.
                if (JSONParseUtils.isSuccessRequest(mContext, false, response)) {
                    List<ScheduleInfo> rules = new Gson().fromJson(response.optJSONArray("data").toString(), new TypeToken<List<ScheduleInfo>>() {
                    }.getType());
                    List<ScheduleInfo> list = mInfo.getPowerPlugInfo().getScheduleInfoList();
                    // Clearing and refilling the existing list, instead of swapping in a new one,
                    // keeps mInfo, the adapter and anything else holding this list in step.
                    list.clear();
                    list.addAll(rules);
                    mAdapter.setData(list);
                }
            }
        });
    }

    /**
     * Opens the edit screen with the whole device and an index into its schedule list; for a new
     * rule the title bar passes position 0.
     */
    private void editRule(boolean isAdd, int position) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAdd", isAdd);
        bundle.putSerializable("esi_Device_Info", mInfo);
        bundle.putInt("position", position);
        ((BaseActivity) mContext).startActivity(EditPowerPlugRuleActivity.class, bundle);
    }

    @Override
    public void onItemClick(int mPositon) {
        editRule(false, mPositon);
    }

    @Override
    public void onItemLongClick(int mPositon) {
    }

    @Override
    public void onClickEditSchedule(ScheduleInfo info, boolean isNoRept, boolean delete, int posi) {
        // Flips the enable flag: 0 becomes 1 and any other value becomes 0, so a rule with en 1 is
        // sent with en 0.
        int en = info.getEn() == 0 ? 1 : 0;
        RequestClient.setPowerPlugSchedule(mContext, mInfo.getSn(), 1, info.getId(), en, info.getPort(), info.getDay(),
                info.getTime(), info.getWeek(), new RequestCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (JSONParseUtils.isSuccessRequest(mContext, response)) {
                            // The local rule changes only after an answer with code 200; a failure
                            // also shows the setting-failed toast.
                            info.setEn(en);
                        }
                        // Shows the rule as the device has it, also after a failure
                        mAdapter.notifyItemChanged(posi);
                    }
                });
    }

    @Override
    public void updateFragmentData(DeviceInfo info) {
        mInfo = info;
        // Before inits runs there is no adapter; inits then builds one from this mInfo.
        if (mAdapter != null) {
            mAdapter.setData(mInfo.getPowerPlugInfo().getScheduleInfoList());
        }
    }

    @Override
    public DeviceInfo getPowerPlugInfo() {
        return mInfo;
    }
}
