/*
 * Tests the sensor chooser on its own. It gets two sensors in "sensor_list_action" and shows one
 * row for each. On the title bar's right button it returns the list with the choose flag set only
 * on the tapped row.
 */
package com.belrifen.home.activity.sensor;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belrifen.home.R;
import com.belrifen.home.bean.SensorDetailsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlertModeChooseSensorActivityTest {

    @Test
    public void returnsTheChosenSensors() {
        // An ArrayList is used so the list can go into the intent as a Serializable extra.
        ArrayList<SensorDetailsInfo> sensors = new ArrayList<>(Arrays.asList(SensorHub.sensor(SensorHub.MOTION), SensorHub.sensor(SensorHub.DOOR)));
        Intent intent = new Intent().putExtra("sensor_list_action", sensors);
        AlertModeChooseSensorActivity activity = Robolectric.buildActivity(AlertModeChooseSensorActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.choose_list_lv);
        assertEquals(2, list.getAdapter().getCount());

        // Tapping position 1 marks the door sensor, the second entry, so the flags read false then
        // true.
        list.performItemClick(null, 1, 1);
        activity.findViewById(R.id.title_bar_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<SensorDetailsInfo> chosen = (List<SensorDetailsInfo>) shadowOf(activity).getResultIntent().getSerializableExtra("sensor_list_action");
        assertEquals(Arrays.asList(false, true), Arrays.asList(chosen.get(0).isChoose(), chosen.get(1).isChoose()));
    }
}
