/*
 * Checks that AddNetHintActivity, given the PLC strip model, shows the strip's reset prompt and
 * its connect hint, and that ticking the hint and tapping Next opens PLCInstructionsActivity
 * carrying the model's mark serial.
 */
package com.belrifen.home.activity.addNetwork;

import android.content.Intent;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.DeviceSnInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddNetHintActivityTest {

    @Test
    public void showsHowToResetThePlcStripThenItsInstructions() {
        DeviceSnInfo info = new DeviceSnInfo();
        info.mMarkSn = "SWP600011";
        info.imagePath = "device_strip";
        AddNetHintActivity activity = Robolectric.buildActivity(AddNetHintActivity.class,
                new Intent().putExtra("deviceSnInfo", info)).setup().get();
        // Compared against string resources rather than literal text, so changing the wording in
        // resources does not break the test.
        assertEquals(activity.getString(R.string.plc_reset6), ((TextView) activity.findViewById(R.id.mPromptTv)).getText().toString());
        assertEquals(activity.getString(R.string.msg_connect_plc), ((TextView) activity.findViewById(R.id.mHintCb)).getText().toString());

        // Ticks the hint before tapping Next, in the order a user would.
        activity.findViewById(R.id.mHintCb).performClick();
        activity.findViewById(R.id.mNextTv).performClick();
        // Runs the work the clicks posted to the main thread before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PLCInstructionsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SWP600011", next.getStringExtra(PLCInstructionsActivity.SN_KEY));
    }
}
