/*
 * Lists the light power choices from a string array and ticks the index passed in as "pos". A tap
 * returns the tapped row's index as "pos" with RESULT_OK and closes the screen. Leaving by the
 * back arrow returns no result, so the caller keeps its old value.
 */
package com.belrifen.home.activity.device;

import android.content.Intent;
import android.widget.ListView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.adapter.base.CommonAdapter;
import com.belrifen.home.adapter.base.ViewHolder;
import com.belrifen.home.view.MyTitleBar;

import java.util.Arrays;
import java.util.List;

/**
 * Picks a bulb action's power, an index into addActionsTemperatureLightPowerArray: the "pos" it
 * was opened with is ticked, a tap returns the new one as "pos" with RESULT_OK.
 */
public class AutomationAddActionsTemperatureLightDetailPowerActivity extends BaseActivity {

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_scene_add_detail_sensor);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.actions_detail_title);
        titleBar.initViewsVisible(true, true, false, false, false, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setAppTitle(getString(R.string.action_power));
        titleBar.setOnLeftButtonClickListener(v -> defaultFinish());
    }

    @Override
    protected void inits() {
        // Defaults to 0, so the first row is ticked when the caller passes nothing.
        int pos = getIntent().getIntExtra("pos", 0);
        List<String> powers = Arrays.asList(getResources().getStringArray(R.array.addActionsTemperatureLightPowerArray));
        ListView listView = (ListView) findViewById(R.id.actions_detail_sensor_lv);
        // Reuses the language list row layout: a name, a tick icon and two divider lines.
        listView.setAdapter(new CommonAdapter<String>(mContext, powers, R.layout.item_language) {
            @Override
            public void convert(ViewHolder holder, String power) {
                holder.setText(R.id.item_language_name_tv, power);
                // Only the row whose position equals pos shows the tick; if pos is out of range,
                // no row does.
                holder.setVisible(R.id.item_language_tick_iv, holder.getPosition() == pos);
                // The middle divider shows on every row except the last, and the bottom divider
                // shows only on the last, so the list ends with a full-width line.
                holder.setVisible(R.id.item_language_middle_line, holder.getPosition() != powers.size() - 1);
                holder.setVisible(R.id.item_language_bottom_line, holder.getPosition() == powers.size() - 1);
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The row index is returned, not its text, so the caller maps it back through the same
            // array.
            setResult(RESULT_OK, new Intent().putExtra("pos", position));
            defaultFinish();
        });
    }
}
