/*
 * Lists the guard's actions from a SensorDetailsInfo list and an AlarmModeBean. Row 0 shows open
 * when the bean is valid. Every later row shows open when its sensor id appears among the bean's
 * alarm entries. setAlarmModeBean replaces the bean and redraws every row. The separator lines
 * depend on whether the row is the last one.
 */
package com.belrifen.home.adapter.sensor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.adapter.base.RecyclerListBaseAdapter;
import com.belrifen.home.bean.AlarmModeBean;
import com.belrifen.home.bean.SensorDetailsInfo;
import com.belrifen.home.listener.RecyclerListClickListener;
import com.belrifen.home.tool.StaticUtils;

import java.util.List;

import butterknife.ButterKnife;

/**
 * The guard's actions: row 0 the hub itself, then the sirens; each says whether it raises the
 * alarm.
 */
public class AlertModeAdapter extends RecyclerListBaseAdapter<SensorDetailsInfo> {

    /**
     * Must be non-null before the first bind, because row 0 reads getValid and the other rows
     * iterate getAlarmBeen.
     */
    private AlarmModeBean mAlarmModeBean;
    private RecyclerListClickListener mListener;

    public AlertModeAdapter(Context context, List<SensorDetailsInfo> list, AlarmModeBean alarmModeBean) {
        this.mContext = context;
        this.mDataList = list;
        this.mAlarmModeBean = alarmModeBean;
    }

    public void setListener(RecyclerListClickListener listener) {
        mListener = listener;
    }

    public void setAlarmModeBean(AlarmModeBean alarmModeBean) {
        mAlarmModeBean = alarmModeBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_alert_mode, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myHolder = (ViewHolder) holder;
        SensorDetailsInfo info = mDataList.get(position);
        boolean on;
        // Row 0's name is shown as given. Later rows take their name from
        // StaticUtils.getSensorName, using the sensor's type id, name and state.
        if (position == 0) {
            myHolder.mNameTv.setText(info.getName());
            // Only getValid() == 1 counts as open.
            on = mAlarmModeBean.getValid() == 1;
        } else {
            myHolder.mNameTv.setText(StaticUtils.getSensorName(mContext, info.getFirstTowID(), info.getName(), info.getState()));
            on = false;
            // on becomes true if any alarm entry shares the row's id. For example, entries with
            // ids "a" and "b" make the row with id "b" read open. An empty list leaves the row
            // closed.
            for (AlarmModeBean.AlarmBean b : mAlarmModeBean.getAlarmBeen()) {
                on |= info.getId().equals(b.getId());
            }
        }
        myHolder.mActionTv.setText(on ? R.string.alert_open : R.string.alert_close);
        // Every row except the last shows the middle line; only the last row shows the bottom
        // line.
        myHolder.mMiddleLine.setVisibility(position != mDataList.size() - 1 ? View.VISIBLE : View.GONE);
        myHolder.mBottomLine.setVisibility(position == mDataList.size() - 1 ? View.VISIBLE : View.GONE);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mNameTv;
        TextView mActionTv;
        View mMiddleLine;
        View mBottomLine;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onClick() {
            if (mListener != null) {
                mListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
