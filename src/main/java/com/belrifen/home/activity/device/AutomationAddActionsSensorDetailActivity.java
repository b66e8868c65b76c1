/*
 * Lists the choices for an automation action on a sensor device: a guard-mode row, then the
 * device's sensor details whose FirstTowID is 0x00E3. Tapping a row opens
 * AutomationAddActionsSensorDetailNextActivity with the device and the tapped entry. The screen
 * expects the device under the "devices" extra. It passes a result back up the chain: when the
 * next screen returns result code 1 for request code 2, the same intent is handed on with result 1
 * and this screen closes, so the chosen action reaches whoever started this one.
 */
package com.belrifen.home.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.adapter.base.CommonAdapter;
import com.belrifen.home.adapter.base.ViewHolder;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.SensorDetailsInfo;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class AutomationAddActionsSensorDetailActivity extends BaseActivity {

    @BindView(R.id.actions_detail_title)
    MyTitleBar          titleBar;
    @BindView(R.id.actions_detail_sensor_lv)
    ListView            mLv;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_scene_add_detail_sensor);
    }

    @Override
    protected void setTitleBar() {
        titleBar.initViewsVisible(true, true, true, true, true, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setRightTitle(getString(R.string.ok));
        titleBar.setAppTitle(getString(R.string.action_set));
        // Back closes the screen without setting a result.
        titleBar.setOnLeftButtonClickListener(v -> finish());
    }

    @Override
    protected void inits() {
        // This needs the "devices" extra and its sensor details list to be present, or the next
        // line fails.
        DeviceInfo deviceInfo = (DeviceInfo) getIntent().getSerializableExtra("devices");
        List<SensorDetailsInfo> sensorDetailsInfos = deviceInfo.getSensorDetailsInfo().getSensorDetailsInfos();
        List<SensorDetailsInfo> infos = new ArrayList<>();
        // Keeps only entries with FirstTowID 0x00E3, in source order. An empty source leaves just
        // the guard-mode row.
        for (SensorDetailsInfo item : sensorDetailsInfos) {
            if (item.getFirstTowID() == 0x00E3) infos.add(item);
        }
        // The guard-mode row carries only a name and no id. The next screen treats an action with
        // an empty id as guard mode.
        SensorDetailsInfo detailsInfo = new SensorDetailsInfo();
        detailsInfo.setName(getString(R.string.guard_mode));
        // Inserted at index 0, so position 0 is guard mode and position n is the n-th kept sensor
        // entry. The click handler relies on this through infos.get(position).
        infos.add(0, detailsInfo);

        CommonAdapter<SensorDetailsInfo> adapter = new CommonAdapter<SensorDetailsInfo>(mContext,
                infos, R.layout.item_language) {
            @Override
            public void convert(ViewHolder holder, SensorDetailsInfo item) {
                int position = holder.getPosition();
                holder.setText(R.id.item_language_name_tv, item.getName());
                ImageView imageView = (ImageView) holder.getView(R.id.item_language_tick_iv);
                imageView.setImageResource(R.drawable.ic_arrow_right);
                // Every row except the last shows the middle line, and only the last shows the
                // bottom line. With three rows, positions 0 and 1 get the middle line and position
                // 2 gets the bottom one.
                holder.setVisible(R.id.item_language_middle_line, infos.size() - 1 != position);
                holder.setVisible(R.id.item_language_bottom_line, infos.size() - 1 == position);
            }
        };
        mLv.setAdapter(adapter);
        mLv.setOnItemClickListener((parent, view, position, id) -> {
            startDetailActivity(deviceInfo, AutomationAddActionsSensorDetailNextActivity.class, infos.get(position));
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches startDetailActivity, and result 1 is what the next screen sets on
        // save. A plain back from that screen leaves this list open.
        if (requestCode == 2 && resultCode == 1) {
            setResult(1, data);
            onBackPressed();
        }
    }

    /**
     * @param deviceInfo         设备
     * @param activity           页面
     * @param sensorDetailsInfos 传值的对象
     */
    private void startDetailActivity(DeviceInfo deviceInfo, Class activity, SensorDetailsInfo sensorDetailsInfos) {
        Intent intent = new Intent();
        intent.setClass(mContext, activity);
        Bundle bundle = new Bundle();
        bundle.putSerializable("devices", deviceInfo);
        bundle.putSerializable("SENSOR_DETAILS_INFO", sensorDetailsInfos);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2);
        StaticUtils.enterAnimation(this);
    }

}
