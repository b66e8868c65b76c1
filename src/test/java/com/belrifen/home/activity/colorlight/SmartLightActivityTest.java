/*
 * Robolectric tests that drive SmartLightActivity against a local fake cloud (CloudServer) and, in
 * one case, a fake LAN device (LanDevices). They check what the bulb's JSON records after touches
 * and clicks. setUp starts the server and adds an RGB bulb, and Bulbs.mainIntent builds the intent
 * the screen opens with. Results that depend on a request are polled with TestSupport.waitFor,
 * while tab switches only need ShadowLooper.idleMainLooper to run the posted work.
 */
package com.belrifen.home.activity.colorlight;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.TestSupport;
import com.belrifen.home.lib.Config;
import com.belrifen.home.tool.Tip;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cloud.CloudServer;
import lan.LanDevices;

import static com.belrifen.home.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SmartLightActivityTest {

    private CloudServer server;
    /**
     * The server-side record of the bulb; assertions read the fields the server writes into it.
     */
    private JSONObject bulb;

    @Before
    public void setUp() throws Exception {
        server = CloudServer.start();
        bulb = Bulbs.add(server, Bulbs.RGB);
    }

    /** A request still under way at the end leaves its loading dialog open. */
    @After
    public void tearDown() {
        Tip.closeLoadDialog();
    }

    @Test
    public void touchingTheDiscSendsItsColourAndEffectsSendTheirNumber() throws Exception {
        SmartLightActivity activity = Robolectric.buildActivity(SmartLightActivity.class, Bulbs.mainIntent(bulb)).setup().get();
        // The title shows the name the bulb was added with.
        assertEquals("Desk lamp", ((TextView) activity.findViewById(R.id.tvCenterTitle)).getText().toString());

        View disc = activity.findViewById(R.id.color_temp_color_view);
        // Touches the disc at its horizontal centre, one eighth of the way down. Only the top byte
        // of the stored colour is checked.
        touch(disc, disc.getWidth() / 2f, disc.getHeight() / 8f);
        JSONObject light = bulb.getJSONObject("light");
        TestSupport.waitFor(() -> light.optInt("color") >> 24 == 1);
        // A colour touch also clears the effect to 0 and switches the bulb on.
        assertEquals(0, light.getInt("effect"));
        assertEquals(1, light.getInt("switch"));

        activity.findViewById(R.id.main_effects).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.effects_candle).performClick();
        // Waits until the server records effect 3 for the candle button.
        TestSupport.waitFor(() -> light.optInt("effect") == 3);

        // back to the colour tab, and a second tap on it
        activity.findViewById(R.id.main_color_temp).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.main_color_temp).performClick();
        ShadowLooper.idleMainLooper();
        // A second tap on the tab that is already selected must leave the colour disc showing.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.color_temp_color_view).getVisibility());
    }

    @Test
    public void theTimerTurnsTheBulbOffLaterAndStops() throws Exception {
        SmartLightActivity activity = Robolectric.buildActivity(SmartLightActivity.class, Bulbs.mainIntent(bulb)).setup().get();
        activity.findViewById(R.id.main_timer).performClick();
        ShadowLooper.idleMainLooper();
        ((NumberPicker) activity.findViewById(R.id.light_timer_min_np)).setValue(30);
        // the bulb is on, so the timer turns it off
        assertFalse(((CheckBox) activity.findViewById(R.id.light_timer_on_cb)).isChecked());
        // 30 minutes on the picker must reach the server as a delay of 1800 seconds (30 × 60).
        activity.findViewById(R.id.light_timer_start_tv).performClick();
        TextView status = (TextView) activity.findViewById(R.id.light_timer_status_tv);
        TestSupport.waitFor(() -> status.getText().toString().startsWith("Turn off "));
        JSONObject timer = bulb.getJSONArray("timer").getJSONObject(0);
        assertEquals(1800, timer.getInt("delay"));
        // The unticked box means the timer switches the bulb to 0.
        assertEquals(0, timer.getInt("switch"));

        activity.findViewById(R.id.light_timer_stop_tv).performClick();
        TestSupport.waitFor(() -> status.getText().length() == 0);
        // Stopping removes the delay from the server's first timer entry.
        assertFalse(bulb.getJSONArray("timer").getJSONObject(0).has("delay"));
    }

    @Test
    public void aWhiteBulbGetsTheTemperatureOfTheDial() throws Exception {
        JSONObject white = Bulbs.add(server, Bulbs.CT);
        SmartLightActivity activity = Robolectric.buildActivity(SmartLightActivity.class, Bulbs.mainIntent(white)).setup().get();
        // A white-only bulb hides the colour disc and shows only the dial.
        assertEquals(View.GONE, activity.findViewById(R.id.color_temp_color_view).getVisibility());

        View dial = activity.findViewById(R.id.color_temp_ct_view);
        // left of the centre on the ring: the 3000 K sector
        touch(dial, dial.getWidth() / 8f, dial.getHeight() / 2f);
        JSONObject light = white.getJSONObject("light");
        // Waits for the server to store the sector's temperature as the colour.
        TestSupport.waitFor(() -> light.optInt("color") == 3000);
    }

    @Test
    public void aTouchBetween225And270DegreesGivesTheLastSector() throws Exception {
        JSONObject white = Bulbs.add(server, Bulbs.CT);
        SmartLightActivity activity = Robolectric.buildActivity(SmartLightActivity.class, Bulbs.mainIntent(white)).setup().get();
        View dial = activity.findViewById(R.id.color_temp_ct_view);
        // on the ring at 240 degrees (below and right of the centre): clamped to the 6500 K sector
        float r = dial.getWidth() * 3 / 8f;
        touch(dial, dial.getWidth() / 2f + r / 2, dial.getHeight() / 2f + r * 0.866f);
        JSONObject light = white.getJSONObject("light");
        TestSupport.waitFor(() -> light.optInt("color") == 6500);
    }

    @Test
    public void aCancelledCropKeepsTheBackground() throws Exception {
        SmartLightActivity activity = Robolectric.buildActivity(SmartLightActivity.class, Bulbs.mainIntent(bulb)).setup().get();
        String background = Config.picpath;
        // A result for request code 3 that comes back cancelled with no data. Config.picpath is
        // static shared state, so an unchanged value shows nothing was replaced.
        activity.onActivityResult(3, Activity.RESULT_CANCELED, null);
        assertEquals(background, Config.picpath);
    }

    @Test
    public void inLocalModeTheBulbIsSetOverTheLan() throws Exception {
        // Starts the fake LAN side and adds a device there. Its JSON is read below instead of the
        // cloud record.
        JSONObject lanBulb = LanDevices.start().addDevice(Bulbs.RGB, "Desk lamp", "5.06", "");
        // A static flag. The finally block resets it so the other tests run in cloud mode.
        Config.isLocalMode = true;
        try {
            SmartLightActivity activity = Robolectric.buildActivity(SmartLightActivity.class, Bulbs.mainIntent(bulb)).setup().get();
            // In local mode the schedule and timer entries are hidden.
            assertEquals(View.GONE, activity.findViewById(R.id.main_schedule).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.main_timer).getVisibility());

            View disc = activity.findViewById(R.id.color_temp_color_view);
            touch(disc, disc.getWidth() / 2f, disc.getHeight() / 8f);
            TestSupport.waitFor(() -> lanBulb.optInt("color") >> 24 == 1);
            activity.findViewById(R.id.main_effects).performClick();
            ShadowLooper.idleMainLooper();
            activity.findViewById(R.id.effects_strobe).performClick();
            TestSupport.waitFor(() -> lanBulb.optInt("effect") == 4);
            // The cloud record must still read 4000, which shows the touch and the effect went
            // only over the LAN.
            assertEquals(4000, bulb.getJSONObject("light").getInt("color"));
        } finally {
            Config.isLocalMode = false;
        }
    }
}
