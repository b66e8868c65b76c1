/*
 * Lists a plug's per-socket countdown timers and opens the timer screen for a tapped row. The list
 * starts empty, and each resume replaces it with the server's answer. After that, the same list
 * backs both the adapter and the row lookup in onClickEditTimer. updateFragmentData must set the
 * device before inits and onResume, which both read it.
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
import com.belrifen.home.activity.plug.TimerActivity;
import com.belrifen.home.adapter.SixTimerListAdapter;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.TimerInfo;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.view.MyTitleBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The timer tab: each socket's countdown, if one runs; a row opens the socket's timer.
 */
public class TimerFragment extends BasePowerFragment implements SixTimerListAdapter.CallBack {

    private DeviceInfo mInfo;
    /**
     * Empty until the first successful query, so no rows show before then.
     */
    private List<TimerInfo> mTimerList = new ArrayList<>();
    private SixTimerListAdapter mAdapter;

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_timer, container, false);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar titleBar = (MyTitleBar) mView.findViewById(R.id.timer_fragment_titleBar);
        titleBar.initViewsVisible(true, true, false, false, false, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setAppTitle(getString(R.string.timer));
        titleBar.setOnLeftButtonClickListener(v -> onDefaultFinish());
    }

    @Override
    protected void inits() {
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.timer_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter also receives the device as it is at this point; later updateFragmentData
        // calls change only mInfo.
        mAdapter = new SixTimerListAdapter(mContext, mTimerList, mInfo);
        mAdapter.setCallBackListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asked again on every resume, so a timer set on the timer screen shows on return; a
        // failed query leaves the old rows silently.
        RequestClient.queryTimer(mContext, mInfo.getSn(), new RequestCallback<JSONObject>(true, false) {
            @Override
            public void onResponse(JSONObject response) {
                if (JSONParseUtils.isSuccessRequest(mContext, false, response)) {
                    // One countdown a socket: {"delayTime", "surplusTime", "switchX"}
                    mTimerList = new Gson().fromJson(response.optJSONArray("data").toString(), new TypeToken<List<TimerInfo>>() {
                    }.getType());
                    // mTimerList is swapped for a new list rather than refilled, so it must be
                    // handed to the adapter again for both to hold the same rows.
                    mAdapter.setData(mTimerList);
                }
            }
        });
    }

    @Override
    public void onClickEditTimer(int mPositon) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("esi_Device_Info", mInfo);
        // The position comes from the adapter's rows, which are the same list as mTimerList after
        // the last setData, so it picks the timer that was tapped.
        bundle.putSerializable("plugTimer", mTimerList.get(mPositon));
        bundle.putInt("position", mPositon);
        ((BaseActivity) mContext).startActivity(TimerActivity.class, bundle);
    }

    @Override
    public void updateFragmentData(DeviceInfo info) {
        mInfo = info;
    }

    @Override
    public DeviceInfo getPowerPlugInfo() {
        return mInfo;
    }
}
