/*
 * Checks the automation time-window screen. It shows a bean's start and end minutes as clock times
 * and lets the start be changed with a picker. It refuses to finish while no day is selected, and
 * otherwise returns the edited bean as the automation extra with RESULT_OK. The saved week is
 * always a seven-entry list, and repeat_1 and repeat_3 set indexes 1 and 3.
 */
package com.belrifen.home.activity.device;

import android.app.Activity;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.device.AutomationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static com.belrifen.home.activity.device.Screens.click;
import static com.belrifen.home.activity.device.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutomationEditTimeActivityTest {

    /**
     * The seven day buttons, with repeat_7 first and then repeat_1 to repeat_6.
     */
    private static final int[] DAYS = {R.id.add_new_scene_repeat_7, R.id.add_new_scene_repeat_1, R.id.add_new_scene_repeat_2,
            R.id.add_new_scene_repeat_3, R.id.add_new_scene_repeat_4, R.id.add_new_scene_repeat_5, R.id.add_new_scene_repeat_6};

    @Test
    public void setsTheTimeWindowAndTheDaysAndWantsOneDayAtLeast() {
        AutomationBean bean = new AutomationBean();
        // Times are minutes since midnight: 510 = 8 × 60 + 30 and 1320 = 22 × 60, hence 08:30 and
        // 22:00 below.
        bean.setTime(Arrays.asList(510, 1320));
        AutomationEditTimeActivity time = Screens.start(AutomationEditTimeActivity.class, "automation", bean);
        assertEquals("08:30", ((TextView) time.findViewById(R.id.add_new_scene_start_time)).getText().toString());
        assertEquals("22:00", ((TextView) time.findViewById(R.id.add_new_scene_end_time)).getText().toString());
        click(time, R.id.add_new_scene_start_time_rl);
        // Picking 7:15 sets the start to 7 × 60 + 15 = 435 minutes. It is saved together with the
        // untouched end, 1320.
        Screens.pick(7, 15);
        assertEquals("07:15", ((TextView) time.findViewById(R.id.add_new_scene_start_time)).getText().toString());

        // One tap per day leaves no day selected. Confirming then shows a dialog and keeps the
        // screen open instead of returning a result.
        for (int day : DAYS) {
            click(time, day);
        }
        ok(time, R.id.add_new_scene_time_title);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(time.isFinishing());

        // Selecting only repeat_1 lets the screen finish, and the saved week has a 1 only at index
        // 1.
        click(time, R.id.add_new_scene_repeat_1);
        ok(time, R.id.add_new_scene_time_title);
        assertEquals(Activity.RESULT_OK, shadowOf(time).getResultCode());
        AutomationBean saved = shadowOf(time).getResultIntent().getParcelableExtra("automation");
        assertEquals(Arrays.asList(435, 1320), saved.getTime());
        assertEquals(Arrays.asList(0, 1, 0, 0, 0, 0, 0), saved.getWeek());
    }

    @Test
    public void savesSevenDaysFromAShortWeekList() {
        AutomationBean bean = new AutomationBean();
        // Starting from an empty week list, the screen still returns seven entries, with index 3
        // set by repeat_3.
        bean.setWeek(new ArrayList<>());
        AutomationEditTimeActivity time = Screens.start(AutomationEditTimeActivity.class, "automation", bean);
        click(time, R.id.add_new_scene_repeat_3);
        ok(time, R.id.add_new_scene_time_title);
        assertEquals(Activity.RESULT_OK, shadowOf(time).getResultCode());
        AutomationBean saved = shadowOf(time).getResultIntent().getParcelableExtra("automation");
        assertEquals(Arrays.asList(0, 0, 0, 1, 0, 0, 0), saved.getWeek());
    }
}
