/*
 * Lists ScheduleInfo entries in a RecyclerView. Each row has an index, a time, either a weekday
 * strip or a one-off date, either an on/off status or a row of port markers, and an enable toggle.
 * The device type number given to the constructor decides whether the status text or the port
 * markers appear, and how many port markers stay visible. Row taps, long presses and toggle clicks
 * go to the CallBack set by setCallBackListener, along with the stored 0-based row position.
 * Binding and the toggle handler both write into the ScheduleInfo objects in the list, so the
 * caller's list is changed in place.
 */
package com.belrifen.home.adapter;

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
import com.belrifen.home.bean.ScheduleInfo;
import com.belrifen.home.tool.StaticUtils;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * ScheduleList adapter
 */

public class ScheduleListAdapter extends RecyclerView.Adapter {

    public interface CallBack {
        void onItemClick(int mPositon);

        void onItemLongClick(int mPositon);

        /**
         * Gets the schedule object from the list itself, two flags worked out by the toggle
         * handler, and the row position.
         */
        void onClickEditSchedule(ScheduleInfo info, boolean isNoRept, boolean delete, int posi);
    }

    /**
     * Finds the row views once and wires the tap, long-press and toggle listeners to the outer
     * adapter's callback and list.
     */
    private class PowerPlugScheduleViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set on each bind and read by every listener here, so clicks refer to the row as it was
         * last bound.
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

        ToggleButton scheduleSwitch_tb;
        LinearLayout scheduleItem_Ll;
        LinearLayout scheduleWeekLy;
        LinearLayout schedulePortLy;
        TextView scheduleDate_tv;

        /**
         * Holds six port markers. Binding indexes it by port number, so a schedule with more than
         * six port entries would run past the end.
         */
        TextView viewPortArray[] = new TextView[6];

        private PowerPlugScheduleViewHolder(View itemView) {
            super(itemView);
            scheduleId_tv =  itemView.findViewById(R.id.schedule_item_id);
            scheduleStatus_tv =  itemView.findViewById(R.id.schedule_item_status);
            scheduleTime_tv =  itemView.findViewById(R.id.schedule_item_time);

            scheduleWeekSun_tv =  itemView.findViewById(R.id.schedule_item_week_sun);
            scheduleWeekMon_tv =  itemView.findViewById(R.id.schedule_item_week_mon);
            scheduleWeekTue_tv =  itemView.findViewById(R.id.schedule_item_week_tue);
            scheduleWeekWed_tv =  itemView.findViewById(R.id.schedule_item_week_wed);
            scheduleWeekThu_tv =  itemView.findViewById(R.id.schedule_item_week_thu);
            scheduleWeekFri_tv =  itemView.findViewById(R.id.schedule_item_week_fri);
            scheduleWeekSta_tv =  itemView.findViewById(R.id.schedule_item_week_sat);

            scheduleSwitch_tb =  itemView.findViewById(R.id.schedule_item_enable_switch);
            scheduleItem_Ll =  itemView.findViewById(R.id.schedule_item_ly);
            scheduleWeekLy =  itemView.findViewById(R.id.schedule_item_week_ly);
            schedulePortLy =  itemView.findViewById(R.id.schedule_item_port_ly);
            scheduleDate_tv =  itemView.findViewById(R.id.schedule_item_date);

            for (int i = 0; i < viewPortArray.length; i++) {
                // Assumes the six port view ids are consecutive integers starting at
                // schedule_item_port1.
                viewPortArray[i] =  itemView.findViewById(R.id.schedule_item_port1 + i);
            }

            scheduleItem_Ll.setOnClickListener(v -> {
                if (mCallBack != null) {
                    mCallBack.onItemClick(position);
                }
            });

            scheduleItem_Ll.setOnLongClickListener(v -> {
                if (mCallBack != null) {
                    mCallBack.onItemLongClick(position);
                }
                // Returning false does not consume the event, so the tap listener on the same view
                // can still fire after a long press.
                return false;
            });

            scheduleSwitch_tb.setOnClickListener(v -> {
                // This is the list's own object, so the day changes below stay in mList.
                ScheduleInfo info = mList.get(position);
                boolean isNoRepeat = false;
                // 如果是不重复闹铃 判断时间是否已过，已过的话，时间解析成第二天同一时间
                if (info.getTime() == 0) {
                    // The day value is in seconds. It is compared with the current epoch seconds
                    // shifted by the zone's raw offset, which leaves daylight saving out.
                    if (info.getDay() <= (System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 1000) {
                        isNoRepeat = true;
                        // Adds 86400 seconds, which is one day.
                        info.setDay(info.getDay() + 86400);
                    }
                }
                // Counts the weekdays that are not selected. If all are unselected, the schedule
                // has no repeat days.
                int count = 0;
                for (int i = 0; i < info.getWeek().size(); i++) {
                    if (info.getWeek().get(i) == 0) {
                        count++;
                    }
                }
                boolean isOld = false;
                // With no repeat day, the date is kept and the flag sent to the callback is true.
                // A repeating schedule has its day cleared to 0 instead.
                if (count == info.getWeek().size()) {
                    isOld =true;
                    info.setDay(info.getDay());
                } else {
                    info.setDay(0);
                }
                // The toggle's checked state is not read here; the callback gets the schedule and
                // decides what to do.
                if (mCallBack != null) {
                    mCallBack.onClickEditSchedule(info, isNoRepeat, isOld, position);
                }
            });
        }
    }

    private Context mContext;

    /**
     * A device type number. binding compares it with 101, 102, 103 and 301 to pick which views
     * show.
     */
    private int mDeviceType;
    private LayoutInflater mLayoutInflater;
    public CallBack mCallBack;

    public void setCallBackListener(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * The backing list, which both binding and the toggle handler index by row position.
     */
    List<ScheduleInfo> mList;

    public ScheduleListAdapter(Context context, List<ScheduleInfo> list, int type) {
        this.mContext = context;
        this.mList = list;
        this.mDeviceType = type;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<ScheduleInfo> lists) {
        this.mList = lists;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_power_plug_schedule, parent, false);
        return new PowerPlugScheduleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PowerPlugScheduleViewHolder schedulerHolder = (PowerPlugScheduleViewHolder) holder;
        // Uses the adapter position both to fetch the item and as the index the listeners will use
        // later.
        ScheduleInfo info = mList.get(holder.getAdapterPosition());
        schedulerHolder.position = holder.getAdapterPosition();
        schedulerHolder.scheduleSwitch_tb.setChecked(info.getEn() != 0);

        // For types 101 and 301 the row shows the status text and hides the ports. For 102 and 103
        // it does the reverse. For any other type the visibility is left as the layout or a
        // recycled row set it.
        if (mDeviceType == 101 || mDeviceType == 301) {
            schedulerHolder.scheduleStatus_tv.setVisibility(View.VISIBLE);
            schedulerHolder.schedulePortLy.setVisibility(View.GONE);
        } else if (mDeviceType == 102 || mDeviceType == 103) {
            schedulerHolder.scheduleStatus_tv.setVisibility(View.GONE);
            schedulerHolder.schedulePortLy.setVisibility(View.VISIBLE);
            // Type 103 hides the fifth and sixth markers. Because the type is fixed per adapter,
            // they are never shown again.
            if (mDeviceType == 103) {
                schedulerHolder.viewPortArray[4].setVisibility(View.GONE);
                schedulerHolder.viewPortArray[5].setVisibility(View.GONE);
            }
            // Each port value picks a marker style. The style also depends on the toggle, which
            // was set from getEn just above.
            for (int i = 0; i < info.getPort().size(); i++) {
                setDisplayState(schedulerHolder.viewPortArray[i], info.getPort().get(i), i, schedulerHolder.scheduleSwitch_tb.isChecked());
            }
        }

        // The same time text is written on every pass. If the week list is empty, the time text is
        // never set.
        String format = "";
        for (int i = 0; i < info.getWeek().size(); i++) {
            int en = info.getWeek().get(i);
            List<Integer> displayTime = info.getDisplayTime();
            List<Integer> displayDate = info.getDisplayDate();
            format = StaticUtils.stringFormat("%02d:%02d", displayTime.get(0), displayTime.get(1));
            schedulerHolder.scheduleTime_tv.setText(format);
            
            // One selected weekday is enough to show the weekday strip and stop the loop.
            if (en == 1) {
                schedulerHolder.scheduleWeekLy.setVisibility(View.VISIBLE);
                schedulerHolder.scheduleDate_tv.setVisibility(View.GONE);
                break;
            } else if (info.getTime() == 0) {
                format = StaticUtils.stringFormat("%04d/%02d/%02d", displayDate.get(0), displayDate.get(1), displayDate.get(2));
                schedulerHolder.scheduleDate_tv.setText(format);
                schedulerHolder.scheduleDate_tv.setVisibility(View.VISIBLE);
                schedulerHolder.scheduleWeekLy.setVisibility(View.GONE);

                Calendar current = Calendar.getInstance();
                Calendar schedule = Calendar.getInstance();
                // Calendar months are 0-based, so a stored month of 3 becomes 2.
                schedule.set(displayDate.get(0), displayDate.get(1) - 1, displayDate.get(2), displayTime.get(0), displayTime.get(1));

                // A one-off date at or before now is marked disabled in the model; the toggle
                // already drawn above is not changed here.
                if (!schedule.after(current)) {
                    info.setEn(0);
                }
            }
        }

        // An enabled row draws every weekday gray and then turns each selected day black. Index 0
        // is Sunday and 6 is Saturday, and the list needs at least seven entries.
        if (schedulerHolder.scheduleSwitch_tb.isChecked()) {
            schedulerHolder.scheduleItem_Ll.setBackgroundResource(R.drawable.background_select);
            schedulerHolder.scheduleStatus_tv.setTextColor(Color.BLACK);
            schedulerHolder.scheduleTime_tv.setTextColor(mContext.getResources().getColor(R.color.colorMain));
            int color = mContext.getResources().getColor(R.color.colorGray);
            schedulerHolder.scheduleWeekSun_tv.setTextColor(color);
            schedulerHolder.scheduleWeekMon_tv.setTextColor(color);
            schedulerHolder.scheduleWeekTue_tv.setTextColor(color);
            schedulerHolder.scheduleWeekWed_tv.setTextColor(color);
            schedulerHolder.scheduleWeekThu_tv.setTextColor(color);
            schedulerHolder.scheduleWeekFri_tv.setTextColor(color);
            schedulerHolder.scheduleWeekSta_tv.setTextColor(color);

            for (int i = 0; i < 7; i++) {
                if (info.getWeek().get(i) == 1) {
                    switch (i) {
                        case 0:
                            schedulerHolder.scheduleWeekSun_tv.setTextColor(Color.BLACK);
                            break;
                        case 1:
                            schedulerHolder.scheduleWeekMon_tv.setTextColor(Color.BLACK);
                            break;
                        case 2:
                            schedulerHolder.scheduleWeekTue_tv.setTextColor(Color.BLACK);
                            break;
                        case 3:
                            schedulerHolder.scheduleWeekWed_tv.setTextColor(Color.BLACK);
                            break;
                        case 4:
                            schedulerHolder.scheduleWeekThu_tv.setTextColor(Color.BLACK);
                            break;
                        case 5:
                            schedulerHolder.scheduleWeekFri_tv.setTextColor(Color.BLACK);
                            break;
                        case 6:
                            schedulerHolder.scheduleWeekSta_tv.setTextColor(Color.BLACK);
                            break;
                    }
                }
            }
        } else {
            // A disabled row keeps the same background but grays out the status, the time and
            // every weekday.
            schedulerHolder.scheduleItem_Ll.setBackgroundResource(R.drawable.background_select);

            int color = ContextCompat.getColor(mContext, R.color.colorGray);
            schedulerHolder.scheduleStatus_tv.setTextColor(color);
            schedulerHolder.scheduleTime_tv.setTextColor(color);

            schedulerHolder.scheduleWeekSun_tv.setTextColor(color);
            schedulerHolder.scheduleWeekMon_tv.setTextColor(color);
            schedulerHolder.scheduleWeekTue_tv.setTextColor(color);
            schedulerHolder.scheduleWeekWed_tv.setTextColor(color);
            schedulerHolder.scheduleWeekThu_tv.setTextColor(color);
            schedulerHolder.scheduleWeekFri_tv.setTextColor(color);
            schedulerHolder.scheduleWeekSta_tv.setTextColor(color);
        }

        // Type 301 takes the status from getSwitchX. All other types use the first port value,
        // which must exist even when the status is hidden.
        if (mDeviceType == 301) {
            schedulerHolder.scheduleStatus_tv.setText(info.getSwitchX() == 1 ? R.string.on_lower : R.string.off_lower);
        } else {
            schedulerHolder.scheduleStatus_tv.setText(info.getPort().get(0) == 1 ? R.string.on_lower : R.string.off_lower);
        }

        // Rows 1 to 9 are padded with spaces, so position 3 shows " 4 ", while position 9 shows
        // "10" unpadded.
        if (position <= 8) {
            schedulerHolder.scheduleId_tv.setText(" " + Integer.toString(position + 1) + " ");
        } else {
            schedulerHolder.scheduleId_tv.setText(Integer.toString(position + 1));
        }
    }

    /**
     * Labels the marker with its 1-based number and styles it by port value and enabled state. Any
     * value other than 0, 1 or 2 leaves the background and color as they were, which may be left
     * over from a recycled row.
     */
    private void setDisplayState(TextView view, int type, int position, boolean checked) {
        view.setText(String.valueOf(position + 1));
        switch (type) {
            case 0: {
                if (checked) {
                    view.setBackgroundResource(R.drawable.circle_hollow_main_color_shape);
                    view.setTextColor(mContext.getResources().getColor(R.color.colorMain));
                } else {
                    view.setBackgroundResource(R.drawable.circle_hollow_gray_shape);
                    view.setTextColor(mContext.getResources().getColor(R.color.colorGray));
                }
                break;
            }
            case 1: {
                if (checked) {
                    view.setBackgroundResource(R.drawable.circle_solid_main_color_shape);
                    view.setTextColor(Color.WHITE);
                } else {
                    view.setBackgroundResource(R.drawable.circle_solid_gray_shape);
                    view.setTextColor(Color.WHITE);
                }
                break;
            }
            // Value 2 draws the same gray hollow marker whether or not the schedule is enabled.
            case 2: {
                if (checked) {
                    view.setBackgroundResource(R.drawable.circle_hollow_gray_shape);
                    view.setTextColor(mContext.getResources().getColor(R.color.colorGray));
                } else {
                    view.setBackgroundResource(R.drawable.circle_hollow_gray_shape);
                    view.setTextColor(mContext.getResources().getColor(R.color.colorGray));
                }
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
