/*
 * Pages through the trigger-event history screen. Twenty events are built, each 60 seconds older
 * than the one before, and handed to SensorHub under the history key. The activity is then opened
 * with the device and sensor extras. The test expects 15 rows at first, 20 after one scroll to the
 * end, and 21 after another, the last being a closing message row. Each step waits through waitFor
 * on the adapter count.
 */
package com.belrifen.home.activity.sensor;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.tool.StaticUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TriggerSensorGroupListActivityTest {

    /**
     * findViewHolderForAdapterPosition gives null for a row with no bound holder, so this throws
     * unless the row is laid out; every call here comes right after SensorHub.layout(list).
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * The 100000-pixel scroll goes far past the end of these short lists, and idling the main
     * looper for 600 ms runs the tasks the scroll posts.
     */
    private static void scrollToEnd(TriggerSensorGroupListActivity activity, RecyclerView list) {
        list.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    @Test
    public void pagesThroughTheHistoryWithoutRepeats() throws Exception {
        JSONArray events = new JSONArray();
        for (int i = 0; i < 20; i++) {
            // Event i gets time 1500000000 - i * 60 and state i % 2, so event 0 is the newest with
            // state 0 and event 1 has state 1; the first two rows must show these as Close and
            // Open.
            events.put(new JSONObject().put("time", 1500000000 - i * 60).put("state", i % 2));
        }
        SensorHub.start().put("history", new JSONObject().put("15000003", events));
        Intent intent = new Intent().putExtra("esi_Device_Info", SensorHub.info()).putExtra("sensor_info", SensorHub.sensor(SensorHub.DOOR));
        TriggerSensorGroupListActivity activity = Robolectric.buildActivity(TriggerSensorGroupListActivity.class, intent).setup().get();
        assertEquals("Front door", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.sensor_trigger_group_list_rv);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Only 15 of the 20 events make up the first page.
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        SensorHub.layout(list);
        assertEquals("Close", text(list, 0, R.id.item_trigger_event));
        assertEquals("Open", text(list, 1, R.id.item_trigger_event));

        // the second page starts at the 16th event
        scrollToEnd(activity, list);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        SensorHub.layout(list);
        // Position 15 holds event 15, whose time is 1500000000 - 900, formatted with two spaces
        // between date and time.
        assertEquals(StaticUtils.timesDate(1500000000 - 15 * 60, "yyyy-MM-dd  HH:mm:ss"), text(list, 15, R.id.item_trigger_time));

        // an empty page ends the list
        scrollToEnd(activity, list);
        // 20 event rows plus one end row.
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        // The end row is bound only once it is scrolled into view, and its item view is itself the
        // TextView read below.
        list.scrollToPosition(20);
        SensorHub.layout(list);
        assertEquals("No more records", ((TextView) list.findViewHolderForAdapterPosition(20).itemView).getText().toString());
    }
}
