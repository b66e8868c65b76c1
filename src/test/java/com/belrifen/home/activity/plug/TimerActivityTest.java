/*
 * Tests a socket countdown from start to end. The plug's main screen opens its timer tab, and a
 * tap on the second row starts TimerActivity. That screen writes the plug's "timer" entry for the
 * socket and later clears it. Socket states are given both to the plug JSON and to the DeviceInfo
 * in the intent, so both sides see socket 2 as on.
 */
package com.belrifen.home.activity.plug;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.belrifen.home.TestSupport.click;
import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimerActivityTest {

    /**
     * Reads the text of the TextView with the given id under root; used for list rows and for the
     * timer screen's decor view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void setsAndCancelsASocketsCountdown() throws Exception {
        JSONObject plug = Plugs.add("SWW6000041", 6);
        // Index 1 set to 1 means socket 2 is on; the same flags are added to the DeviceInfo two
        // lines below.
        plug.put("switch", new JSONArray("[0,1,0,0,0,0]"));
        DeviceInfo info = Plugs.info("SWW6000041", 6, 1);
        info.getPowerPlugInfo().getSwitchX().addAll(java.util.Arrays.asList(0, 1, 0, 0, 0, 0));
        PowerPlugMainActivity main = Robolectric.buildActivity(PowerPlugMainActivity.class, Plugs.intent(info)).setup().get();
        click(main.findViewById(R.id.plug_timer_fragment_rb));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.timer_recyclerView);
        // The rows arrive later, so the test waits for all six before laying the list out and
        // reading child 1.
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        assertEquals("Socket 2", text(list.getChildAt(1), R.id.timer_port_name));
        click(list.getChildAt(1));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TimerActivity.class.getName(), intent.getComponent().getClassName());

        // Socket 2 is on, so the countdown turns it off
        TimerActivity timer = Robolectric.buildActivity(TimerActivity.class, intent).setup().get();
        assertEquals("off", text(timer.getWindow().getDecorView(), R.id.timer_turn_on_cb));
        click(timer.findViewById(R.id.timer_5m));
        waitFor(() -> timer.findViewById(R.id.timer_status_stop).getVisibility() == View.VISIBLE);
        JSONObject set = plug.getJSONArray("timer").getJSONObject(1);
        // The 5-minute button gives 5 × 60 = 300 seconds of delay, and switch 0 because socket 2
        // is on; the entry sits at index 1 of "timer", matching socket 2.
        assertEquals(300, set.getInt("delay"));
        assertEquals(0, set.getInt("switch"));
        assertEquals("05", text(timer.getWindow().getDecorView(), R.id.timer_min));

        click(timer.findViewById(R.id.timer_status_stop));
        // The stop is done once index 1 of "timer" is an object with no keys and the start button
        // shows again.
        waitFor(() -> plug.optJSONArray("timer").optJSONObject(1).length() == 0
                && timer.findViewById(R.id.timer_status_start).getVisibility() == View.VISIBLE);
    }
}
