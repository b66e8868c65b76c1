/*
 * Shows the bulb's schedule rules as a list read with RequestClient.queryWifiRule on every resume.
 * mRules is the one list the adapter holds; each query clears and refills it, and setDisplayTime
 * fills each rule's display date and time before it is added. Flipping a rule's switch flips its
 * en flag, sends editWifiRule and reads the list again once the request ends; tapping a rule opens
 * EditWifiLightRuleActivity with it. The fragment needs a WifiLightInfo argument under
 * "wifiLightInfo".
 */
package com.belrifen.home.fragment.colorlight;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrifen.home.R;
import com.belrifen.home.activity.colorlight.EditWifiLightRuleActivity;
import com.belrifen.home.adapter.colorlight.WifiScheduleAdapter;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.WifiLightInfo;
import com.belrifen.home.bean.colorlight.wifilightScheduleInfo;
import com.belrifen.home.fragment.base.BaseFragment;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * The schedule tab: the bulb's rules; a tap opens a rule in the editor, the switch turns it on or
 * off. SmartLightActivity's title button adds one.
 */
public class ColorLightScheduleFragment extends BaseFragment implements WifiScheduleAdapter.CallBack {

    private WifiLightInfo mInfo;
    private WifiScheduleAdapter mAdapter;
    /**
     * Final and given to the adapter once, so refreshes clear, refill and notify this same list
     * instead of handing over a new one.
     */
    private final List<wifilightScheduleInfo.DataBeanM.RuleBean> mRules = new ArrayList<>();

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_color_light_schedule, container, false);
    }

    /**
     * No title bar of its own; the host screen's title bar is used.
     */
    @Override
    protected void setTitleBar() {
    }

    @Override
    protected void inits() {
        // Throws if the arguments lack the key or hold another type, since every request needs the
        // bulb's serial.
        mInfo = (WifiLightInfo) getArguments().getSerializable("wifiLightInfo");
        RecyclerView recyclerView = mView.findViewById(R.id.color_light_schedule_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new WifiScheduleAdapter(mContext);
        mAdapter.setCallBackListener(this);
        mAdapter.setDatas(mRules);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Reads the rules again each time, so a rule saved in the editor shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        queryRules();
    }

    private void queryRules() {
        RequestClient.queryWifiRule(mContext, mInfo.getSn(), new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only a successful response replaces the list; on failure the previous rules stay
                // shown.
                if (JSONParseUtils.isSuccessRequest(mContext, false, response)) {
                    wifilightScheduleInfo info = new Gson().fromJson(response.toString(), wifilightScheduleInfo.class);
                    // Cleared first so repeated resumes do not duplicate rules.
                    mRules.clear();
                    for (wifilightScheduleInfo.DataBeanM.RuleBean rule : info.getData().getRule()) {
                        setDisplayTime(rule);
                        mRules.add(rule);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fills the rule's date and time for the screens: a repeating rule starts today at its minute
     * of the day, a one-off rule at its local seconds.
     */
    private void setDisplayTime(wifilightScheduleInfo.DataBeanM.RuleBean rule) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // A repeating rule's time is minutes of the day: 450 gives 7 and 30, i.e. 07:30.
        int hour = rule.getTime() / 60;
        int minute = rule.getTime() % 60;
        // A nonzero day marks a one-off rule whose seconds hold its full moment, so date and time
        // come from that instead of today.
        if (rule.getDay() != 0) {
            String time = StaticUtils.getRealTime(rule.getDay());
            // Fixed positions of the formatted string: year at 0–4, month 5–7, day 8–10, hour
            // 11–13, minute 14–16.
            year = Integer.parseInt(time.substring(0, 4));
            month = Integer.parseInt(time.substring(5, 7));
            day = Integer.parseInt(time.substring(8, 10));
            hour = Integer.parseInt(time.substring(11, 13));
            minute = Integer.parseInt(time.substring(14, 16));
        }
        // The date list holds year, 1-based month and day; the time list holds hour and minute.
        rule.getDisplayDate().add(year);
        rule.getDisplayDate().add(month);
        rule.getDisplayDate().add(day);
        rule.getDisplayTime().add(hour);
        rule.getDisplayTime().add(minute);
    }

    @Override
    public void onClickEditSchedule(wifilightScheduleInfo.DataBeanM.RuleBean rule, boolean message, boolean isSingle, int position) {
        // Flips en before sending: 0 becomes 1, any other value 0; the re-query afterwards
        // replaces this local change with the server's state.
        rule.setEn(rule.getEn() == 0 ? 1 : 0);
        RequestClient.editWifiRule(mContext, 1, rule, mInfo.getSn(), 1, new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only reports the outcome; the list refresh happens in onFinish.
                JSONParseUtils.isSuccessRequest(mContext, response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Re-reads after the request ends, so the switch shows what the server holds.
                queryRules();
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(mContext, EditWifiLightRuleActivity.class);
        intent.putExtra("WifiInfo", mInfo);
        // False opens the editor on an existing rule rather than adding one.
        intent.putExtra("isscheduleadd", false);
        // Passes the rule with its filled display date and time, which the editor can show.
        intent.putExtra("WifiLightSchedule", mRules.get(position));
        startActivity(intent);
        StaticUtils.enterAnimation(mContext);
    }

    @Override
    public void onItemLongClick(int position) {
    }
}
