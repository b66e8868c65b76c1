/*
 * Shows each SensorDetailsInfo by its display name, with a tick when isChoose is true, reusing the
 * item_language row layout. chooseItem flips one sensor's flag in place and then redraws the list.
 */
package com.belrifen.home.adapter.sensor;

import android.content.Context;

import com.belrifen.home.R;
import com.belrifen.home.adapter.base.CommonAdapter;
import com.belrifen.home.adapter.base.ViewHolder;
import com.belrifen.home.bean.SensorDetailsInfo;
import com.belrifen.home.tool.StaticUtils;

import java.util.List;

/**
 * The sensors that can trigger the guard, a tick on each chosen one.
 */
public class AlertModeChooseSensorListAdapter extends CommonAdapter<SensorDetailsInfo> {

    public AlertModeChooseSensorListAdapter(Context context, List<SensorDetailsInfo> list) {
        super(context, list, R.layout.item_language);
    }

    @Override
    public void convert(ViewHolder holder, SensorDetailsInfo s) {
        // The holder's position decides the separators: the last row gets the bottom line and
        // every other row the middle line.
        int position = holder.getPosition();
        holder.setText(R.id.item_language_name_tv, StaticUtils.getSensorName(mContext, s.getFirstTowID(), s.getName(), s.getState()));
        holder.setVisible(R.id.item_language_tick_iv, s.isChoose());
        holder.setVisible(R.id.item_language_middle_line, position != mDatas.size() - 1);
        holder.setVisible(R.id.item_language_bottom_line, position == mDatas.size() - 1);
    }

    /**
     * Chooses the sensor, or leaves it when it was chosen.
     */
    public void chooseItem(int position) {
        SensorDetailsInfo s = mDatas.get(position);
        s.setChoose(!s.isChoose());
        // The whole list is redrawn even though only one row changed.
        notifyDataSetChanged();
    }
}
