/*
 * Tests the screen that sets the hub's own alarm: colour, ring and duration. These are passed in
 * and returned as an AlarmModeBean under "alert_mode_action". The ring is picked in
 * ClockModeRingActivity, which receives the current ring as "SPK" and returns the new one. The
 * second test drives that picker alone. SensorHub.fresh clears shared static state before the
 * first screen is built.
 */
package com.belrifen.home.activity.sensor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.ListView;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.AlarmModeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlertModeSensorActivityTest {

    @Test
    public void setsColourRingAndDelayOfTheHubsAlarm() {
        SensorHub.fresh();
        AlarmModeBean bean = new AlarmModeBean();
        bean.setValid(1);
        // Ring 1 is what the screen shows as "Alarm bell".
        bean.setShowSpk(1);
        Intent intent = new Intent().putExtra("alert_mode_action", bean).putExtra("sn", SensorHub.SN);
        AlertModeSensorActivity activity = Robolectric.buildActivity(AlertModeSensorActivity.class, intent).setup().get();
        TextView ring = (TextView) activity.findViewById(R.id.alert_sensor_sound_value);
        assertEquals("Alarm bell", ring.getText().toString());
        assertEquals("Until turned off", ((TextView) activity.findViewById(R.id.alert_sensor_time_tv)).getText().toString());

        activity.findViewById(R.id.color_5).performClick();
        // Choosing colour 5 swaps that swatch's image to its selected drawable, checked through
        // the resource id the drawable was created from.
        assertEquals(R.drawable.sensor_color_yes_5, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.color_5)).getDrawable()).getCreatedFromResId());

        // the ring picker gets the current ring and gives back the new one
        activity.findViewById(R.id.alert_sensor_sound_rl).performClick();
        // The click's work waits on the main looper, so it is run before the started activity is
        // read.
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ClockModeRingActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("SPK", -1));
        // Returning SPK 3 changes the label to "Ding dong", and 3 is saved below.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("SPK", 3));
        assertEquals("Ding dong", ring.getText().toString());

        activity.findViewById(R.id.title_bar_right).performClick();
        AlarmModeBean saved = shadowOf(activity).getResultIntent().getParcelableExtra("alert_mode_action");
        assertEquals(3, saved.getShowSpk());
        // The saved colour is the colour value read from resources, not the swatch number 5.
        assertEquals(ContextCompat.getColor(activity, R.color.sensor_color_5), saved.getColor());
        assertEquals(1, saved.getValid());
    }

    @Test
    public void ringPickerReturnsTheTickedRing() {
        Intent intent = new Intent().putExtra("SPK", 1).putExtra("sn", SensorHub.SN);
        ClockModeRingActivity activity = Robolectric.buildActivity(ClockModeRingActivity.class, intent).setup().get();
        ((ListView) activity.findViewById(R.id.choose_list_lv)).performItemClick(null, 2, 2);
        activity.findViewById(R.id.title_bar_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("SPK", -1));
    }
}
