/*
 * Binds three alarm beans parsed from JSON to ClockModeAdapter inside a real RecyclerView, then
 * checks how each row renders and which callbacks its controls fire. Each bean holds a time in
 * minutes since midnight, an enable flag and a seven-flag week array. The recorded call list shows
 * that the switch reports a toggle with its new state and the time area reports a click, in the
 * order they were pressed.
 */
package com.belrifen.home.adapter.sensor;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.sensor.SensorHub;
import com.belrifen.home.bean.ClockModeBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ClockModeAdapterTest {

    @Test
    public void rowsShowTimeAndDaysAndReportTheSwitch() {
        Gson gson = new Gson();
        // 485 minutes is 8*60+5, shown as 08:05. Week flags at indexes 1 to 5 read "Mon to Fri",
        // all zeros read "Once only", and indexes 1 and 3 read "Mon,Wed", so index 1 is Monday.
        ClockModeBean.AlarmBean[] alarms = gson.fromJson("[{time: 485, en: 1, week: [0,1,1,1,1,1,0]},"
                + "{time: 1380, en: 0, week: [0,0,0,0,0,0,0]}, {time: 0, en: 0, week: [0,1,0,1,0,0,0]}]", ClockModeBean.AlarmBean[].class);
        ClockModeAdapter adapter = new ClockModeAdapter(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        adapter.setCallBackListener(new ClockModeAdapter.CallBack() {
            public void onItemClick(int position) {
                calls.add("click " + position);
            }

            public void onItemLongClick(int position) {
            }

            public void onToggleButton(int position, boolean on) {
                calls.add("toggle " + position + " " + on);
            }
        });
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        // The list is handed to SensorHub.layout after the data is set, so the child rows exist
        // and can be queried.
        adapter.setDataList(Arrays.asList(alarms));
        SensorHub.layout(list);

        View row = list.getChildAt(0);
        assertEquals("08:05", ((TextView) row.findViewById(R.id.item_clock_time)).getText().toString());
        assertEquals("Mon to Fri", ((TextView) row.findViewById(R.id.item_clock_week)).getText().toString());
        assertEquals("Once only", ((TextView) list.getChildAt(1).findViewById(R.id.item_clock_week)).getText().toString());
        assertEquals("Mon,Wed", ((TextView) list.getChildAt(2).findViewById(R.id.item_clock_week)).getText().toString());
        // The third row is the last one, and its bottom line is still visible.
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.item_clock_bottom_line).getVisibility());

        // Row 0 has en 1, so clicking its switch turns it off and reports "toggle 0 false". Only
        // then is the time area clicked.
        row.findViewById(R.id.item_clock_switch).performClick();
        row.findViewById(R.id.item_clock_time_rl).performClick();
        assertEquals(Arrays.asList("toggle 0 false", "click 0"), calls);
    }
}
