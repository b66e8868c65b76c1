/*
 * Tests the countdown timer tab of the melody light against a CloudServer device whose "timer"
 * entry the app writes and clears. One test starts a five-minute countdown and then cancels it.
 * The other seeds a timer that is already running and checks that the screen shows it.
 */
package com.belrifen.home.fragment.melodylight;

import android.view.View;

import com.belrifen.home.R;
import com.belrifen.home.activity.melodylight.MelodyLightMainActivity;
import com.belrifen.home.activity.melodylight.MelodyLightMainActivityTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloud.CloudServer;

import static com.belrifen.home.TestSupport.waitFor;
import static com.belrifen.home.activity.melodylight.MelodyLightMainActivityTest.SN;
import static com.belrifen.home.activity.melodylight.MelodyLightMainActivityTest.click;
import static com.belrifen.home.activity.melodylight.MelodyLightMainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LightTimerFragmentTest {

    /**
     * This is the server's own device object, so tests can seed its timer field and read it back.
     */
    JSONObject device;

    @Before
    public void setUp() throws Exception {
        device = CloudServer.start().addDevice("user", SN, "Bedroom");
    }

    @Test
    public void setsAndCancelsACountdown() throws Exception {
        MelodyLightMainActivity activity = MelodyLightMainActivityTest.open();
        click(activity, R.id.light_timer_fragment_rb);
        View stop = activity.findViewById(R.id.light_timer_status_stop);
        assertEquals(View.GONE, stop.getVisibility());

        click(activity, R.id.light_timer_5m);
        waitFor(() -> stop.getVisibility() == View.VISIBLE);
        // Five minutes is sent as a delay of 300 seconds, and the minutes field shows "05".
        assertEquals(300, device.getJSONObject("timer").getInt("delay"));
        assertEquals("05", text(activity, R.id.light_timer_min));

        click(activity, R.id.light_timer_status_stop);
        waitFor(() -> stop.getVisibility() == View.GONE);
        // Cancelling removes the timer, so the field is missing or null.
        assertTrue(device.isNull("timer"));
    }

    @Test
    public void showsTheCountdownThatRuns() throws Exception {
        // The end time is 3700 s ahead, which is 1 h 1 min 40 s, so the hour field shows "01" even
        // though the delay says 7200. The screen follows the end time. Switch 0 is shown as the
        // turn-off action.
        device.put("timer", new JSONObject().put("switch", 0).put("delay", 7200).put("end", System.currentTimeMillis() + 3700 * 1000L));
        MelodyLightMainActivity activity = MelodyLightMainActivityTest.open();
        click(activity, R.id.light_timer_fragment_rb);
        waitFor(() -> activity.findViewById(R.id.light_timer_status_stop).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.turn_off), text(activity, R.id.light_timer_status_tv));
        assertEquals("01", text(activity, R.id.light_timer_hour));
    }
}
