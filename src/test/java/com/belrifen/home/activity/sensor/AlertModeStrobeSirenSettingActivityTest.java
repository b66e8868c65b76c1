/*
 * Tests the siren settings inside an alarm rule. The screen gets the rule as an AlarmModeBean and
 * the siren as a SensorDetailsInfo. Its save returns the bean with the siren's entry added to or
 * removed from the alarm list. start builds the screen from a bean, and saved presses save, checks
 * RESULT_OK and reads the returned bean.
 */
package com.belrifen.home.activity.sensor;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.belrifen.home.R;
import com.belrifen.home.bean.AlarmModeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlertModeStrobeSirenSettingActivityTest {

    private AlertModeStrobeSirenSettingActivity start(AlarmModeBean bean) {
        Intent intent = new Intent().putExtra("alert_mode_action", bean).putExtra("sensor_action", SensorHub.sensor(SensorHub.SIREN));
        return Robolectric.buildActivity(AlertModeStrobeSirenSettingActivity.class, intent).setup().get();
    }

    private static AlarmModeBean saved(Activity activity) {
        activity.findViewById(R.id.title_bar_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra("alert_mode_action");
    }

    @Test
    public void addsTheSirenWithItsModeAndLevels() {
        SensorHub.fresh();
        AlertModeStrobeSirenSettingActivity activity = start(new AlarmModeBean());
        // For an empty bean this toggle click adds the siren; the checks below expect mode 1 and
        // br 1 from the two choices that follow.
        activity.findViewById(R.id.strobe_siren_enable_tb).performClick();
        activity.findViewById(R.id.strobe_radio_group_three).performClick();
        activity.findViewById(R.id.strobe_light_low_rb).performClick();
        // Pending main-thread work is run so all three clicks have taken effect before saving.
        ShadowLooper.idleMainLooper();
        AlarmModeBean.AlarmBean siren = saved(activity).getAlarmBeen().get(0);
        // The id is the siren's, from SensorHub.SIREN.
        assertEquals("E4000004", siren.getId());
        assertEquals(1, siren.getMode());
        assertEquals(1, siren.getBr());
    }

    @Test
    public void turningTheSirenOffRemovesIt() {
        AlarmModeBean bean = new AlarmModeBean();
        AlarmModeBean.AlarmBean siren = new AlarmModeBean.AlarmBean();
        siren.setId("E4000004");
        siren.setMode(2);
        bean.setAlarmBeen(new ArrayList<>(java.util.Collections.singletonList(siren)));
        AlertModeStrobeSirenSettingActivity activity = start(bean);
        // An existing siren entry with mode 2 shows as radio button two checked.
        assertTrue(((RadioButton) activity.findViewById(R.id.strobe_radio_group_two)).isChecked());

        activity.findViewById(R.id.strobe_siren_enable_tb).performClick();
        // With the siren already in the bean, the toggle click takes it out, so the saved alarm
        // list is empty.
        assertEquals(0, saved(activity).getAlarmBeen().size());
    }
}
