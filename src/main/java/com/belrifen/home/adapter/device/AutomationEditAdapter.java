/*
 * Lists the device actions of an automation in a RecyclerView, one row per action, styled by
 * whether the target device is online and by its kind. onBindViewHolder matches each action's
 * tagsn against the device list to get a name and an online flag. setType then picks either a
 * single action text or a row of up to six port markers, based on the device type derived from
 * tagsn, and sets the icon. Row taps and long presses go to the RecyclerListClickListener with the
 * position saved at bind time.
 */
package com.belrifen.home.adapter.device;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.belrifen.home.R;
import com.belrifen.home.adapter.base.RecyclerListBaseAdapter;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.DeviceSnInfo;
import com.belrifen.home.bean.device.AutomationBean;
import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.listener.RecyclerListClickListener;
import com.belrifen.home.tool.Preferences;
import com.belrifen.home.tool.StaticUtils;

import java.util.List;

public class AutomationEditAdapter extends RecyclerListBaseAdapter<AutomationBean.DoBean> {

    /**
     * Known devices, searched by serial on every bind; the first match supplies the name and
     * online state.
     */
    private List<DeviceInfo> mDeviceInfoList;
    private Context mContext;
    /**
     * Passed to StaticUtils.getDeviceIcon to choose each row's icon.
     */
    private List<DeviceSnInfo> mDeviceSnInfos;
    public RecyclerListClickListener mListener;

    public AutomationEditAdapter(Context context, List<AutomationBean.DoBean> list, List<DeviceInfo> deviceInfoList, List<DeviceSnInfo> deviceSnInfos) {
        this.mContext = context;
        // mDataList is inherited from RecyclerListBaseAdapter and holds the actions shown.
        this.mDataList = list;
        this.mDeviceInfoList = deviceInfoList;
        mDeviceSnInfos = deviceSnInfos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_scene_edit_action, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mPosition = holder.getAdapterPosition();

        AutomationBean.DoBean bean = mDataList.get(position);

        boolean hasCheck = false;

        for (DeviceInfo deviceInfo : mDeviceInfoList) {
            String mac = deviceInfo.getSn();
            // bean.getTagsn() must not be null, since equals is called on it.
            if (bean.getTagsn().equals(mac)) {
                setLine(viewHolder, deviceInfo.getLine());
                viewHolder.mNameTv.setText(deviceInfo.getName());
                hasCheck = true;
                break;
            }
        }

        // An action whose serial matches no device is styled offline and named as unknown.
        if (!hasCheck) {
            setLine(viewHolder, 0);
            viewHolder.mNameTv.setText(mContext.getText(R.string.unknown_device));
        }
        setType(viewHolder, bean);
        // Only the last row shows the bottom line; every other row shows the middle divider
        // instead.
        viewHolder.mBottomLine.setVisibility(position == mDataList.size() - 1 ? View.VISIBLE : View.GONE);
        viewHolder.mMiddleLine.setVisibility(position != mDataList.size() - 1 ? View.VISIBLE : View.GONE);
    }

    private void setLine(ViewHolder viewHolder, int isOnline) {
        // Only 1 counts as online. Any other value, including the 0 used for unknown devices,
        // grays the row and hides the arrow.
        if (isOnline == 1) {
            viewHolder.mActionRl.setBackgroundResource(R.drawable.background_select);
            viewHolder.mNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
            viewHolder.mArrowIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mActionRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorBackground));
            viewHolder.mNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
            viewHolder.mArrowIv.setVisibility(View.GONE);
        }
    }

    private void setType(ViewHolder holder, AutomationBean.DoBean bean) {
        // The type code is derived from the serial. Codes not handled below leave the action text
        // and port views as they were on the recycled row, though the icon is still set.
        int deviceType = DeviceUtil.getDeviceType(bean.getTagsn());

        if (deviceType == 101) {
            actionTvVisibility(holder, View.VISIBLE, View.GONE);
            // Type 101 shows one action text, taken from the first port value.
            setOnePortTv(holder, bean.getPort().get(0));
        } else if (deviceType == 102 || deviceType == 103 || deviceType == 104) {
            // num is how many port views are hidden from the end. Type 102 hides 0 and shows 6,
            // type 103 hides 2 and shows 4, and type 104 hides 4 and shows 2.
            actionTvVisibility(holder, View.GONE, View.VISIBLE, deviceType == 102 ? 0 : (deviceType == 104 ? 4 : 2));
            setSixPortTv(holder, bean);
        } else if (deviceType == 201) {
            actionTvVisibility(holder, View.VISIBLE, View.GONE);
            // Without an id the action reads as an alert open or close; with one it reads as turn
            // on or off. Both treat switchX == 1 as on.
            if (TextUtils.isEmpty(bean.getId())) {
                holder.mActionTv.setText(bean.getSwitchX() == 1 ? R.string.alert_open : R.string.alert_close);
            } else {
                setOnePortTv(holder, bean.getSwitchX());
            }
        } else if (deviceType == 301) {
            actionTvVisibility(holder, View.VISIBLE, View.GONE);
            // switchX 1, 2 and 3 map to turn on, neutral and cut; any other value reads as turn
            // off.
            holder.mActionTv.setText(bean.getSwitchX() == 1 ? R.string.turn_on : (bean.getSwitchX() == 2 ? R.string.neutral : (bean.getSwitchX() == 3 ? R.string.cut : R.string.turn_off)));
        } else if (DeviceUtil.isSmartBulb(deviceType)) {
            actionTvVisibility(holder, View.VISIBLE, View.GONE);
            // Smart bulbs use 1 for turn on and 3 for cut; 2 and every other value read as turn
            // off.
            holder.mActionTv.setText(bean.getSwitchX() == 1 ? R.string.turn_on : (bean.getSwitchX() == 3 ? R.string.cut : R.string.turn_off));
        }
        int idByName = StaticUtils.getDeviceIcon(bean.getTagsn(), mDeviceSnInfos);

        holder.mIconIv.setImageResource(idByName);

    }

    /**
     * Sets visibility2 on the first portTv.length - num port views only. The rest are hidden.
     */
    private void actionTvVisibility(ViewHolder holder, int visibility1, int visibility2, int num) {
        holder.mActionTv.setVisibility(visibility1);
        for (int i = 0; i < holder.portTv.length; i++) {
            holder.portTv[i].setVisibility(i < holder.portTv.length - num ? visibility2 : View.GONE);
        }
    }

    /**
     * Gives every port view the same visibility, for device types with no port strip.
     */
    private void actionTvVisibility(ViewHolder holder, int visibility1, int visibility2) {
        holder.mActionTv.setVisibility(visibility1);
        for (int i = 0; i < holder.portTv.length; i++) {
            holder.portTv[i].setVisibility(visibility2);
        }
    }


    /**
     * ports must have at most six entries, one per port view. Each label shows its 1-based number.
     * Only the views with an entry are restyled, so views past the end of the list keep their
     * earlier state.
     */
    private void setSixPortTv(ViewHolder viewHolder, AutomationBean.DoBean bean) {
        List<Integer> ports = bean.getPort();
        for (int i = 0; i < ports.size(); i++) {
            int closeOrOpen = ports.get(i);
            TextView portTv = viewHolder.portTv[i];
            portTv.setText(String.valueOf(i + 1));
            // 0 draws a hollow main-colour circle, 1 a solid one with white text, and any other
            // value a gray hollow circle.
            if (closeOrOpen == 0) {
                portTv.setTextColor(mContext.getResources().getColor(R.color.colorMain));
                portTv.setBackgroundResource(R.drawable.circle_hollow_main_color_shape);
            } else if (closeOrOpen == 1) {
                portTv.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                portTv.setBackgroundResource(R.drawable.circle_solid_main_color_shape);
            } else {
                portTv.setTextColor(mContext.getResources().getColor(R.color.colorGray));
                portTv.setBackgroundResource(R.drawable.circle_hollow_gray_shape);
            }
        }
    }

    private void setOnePortTv(ViewHolder viewHolder, int closeOrOpen) {
        // Only 1 reads as turn on.
        viewHolder.mActionTv.setText(closeOrOpen == 1 ? R.string.turn_on : R.string.turn_off);
    }


    private String setIcon(String mac, String iconCode) {
        // Reads the preference stored under the MAC followed by "name", so mac "AB" gives key
        // "ABname", with iconCode passed as the default.
        return (String) Preferences.getParam(mContext, mac + "name", iconCode);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_scene_icon_iv)
        ImageView mIconIv;
        @BindView(R.id.item_scene_name_tv)
        TextView mNameTv;
        @BindView(R.id.item_scene_action_tv)
        TextView mActionTv;
        @BindView(R.id.item_scene_action_rl)
        RelativeLayout mActionRl;
        @BindView(R.id.item_scene_middle_line)
        View mMiddleLine;
        @BindView(R.id.item_scene_bottom_line)
        View mBottomLine;
        @BindView(R.id.item_scene_arrow_iv)
        ImageView mArrowIv;

        /**
         * Set in onBindViewHolder and passed to the listener on click and long click.
         */
        private int mPosition;
        private TextView[] portTv = new TextView[6];

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            for (int i = 0; i < portTv.length; i++) {
                // Assumes the six port ids follow item_scene_port_one consecutively in resource
                // numbering.
                portTv[i] = view.findViewById(R.id.item_scene_port_one + i);
            }
        }

        @OnClick(R.id.item_scene_action_rl)
        public void onClick() {
            if (mListener != null) {
                mListener.onItemClick(mPosition);
            }
        }

        @OnLongClick(R.id.item_scene_action_rl)
        public boolean onLongClick() {
            if (mListener != null) {
                mListener.onItemLongClick(mPosition);
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }

    /**
     * Row taps and long presses are dropped while no listener is set.
     */
    public void setListener(RecyclerListClickListener listener) {
        mListener = listener;
    }
}
