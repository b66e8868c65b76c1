/*
 * Lists the light's schedule rules and opens the rule editor. The device must arrive through
 * updateFragmentData before the fragment resumes, because onResume reads its serial number. inits
 * builds an adapter over mRules. Each onResume asks for the rules again, refills that same list in
 * place and tells the adapter to redraw. Each row is formatted either as a weekly rule or as a
 * one-off date. A tap sends the device and the chosen rule to the editor as intent extras.
 */
package com.belrifen.home.fragment.melodylight;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrifen.home.R;
import com.belrifen.home.activity.melodylight.EditMelodyLightRuleActivity;
import com.belrifen.home.adapter.base.CommonAdapter;
import com.belrifen.home.adapter.base.ViewHolder;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.LightRuleInfo;
import com.belrifen.home.fragment.plug.BasePowerFragment;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：氛围灯 ： 计划页. The light's schedule rules, read from the cloud each time the screen shows;
 * a tap opens a rule in the editor, the title's add button a new one.
 */
public class LightScheduleFragment extends BasePowerFragment {

    /**
     * Set only by updateFragmentData. It is read in onResume and sent to the editor, so it must be
     * set before the fragment resumes.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * The adapter is built over this list, and onResume clears and refills it rather than
     * assigning a new list.
     */
    private final List<LightRuleInfo> mRules = new ArrayList<>();
    private CommonAdapter<LightRuleInfo> mAdapter;

    @Override
    public void setTitleBar() {
    }

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_light_schedule, container, false);
    }

    @Override
    protected void inits() {
        // Indexed in step with rule.getWeek(). The loop runs over weekNames.length, so each weekly
        // rule needs at least that many flags.
        String[] weekNames = getResources().getStringArray(R.array.weekArray);
        mAdapter = new CommonAdapter<LightRuleInfo>(getActivity(), mRules, R.layout.item_light_rule) {
            @Override
            public void convert(ViewHolder holder, LightRuleInfo rule) {
                String days;
                // A day of 0 marks a repeating rule whose time is minutes into the day. For
                // example, 450 gives 450 / 60 = 7 and 450 % 60 = 30, shown as 07:30.
                if (rule.getDay() == 0) {
                    holder.setText(R.id.item_rule_time_tv, StaticUtils.stringFormat("%02d:%02d", rule.getTime() / 60, rule.getTime() % 60));
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < weekNames.length; i++) {
                        // A flag of 1 adds that day's name and a space, so flags 1,0,1 give the
                        // first and third names. The trim drops the last space.
                        if (rule.getWeek().get(i) == 1) builder.append(weekNames[i]).append(' ');
                    }
                    days = builder.toString().trim();
                } else {
                    // Any other day is a start time in seconds. Multiplying by 1000L turns it into
                    // milliseconds in long arithmetic.
                    Date start = new Date(rule.getDay() * 1000L);
                    holder.setText(R.id.item_rule_time_tv, StaticUtils.dateFormat("HH:mm").format(start));
                    days = StaticUtils.dateFormat("yyyy/MM/dd").format(start);
                }
                holder.setText(R.id.item_rule_week_tv, days);
                // A switch value of 1 shows the on text; any other value shows off.
                holder.setText(R.id.item_rule_switch_tv, getString(rule.getSwitchX() == 1 ? R.string.on : R.string.off));
            }
        };
        ListView listView = (ListView) mView.findViewById(R.id.light_schedule_lv);
        // The empty view appears while mRules is empty, which includes the time before the first
        // answer.
        listView.setEmptyView(mView.findViewById(R.id.light_schedule_empty_tv));
        listView.setAdapter(mAdapter);
        // The position indexes mRules directly because the adapter shows that same list. The rule
        // goes to the editor with isAdd false.
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(false, mRules.get(position)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is fetched again when the editor closes.
        RequestClient.queryLightRules(getActivity(), mDeviceInfo.getSn(), new RequestCallback<JSONObject>(false, false) {
            @Override
            public void onResponse(JSONObject response) {
                // Ignores an answer that arrives while the adapter does not exist yet.
                if (JSONParseUtils.isSuccessRequest(getActivity(), false, response) && mAdapter != null) {
                    // Clearing first means repeated resumes replace the rules instead of adding to
                    // them.
                    mRules.clear();
                    mRules.addAll(JSONParseUtils.parseLightRules(response));
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Opens the rule editor for a new rule.
     */
    public void startActivity(boolean isAdd) {
        // Sends a null rule extra together with the isAdd flag.
        startActivity(isAdd, null);
    }

    private void startActivity(boolean isAdd, LightRuleInfo rule) {
        Intent intent = new Intent(getActivity(), EditMelodyLightRuleActivity.class);
        intent.putExtra("isAdd", isAdd);
        intent.putExtra("esi_Device_Info", mDeviceInfo);
        intent.putExtra("lightRule", rule);
        startActivity(intent);
        // The screen transition is applied right after the activity starts.
        StaticUtils.enterAnimation(getActivity());
    }

    @Override
    public void updateFragmentData(DeviceInfo info) {
        // Only stores the device; the list is not fetched again until the next onResume.
        mDeviceInfo = info;
    }

    @Override
    public DeviceInfo getPowerPlugInfo() {
        return mDeviceInfo;
    }
}
