/*
 * Shows one RecyclerView row per PowerPlugDetailsInfo, with the device name, an on/off switch, a
 * port icon, a device icon and the power reading shown both as text and on a
 * PowerDetailsPanelView. Rows are bound from the list given to the constructor or to setData;
 * setData replaces that list and redraws every row. Taps on the row and on the switch go to the
 * CallBack set with setCallBackListener, and nothing happens when no callback is set. A row tap
 * reports the 0-based row position, while the switch reports a 1-based port number with 0 for off
 * and 1 for on.
 */
package com.belrifen.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.PowerPlugDetailsInfo;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.PowerDetailsPanelView;
import com.belrifen.home.view.SwitchButton;

import java.util.List;

/**
 * 功率设备详情 recycleView
 */

public class PowerSixDetailsAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Held by reference, so edits made elsewhere to this list only appear after a notify call such
     * as the one in setData.
     */
    private List<PowerPlugDetailsInfo> mList;
    public CallBack mCallBack;

    /**
     * Receivers of row taps and switch taps; the switch reports a port number and the requested
     * state.
     */
    public interface CallBack {
        void onItemClick(int mPositon);
        void onClickSwitch(int portId, int toInt);
    }

    public void setCallBackListener(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Swaps in a new list and redraws every row. getItemCount reads this list directly, so it must
     * not be null.
     */
    public void setData(List<PowerPlugDetailsInfo> lists) {
        this.mList = lists;
        notifyDataSetChanged();
    }

    public PowerSixDetailsAdapter(Context context, List<PowerPlugDetailsInfo> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_power_details, parent, false);
        return new RecycleViewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecycleViewViewHolder mHolder = (RecycleViewViewHolder) holder;
        // The click handler reads this stored position instead of asking the holder when the click
        // happens.
        mHolder.position = mHolder.getAdapterPosition();
        PowerPlugDetailsInfo info = mList.get(position);

        mHolder.powerNameTv.setText(info.getpName());
        // 端口图标资源按位置依次排列
        mHolder.powerPortIv.setImageResource(2131231201 + position);
        mHolder.switchSb.setChecked(info.getStatus()==1);

        // The raw value is divided by 1000 and shown with one decimal, so 12345 becomes "12.3".
        // The panel gets the same quotient as a float and is invalidated so it redraws.
        Spannable span = StaticUtils.changeFontSize(45, StaticUtils.stringFormat("%.1f",info.getWatt() / 1000.), 2);
        mHolder.powerValueTv.setText(span);
        mHolder.panelView.setData(info.getWatt()/1000f);
        mHolder.panelView.invalidate();

        // The value that StaticUtils returns for the item's icon name is used as the image
        // resource id.
        mHolder.powerIconIv.setImageResource(StaticUtils.getIdByName(info.getmIconPname()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }



    /**
     * Looks up the row's views once. It also acts as the click listener for both the whole row and
     * its switch.
     */
    class RecycleViewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        int position;
        RelativeLayout power_details_rl;

        PowerDetailsPanelView panelView;
        // 功率
        ImageView powerIconIv;
        // 端口
        ImageView powerPortIv;
        // 功率大小
        TextView powerValueTv;
        // 设备名称
        TextView powerNameTv;
        // 开关
        SwitchButton switchSb;

        RecycleViewViewHolder(View itemView) {
            super(itemView);

            power_details_rl = (RelativeLayout) itemView.findViewById(R.id.power_details_rl);

            panelView = (PowerDetailsPanelView) itemView.findViewById(R.id.power_details_panelView);
            powerNameTv = (TextView) itemView.findViewById(R.id.power_details_name);
            powerValueTv = (TextView) itemView.findViewById(R.id.power_details_value);
            switchSb = (SwitchButton) itemView.findViewById(R.id.power_details_switch_sb);
            powerIconIv = (ImageView) itemView.findViewById(R.id.power_details_icon);
            powerPortIv = (ImageView) itemView.findViewById(R.id.power_details_port);

            // Both views share this listener, and onClick tells them apart by view id.
            switchSb.setOnClickListener(this);
            power_details_rl.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.power_details_rl:
                    if (mCallBack != null) {
                        mCallBack.onItemClick(position);
                    }
                    break;
                case R.id.power_details_switch_sb:
                    if(mCallBack != null){
                        // When the switch reads as checked, the tap turns the port off. The panel
                        // and text are zeroed at once instead of waiting for fresh data.
                        if(switchSb.isChecked()){
                            switchSb.onStart(false);
                            // Ports are 1-based, so row 0 is reported as port 1.
                            mCallBack.onClickSwitch(position + 1, 0);
                            panelView.setData(0.0F);
                            panelView.invalidate();
                            Spannable span = StaticUtils.changeFontSize(45, "0.0", 2);
                            powerValueTv.setText(span);
                        } else {
                            // Turning on leaves the shown reading alone; it changes only when the
                            // row is bound again.
                            switchSb.onStart(true);
                            mCallBack.onClickSwitch(position + 1, 1);
                        }
                    }
                    break;
            }
        }
    }
}
