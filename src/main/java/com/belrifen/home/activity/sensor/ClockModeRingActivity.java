/*
 * Single-choice list of ring names from R.array.sensor_ring, with a tick on the row whose index
 * equals mSpk. Tapping a row moves mSpk and redraws. OK returns mSpk with RESULT_OK, while back
 * calls defaultFinish without setting a result here.
 */
package com.belrifen.home.activity.sensor;

import android.content.Intent;
import android.widget.ListView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.adapter.base.CommonAdapter;
import com.belrifen.home.adapter.base.ViewHolder;
import com.belrifen.home.view.MyTitleBar;

import java.util.Arrays;

/**
 * Chooses the hub's alarm ring. In and out (on OK) "SPK", the ring's index.
 */
public class ClockModeRingActivity extends BaseActivity {

    private MyTitleBar titleBar;
    /**
     * Index of the chosen ring in R.array.sensor_ring; it starts at the caller's "SPK", or 0 if
     * that is absent.
     */
    private int mSpk;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_sensor_night_light_mode_choose_sensor);
    }

    @Override
    protected void setTitleBar() {
        titleBar = (MyTitleBar) findViewById(R.id.choose_list_title);
        titleBar.initViewsVisible(true, true, true, true, true, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setRightTitle(getString(R.string.ok));
        titleBar.setOnLeftButtonClickListener(v -> defaultFinish());
        titleBar.setOnRightButtonClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("SPK", mSpk));
            defaultFinish();
        });
    }

    @Override
    protected void inits() {
        mSpk = getIntent().getIntExtra("SPK", 0);
        String[] rings = getResources().getStringArray(R.array.sensor_ring);
        CommonAdapter<String> adapter = new CommonAdapter<String>(mContext, Arrays.asList(rings), R.layout.item_language) {
            @Override
            public void convert(ViewHolder holder, String ring) {
                holder.setText(R.id.item_language_name_tv, ring);
                holder.setVisible(R.id.item_language_tick_iv, holder.getPosition() == mSpk);
                // The divider is hidden on every row of this borrowed row layout.
                holder.setVisible(R.id.item_language_bottom_line, false);
            }
        };
        ListView listView = (ListView) findViewById(R.id.choose_list_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Only the index changes; nothing is returned until OK.
            mSpk = position;
            adapter.notifyDataSetChanged();
        });
    }
}
