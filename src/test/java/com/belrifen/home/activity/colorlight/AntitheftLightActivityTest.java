/*
 * Robolectric tests for an RGB bulb's anti-theft random on/off screen. open() writes a generator
 * setting into the bulb's cloud data and starts the screen with the bulb's device info, so the
 * screen loads what was written. Times are minutes of the day: 1110 shows as 18:30, 1380 as 23:00
 * and 1130 as 18:50. week holds one flag for each of seven days. Saving writes the generator back
 * into the same bulb object, which the tests then read.
 */
package com.belrifen.home.activity.colorlight;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.view.toggleButton.ToggleButton;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cloud.CloudServer;

import static com.belrifen.home.TestSupport.click;
import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AntitheftLightActivityTest {

    /**
     * The bulb's cloud data; saving changes its generator, which the assertions read.
     */
    private JSONObject bulb;

    @Before
    public void setUp() throws Exception {
        bulb = Bulbs.add(CloudServer.start(), Bulbs.RGB);
    }

    /** As the settings' anti-theft row opens it. */
    private AntitheftLightActivity open(String generator) throws Exception {
        bulb.put("generator", new JSONObject(generator));
        Intent intent = new Intent().putExtra("esi_Device_Info", Bulbs.deviceInfo(bulb));
        return Robolectric.buildActivity(AntitheftLightActivity.class, intent).setup().get();
    }

    @Test
    public void showsAndSetsTheRandomOnOff() throws Exception {
        AntitheftLightActivity activity = open("{enable:1,startTime:1110,endTime:1380,week:[0,0,0,0,0,1,1],port:[1]}");
        TextView start = (TextView) activity.findViewById(R.id.start_time_tv);
        // The times show only once the screen has loaded the setting, so the start is waited for.
        waitFor(() -> start.getText().toString().equals("18:30"));
        assertEquals("23:00", ((TextView) activity.findViewById(R.id.end_time_tv)).getText().toString());
        assertTrue(((ToggleButton) activity.findViewById(R.id.device_random_switch)).getToggleOn());
        // one picker for both times: it shows again for the end
        pickTime(activity, R.id.random_start_rl);
        pickTime(activity, R.id.random_end_rl);
        // Taking OK without changing anything leaves the end at 23:00, so the picker opens on the
        // row's current time.
        assertEquals("23:00", ((TextView) activity.findViewById(R.id.end_time_tv)).getText().toString());

        RecyclerView week = (RecyclerView) activity.findViewById(R.id.random_week_recyclerView);
        week.measure(0, 0);
        // Measuring and laying out gives the list a size, so it creates the day views that
        // getChildAt needs.
        week.layout(0, 0, 1000, 1000);
        click(week.getChildAt(1));
        click(activity.findViewById(R.id.random_ok_tv));
        waitFor(activity::isFinishing);
        JSONObject set = bulb.getJSONObject("generator");
        // The second day's flag goes from 0 to 1; the other days and the port are saved as loaded.
        assertEquals("[0,1,0,0,0,1,1]", set.getJSONArray("week").toString());
        assertEquals("[1]", set.getJSONArray("port").toString());
        assertEquals(1, set.getInt("enable"));
    }

    /** Clicks a time row and takes the picker's time with OK. */
    private static void pickTime(AntitheftLightActivity activity, int row) {
        click(activity.findViewById(row));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void aWindowUnderAnHourIsRefused() throws Exception {
        // The window runs 18:30 to 18:50, only twenty minutes.
        AntitheftLightActivity activity = open("{enable:0,startTime:1110,endTime:1130,week:[1,0,0,0,0,0,0],port:[1]}");
        TextView end = (TextView) activity.findViewById(R.id.end_time_tv);
        waitFor(() -> end.getText().toString().equals("18:50"));
        click(activity.findViewById(R.id.random_ok_tv));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        // The refusal shows a dialog and saves nothing, so the stored enable stays 0.
        assertEquals(0, bulb.getJSONObject("generator").getInt("enable"));
    }
}
