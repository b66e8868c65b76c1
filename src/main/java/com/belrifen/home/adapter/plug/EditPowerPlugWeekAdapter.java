/*
 * Shows each WeekInfo as a cell, highlighted in the main colour when its check is 1. A tap flips
 * the check on the WeekInfo object itself, redraws that cell, then passes the position and new
 * value to the CallBack. This keeps the caller's list and the screen in step. setDataList swaps in
 * another list and redraws every cell.
 */
package com.belrifen.home.adapter.plug;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.WeekInfo;

import java.util.List;

/**
 * The weekdays of a rule, one cell each; a tap chooses or clears the day.
 */
public class EditPowerPlugWeekAdapter extends RecyclerView.Adapter<EditPowerPlugWeekAdapter.WeekHolder> {

    public interface CallBack {
        /** week is 1 when the day at position (0 Sunday) is now chosen. */
        void onClickEditWeek(int position, int week);
    }

    private Context mContext;
    /**
     * Only the reference is stored, and taps write into these WeekInfo objects, so the caller sees
     * each change even without the callback.
     */
    private List<WeekInfo> mList;
    private CallBack mCallBack;

    public EditPowerPlugWeekAdapter(Context context, List<WeekInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setCallBackListener(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /** Shows other weekdays, such as the ones a device has kept. */
    public void setDataList(List<WeekInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public WeekHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WeekHolder(LayoutInflater.from(mContext).inflate(R.layout.item_edit_week, parent, false));
    }

    @Override
    public void onBindViewHolder(WeekHolder holder, int position) {
        WeekInfo info = mList.get(position);
        holder.weekTv.setText(info.getName());
        // Selection and colour both follow check == 1; any other value shows as not chosen.
        holder.weekTv.setSelected(info.getCheck() == 1);
        holder.weekTv.setTextColor(ContextCompat.getColor(mContext, info.getCheck() == 1 ? R.color.colorMain : R.color.colorGray));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class WeekHolder extends RecyclerView.ViewHolder {

        TextView weekTv;

        WeekHolder(View itemView) {
            super(itemView);
            weekTv = (TextView) itemView.findViewById(R.id.edit_week_tv);
            weekTv.setOnClickListener(v -> {
                int position = getAdapterPosition();
                WeekInfo info = mList.get(position);
                // For example, a check of 1 becomes 0, while 0 or any other value becomes 1.
                info.setCheck(info.getCheck() == 1 ? 0 : 1);
                // The redraw is requested before the callback, so the cell already reflects the
                // new state when the caller acts on it.
                notifyItemChanged(position);
                if (mCallBack != null) {
                    mCallBack.onClickEditWeek(position, info.getCheck());
                }
            });
        }
    }
}
