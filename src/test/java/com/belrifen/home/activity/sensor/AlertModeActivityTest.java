/*
 * Builds a guard rule starting from the hub's main screen. Once the list holds four sensors and
 * the guard label has text, a tap on the guard row queues AlertModeActivity, which the test then
 * starts. The trigger condition is set by answering the sensor chooser with its own list, with the
 * first item marked. Saving writes the rule into the hub's "alarm" JSON.
 */
package com.belrifen.home.activity.sensor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.SensorDetailsInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlertModeActivityTest {

    /**
     * Reads the text of the TextView with the given id in the activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void buildsAGuardRuleFromTheHubsScreen() throws Exception {
        JSONObject hub = SensorHub.start();
        Intent intent = new Intent().putExtra("esi_Device_Info", SensorHub.info());
        SmartSensorMainActivity main = Robolectric.buildActivity(SmartSensorMainActivity.class, intent).setup().get();
        RecyclerView sensors = (RecyclerView) main.findViewById(R.id.sensor_main_rv);
        // Both conditions are awaited, so the list and the guard label are filled before the guard
        // row is clicked.
        waitFor(() -> sensors.getAdapter().getItemCount() == 4 && text(main, R.id.sensor_main_guard_tv).length() > 0);
        main.findViewById(R.id.sensor_main_guard_rl).performClick();

        AlertModeActivity activity = Robolectric.buildActivity(AlertModeActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("No operation set", text(activity, R.id.alert_mode_condition_value));
        // With no rule set yet, the time window covers the whole day.
        assertEquals("00:00-23:59", text(activity, R.id.alert_mode_time_value));
        RecyclerView actions = (RecyclerView) activity.findViewById(R.id.alert_mode_device_rv);
        assertEquals(2, actions.getAdapter().getItemCount());

        // the motion and door sensors can trigger; the user picks the motion sensor
        activity.findViewById(R.id.alert_mode_condition_rl).performClick();
        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AlertModeChooseSensorActivity.class.getName(), choose.getComponent().getClassName());
        List<SensorDetailsInfo> conditions = (List<SensorDetailsInfo>) choose.getSerializableExtra("sensor_list_action");
        // Of the four sensors only two are offered as conditions; the first is the motion sensor
        // 14000001.
        assertEquals(2, conditions.size());
        conditions.get(0).setChoose(true);
        // The chooser's answer is imitated by returning the same list with the first item's choose
        // flag set, and the label then names the motion sensor.
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("sensor_list_action", (java.io.Serializable) conditions));
        assertEquals("Motion sensor", text(activity, R.id.alert_mode_condition_value));

        activity.findViewById(R.id.title_bar_right).performClick();
        waitFor(activity::isFinishing);
        assertEquals("14000001", hub.getJSONObject("alarm").getJSONArray("seid").getString(0));
        // 1439 is 23 × 60 + 59, the 23:59 end of the default window in minutes; seid[0] is the
        // motion sensor picked above.
        assertEquals(1439, hub.getJSONObject("alarm").getJSONArray("time").getInt(1));
    }
}
