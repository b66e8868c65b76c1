/*
 * Tests the rule's time and day screen. The window comes in as minutes from midnight and the days
 * as seven flags. Saving with no day ticked is refused with a dialog, while saving with a day
 * returns the bean.
 */
package com.belrifen.home.activity.sensor;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.AlarmModeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlertModeTimeActivityTest {

    @Test
    public void savesTheDaysAndRefusesNone() {
        AlarmModeBean bean = new AlarmModeBean();
        // 545 minutes is 9 × 60 + 5, shown as 09:05; 1410 is 23 × 60 + 30.
        bean.setTime(Arrays.asList(545, 1410));
        bean.setWeek(Arrays.asList(0, 1, 0, 0, 0, 0, 0));
        AlertModeTimeActivity activity = Robolectric.buildActivity(AlertModeTimeActivity.class, new Intent().putExtra("alert_mode_action", bean)).setup().get();
        assertEquals("Settings", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals("09:05", ((TextView) activity.findViewById(R.id.add_new_scene_start_time)).getText().toString());

        // Day 1 was the only one set, so this click leaves no day ticked, and the save brings up a
        // dialog in place of a result.
        activity.findViewById(R.id.add_new_scene_repeat_1).performClick();
        activity.findViewById(R.id.title_bar_right).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.add_new_scene_repeat_7).performClick();
        activity.findViewById(R.id.title_bar_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AlarmModeBean saved = shadowOf(activity).getResultIntent().getParcelableExtra("alert_mode_action");
        // repeat_1 maps to index 1 and repeat_7 to index 0 of the week list, as the expected
        // [1,0,0,0,0,0,0] shows.
        assertEquals(Arrays.asList(1, 0, 0, 0, 0, 0, 0), saved.getWeek());
        assertEquals(Arrays.asList(545, 1410), saved.getTime());
    }
}
