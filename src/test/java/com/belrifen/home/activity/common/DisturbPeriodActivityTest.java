/*
 * Opens the disturb period screen with a start and an end hour and checks what it returns when the
 * title bar's right button saves. One test picks a new end time in the time dialog and reads it
 * back from the label and from the result intent. The other gives equal times and expects a toast
 * and no result.
 */
package com.belrifen.home.activity.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belrifen.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DisturbPeriodActivityTest {

    /**
     * Minutes start at 0, so start(22, 6) opens with 22:00 to 06:00, a period across midnight.
     */
    private DisturbPeriodActivity start(int startHour, int endHour) {
        Intent intent = new Intent().putExtra("startHour", startHour).putExtra("startMin", 0)
                .putExtra("endHour", endHour).putExtra("endMin", 0);
        return Robolectric.buildActivity(DisturbPeriodActivity.class, intent).setup().get();
    }

    @Test
    public void returnsThePickedPeriod() {
        DisturbPeriodActivity activity = start(22, 6);
        assertEquals("22:00", ((TextView) activity.findViewById(R.id.startTimeTv)).getText().toString());

        activity.findViewById(R.id.endTimeRl).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's wheels are children of its view; setting 7 on child 6 and 30 on child 8
        // yields the 07:30 checked below, so these are the end time's hour and minute wheels.
        ViewGroup wheels = (ViewGroup) shadowOf(dialog).getView();
        ((NumberPicker) wheels.getChildAt(6)).setValue(7);
        ((NumberPicker) wheels.getChildAt(8)).setValue(30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs anything the positive button posted before the label is read.
        ShadowLooper.idleMainLooper();
        assertEquals("07:30", ((TextView) activity.findViewById(R.id.endTimeTv)).getText().toString());

        activity.findViewById(R.id.title_bar_right).performClick();
        // A saved period returns RESULT_OK with hours and minutes as int extras, and the start
        // stays at 22.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(22, result.getIntExtra("startHour", -1));
        assertEquals(7, result.getIntExtra("endHour", -1));
        assertEquals(30, result.getIntExtra("endMin", -1));
    }

    @Test
    public void refusesEqualTimes() {
        DisturbPeriodActivity activity = start(8, 8);
        activity.findViewById(R.id.title_bar_right).performClick();
        // Equal start and end bring up this toast; the result stays RESULT_CANCELED and the screen
        // stays open.
        assertEquals(activity.getString(R.string.price_same_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(activity.isFinishing());
    }
}
