/*
 * Shows one row per MotionDetectionInfo, with one footer row after them all. Each item row shows
 * its time in seconds as a local date and time, shows the play mark when mHasSd is set, and sends
 * taps to the listener as adapter positions. The footer text comes from mMoreData and whether the
 * list is empty.
 */
package com.belrifen.home.adapter.camera;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.camera.MotionDetectionInfo;
import com.belrifen.home.listener.RecyclerListClickListener;
import com.belrifen.home.tool.StaticUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The camera's motion alarms, newest first, with a last row that says whether more are loading. The
 * play mark shows only when the camera has an SD card to play them from.
 */
public class MontionDetectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context mContext;
    private boolean mHasSd;
    /**
     * Starts true, so the footer says loading until the caller reports the end.
     */
    private boolean mMoreData = true;
    private List<MotionDetectionInfo> mDataList = new ArrayList<>();
    private RecyclerListClickListener mListener;

    public MontionDetectionAdapter(Context context, boolean hasSd) {
        mContext = context;
        mHasSd = hasSd;
    }

    public void setListener(RecyclerListClickListener listener) {
        mListener = listener;
    }

    /**
     * Only stores the flag. The footer text changes at its next bind, for example after
     * setDataList.
     */
    public void isMoreData(boolean moreData) {
        mMoreData = moreData;
    }

    public void setDataList(List<MotionDetectionInfo> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Updates the SD flag and redraws every row, so the play marks appear or vanish together.
     */
    public void notifyDataSetChanged(boolean hasSd) {
        mHasSd = hasSd;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the position right after the last item.
        return position == mDataList.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The footer is always counted, so an empty list still shows one row.
        return mDataList.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? R.layout.item_load_more : R.layout.item_motion_detection;
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            TextView moreTv = (TextView) holder.itemView.findViewById(R.id.load_more_tv);
            // Three cases: more is coming, shows loading; the end with no items, shows no_trigger;
            // otherwise no_more_data.
            moreTv.setText(mMoreData ? R.string.loading : mDataList.isEmpty() ? R.string.no_trigger : R.string.no_more_data);
            return;
        }
        // getTime is in seconds. Example: 1500000000 becomes 1500000000000 ms. The 1000L keeps the
        // product in long arithmetic.
        long time = mDataList.get(position).getTime() * 1000L;
        ((TextView) holder.itemView.findViewById(R.id.motion_detection_time_tv))
                .setText(StaticUtils.dateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
        holder.itemView.findViewById(R.id.motion_detection_play_iv).setVisibility(mHasSd ? View.VISIBLE : View.GONE);
        // The position is read at tap time, so it stays right after rows move. The listener must
        // be set first.
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(holder.getAdapterPosition()));
    }
}
