/*
 * Scenes tab showing the scenes from SceneStore as a three-column grid, reloaded on each resume. A
 * tap walks the scene's actions, and for every online device whose serial matches, run picks a
 * request by device type. No answer is awaited, because sent() gives an empty callback. A long
 * press or + opens SceneEditActivity with the device list and the position.
 */
package com.belrifen.home.fragment.device;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrifen.home.R;
import com.belrifen.home.activity.device.MainFragmentActivity;
import com.belrifen.home.activity.device.SceneEditActivity;
import com.belrifen.home.adapter.device.ScenesFragmentAdapter;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.AlarmModeBean;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.WifiLightInfo;
import com.belrifen.home.bean.device.SceneActionBean;
import com.belrifen.home.bean.device.SceneBean;
import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.fragment.base.BaseFragment;
import com.belrifen.home.listener.RecyclerListClickListener;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.SceneStore;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.Tip;
import com.belrifen.home.view.MyTitleBar;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's scenes tab: a tile for each scene of the account. A tap runs the scene's
 * actions on the devices, a long press edits it, + adds one; both in SceneEditActivity.
 */
public class ScenesFragment extends BaseFragment implements RecyclerListClickListener {

    private final List<SceneBean> mScenes = new ArrayList<>();
    private ScenesFragmentAdapter mAdapter;

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_scenes, container, false);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar titleBar = mView.findViewById(R.id.scenes_titleBar);
        titleBar.initViewsVisible(false, false, true, true, false, true);
        titleBar.setAppTitle(getString(R.string.scenes));
        titleBar.setRightIcon(R.drawable.add_select);
        // -1 goes through the long-press path and means a new scene.
        titleBar.setOnRightButtonClickListener(v -> onItemLongClick(-1));
    }

    @Override
    protected void inits() {
        RecyclerView recyclerView = mView.findViewById(R.id.scenes_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAdapter = new ScenesFragmentAdapter(mContext, mScenes);
        mAdapter.setListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refilled on each resume so scenes saved in the editor show up.
        mScenes.clear();
        mScenes.addAll(SceneStore.getScenes(mContext));
        mAdapter.notifyDataSetChanged();
    }

    private List<DeviceInfo> getDevices() {
        return ((MainFragmentActivity) getActivity()).getDeviceInfos();
    }

    /**
     * Runs the scene: each action goes to its device, if the device is online.
     */
    @Override
    public void onItemClick(int position) {
        SceneBean scene = mScenes.get(position);
        for (SceneActionBean action : scene.getActions()) {
            for (DeviceInfo info : getDevices()) {
                if (info.getSn().equals(action.getTagsn()) && info.getLine() == 1) {
                    run(info, action);
                }
            }
        }
        // Shown once the requests are sent, whether or not any device matched or answered.
        Tip.showToast(mContext, getString(R.string.scene_run, scene.getName()));
    }

    private void run(DeviceInfo info, SceneActionBean action) {
        String sn = info.getSn();
        int type = info.getDeviceType();
        List<Integer> port = action.getPort();
        if (DeviceUtil.Companion.isAllOnePower(type)) {
            // Single-outlet devices use only the first port value, sent to outlet 1; an empty port
            // list throws IndexOutOfBoundsException.
            RequestClient.setPowerSwitch(mContext, sn, 1, port.get(0), sent());
        } else if (DeviceUtil.Companion.isAllMorePower(type)) {
            // 2 leaves the port as it is
            for (int i = 0; i < info.getPname().size() && i < port.size(); i++) {
                if (port.get(i) != 2) {
                    RequestClient.setPowerSwitch(mContext, sn, i + 1, port.get(i), sent());
                }
            }
        } else if (type == 201 && TextUtils.isEmpty(action.getId())) {
            // the guard: the hub's guard mode as it is, turned on or off
            RequestClient.getAlertMode(mContext, sn, new RequestCallback<JSONObject>(false, false) {
                @Override
                public void onResponse(JSONObject response) {
                    if (JSONParseUtils.isSuccessRequest(mContext, false, response)) {
                        AlarmModeBean bean = new Gson().fromJson(JSONParseUtils.getString(response, "data"), AlarmModeBean.class);
                        bean.setValid(action.getSwitchX());
                        RequestClient.setAlertMode(mContext, sn, bean, sent());
                    }
                }
            });
        } else if (type == 201) {
            RequestClient.setSensorBulb(mContext, sn, action.getId(), action.getSwitchX(), action.getBr(), sent());
        } else if (type == 301) {
            // This type is sent with the device's round flag and local IP along with the colour,
            // brightness and switch.
            RequestClient.setLightingColorSwitch(mContext, info.isRound(), info.getLocalIp(), sn, action.getColor(), action.getBr(),
                    action.getSwitchX(), sent());
        } else if (DeviceUtil.Companion.isSmartBulb(type)) {
            // A new WifiLightInfo carrying only the serial and the four action values. It always
            // goes through the cloud call, without the local-mode check that sendLight makes.
            WifiLightInfo light = new WifiLightInfo();
            light.setSn(sn);
            WifiLightInfo.DataBeanX data = new WifiLightInfo.DataBeanX();
            data.setColor(action.getColor());
            data.setBr(action.getBr());
            data.setEffect(action.getEffect());
            data.setSwitchx(action.getSwitchX());
            light.setData(data);
            // Device types that match no branch get nothing.
            RequestClient.setlightAlwaysOnAndColor(mContext, light, sent());
        }
    }

    /**
     * The answer of a device's action is not waited for.
     */
    private RequestCallback<JSONObject> sent() {
        // A fresh callback for each request; its empty onResponse drops the answer.
        return new RequestCallback<JSONObject>(false, false) {
            @Override
            public void onResponse(JSONObject response) {
            }
        };
    }

    /**
     * Edits the scene at position, or a new one for -1.
     */
    @Override
    public void onItemLongClick(int position) {
        // Position indexes SceneStore's scenes, or is -1 for a new one.
        Intent intent = new Intent(mContext, SceneEditActivity.class);
        intent.putExtra("devices", new ArrayList<>(getDevices()));
        intent.putExtra("position", position);
        startActivity(intent);
        StaticUtils.enterAnimation(mContext);
    }

    @Override
    public void onSwitch(int position, boolean b) {
    }
}
