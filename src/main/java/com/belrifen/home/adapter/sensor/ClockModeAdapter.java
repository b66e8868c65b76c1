/*
 * Shows a list of alarms, one row each, with the time, an on/off toggle and a summary of the
 * repeat days. onBindViewHolder formats each ClockModeBean.AlarmBean from mDataList and records
 * the row position in its holder. The holder then forwards taps, long presses and toggle changes,
 * with that position, to the CallBack set through setCallBackListener. The holder calls mCallBack
 * without a null check, so the listener must be set before the user can interact with rows.
 */
package com.belrifen.home.adapter.sensor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrifen.home.R;
import com.belrifen.home.adapter.base.RecyclerListBaseAdapter;
import com.belrifen.home.bean.ClockModeBean;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.toggleButton.ToggleButton;

import java.util.List;

public class ClockModeAdapter extends RecyclerListBaseAdapter<ClockModeBean.AlarmBean> {
    private LayoutInflater mLayoutInflater;
    public CallBack mCallBack;
    private String[] weekArray;

    public ClockModeAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        // Day names are looked up by the index of each week entry, so this array needs at least as
        // many entries as any alarm's week list.
        weekArray = mContext.getResources().getStringArray(R.array.weekArray);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_sensor_clock, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myHolder = (ViewHolder) holder;
        myHolder.mPosition = holder.getAdapterPosition();
        ClockModeBean.AlarmBean data = mDataList.get(position);
        int time = data.getTime();
        // time counts minutes from midnight: 450 gives hour 7, minute 30 and the text 07:30.
        int hour = time / 60;
        int minute = time % 60;
        myHolder.mTime.setText(StaticUtils.stringFormat("%02d:%02d", hour, minute));
        myHolder.mSwitch.setToggle(data.getEn() == 1);
        setWeek(myHolder, data);
        // Only the last row shows the bottom divider; every other row shows the middle one.
        myHolder.mBottomLine.setVisibility((position == mDataList.size() - 1) ? View.VISIBLE : View.GONE);
        myHolder.mMiddleLine.setVisibility(position != mDataList.size() - 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the repeat text from week, where 1 marks a selected day; indices 1 to 5 count as
     * weekdays and index 0 or 6 as weekend. The checks run in order: every entry selected (also
     * true for an empty list), none selected, exactly two weekend days, exactly five weekdays,
     * otherwise the selected names joined by commas, as [0,1,0,1,0,0,0] giving
     * weekArray[1],weekArray[3].
     */
    private void setWeek(ViewHolder myHolder, ClockModeBean.AlarmBean data) {
        List<Integer> week = data.getWeek();
        StringBuffer stringBuffer = new StringBuffer();
        boolean isEveryDay = true, isOnce = true, isWindow = true, isMondayToFriday = true;
        int check = 0;
        for (int i = 0; i < week.size(); i++) {
            if (week.get(i) == 1) {
                if (i > 0 && i < 6) isWindow = false;
                else isMondayToFriday = false;
                stringBuffer.append(weekArray[i]).append(",");
                check++;
                isOnce = false;
            } else isEveryDay = false;
        }
        if (isEveryDay) myHolder.mWeek.setText(R.string.everyday);
        else if (isOnce) myHolder.mWeek.setText(R.string.once_only);
        else if (check == 2 && isWindow) myHolder.mWeek.setText(R.string.weekend);
        else if (check == 5 && isMondayToFriday)
            myHolder.mWeek.setText(R.string.mon_to_fri);
        else {
            // This branch is reached only with at least one selected day, so there is always a
            // trailing comma to remove.
            stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
            myHolder.mWeek.setText(stringBuffer);
        }
    }

    public void setCallBackListener(CallBack callBack) {
        this.mCallBack = callBack;
    }

    // Click target of ClockModeAdapter_ViewBinding; row clicks are handled by ViewHolder
    public void onClick() {
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, ToggleButton.OnToggleChanged {
        TextView mTime;
        TextView mWeek;
        ToggleButton mSwitch;
        RelativeLayout mRl;
        View mMiddleLine;
        View mBottomLine;
        private int mPosition;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the view fields, so it must run before listeners are attached
            // to mRl and mSwitch.
            ButterKnife.bind(this, itemView);
            mRl.setOnClickListener(this);
            mRl.setOnLongClickListener(this);
            mSwitch.setOnToggleChanged(this);
        }

        @Override
        public void onClick(View v) {
            mCallBack.onItemClick(mPosition);
        }

        @Override
        public boolean onLongClick(View v) {
            mCallBack.onItemLongClick(mPosition);
            // Returning false leaves the long press unconsumed, so Android still delivers a click
            // on release and onItemClick fires after onItemLongClick.
            return false;
        }

        @Override
        public void onToggle(boolean on) {
            mCallBack.onToggleButton(mPosition, on);
        }
    }

    public interface CallBack {
        void onItemClick(int position);

        void onItemLongClick(int position);

        void onToggleButton(int position, boolean on);
    }
}
