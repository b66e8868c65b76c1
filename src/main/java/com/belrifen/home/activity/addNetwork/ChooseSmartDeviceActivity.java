/*
 * Lists the device models of one category and opens AddNetWorkActivity for the model the user
 * picks. The category code arrives as an intent extra. getData filters the application's device
 * list twice: once for the user's country and once for all countries. For categories that
 * DeviceUtil does not treat as "all power", the all-countries section is hidden and its list moves
 * into the main grid. Both grids use the same item layout and click handling, and both lists must
 * be ready before initAdapter builds the adapters.
 */
package com.belrifen.home.activity.addNetwork;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.activity.base.MyApplication;
import com.belrifen.home.adapter.base.CommonAdapter;
import com.belrifen.home.adapter.base.ViewHolder;
import com.belrifen.home.bean.DeviceSnInfo;
import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择智能设备类型
 *
 */

public class ChooseSmartDeviceActivity extends BaseActivity {

    MyTitleBar mTitleBar;
    GridView currentGv;

    GridView allGv;
    TextView mAllTv;
    View mDivider;
    private CommonAdapter<DeviceSnInfo> mCurrentAdapter;

    private CommonAdapter<DeviceSnInfo> mAllAdapter;

    /**
     * The intent extra key under which ChooseDevicesTypeActivity passes the category code.
     */
    static final String DEVICE_TYPE = "getDeviceType";
    int mDeviceType = 0;


    /**
     * The user's country code, read from the resources in inits and compared with each model's
     * county field.
     */
    private int mCountry;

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

    @Override
    protected void inits() {
        // When the extra is missing, 101 is used as the category.
        mDeviceType = getIntent().getIntExtra(DEVICE_TYPE, 101);
        mTitleBar.setAppTitle(getString(R.string.choose_devices_type));
        mCountry = StaticUtils.getCountry(getResources());
        // Both lists are built before any view is configured, since the branch below may replace
        // mCurrentList.
        mCurrentList = getData(false);
        mAllList = getData(true);

        // The heading reads "all power plug" for single-socket categories and "all power strip"
        // otherwise; it is only visible when the section is not hidden below.
        mAllTv.setText(DeviceUtil.Companion.isAllOnePower(mDeviceType) ? R.string.all_power_plug : R.string.all_power_strip);
        if (!DeviceUtil.Companion.isAllPower(mDeviceType)) {
            mAllTv.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
            allGv.setVisibility(View.GONE);
            // With the all-countries section hidden, the visible grid shows the list filtered
            // without regard to country, so models from other countries are still offered.
            mCurrentList = mAllList;
        }

        // The adapters take the lists as they stand at this point, so any reassignment has to come
        // before this call.
        initAdapter();

    }


    /**
     * mCurrentList holds the models for the user's country and mAllList holds the models for all
     * countries.
     */
    private List<DeviceSnInfo> mCurrentList;
    private List<DeviceSnInfo> mAllList;

    private void initAdapter() {

        mCurrentAdapter = new CommonAdapter<DeviceSnInfo>(mContext, mCurrentList, R.layout.item_smart_device_list) {
            @Override
            public void convert(ViewHolder holder, DeviceSnInfo deviceSnInfo) {
                holder.setText(R.id.device_list_name, deviceSnInfo.deviceName);
                try {
                    // imagePath is looked up by reflection as the name of an R.drawable field. An
                    // unknown name throws, the trace is printed, and the item shows its name
                    // without the icon.
                    int showIamge = R.drawable.class.getDeclaredField(deviceSnInfo.imagePath).getInt(null);
                    holder.setTextViewCompoundDrawablesWithIntrinsicBounds(R.id.device_list_name, null,
                            ContextCompat.getDrawable(mContext, showIamge), null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        currentGv.setAdapter(mCurrentAdapter);
        // A tap serializes the chosen model into the extras under "deviceSnInfo" for
        // AddNetWorkActivity.
        currentGv.setOnItemClickListener((adapterView, view, i, l) -> {

            DeviceSnInfo deviceSnInfo = mCurrentAdapter.getItem(i);

            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceSnInfo", deviceSnInfo);
            startActivity(AddNetWorkActivity.class, bundle);
        });


        // The adapter is identical to the one above except for its list and grid.
        mAllAdapter = new CommonAdapter<DeviceSnInfo>(mContext, mAllList, R.layout.item_smart_device_list) {
            @Override
            public void convert(ViewHolder holder, DeviceSnInfo deviceSnInfo) {

                holder.setText(R.id.device_list_name, deviceSnInfo.deviceName);
                try {
                    int showIamge = R.drawable.class.getDeclaredField(deviceSnInfo.imagePath).getInt(null);
                    holder.setTextViewCompoundDrawablesWithIntrinsicBounds(R.id.device_list_name, null,
                            ContextCompat.getDrawable(mContext, showIamge), null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        allGv.setAdapter(mAllAdapter);
        allGv.setOnItemClickListener((adapterView, view, i, l) -> {
            DeviceSnInfo deviceSnInfo = mAllAdapter.getItem(i);

            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceSnInfo", deviceSnInfo);

            startActivity(AddNetWorkActivity.class, bundle);
        });

    }

    /**
     * Caches the application's full device list, so that both getData calls read it only once.
     */
    private List<DeviceSnInfo> data;

    /**
     * Returns a new list of visible (uiShow 1) models whose deviceType matches mDeviceType. When
     * isAll is false, it also requires county to equal mCountry. For example, with mDeviceType 3
     * and mCountry 1, a model of type 3, county 2 and uiShow 1 appears only in the isAll list.
     */
    private List<DeviceSnInfo> getData(boolean isAll) {
        if (data == null)
            data = ((MyApplication) getApplication()).getDeviceSnInfos();
        List<DeviceSnInfo> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            DeviceSnInfo deviceSnInfo = data.get(i);
            if (isAll) {//显示所有（不区分国家）
                if (deviceSnInfo.deviceType == mDeviceType && deviceSnInfo.uiShow == 1) {
                    list.add(deviceSnInfo);
                }
            } else {
                if ((mCountry == deviceSnInfo.county) && (deviceSnInfo.deviceType == mDeviceType) &&(deviceSnInfo.uiShow == 1)) {
                    list.add(deviceSnInfo);
                }
            }
        }

        return list;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent();
        intent.setClass(mContext, ChooseDevicesTypeActivity.class);
        // CLEAR_TOP together with SINGLE_TOP returns to the existing category screen instead of
        // starting a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        defaultFinish();
    }

}
