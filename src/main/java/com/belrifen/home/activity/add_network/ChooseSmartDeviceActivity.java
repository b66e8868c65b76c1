/*
 * Shows the device models of one type, taken from the application's device list, in up to two
 * grids: one limited to the phone's country and one with every visible model of that type. inits
 * reads the type code and the country, fills both lists through getData, hides the second grid for
 * types other than 101 and 102, and then builds the adapters. Tapping a model in either grid opens
 * AddNetWorkActivity with that model.
 */
package com.belrifen.home.activity.add_network;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.activity.base.MyApplication;
import com.belrifen.home.adapter.base.CommonAdapter;
import com.belrifen.home.adapter.base.ViewHolder;
import com.belrifen.home.bean.DeviceSnInfo;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ChooseSmartDeviceActivity extends BaseActivity {
    /**
     * Intent extra key for the type code. ChooseDevicesTypeActivity writes it with this same
     * constant.
     */
    static final String DEVICE_TYPE = "getDeviceType";
    int mDeviceType = 0;
    /**
     * The application's device list, fetched on the first getData call and reused for the second.
     */
    private List<DeviceSnInfo> data;
    private List<DeviceSnInfo> mAllList;
    private List<DeviceSnInfo> mCurrentList;
    private CommonAdapter<DeviceSnInfo> mAllAdapter;
    private CommonAdapter<DeviceSnInfo> mCurrentAdapter;
    @BindView(R.id.device_all_tv)
    TextView mAllTv;
    @BindView(R.id.device_divider)
    View mDivider;
    @BindView(R.id.choose_smart_titleBar)
    MyTitleBar mTitleBar;
    @BindView(R.id.device_current_gv)
    GridView currentGv;
    @BindView(R.id.device_all_gv)
    GridView allGv;
    private int mCountry;

    @Override
    protected void inits() {
        // 101 is used when the extra is missing. The type and the country must be set before
        // getData, which filters on both.
        mDeviceType = getIntent().getIntExtra(DEVICE_TYPE, 101);
        mTitleBar.setAppTitle(getString(R.string.choose_devices_type));
        mCountry = StaticUtils.getCountry(getResources());
        mCurrentList = getData(false);
        mAllList = getData(true);
        // Any type other than 101 gets the power-strip label, though the label stays hidden unless
        // the type is 101 or 102.
        mAllTv.setText(mDeviceType == 101 ? R.string.all_power_plug : R.string.all_power_strip);
        // For other types, including the codes 0 to 4 sent by the device-type screen, only one
        // grid remains, and it shows the list without the country filter.
        if (mDeviceType != 101 && mDeviceType != 102) {
            mAllTv.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
            allGv.setVisibility(View.GONE);
            mCurrentList = mAllList;
        }
        initAdapter();
    }

    private void initAdapter() {
        mCurrentAdapter = new CommonAdapter<DeviceSnInfo>(mContext, mCurrentList, R.layout.item_smart_device_list) {
            @Override
            public void convert(ViewHolder holder, DeviceSnInfo deviceSnInfo) {
                holder.setText(R.id.device_list_name, deviceSnInfo.deviceName);
                try {
                    // Look up the drawable resource by its name
                    int resId3 = R.drawable.class.getDeclaredField(deviceSnInfo.imagePath).getInt(null);
                    holder.setTextViewCompoundDrawablesWithIntrinsicBounds(R.id.device_list_name, null, ContextCompat.getDrawable(mContext, resId3), null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        currentGv.setAdapter(mCurrentAdapter);
        // Passes the tapped model as a Serializable extra. getItem(i) reads the same list the grid
        // shows.
        currentGv.setOnItemClickListener((adapterView, view, i, l) -> {
            DeviceSnInfo deviceSnInfo = mCurrentAdapter.getItem(i);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("deviceSnInfo", deviceSnInfo);
            startActivity(AddNetWorkActivity.class, mBundle);
        });
        mAllAdapter = new CommonAdapter<DeviceSnInfo>(mContext, mAllList, R.layout.item_smart_device_list) {
            @Override
            public void convert(ViewHolder holder, DeviceSnInfo deviceSnInfo) {
                holder.setText(R.id.device_list_name, deviceSnInfo.deviceName);
                try {
                    int resId3 = R.drawable.class.getDeclaredField(deviceSnInfo.imagePath).getInt(null);
                    holder.setTextViewCompoundDrawablesWithIntrinsicBounds(R.id.device_list_name, null, ContextCompat.getDrawable(mContext, resId3), null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        allGv.setAdapter(mAllAdapter);
        allGv.setOnItemClickListener((adapterView, view, i, l) -> {
            DeviceSnInfo deviceSnInfo = mAllAdapter.getItem(i);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("deviceSnInfo", deviceSnInfo);
            startActivity(AddNetWorkActivity.class, mBundle);
        });
    }

    /**
     * Builds a new list on each call. With isAll true it keeps entries whose deviceType matches
     * and whose uiShow is 1; otherwise county must also equal mCountry. For example, with type 102
     * and mCountry 1, an entry with county 2 appears only in the all list.
     */
    private List<DeviceSnInfo> getData(boolean isAll) {
        if (data == null)
            data = ((MyApplication) getApplication()).getDeviceSnInfos();
        List<DeviceSnInfo> deviceSnInfoList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            DeviceSnInfo deviceSnInfo = data.get(i);
            if (isAll) {
                if (deviceSnInfo.deviceType == mDeviceType && deviceSnInfo.uiShow == 1) {
                    deviceSnInfoList.add(deviceSnInfo);
                }
            } else {
                if (mCountry == deviceSnInfo.county && deviceSnInfo.deviceType == mDeviceType && deviceSnInfo.uiShow == 1) {
                    deviceSnInfoList.add(deviceSnInfo);
                }
            }
        }
        return deviceSnInfoList;
    }

    @Override
    public void onBackPressed() {
        // As in CameraQRCodeActivity, back returns to an existing device-type screen and clears
        // any screens above it.
        super.onBackPressed();
        Intent it = new Intent();
        it.setClass(mContext, ChooseDevicesTypeActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(it);
        defaultFinish();
    }

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_choose_smart_device);
    }

    @Override
    protected void setTitleBar() {
        mTitleBar.initViewsVisible(true, true, false, false, false, true);
        mTitleBar.setLeftIcon(R.drawable.selector_back);
        mTitleBar.setAppTitle(getString(R.string.choose_devices_type));
        mTitleBar.setOnLeftButtonClickListener(view -> onBackPressed());
    }
}
