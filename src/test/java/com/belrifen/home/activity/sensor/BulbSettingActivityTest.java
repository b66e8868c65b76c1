/*
 * Tests switching a bulb off from its settings screen. The hub starts with the bulb on at
 * brightness 40. The switch click writes state 0 to the bulb's JSON while data stays 40, and the
 * brightness panel hides.
 */
package com.belrifen.home.activity.sensor;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.belrifen.home.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BulbSettingActivityTest {

    @Test
    public void switchesTheBulbOffWithItsBrightness() throws Exception {
        JSONObject hub = SensorHub.start();
        // Index 1 is the bulb, since SensorHub.start lists motion, bulb, door and siren in that
        // order.
        JSONObject bulb = hub.getJSONArray("sensors").getJSONObject(1);
        Intent intent = new Intent().putExtra("esi_Device_Info", SensorHub.info()).putExtra("sensor_info", SensorHub.sensor(SensorHub.BULB));
        BulbSettingActivity activity = Robolectric.buildActivity(BulbSettingActivity.class, intent).setup().get();
        CheckBox bulbSwitch = (CheckBox) activity.findViewById(R.id.bulb_switch_cb);
        assertTrue(bulbSwitch.isChecked());
        assertEquals(40, ((SeekBar) activity.findViewById(R.id.bright_seek_bar)).getProgress());

        bulbSwitch.performClick();
        waitFor(() -> bulb.optInt("state") == 0);
        assertEquals(40, bulb.getInt("data"));
        assertEquals(View.GONE, activity.findViewById(R.id.bulb_setting_rl).getVisibility());
        // Waits for the loading dialog to close so the screen's pending answer is handled before
        // the test ends.
        SensorHub.settle();
    }
}
