/*
 * Binds each DeviceInfo in the list to a row with an icon and a name. The icon is looked up by the
 * device's serial in the given DeviceSnInfo list. The name is black when getLine() is 1 and grey
 * otherwise. A tap on a row reaches the listener set through setListener as the row's adapter
 * position.
 */
package com.belrifen.home.adapter.device;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.adapter.base.RecyclerListBaseAdapter;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.DeviceSnInfo;
import com.belrifen.home.listener.RecyclerListClickListener;
import com.belrifen.home.tool.StaticUtils;

import java.util.List;

/**
 * The devices that an action can be added for: icon and name, grey while offline; a tap goes to
 * the listener.
 */
public class SceneAddActionsAdapter extends RecyclerListBaseAdapter<DeviceInfo> {

    /**
     * The serial-to-icon table passed to StaticUtils.getDeviceIcon on every bind. Only the
     * reference is stored, so changes the caller makes to that list show up on the next bind.
     */
    private List<DeviceSnInfo> mDeviceSnInfos;
    /**
     * Stays null until setListener is called, and taps before then are dropped.
     */
    private RecyclerListClickListener mListener;

    public SceneAddActionsAdapter(Activity context, List<DeviceInfo> list, List<DeviceSnInfo> deviceSnInfos) {
        mContext = context;
        mDataList = list;
        mDeviceSnInfos = deviceSnInfos;
    }

    public void setListener(RecyclerListClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_scene_add_action, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        DeviceInfo info = mDataList.get(position);
        viewHolder.mIconIv.setImageResource(StaticUtils.getDeviceIcon(info.getSn(), mDeviceSnInfos));
        viewHolder.mNameTv.setText(info.getName());
        // Only a getLine() of exactly 1 gives black; 0 or any other value falls to grey.
        viewHolder.mNameTv.setTextColor(ContextCompat.getColor(mContext, info.getLine() == 1 ? R.color.colorBlack : R.color.colorGray));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIconIv;
        TextView mNameTv;

        ViewHolder(View view) {
            super(view);
            mIconIv = view.findViewById(R.id.item_add_action_icon_iv);
            mNameTv = view.findViewById(R.id.item_add_action_name_tv);
            // The click handler is set once per holder rather than on each bind. It reads
            // getAdapterPosition() at tap time, so a recycled row reports the position it shows
            // now.
            view.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
