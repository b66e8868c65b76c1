/*
 * Checks the random-switching screen: settings already on the cloud are loaded into its start and
 * end times and its switch. Changing the start hour and adding a weekday are then saved, with the
 * socket ports unchanged. Times are minutes after midnight on the record and "HH:mm" on screen.
 */
package com.belrifen.home.activity.plug;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.view.toggleButton.ToggleButton;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.belrifen.home.TestSupport.click;
import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RandomGeneratorActivityTest {

    @Test
    public void showsAndChangesTheRandomSwitching() throws Exception {
        JSONObject plug = Plugs.add("SWW6000041", 6);
        // startTime 1110 is 18 * 60 + 30, shown as "18:30"; endTime 1380 is 23 * 60, shown as
        // "23:00".
        plug.put("generator", new JSONObject("{enable:1,startTime:1110,endTime:1380,week:[0,0,0,0,0,1,1],port:[1,1,0,0,0,0]}"));
        RandomGeneratorActivity activity = Robolectric.buildActivity(RandomGeneratorActivity.class,
                Plugs.intent(Plugs.info("SWW6000041", 6, 1))).setup().get();
        TextView start = (TextView) activity.findViewById(R.id.random_generator_start);
        // The settings load from the cloud after setup, so the test polls until the start time is
        // shown.
        waitFor(() -> start.getText().toString().equals("18:30"));
        assertEquals("23:00", ((TextView) activity.findViewById(R.id.random_generator_end)).getText().toString());
        assertTrue(((ToggleButton) activity.findViewById(R.id.random_generator_tb)).getToggleOn());

        click(start);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((NumberPicker) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(6)).setValue(7);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView week = (RecyclerView) activity.findViewById(R.id.random_generator_week_rv);
        week.measure(0, 0);
        // Laying the week list out gives it child rows, so day 1 can be clicked by index.
        week.layout(0, 0, 1000, 1000);
        click(week.getChildAt(1));
        click(activity.findViewById(R.id.title_bar_right));
        // Saving goes through the cloud, so the test waits for the activity to finish before it
        // reads the record.
        waitFor(activity::isFinishing);
        JSONObject set = plug.getJSONObject("generator");
        // The new start is 7 * 60 + 30 = 450 minutes.
        assertEquals(7 * 60 + 30, set.getInt("startTime"));
        assertEquals("[0,1,0,0,0,1,1]", set.getJSONArray("week").toString());
        // The ports were not touched and are saved as they were loaded.
        assertEquals("[1,1,0,0,0,0]", set.getJSONArray("port").toString());
    }
}
