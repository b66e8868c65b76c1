/*
 * Lists the devices found by a LAN discovery run through PassRouterUpgradeUdp, started on entry
 * and again on each pull-down. Answers are moved to the UI thread, where showDevices replaces
 * mDevices, the list the adapter reads, and fills the climate row from the first sensor. A tap
 * builds a DeviceInfo from the answer and opens it through DevicesFragment.openDevice. On destroy
 * the discovery's onDestroy is called and Config.isLocalMode is cleared.
 */
package com.belrifen.home.activity.localMode;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.UdpDeviceInfo;
import com.belrifen.home.bean.WifiLightInfo;
import com.belrifen.home.constant.device.DeviceType;
import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.fragment.device.DevicesFragment;
import com.belrifen.home.lib.Config;
import com.belrifen.home.listener.UdpDataCallBackListener;
import com.belrifen.home.service.PassRouterUpgradeUdp;

import java.util.ArrayList;
import java.util.List;

/**
 * Local mode: lists the devices that answer the LAN discovery, with no account or cloud; pulling
 * down searches again. A sensor's answer fills the temperature, humidity and pressure row; a tap
 * on a row opens the device's screen, which talks to it over the LAN.
 */
public class LocalDevicesActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.main_SwipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.main_pressure)
    TextView mPressure;
    @BindView(R.id.main_humidity)
    TextView mHumidity;
    @BindView(R.id.main_temperature)
    TextView mTemperature;
    @BindView(R.id.main_tem_rl)
    RelativeLayout temRl;

    /**
     * The only list the adapter reads; it is replaced only in showDevices, on the UI thread.
     */
    private final List<UdpDeviceInfo> mDevices = new ArrayList<>();
    private DevicesAdapter mAdapter;
    private PassRouterUpgradeUdp mPassRouterUpgradeUdp;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_local_devices);
    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void inits() {
        mAdapter = new DevicesAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        // Both callbacks post to the UI thread before touching views, so they may be invoked from
        // any thread.
        mPassRouterUpgradeUdp = new PassRouterUpgradeUdp(new UdpDataCallBackListener() {
            @Override
            public void callUdpData(List<UdpDeviceInfo> deviceInfos) {
                runOnUiThread(() -> showDevices(deviceInfos));
            }

            @Override
            public void socketException() {
                // A socket failure only stops the spinner; the last list stays shown.
                runOnUiThread(() -> mSwipeRefresh.setRefreshing(false));
            }
        }, 5000, mContext);
        mSwipeRefresh.setOnRefreshListener(() -> mPassRouterUpgradeUdp.start());
        // setRefreshing(true) from code does not fire the refresh listener, so the first search is
        // started directly on the next line.
        mSwipeRefresh.setRefreshing(true);
        mPassRouterUpgradeUdp.start();
    }

    private void showDevices(List<UdpDeviceInfo> deviceInfos) {
        // An answer that arrives after the screen has begun finishing is dropped.
        if (isFinishing()) {
            return;
        }
        mSwipeRefresh.setRefreshing(false);
        // Each answer replaces the whole list, so a device missing from a later answer disappears.
        mDevices.clear();
        mDevices.addAll(deviceInfos);
        mAdapter.notifyDataSetChanged();

        // Hidden first, so it stays hidden when no sensor answered.
        temRl.setVisibility(View.GONE);
        for (UdpDeviceInfo info : deviceInfos) {
            if (DeviceUtil.getDeviceType(info.getSn()) == DeviceType.SENSOR) {
                temRl.setVisibility(View.VISIBLE);
                mTemperature.setText(getString(R.string.local_temperature, info.getTemperature()));
                mHumidity.setText(getString(R.string.local_humidity, info.getHumidity()));
                mPressure.setText(getString(R.string.local_pressure, info.getPressure()));
                // Only the first sensor in the answer fills the row.
                break;
            }
        }
    }

    /**
     * Opens the device's screen as the devices tab does, with the device as the LAN answer gives
     * it: online, on the LAN at the address the answer came from.
     */
    private void openDevice(UdpDeviceInfo udpInfo) {
        DeviceInfo info = new DeviceInfo();
        info.setSn(udpInfo.getSn());
        info.setName(udpInfo.getName());
        // A non-zero line value is what SceneEditActivity's offline check lets through; 0 stops it
        // there.
        info.setLine(1);
        info.setRound(true);
        info.setLocalIp(udpInfo.getUrl());
        // a bulb's screen starts from a light state, which the LAN has no query for: a blank one
        WifiLightInfo light = new WifiLightInfo();
        light.setSn(udpInfo.getSn());
        light.setData(new WifiLightInfo.DataBeanX());
        info.setWifiLightInfo(light);
        DevicesFragment.openDevice(this, info);
    }

    @OnClick(R.id.head_portrait_iv)
    public void onClick(View view) {
        // back to the start screen
        defaultFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Assumes inits has run, since the discovery object is created there.
        mPassRouterUpgradeUdp.onDestroy();
        // The flag is cleared no matter who set it, so leaving this screen ends local mode.
        Config.isLocalMode = false;
    }

    private class DevicesAdapter extends RecyclerView.Adapter<DevicesAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_local_device, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            UdpDeviceInfo info = mDevices.get(position);
            // A device without a name is listed by its serial number.
            holder.nameTv.setText(TextUtils.isEmpty(info.getName()) ? info.getSn() : info.getName());
            // The second line shows the serial number and the answer's address, two spaces apart.
            holder.urlTv.setText(info.getSn() + "  " + info.getUrl());
            // The lambda captures this row's info, so a tap opens the device bound here even after
            // mDevices is replaced, until the row is rebound.
            holder.itemView.setOnClickListener(v -> openDevice(info));
        }

        @Override
        public int getItemCount() {
            return mDevices.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView nameTv;
            final TextView urlTv;

            Holder(View itemView) {
                super(itemView);
                nameTv = itemView.findViewById(R.id.item_local_device_name);
                urlTv = itemView.findViewById(R.id.item_local_device_url);
            }
        }
    }
}
