/*
 * Checks the limit-level picker: the intent's "tick" value picks the level ticked at start.
 * Tapping a row moves the single tick to it. The confirm button returns that level under "tick"
 * with result code 101, while the back button leaves the result cancelled with no intent.
 */
package com.belrifen.home.activity.plug;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrifen.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LimitActivityTest {

    @Test
    public void returnsTheTickedLevelOnOk() {
        // A "tick" of 1 starts with the medium row ticked.
        Intent intent = new Intent().putExtra("tick", 1);
        ActivityController<LimitActivity> controller = Robolectric.buildActivity(LimitActivity.class, intent).setup();
        LimitActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.limit_medium_tick).getVisibility());

        activity.findViewById(R.id.limit_peak_rl).performClick();
        // Only one tick shows at a time: the peak tick appears and the medium tick is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.limit_peak_tick).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.limit_medium_tick).getVisibility());

        activity.findViewById(R.id.title_bar_right).performClick();
        assertEquals(101, Shadows.shadowOf(activity).getResultCode());
        // The peak row is level 3, the value sent back in the result's "tick" extra.
        assertEquals(3, Shadows.shadowOf(activity).getResultIntent().getIntExtra("tick", -1));
    }

    @Test
    public void backSetsNoResult() {
        // No "tick" extra is given, which this test needs only to leave before confirming.
        LimitActivity activity = Robolectric.buildActivity(LimitActivity.class, new Intent()).setup().get();
        activity.findViewById(R.id.limit_high_rl).performClick();
        activity.findViewById(R.id.title_bar_left).performClick();
        // Tapping a row without confirming does not set a result, so the code stays
        // RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
        assertFalse(Shadows.shadowOf(activity).getResultIntent() != null);
    }
}
