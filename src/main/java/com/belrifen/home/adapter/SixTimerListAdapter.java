/*
 * Shows one row per TimerInfo for a device with several ports, labelling row n with the n-th entry
 * of the DeviceInfo's port name list. A row with a remaining time of 0 hides its text and uses the
 * plain background. Otherwise it shows an on or off label taken from getSwitchX and the remaining
 * time as hh:mm:ss. A tap on a row passes its stored 0-based position to the registered CallBack,
 * and setData swaps the list and redraws every row.
 */
package com.belrifen.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.TimerInfo;
import com.belrifen.home.tool.StaticUtils;

import java.util.List;

/**
 * Six port timer list adapter
 */
public class SixTimerListAdapter extends RecyclerView.Adapter {

    public interface CallBack {
        // 进入端口编辑定时器
        void onClickEditTimer(int mPositon);
    }

    public void setCallBackListener(CallBack callBack) {
        this.mCallBack = callBack;
    }

    private Context mContext;

    /**
     * Supplies the port names. Its name list needs at least as many entries as there are timers.
     */
    private DeviceInfo mInfo;
    private LayoutInflater inflater;
    public CallBack mCallBack;

    private List<TimerInfo> timerInfoList;

    public SixTimerListAdapter(Context context, List<TimerInfo> timerInfoList, DeviceInfo mInfo) {
        this.mContext = context;
        this.timerInfoList = timerInfoList;
        this.mInfo = mInfo;
        this.inflater = LayoutInflater.from(mContext);
    }

    public void setData(List<TimerInfo> timerInfoList) {
        this.timerInfoList = timerInfoList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_six_port_timer, parent, false);
        return new SixTimerListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SixTimerListViewHolder schedulerHolder = (SixTimerListViewHolder) holder;
        // Replaces the given position with the adapter position, which is then used for both the
        // timer and the port name.
        position = schedulerHolder.getAdapterPosition();
        TimerInfo info = timerInfoList.get(position);
        schedulerHolder.position = position;

        schedulerHolder.portNameTv.setText(mInfo.getPname().get(position));

        // A remaining time of 0 hides the status and time text, though the old text stays in the
        // views.
        if (info.getSurplusTime() == 0) {
            schedulerHolder.portTimerStatus.setVisibility(View.INVISIBLE);
            schedulerHolder.portTimer.setVisibility(View.INVISIBLE);
            schedulerHolder.portTimerRl.setBackgroundResource(R.color.colorBackground);
        } else {
            schedulerHolder.portTimerRl.setBackgroundResource(R.drawable.background_select);
            schedulerHolder.portTimerStatus.setVisibility(View.VISIBLE);
            schedulerHolder.portTimer.setVisibility(View.VISIBLE);
            // A getSwitchX value of 1 shows the on label, and any other value shows off.
            schedulerHolder.portTimerStatus.setText(info.getSwitchX() == 1 ? mContext.getString(R.string.on) : mContext.getString(R.string.off));
            // Each part is zero-padded to two digits, so 1 h 5 min 9 s shows as "01:05:09".
            schedulerHolder.portTimer.setText(StaticUtils.stringFormat("%02d:%02d:%02d", info.getHour(), info.getMinutes(), info.getSeconds()));
        }
    }

    @Override
    public int getItemCount() {
        return timerInfoList.size();
    }

    /**
     * Holds the row views plus the position stored at bind time, which the click listener passes
     * to the callback.
     */
    public class SixTimerListViewHolder extends RecyclerView.ViewHolder {

        private TextView portNameTv;
        private TextView portTimerStatus;
        private TextView portTimer;
        private int position;
        private RelativeLayout portTimerRl;

        public SixTimerListViewHolder(View itemView) {
            super(itemView);

            portNameTv = (TextView) itemView.findViewById(R.id.timer_port_name);
            portTimerStatus = (TextView) itemView.findViewById(R.id.timer_port_status);
            portTimer = (TextView) itemView.findViewById(R.id.timer_port_time);
            portTimerRl = (RelativeLayout) itemView.findViewById(R.id.item_timer_ly);
            // Only the row layout is clickable, and with no callback set a tap does nothing.
            portTimerRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCallBack != null) {
                        mCallBack.onClickEditTimer(position);
                    }
                }
            });
        }
    }
}
