/*
 * Lists the actions of a scene being edited, one row per SceneActionBean. Each row looks up the
 * device whose sn matches the action's tagsn. setLine then styles the row from that device's line
 * value. setType picks the icon and shows either an action text or up to six numbered port badges,
 * based on the device type decoded from tagsn. Rows with no matching device get the gray style and
 * an unknown-device name. Taps and long presses reach mListener with the position recorded at bind
 * time, and are ignored while no listener is set.
 */
package com.belrifen.home.adapter.device;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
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
import com.belrifen.home.bean.SensorDetailsInfo;
import com.belrifen.home.bean.device.SceneActionBean;
import com.belrifen.home.constant.SensorType;
import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.listener.RecyclerListClickListener;
import com.belrifen.home.tool.Preferences;
import com.belrifen.home.tool.StaticUtils;

import java.util.List;

public class SceneEditAdapter extends RecyclerListBaseAdapter<SceneActionBean> {
    /**
     * Searched linearly on every bind to match a row's tagsn, and the source of the row's name and
     * line state.
     */
    private List<DeviceInfo> mDeviceInfoList;
    /**
     * Handed to StaticUtils.getDeviceIcon to choose each row's icon from its tagsn.
     */
    private List<DeviceSnInfo> mDeviceSnInfos;
    /**
     * May stay null; the click handlers check it before use.
     */
    public RecyclerListClickListener mListener;
    private Context mContext;

    /**
     * The lists are held as given, so items the caller adds or changes show up the next time a row
     * is bound.
     */
    public SceneEditAdapter(Context context, List<SceneActionBean> dataList, List<DeviceInfo> deviceInfoList, List<DeviceSnInfo> deviceSnInfos) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mDeviceInfoList = deviceInfoList;
        this.mDeviceSnInfos = deviceSnInfos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View path = LayoutInflater.from(mContext).inflate(R.layout.item_scene_edit_action, parent, false);
        return new ViewHolder(path);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The click handlers report this stored position, which only updates when the row is bound
        // again.
        viewHolder.mPosition = holder.getAdapterPosition();
        SceneActionBean sceneActionBean = mDataList.get(position);
        boolean flag = false;
        for (DeviceInfo info : mDeviceInfoList) {
            String sn = info.getSn();
            // getTagsn is dereferenced here, so an action with a null tagsn fails, while a device
            // with a null sn simply does not match.
            if (sceneActionBean.getTagsn().equals(sn)) {
                // setType runs last so it can replace the device name with a sensor name, or reset
                // an unmatched sensor row to the gray style and unknown name.
                setLine(viewHolder, info.getLine());
                viewHolder.mNameTv.setText(info.getName());
                setType(viewHolder, sceneActionBean, info);
                flag = true;
                break;
            }
        }

        if (!flag) {
            // Here setType runs first so the unknown-device name set below wins over any name it
            // writes; a new DeviceInfo is passed because setType expects one.
            setType(viewHolder, sceneActionBean, new DeviceInfo());
            setLine(viewHolder, 0);
            viewHolder.mNameTv.setText(mContext.getText(R.string.unknown_device));
        }

        // Only the last row shows the bottom divider and hides the middle one, and every other row
        // does the opposite. With three actions, rows 0 and 1 get a middle line and row 2 the
        // bottom line; a single action gets only the bottom line.
        if (position == mDataList.size() - 1) {
            viewHolder.mBottomLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mBottomLine.setVisibility(View.GONE);
        }

        if (position != mDataList.size() - 1) {
            viewHolder.mMiddleLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mMiddleLine.setVisibility(View.GONE);
        }
    }

    /**
     * set device state and color
     *
     * @param viewHolder
     * @param line       device state
     */
    private void setLine(ViewHolder viewHolder, int line) {
        // Only a line value of 1 gives the selectable background, black name and visible arrow; 0
        // or any other value gives the flat gray style with no arrow.
        if (line == 1) {
            viewHolder.mActionRl.setBackgroundResource(R.drawable.background_select);
            viewHolder.mNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
            viewHolder.mArrowIv.setVisibility(View.VISIBLE);

        } else {
            viewHolder.mActionRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorBackground));
            viewHolder.mNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
            viewHolder.mArrowIv.setVisibility(View.GONE);
        }
    }

    /**
     * set device type
     *
     * @param viewHolder
     * @param sceneActionBean
     * @param deviceInfo
     */
    private void setType(ViewHolder viewHolder, SceneActionBean sceneActionBean, DeviceInfo deviceInfo) {
        // The branch depends only on the type decoded from tagsn, not on deviceInfo, so the same
        // branch runs whether or not a device matched.
        String tagSn = sceneActionBean.getTagsn();
        // The icon is set first because the sensor branch below may replace it.
        int deviceIcon = StaticUtils.getDeviceIcon(tagSn, mDeviceSnInfos);
        viewHolder.mIconIv.setImageResource(deviceIcon);
        int type = DeviceUtil.Companion.getDeviceType(tagSn);
        // Single-port types show one text from the first port state, so getPort must hold at least
        // one entry here.
        if (DeviceUtil.Companion.isAllOnePower(type)) {
            actionTvVisibility(viewHolder, View.VISIBLE, View.GONE);
            setOnePortTv(viewHolder, sceneActionBean.getPort().get(0));
        } else if (DeviceUtil.Companion.isAllMorePower(type)) {
            // j is how many of the six port views are hidden at the end: 2 by default shows
            // four ports, type 102 shows all six, type 104 shows two.
            int j = 2;
            if (type == 102) {
                j = 0;
            } else if (type == 104) {
                j = 4;
            }
            // For example, type 104 gives j = 4, so of the six port views only indices 0 and 1
            // stay visible.
            actionTvVisibility(viewHolder, View.GONE, View.VISIBLE, j);
            setSixPortTv(viewHolder, sceneActionBean);
        } else if (type == 201) {
            // Only this sub-case looks up a per-sensor icon and name from the action's id; other
            // type-201 actions keep the device icon and name and show an open or close alert text.
            if (sceneActionBean.getFirstTowID() == 227) {
                SensorType.Companion type1 = SensorType.Companion;
                int iconResource = type1.getIconResource(sceneActionBean.getId(), 0);
                viewHolder.mIconIv.setImageResource(iconResource);
                // If any link of this chain is null, the name set by the caller stays as it is.
                if (deviceInfo != null && deviceInfo.getSensorDetailsInfo() != null && deviceInfo.getSensorDetailsInfo().getSensorDetailsInfos() != null) {
                    List<SensorDetailsInfo> sensorDetailsInfos = deviceInfo.getSensorDetailsInfo().getSensorDetailsInfos();
                    boolean flag = false;
                    for (int i = 0; i < sensorDetailsInfos.size(); i++) {
                        if (sceneActionBean.getId().equals(sensorDetailsInfos.get(i).getId())) {
                            flag = true;
                            viewHolder.mNameTv.setText(sensorDetailsInfos.get(i).getName());
                            break;
                        }
                    }

                    // A sensor id missing from the device's list turns the row gray and unknown,
                    // even though the device itself matched.
                    if (!flag) {
                        setLine(viewHolder, 0);
                        viewHolder.mNameTv.setText(mContext.getText(R.string.unknown_device));
                    }

                }

                int switchState = sceneActionBean.getSwitchX();
                TextView mActionTv = viewHolder.mActionTv;
                // Switch state 1 maps to on, 0 to off, and any other value to the cut text.
                int i = R.string.cut;
                if (switchState == 1) {
                    i = R.string.turn_on;
                } else if (switchState == 0) {
                    i = R.string.turn_off;
                }
                mActionTv.setText(i);

            } else {
                int id = sceneActionBean.getSwitchX() == 1 ? R.string.alert_open : R.string.alert_close;
                viewHolder.mActionTv.setText(id);
            }
            // Every type-201 action shows the single text and hides all port badges.
            actionTvVisibility(viewHolder, android.view.View.VISIBLE, android.view.View.GONE);

        } else if (type == 301) {
            actionTvVisibility(viewHolder, android.view.View.VISIBLE, android.view.View.GONE);
            // Switch state 1 maps to on, 2 to neutral and 3 to cut; any other value, including 0,
            // maps to off.
            int switchState = sceneActionBean.getSwitchX();
            int textRes = R.string.turn_off;
            if (switchState == 1) {
                textRes = R.string.turn_on;
            } else if (switchState == 2) {
                textRes = R.string.neutral;
            } else {
                if (switchState == 3) {
                    textRes = R.string.cut;
                }
            }
            viewHolder.mActionTv.setText(textRes);

        } else if (DeviceUtil.Companion.isSmartBulb(type)) {
            actionTvVisibility(viewHolder, android.view.View.VISIBLE, android.view.View.GONE);
            // Smart bulbs have no neutral state: 1 maps to on, 3 to cut, and any other value to
            // off.
            int switchState = sceneActionBean.getSwitchX();
            int textRes = R.string.turn_off;
            if (switchState == 1) {
                textRes = R.string.turn_on;
            } else {
                if (switchState == 3) {
                    textRes = R.string.cut;
                }
            }
            viewHolder.mActionTv.setText(textRes);
        }
    }


    /**
     * Hides or shows only the first portTv.length - index port views; the last index views are
     * hidden.
     */
    private void actionTvVisibility(ViewHolder viewHolder, int actionTv, int portTv, int index) {
        viewHolder.mActionTv.setVisibility(actionTv);
        for (int i = 0; i < viewHolder.portTv.length; i++) {
            // For example, index 2 gives the portTv visibility to views 0 to 3 and hides views 4
            // and 5.
            viewHolder.portTv[i].setVisibility(i < viewHolder.portTv.length - index ? portTv : View.GONE);
        }
    }

    private void actionTvVisibility(ViewHolder viewHolder, int actionTv, int portTv) {
        // Applies one visibility to all six port views; callers use it when the row shows a text
        // instead of badges.
        viewHolder.mActionTv.setVisibility(actionTv);
        for (int i = 0; i < viewHolder.portTv.length; i++) {
            viewHolder.portTv[i].setVisibility(portTv);
        }
    }

    /**
     * set multiport item device
     *
     * @param viewHolder
     * @param sceneActionBean
     */

    private void setSixPortTv(ViewHolder viewHolder, SceneActionBean sceneActionBean) {
        // Port state i is drawn on badge i with label i + 1, so the list may hold at most six
        // entries; badges past its end keep their earlier text and style. For example, ports [1,
        // 0, 2] give badge 1 white on solid, badge 2 main-colored and hollow, and badge 3 gray and
        // hollow.
        List<Integer> port = sceneActionBean.getPort();
        for (int i = 0; i < port.size(); i++) {
            int state = port.get(i);
            viewHolder.portTv[i].setText(String.valueOf(i + 1));
            if (state == 0) {
                viewHolder.portTv[i].setTextColor(mContext.getResources().getColor(R.color.colorMain));
                viewHolder.portTv[i].setBackgroundResource(R.drawable.circle_hollow_main_color_shape);
            } else if (state == 1) {
                viewHolder.portTv[i].setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                viewHolder.portTv[i].setBackgroundResource(R.drawable.circle_solid_main_color_shape);
            } else {
                viewHolder.portTv[i].setTextColor(mContext.getResources().getColor(R.color.colorGray));
                viewHolder.portTv[i].setBackgroundResource(R.drawable.circle_hollow_gray_shape);
            }
        }
    }

    /**
     * Set single port device state
     *
     * @param viewHolder
     * @param state
     */
    private void setOnePortTv(ViewHolder viewHolder, int state) {
        // Only state 1 reads as on; 0 or any other value reads as off.
        viewHolder.mActionTv.setText(state == 1 ? R.string.turn_on : R.string.turn_off);
    }

    /**
     * read the stored name of a device
     *
     * @param sn
     * @param id default value
     * @return stored value
     */
    private String setIcon(String sn, String id) {
        // The preference key is the sn followed by "name", and id comes back when nothing is
        // stored under that key.
        String name = sn + "name";
        return (String) Preferences.getParam(mContext, name, id);
    }

    public void setListener(RecyclerListClickListener listener) {
        this.mListener = listener;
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

        private TextView[] portTv = new TextView[6];
        private int mPosition;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Port views are found by adding i to the first port id, so the six port ids must be
            // consecutive.
            for (int i = 0; i < portTv.length; i++) {
                portTv[i] = itemView.findViewById(R.id.item_scene_port_one_tv + i);
            }
        }

        @OnClick(R.id.item_scene_action_rl)
        public void onClick() {
            // With no listener set, the tap does nothing.
            if (mListener != null) {
                mListener.onItemClick(mPosition);
            }
        }


        @OnLongClick(R.id.item_scene_action_rl)
        public boolean onLongClick() {
            if (mListener != null) {
                mListener.onItemLongClick(mPosition);
            }
            // Returning true consumes the long press even with no listener, so no click follows
            // it.
            return true;
        }
    }
}
