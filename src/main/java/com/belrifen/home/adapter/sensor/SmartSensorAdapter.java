/*
 * Lists sensors as rows with an icon, a name, a value formatted by sensor type, a low-battery icon
 * and an arrow. onBindViewHolder first resets every recycled row. A switch on getFirstTowID then
 * fills the value, and online state and local mode are applied last, each later step overriding
 * visibility set by an earlier one. Rows report taps and long presses with their bound position to
 * the CallBack from setCallBackListener; setData swaps the whole list and redraws it.
 */
package com.belrifen.home.adapter.sensor;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.SensorDetailsInfo;
import com.belrifen.home.constant.SensorType;
import com.belrifen.home.lib.Config;
import com.belrifen.home.tool.StaticUtils;

import java.util.List;

public class SmartSensorAdapter extends RecyclerView.Adapter {
    private List<SensorDetailsInfo> mList;
    private Context mContext;
    public CallBack mCallBack;

    public SmartSensorAdapter(Context context, List<SensorDetailsInfo> list) {
        this.mList = list;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecycleViewViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_smart_sense, parent, false));
    }

    /**
     * Every row is rebound after the swap, whatever changed.
     */
    public void setData(List<SensorDetailsInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecycleViewViewHolder recycleHolder = (RecycleViewViewHolder) holder;
        // The position is stored in the holder because the click handlers read it later instead of
        // asking the adapter.
        recycleHolder.position = holder.getAdapterPosition();
        SensorDetailsInfo info = mList.get(position);
        // Reset
        recycleHolder.electricIv.setVisibility(View.GONE);
        // Holders are reused, so any view hidden or filled for an earlier sensor must be restored
        // here. setElectricIv only ever shows the battery icon, so its GONE state comes solely
        // from this reset.
        recycleHolder.valueTv.setVisibility(View.VISIBLE);
        recycleHolder.valueTv.setText("");
        recycleHolder.arrowIv.setVisibility(View.VISIBLE);
        recycleHolder.noteTv.setVisibility(View.VISIBLE);
        recycleHolder.noteTv.setText((StaticUtils.getSensorName(mContext, info.getFirstTowID(), info.getName(), info.getState())));
        double data = info.getData();
        // The icon depends on the id and state, while the value below depends on getFirstTowID.
        recycleHolder.iconIv.setImageResource(SensorType.Companion.getIconResource(info.getId(), info.getState()));
        // The value format depends on the sensor type from getFirstTowID; types not listed show
        // an empty value.
        switch (info.getFirstTowID()) {
            case 1:
                // In each case the third argument to changeFontSize matches the unit's character
                // count: 1 for ℃ and %, 3 for lux, 2 for db and 4 for mbar. A reading of 23.46
                // becomes 23.5℃.
                recycleHolder.valueTv.setText(StaticUtils.changeFontSize(12, StaticUtils.stringFormat("%.1f℃", data), 1, mContext));
                break;
            case 2:
                recycleHolder.valueTv.setText(StaticUtils.changeFontSize(12, StaticUtils.stringFormat("%.1f%%", data), 1, mContext));
                break;
            case 23:
            case 24:
            case 25:
                // For these types data is truncated to int and shown as a trigger time through
                // writeTime.
                setElectricIv(recycleHolder, info);
                writeTime(recycleHolder.valueTv, (int) data);
                break;
            case 3:
                recycleHolder.valueTv.setText(StaticUtils.changeFontSize(12, StaticUtils.stringFormat("%.1flux", data), 3, mContext));
                break;
            case 4:
                recycleHolder.valueTv.setText(StaticUtils.changeFontSize(12, StaticUtils.stringFormat("%.1fdb", data), 2, mContext));
                break;
            case 6:
                recycleHolder.valueTv.setText(StaticUtils.changeFontSize(12, StaticUtils.stringFormat("%.1fmbar", data), 4, mContext));
                break;
            // For 225 and 228 the name moves into the value slot, and the note and arrow are
            // hidden.
            case 225:
                setElectricIv(recycleHolder, info);
                recycleHolder.valueTv.setText(StaticUtils.getSensorName(mContext, info.getFirstTowID(), info.getName(), info.getState()));
                recycleHolder.noteTv.setVisibility(View.GONE);
                recycleHolder.arrowIv.setVisibility(View.GONE);
                break;
            case 20:
            case 21:
                setElectricIv(recycleHolder, info);
                writeTime(recycleHolder.valueTv, (int) data);
                break;
            case 41:
                setElectricIv(recycleHolder, info);
                recycleHolder.valueTv.setText(StaticUtils.changeFontSize(12, StaticUtils.stringFormat("%.1f℃", data), 1, mContext));
                break;
            case 42:
                // 湿度
                setElectricIv(recycleHolder, info);
                recycleHolder.valueTv.setText(StaticUtils.changeFontSize(12, StaticUtils.stringFormat("%.1f%%", data), 1, mContext));
                break;
            case 227:
                // The cast truncates toward zero, so 57.9 shows as 57% with no decimal.
                recycleHolder.valueTv.setText(StaticUtils.changeFontSize(12, (int) data + "%", 1, mContext));
                break;
            case 228:
                setElectricIv(recycleHolder, info);
                recycleHolder.valueTv.setText(StaticUtils.getSensorName(mContext, info.getFirstTowID(), info.getName(), info.getState()));
                recycleHolder.noteTv.setVisibility(View.GONE);
                recycleHolder.arrowIv.setVisibility(View.GONE);
                break;
        }
        // Offline (0) rows hide the value, arrow and battery icon and grey the name, overriding
        // the switch above. Online rows restore only the value's visibility, so the arrow stays
        // hidden for types 225 and 228.
        if (info.getOnline() == 0) {
            recycleHolder.itemRl.setBackgroundResource(R.drawable.background_select);
            recycleHolder.noteTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
            recycleHolder.valueTv.setVisibility(View.GONE);
            recycleHolder.arrowIv.setVisibility(View.GONE);
            recycleHolder.electricIv.setVisibility(View.GONE);
        } else {
            recycleHolder.itemRl.setBackgroundResource(R.drawable.background_select);
            recycleHolder.noteTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
            recycleHolder.valueTv.setVisibility(View.VISIBLE);
        }
        // Only the last row shows the bottom divider; the others show the middle one.
        recycleHolder.mBottomLine.setVisibility((position == mList.size() - 1) ? View.VISIBLE : View.GONE);
        recycleHolder.mMiddleLine.setVisibility((position == mList.size() - 1) ? View.GONE : View.VISIBLE);
        //局域网下禁止点击
        recycleHolder.itemRl.setEnabled(!Config.isLocalMode);
        // Because this runs last, it hides the arrow in local mode even on online rows.
        if (Config.isLocalMode) {
            recycleHolder.arrowIv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the battery icon when the level is at most 15 but not 0, so 10 shows it and 0 or 16 do
     * not; it never hides the icon.
     */
    private void setElectricIv(RecycleViewViewHolder recycleHolder, SensorDetailsInfo info) {
        if (info.getBatt() <= 15 && info.getBatt() != 0) {
            recycleHolder.electricIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A time of 0 shows the no-trigger text. Otherwise getDaylightZeon() hours are converted to
     * seconds and subtracted before formatting, so with an offset of 1 the value drops by 3600
     * before it is shown as year-month-day and hour:minute.
     */
    private void writeTime(TextView tv, int time) {
        if (time == 0) tv.setText(mContext.getString(R.string.no_trigger));
        else
            tv.setText(StaticUtils.timesDate(time - (StaticUtils.getDaylightZeon() * 60 * 60), "yyyy-MM-dd  HH:mm"));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up its views once by id and attaches click and long-click handlers to the
     * item_sense_rl container.
     */
    private class RecycleViewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private int position;
        private ImageView iconIv, electricIv;
        private RelativeLayout itemRl;
        private View mMiddleLine, mBottomLine;
        private ImageView arrowIv;
        private TextView valueTv, noteTv;

        private RecycleViewViewHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.item_sense_icon);
            valueTv = itemView.findViewById(R.id.item_sense_value);
            noteTv = itemView.findViewById(R.id.item_sense_note);
            electricIv = itemView.findViewById(R.id.item_sense_electric);
            itemRl = itemView.findViewById(R.id.item_sense_rl);
            mMiddleLine = itemView.findViewById(R.id.item_sense_middle_line);
            mBottomLine = itemView.findViewById(R.id.item_sense_bottom_line);
            arrowIv = itemView.findViewById(R.id.main_sense_arrow);
            itemRl.setOnClickListener(this);
            itemRl.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored while no CallBack is set.
            if (mCallBack != null) {
                if (v == itemRl) {
                    mCallBack.onItemClick(position);
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mCallBack != null) {
                if (v == itemRl) {
                    mCallBack.onItemLongClick(position);
                }
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }

    public interface CallBack {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    public void setCallBackListener(CallBack callBack) {
        mCallBack = callBack;
    }
}
