/*
 * Checks the melody light's alert-sound screen as an automation's light action opens it, with a
 * serial and a current sound index in the intent. It first checks the list and the tick on the
 * current sound. It then picks another sound and waits for that index to reach the cloud record.
 * Last, the confirm button must return that index as the activity result.
 */
package com.belrifen.home.activity.melodylight;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belrifen.home.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cloud.CloudServer;

import static com.belrifen.home.TestSupport.waitFor;
import static com.belrifen.home.activity.melodylight.MelodyLightMainActivityTest.SN;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MelodyLightSettingAlertActivityTest {

    @Test
    public void sendsEachPickedSoundAndReturnsTheLast() throws Exception {
        // The returned JSONObject is the device's live record on the cloud server, so the test can
        // later poll it for the sound the screen sent.
        JSONObject device = CloudServer.start().addDevice("user", SN, "Bedroom");
        // as an automation's light action opens it
        Intent intent = new Intent().putExtra("sn", SN).putExtra("spk", 1);
        MelodyLightSettingAlertActivity activity = Robolectric.buildActivity(MelodyLightSettingAlertActivity.class, intent).setup().get();
        ListView sounds = (ListView) activity.findViewById(R.id.alert_sound_lv);
        // Lays the list out so that getChildAt returns real rows; before layout the ListView has
        // no child views.
        MelodyLightMainActivityTest.layout(sounds);
        assertEquals(5, sounds.getCount());
        // Row 1 carries the tick because the intent's "spk" extra is 1, so the starting sound is
        // shown by index.
        assertEquals(android.view.View.VISIBLE, sounds.getChildAt(1).findViewById(R.id.item_language_tick_iv).getVisibility());

        // The view passed is row 0 but the position is 3, so the pick is identified by the
        // position argument alone.
        sounds.performItemClick(sounds.getChildAt(0), 3, 3);
        // The send is not finished when the click returns, so the test polls until the record's
        // "spk" becomes 3.
        waitFor(() -> device.optInt("spk") == 3);

        activity.findViewById(R.id.title_bar_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the last index sent, 3, under the same "spk" key the intent used.
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("spk", -1));
    }
}
