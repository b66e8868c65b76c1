/*
 * Lists a sensor's trigger events, each with a time and a state text. After isMoreData(false) is
 * called, one footer row follows the events and says there is no more data. The footer sits at the
 * position just past the last event, and both the view type and the bind step test for it.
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
import com.belrifen.home.bean.TriggerSensorHistoryDataBean.EventBean;
import com.belrifen.home.constant.SensorType;
import com.belrifen.home.tool.StaticUtils;

/**
 * A sensor's triggers, one row each, and once the last page has come a row that says so.
 */
public class TriggerSceneListAdapter extends RecyclerListBaseAdapter<EventBean> {

    private static final int TYPE_FOOTER = 1;
    /**
     * The sensor's type id. Only SensorType.DOOR rows show open or close; every other type shows
     * triggered.
     */
    private final int twoId;
    /**
     * Starts as true, so no footer shows until the caller reports that the last page has arrived.
     */
    private boolean moreData = true;

    public TriggerSceneListAdapter(Context context, int twoId) {
        this.mContext = context;
        this.twoId = twoId;
    }

    /**
     * false once the last page has come.
     */
    public void isMoreData(boolean moreData) {
        this.moreData = moreData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 events position 3 is the footer, and it exists only when
        // getItemCount adds that extra row.
        return position == mDataList.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? R.layout.item_sensor_trigger_footer : R.layout.item_sensor_trigger;
        // An empty anonymous holder is enough, since binding finds its views through itemView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // The footer layout's root must be a TextView for the cast below to work.
        if (position == mDataList.size()) {
            ((TextView) view).setText(R.string.no_more_data);
            return;
        }
        EventBean event = mDataList.get(position);
        ((TextView) view.findViewById(R.id.item_trigger_time)).setText(StaticUtils.timesDate(event.getTime(), "yyyy-MM-dd  HH:mm:ss"));
        // For door events, state 1 reads open and any other state reads close.
        int text = twoId == SensorType.DOOR ? (event.getState() == 1 ? R.string.open : R.string.close) : R.string.triggered;
        ((TextView) view.findViewById(R.id.item_trigger_event)).setText(text);
    }

    @Override
    public int getItemCount() {
        // For example, 20 events give 20 rows while more pages may come, and 21 after
        // isMoreData(false).
        return mDataList.size() + (moreData ? 0 : 1);
    }
}
