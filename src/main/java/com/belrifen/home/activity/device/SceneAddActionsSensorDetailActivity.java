/*
 * Builds the first step of a sensor hub's scene action from the DeviceInfo in the "devices" extra.
 * The list holds one synthetic guard row, then every detail entry of the hub whose getFirstTowID()
 * is 0x00E3. A tap sends the hub and the chosen row to SceneAddActionsSensorDetailNextActivity
 * under request 2. A result of 1 from that screen is passed unchanged to this screen's own caller,
 * and this screen closes.
 */
package com.belrifen.home.activity.device;

import android.content.Intent;
import android.widget.ListView;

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

/**
 * A sensor hub's scene action, first step: the guard mode or one of the hub's lights (0x00E3);
 * the next screen sets it and its result 1 goes back up.
 */
public class SceneAddActionsSensorDetailActivity extends BaseActivity {

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_scene_add_detail_sensor);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.actions_detail_title);
        titleBar.initViewsVisible(true, true, false, false, false, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setAppTitle(getString(R.string.action_set));
        titleBar.setOnLeftButtonClickListener(v -> defaultFinish());
    }

    @Override
    protected void inits() {
        // The caller must put a DeviceInfo under "devices"; without it the loop below dereferences
        // null.
        DeviceInfo deviceInfo = (DeviceInfo) getIntent().getSerializableExtra("devices");
        List<SensorDetailsInfo> infos = new ArrayList<>();
        // the guard mode is the row without an id
        SensorDetailsInfo guard = new SensorDetailsInfo();
        // The guard row is added first, so it is always row 0 and is present even when the hub has
        // no matching entries.
        guard.setName(getString(R.string.guard_mode));
        infos.add(guard);
        // Entries of any other kind are dropped, so a hub with none of them yields a one-row list.
        for (SensorDetailsInfo item : deviceInfo.getSensorDetailsInfo().getSensorDetailsInfos()) {
            if (item.getFirstTowID() == 0x00E3) {
                infos.add(item);
            }
        }
        ListView listView = (ListView) findViewById(R.id.actions_detail_sensor_lv);
        listView.setAdapter(new CommonAdapter<SensorDetailsInfo>(mContext, infos, R.layout.item_language) {
            @Override
            public void convert(ViewHolder holder, SensorDetailsInfo item) {
                holder.setText(R.id.item_language_name_tv, item.getName());
                holder.setImageResource(R.id.item_language_tick_iv, R.drawable.ic_arrow_right);
                // Every row but the last shows the middle divider and the last shows the bottom
                // one; with three rows, positions 0 and 1 get the middle line and position 2 the
                // bottom.
                holder.setVisible(R.id.item_language_middle_line, holder.getPosition() != infos.size() - 1);
                holder.setVisible(R.id.item_language_bottom_line, holder.getPosition() == infos.size() - 1);
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(mContext, SceneAddActionsSensorDetailNextActivity.class);
            intent.putExtra("devices", deviceInfo);
            // infos is the same list the adapter shows, so position indexes the tapped row.
            intent.putExtra("SENSOR_DETAILS_INFO", infos.get(position));
            // Request code 2 is the one onActivityResult matches.
            startActivityForResult(intent, 2);
            StaticUtils.enterAnimation(this);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as backing out of the next screen, leaves this list open for
        // another pick.
        if (requestCode == 2 && resultCode == 1) {
            // The data is forwarded as received, so its "scene_action" extra reaches the screen
            // that opened this one.
            setResult(1, data);
            defaultFinish();
        }
    }
}
