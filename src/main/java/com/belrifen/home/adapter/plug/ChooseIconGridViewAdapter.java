/*
 * Feeds a grid with one icon per ChooseIconImageInfo. The image comes from the drawable named by
 * resName. Only a chooseFlag of 1 draws the frame behind it. Row views are reused through
 * convertView.
 */
package com.belrifen.home.adapter.plug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrifen.home.R;
import com.belrifen.home.bean.ChooseIconImageInfo;
import com.belrifen.home.tool.StaticUtils;

import java.util.List;

/**
 * One page of socket icons; the chosen one is framed.
 */
public class ChooseIconGridViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ChooseIconImageInfo> mInfos;

    public ChooseIconGridViewAdapter(Context context, List<ChooseIconImageInfo> infos) {
        mContext = context;
        mInfos = infos;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public ChooseIconImageInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_icon, parent, false);
        }
        // The view is looked up on every call, since reused views carry no holder.
        ImageView icon = (ImageView) convertView.findViewById(R.id.item_choose_icon_iv);
        ChooseIconImageInfo info = getItem(position);
        icon.setImageResource(StaticUtils.getIdByName(info.resName));
        // A background of 0 clears the frame from a reused view that was framed before.
        icon.setBackgroundResource(info.chooseFlag == 1 ? R.drawable.choose_icon_frame : 0);
        return convertView;
    }
}
