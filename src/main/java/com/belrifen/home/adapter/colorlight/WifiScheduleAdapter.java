/*
 * Shows a list of lighting schedule rules in a RecyclerView, one row per rule, and reports row
 * taps, long presses and switch toggles to a CallBack. The caller supplies the rules through
 * setDatas and the listener through setCallBackListener. onBindViewHolder then lays out each row
 * from its rule: a weekday strip for repeating rules or a date for one-time ones, styled by the
 * rule's enabled flag. The view holder keeps the position it was bound at, and its handlers use it
 * to pick the rule from the shared list. Binding can clear a one-time rule's enabled flag once its
 * time has passed, and tapping the switch rewrites the rule's day before handing it on.
 */
package com.belrifen.home.adapter.colorlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belrifen.home.R;
import com.belrifen.home.bean.colorlight.wifilightScheduleInfo;
import com.belrifen.home.tool.StaticUtils;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class WifiScheduleAdapter extends RecyclerView.Adapter {
    /**
     * Rules shown by the adapter. It is null until setDatas is called, and getItemCount treats
     * null as an empty list. Binding and switch clicks both read and change these beans in place.
     */
    private List<wifilightScheduleInfo.DataBeanM.RuleBean> list;
    private Context mContext;
    /**
     * Receives row clicks, long clicks and switch toggles. Each handler checks it for null, so
     * rows still work without a listener, although the switch handler changes the bean either way.
     */
    public WifiScheduleAdapter.CallBack mCallBack;


    /**
     * The activity is kept as the context used for inflating rows and reading colours.
     */
    public WifiScheduleAdapter(Activity context) {
        mContext = context;

    }

    public void setCallBackListener(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Replaces the list reference only. The adapter is not notified here, so the caller must
     * trigger a refresh for rows to change.
     */
    public void setDatas(List<wifilightScheduleInfo.DataBeanM.RuleBean> list) {
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new WifiLightScheduleViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_power_plug_schedule, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WifiLightScheduleViewHolder viewHolder = (WifiLightScheduleViewHolder) holder;
        // Stored so the holder's click handlers can look up this row's rule later.
        viewHolder.position = holder.getAdapterPosition();

        wifilightScheduleInfo.DataBeanM.RuleBean bean = list.get(position);
        // The status label is always shown and the port strip always hidden in this adapter,
        // although the row layout is shared.
        viewHolder.scheduleStatus_tv.setVisibility(View.VISIBLE);
        viewHolder.schedulePortLy.setVisibility(View.GONE);
        //星期
        for (int i = 0; i < bean.getWeek().size(); i++) {
            // Walks the week flags until the first set day, writing the time label on every pass.
            // A set day shows the weekday strip and stops the walk. Each unset day of a one-time
            // rule (getTime() == 0) shows the date instead, so a rule with any set day ends up
            // with the strip, because that day overrides the date written before it.
            int value = bean.getWeek().get(i);
            List<Integer> dipTime = bean.getDisplayTime();

            List<Integer> dipData = bean.getDisplayDate();


            // Hour and minute are zero-padded, so displayTime [7, 5] becomes "07:05".
            String time = StaticUtils.stringFormat("%02d:%02d", dipTime.get(0), dipTime.get(1));//时间

            viewHolder.scheduleTime_tv.setText(time);

            if (value == 1) {
                viewHolder.scheduleWeekLy.setVisibility(View.VISIBLE);
                viewHolder.scheduleDate_tv.setVisibility(View.GONE);
                break;
            } else {
                if (bean.getTime() == 0)    //不重复
                {
                    // Year, month and day come from displayDate, padded to four, two and two
                    // digits.
                    String date = StaticUtils.stringFormat("%04d/%02d/%02d", dipData.get(0), dipData.get(1), dipData.get(2));

                    viewHolder.scheduleDate_tv.setVisibility(View.VISIBLE);
                    viewHolder.scheduleDate_tv.setText(date);

                    viewHolder.scheduleWeekLy.setVisibility(View.GONE);

                    Calendar todayCalendar = Calendar.getInstance();
                    Calendar oldCalendar = Calendar.getInstance();

                    // Calendar months start at zero, so display month 3 is passed as 2. Seconds
                    // and milliseconds keep the current values from getInstance.
                    oldCalendar.set(dipData.get(0), dipData.get(1) - 1, dipData.get(2), dipTime.get(0), dipTime.get(1));
                    // A one-time rule whose moment is not after now is switched off in the bean
                    // itself, so the toggle below shows it unchecked.
                    if (oldCalendar.after(todayCalendar)) {
                    } else {
                        bean.setEn(0);
                    }
                }
            }
        }
        // Any non-zero enabled value counts as on.
        viewHolder.scheduleSwitch_tb.setChecked(bean.getEn() == 0 ? false : true);

        if (viewHolder.scheduleSwitch_tb.isChecked()) {
            // Enabled rows get the selectable background, a black status and the main colour for
            // the time. The weekday labels start gray, and the loop below turns the set days
            // black.
            viewHolder.scheduleItem_Ll.setBackgroundResource(R.drawable.background_select);

            viewHolder.scheduleStatus_tv.setTextColor(Color.BLACK);
            viewHolder.scheduleTime_tv.setTextColor(mContext.getResources().getColor(R.color.colorMain));

            int grayTextColor = mContext.getResources().getColor(R.color.grayTextColor);
            viewHolder.scheduleWeekSun_tv.setTextColor(grayTextColor);
            viewHolder.scheduleWeekMon_tv.setTextColor(grayTextColor);
            viewHolder.scheduleWeekTue_tv.setTextColor(grayTextColor);
            viewHolder.scheduleWeekWed_tv.setTextColor(grayTextColor);
            viewHolder.scheduleWeekThu_tv.setTextColor(grayTextColor);
            viewHolder.scheduleWeekFri_tv.setTextColor(grayTextColor);
            viewHolder.scheduleWeekSta_tv.setTextColor(grayTextColor);

            // Indexes 0 to 6 map Sunday to Saturday. This loop reads seven flags, so the week list
            // must hold at least seven entries.
            for (int i = 0; i < 7; i++) {
                int value = bean.getWeek().get(i);
                if (value == 1) {
                    switch (i) {
                        case 0:
                            viewHolder.scheduleWeekSun_tv.setTextColor(Color.BLACK);
                            break;
                        case 1:
                            viewHolder.scheduleWeekMon_tv.setTextColor(Color.BLACK);
                            break;
                        case 2:
                            viewHolder.scheduleWeekTue_tv.setTextColor(Color.BLACK);
                            break;
                        case 3:
                            viewHolder.scheduleWeekWed_tv.setTextColor(Color.BLACK);
                            break;
                        case 4:
                            viewHolder.scheduleWeekThu_tv.setTextColor(Color.BLACK);
                            break;
                        case 5:
                            viewHolder.scheduleWeekFri_tv.setTextColor(Color.BLACK);
                            break;
                        case 6:
                            viewHolder.scheduleWeekSta_tv.setTextColor(Color.BLACK);
                            break;
                    }
                }
            }
        } else {
            // Disabled rows gray every label, whatever the week flags are.
            viewHolder.scheduleItem_Ll.setBackgroundResource(R.color.colorBackground);

            int grayTextColor = ContextCompat.getColor(mContext, R.color.grayTextColor);
            viewHolder.scheduleStatus_tv.setTextColor(grayTextColor);
            viewHolder.scheduleTime_tv.setTextColor(grayTextColor);

            viewHolder.scheduleWeekSun_tv.setTextColor(grayTextColor);
            viewHolder.scheduleWeekMon_tv.setTextColor(grayTextColor);
            viewHolder.scheduleWeekTue_tv.setTextColor(grayTextColor);
            viewHolder.scheduleWeekWed_tv.setTextColor(grayTextColor);
            viewHolder.scheduleWeekThu_tv.setTextColor(grayTextColor);
            viewHolder.scheduleWeekFri_tv.setTextColor(grayTextColor);
            viewHolder.scheduleWeekSta_tv.setTextColor(grayTextColor);
        }
        // Shows the rule's on or off action from getSwitchX, where only 1 means on. This is
        // separate from the enabled toggle.
        viewHolder.scheduleStatus_tv.setText(bean.getSwitchX() == 1 ? R.string.on_lower : R.string.off_lower);


        // Positions 0 to 8 give the one-digit numbers 1 to 9, which get a space on each side, so
        // position 2 shows " 3 ". From position 9 on, the number (10 and up) is shown bare.
        if (position <= 8) {
            String num = " " + Integer.toString(position + 1) + " ";
            viewHolder.scheduleId_tv.setText(num);
        } else {
            String num = Integer.toString(position + 1);
            viewHolder.scheduleId_tv.setText(num);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * Holds one row's views and wires its handlers. As an inner class it reads the adapter's list
     * and mCallBack directly.
     */
    private class WifiLightScheduleViewHolder extends RecyclerView.ViewHolder {
        /**
         * The adapter position captured at bind time; all three handlers use it.
         */
        protected int position;

        TextView scheduleId_tv;
        TextView scheduleStatus_tv;
        TextView scheduleTime_tv;
        TextView scheduleWeekSun_tv;
        TextView scheduleWeekMon_tv;
        TextView scheduleWeekTue_tv;
        TextView scheduleWeekWed_tv;
        TextView scheduleWeekThu_tv;
        TextView scheduleWeekFri_tv;
        TextView scheduleWeekSta_tv;

        TextView[] viewPortArray = new TextView[6];
        TextView scheduleDate_tv;

        ToggleButton scheduleSwitch_tb;
        LinearLayout scheduleItem_Ll;
        LinearLayout scheduleWeekLy;
        LinearLayout schedulePortLy;


        public WifiLightScheduleViewHolder(View view) {
            super(view);
            scheduleId_tv = view.findViewById(R.id.schedule_item_id);
            scheduleStatus_tv = view.findViewById(R.id.schedule_item_status);
            scheduleTime_tv = view.findViewById(R.id.schedule_item_time);
            scheduleWeekSun_tv = view.findViewById(R.id.schedule_item_week_sun);
            scheduleWeekMon_tv = view.findViewById(R.id.schedule_item_week_mon);
            scheduleWeekTue_tv = view.findViewById(R.id.schedule_item_week_tue);
            scheduleWeekWed_tv = view.findViewById(R.id.schedule_item_week_wed);
            scheduleWeekThu_tv = view.findViewById(R.id.schedule_item_week_thu);
            scheduleWeekFri_tv = view.findViewById(R.id.schedule_item_week_fri);
            scheduleWeekSta_tv = view.findViewById(R.id.schedule_item_week_sat);
            scheduleSwitch_tb = view.findViewById(R.id.schedule_item_enable_switch);
            scheduleItem_Ll = view.findViewById(R.id.schedule_item_ly);
            scheduleWeekLy = view.findViewById(R.id.schedule_item_week_ly);
            schedulePortLy = view.findViewById(R.id.schedule_item_port_ly);

            scheduleDate_tv = view.findViewById(R.id.schedule_item_date);

            for (int i = 0; i < viewPortArray.length; i++) {
                // Relies on the six port ids being consecutive, starting at schedule_item_port1.
                viewPortArray[i] = view.findViewById(R.id.schedule_item_port1 + i);

            }


            scheduleItem_Ll.setOnClickListener(view1 -> {
                if (mCallBack != null) {
                    mCallBack.onItemClick(position);
                }
            });

            scheduleItem_Ll.setOnLongClickListener(view1 -> {
                if (mCallBack != null) {
                    mCallBack.onItemLongClick(position);
                }
                // Returning false leaves the long press unconsumed, so the row's click handler
                // also fires when the press is released.
                return false;
            });

            // Does not touch the enabled flag. It adjusts the rule's day, works out the two flags
            // and passes the rule with its position to the callback.
            scheduleSwitch_tb.setOnClickListener(view1 -> {
                wifilightScheduleInfo.DataBeanM.RuleBean bean = list.get(position);
                boolean isSingle = false;
                boolean isMessage = false;
                if (bean.getTime() == 0) { //单次
                    // Current time shifted by the default zone's raw offset, which leaves out
                    // daylight saving; a +8 h zone adds 28,800,000 ms. getDay() is compared in
                    // seconds, hence tm / 1000.
                    long tm = System.currentTimeMillis() + TimeZone.getDefault().getRawOffset();

                    // A one-time rule whose day is at or before now is moved forward one day
                    // (86,400 s), and isMessage is set for the callback.
                    if (bean.getDay() <= tm / 1000) {
                        bean.setDay(bean.getDay() + 24 * 3600);
                        isMessage = true;
                    }
                }

                // Counts the unset weekdays. When every flag is 0, including an empty list, the
                // rule counts as single and keeps its day; otherwise the day is cleared to 0.
                int count = 0;
                for (int i = 0; i < bean.getWeek().size(); i++) {
                    int value = bean.getWeek().get(i);
                    if (value == 0) {
                        count++;
                    }
                }
                if (count == bean.getWeek().size()) {
                    isSingle = true;
                    bean.setDay(bean.getDay());
                } else {
                    bean.setDay(0);
                }
                if (mCallBack != null) {
                    mCallBack.onClickEditSchedule(bean, isMessage, isSingle, position);
                }
            });

        }
    }


    public interface CallBack {
        void onClickEditSchedule(wifilightScheduleInfo.DataBeanM.RuleBean rule, boolean message, boolean isSingle, int position);

        void onItemClick(int position);

        void onItemLongClick(int position);
    }
}
