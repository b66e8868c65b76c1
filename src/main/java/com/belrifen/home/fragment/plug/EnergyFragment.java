/*
 * Shows energy history for a device or one socket. inits selects energy and hours and shows the
 * current name, and queryEnergy runs on resume and after each change of period or socket.
 * queryEnergy keeps the answer in mData, and showData draws mData. Switching between energy and
 * cost therefore redraws without a new request. The settings screen can return a changed device
 * through onActivityResult. mInfo must be set before inits.
 */
package com.belrifen.home.fragment.plug;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.plug.PowerPlugDeviceSettingActivity;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.constant.device.DeviceUtil;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.CustomScrollView;
import com.belrifen.home.view.EnergyBarChartView;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The energy tab: the energy (or its cost) of the device or one socket by hour of today, day of
 * this month or month of this year, as a bar chart and a total.
 */
public class EnergyFragment extends BasePowerFragment {

    RadioButton energyEnergyRb;
    TextView energyTitleRight;
    RadioButton energyHourRb;
    RadioButton energyDayRb;
    RadioButton energyMonthRb;
    TextView energyPowerStrip;
    TextView energyNow;
    TextView energyKwh;
    TextView energyDate;
    EnergyBarChartView chartView;
    CustomScrollView scrollView;

    private DeviceInfo mInfo;
    /** 0 the whole device, else one socket. */
    private int mPort;
    /** 0 hours, 1 days, 2 months. */
    private int mType;
    private boolean mCost;
    /**
     * The last answer's data object, null until the first answer. showData and length read it.
     */
    private JSONObject mData;

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_energy, container, false);
    }

    @Override
    protected void setTitleBar() {
    }

    @Override
    protected void inits() {
        energyEnergyRb.setChecked(true);
        energyHourRb.setChecked(true);
        // The name label, which also switches sockets, shows only for multi-socket types.
        energyPowerStrip.setVisibility(DeviceUtil.Companion.isAllMorePower(mInfo.getDeviceType()) ? View.VISIBLE : View.GONE);
        showPort();
    }

    @Override
    public void onResume() {
        super.onResume();
        queryEnergy();
    }

    @Override
    public void updateFragmentData(DeviceInfo info) {
        mInfo = info;
    }

    @Override
    public DeviceInfo getPowerPlugInfo() {
        return mInfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used when the settings screen is opened below.
        if (requestCode == 100 && resultCode == PowerFragment.DEVICE_SETTING_RESULT_CODE) {
            mInfo = (DeviceInfo) data.getSerializableExtra("esi_Device_Info");
            showPort();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.energy_title_left:
                onDefaultFinish();
                break;
            case R.id.energy_title_right:
                Intent intent = new Intent(mContext, PowerPlugDeviceSettingActivity.class);
                intent.putExtra("esi_Device_Info", mInfo);
                startActivityForResult(intent, 100);
                StaticUtils.enterAnimation(mContext);
                break;
            case R.id.energy_energy_rb:
            case R.id.energy_cost_rb:
                // Both buttons share one case, and a change only redraws the kept data.
                mCost = view.getId() == R.id.energy_cost_rb;
                showData();
                break;
            case R.id.energy_hour_rb:
            case R.id.energy_day_rb:
            case R.id.energy_month_rb:
                // Hour gives 0, day gives 1 and anything else gives 2. A new request follows
                // because each period has its own data.
                mType = view.getId() == R.id.energy_hour_rb ? 0 : view.getId() == R.id.energy_day_rb ? 1 : 2;
                queryEnergy();
                break;
            case R.id.energy_power_strip:
                // Steps through the whole strip and each socket
                mPort = (mPort + 1) % (mInfo.getPname().size() + 1);
                showPort();
                queryEnergy();
                break;
            case R.id.energy_now:
                // Scrolls to the current period's share of the chart width. With width 2400, 24
                // bars and hour 15, that is 2400 * 15 / 24 = 1500. Multiplying first keeps the
                // integer division from giving 0, and max(1, ...) avoids dividing by zero before
                // any data arrives.
                scrollView.smoothScrollTo(chartView.getWidth() * now() / Math.max(1, length()), 0);
                break;
        }
    }

    private void showPort() {
        // Port 0 shows the device name; port n shows socket name n - 1.
        energyPowerStrip.setText(mPort == 0 ? mInfo.getName() : mInfo.getPname().get(mPort - 1));
    }

    /** The current hour, day or month, from 0. */
    private int now() {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY is already 0 to 23 and MONTH is already 0-based. DATE starts at 1, so 1 is
        // subtracted.
        return mType == 0 ? calendar.get(Calendar.HOUR_OF_DAY) : mType == 1 ? calendar.get(Calendar.DATE) - 1 : calendar.get(Calendar.MONTH);
    }

    private int length() {
        return mData == null ? 0 : mData.optJSONArray("energy").length();
    }

    private void queryEnergy() {
        RequestClient.queryEnergyData(mContext, mInfo.getSn(), mPort, mType, new RequestCallback<JSONObject>(true, false) {
            @Override
            public void onResponse(JSONObject response) {
                // Ignores the answer if the views are gone.
                if (JSONParseUtils.isSuccessRequest(mContext, false, response) && energyKwh != null) {
                    mData = JSONParseUtils.getJSONObject(response, "data");
                    showData();
                }
            }
        });
    }

    /**
     * Shows the answer {"energy": [kWh a period], "price": a kWh's price} as energy or as cost.
     */
    private void showData() {
        Calendar calendar = Calendar.getInstance();
        // The date label is set before the null check, so it shows even before data arrives.
        energyDate.setText(StaticUtils.dateFormat(mType == 0 ? "yyyy/MM/dd" : mType == 1 ? "yyyy/MM" : "yyyy").format(calendar.getTime()));
        if (mData == null) {
            return;
        }
        JSONArray energy = mData.optJSONArray("energy");
        // A factor of 1 leaves the values as energy; the cost view multiplies each value by the
        // price.
        double factor = mCost ? mData.optDouble("price") : 1;
        float[] values = new float[energy.length()];
        String[] labels = new String[values.length];
        double total = 0;
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (energy.optDouble(i) * factor);
            // Hour labels start at 0, while day and month labels start at 1.
            labels[i] = String.valueOf(mType == 0 ? i : i + 1);
            total += values[i];
        }
        chartView.setData(values, labels);
        // For example, values 0.5 and 1.25 total 1.75. Energy shows a kWh unit and cost shows only
        // two decimals.
        energyKwh.setText(StaticUtils.stringFormat(mCost ? "%.2f" : "%.2f kWh", total));
    }
}
