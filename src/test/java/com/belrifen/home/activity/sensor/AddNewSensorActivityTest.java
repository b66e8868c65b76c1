/*
 * Covers pairing a new sensor on the hub: choosing a kind, spotting a sensor id that was not there
 * at first, failing after a minute, and cancelling. startPairing builds AddNewSensorActivity in
 * steps, so the animation listeners can be cleared between create and start. It then waits for the
 * first answer, which records the ids already present. result checks that the next screen is the
 * outcome page and then starts it. The hub's "probe" value reads 1 after a kind is chosen and 2
 * after cancel.
 */
package com.belrifen.home.activity.sensor;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.SensorDetailsInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddNewSensorActivityTest {

    private AddNewSensorActivity startPairing() {
        Intent intent = new Intent().putExtra("esi_Device_Info", SensorHub.info()).putExtra(AddNewSensorActivity.POSITION, 1);
        // Only create runs here; start, resume and visible follow once the listeners are cleared.
        ActivityController<AddNewSensorActivity> controller = Robolectric.buildActivity(AddNewSensorActivity.class, intent).create();
        AddNewSensorActivity activity = controller.get();
        // the finger moves once: restarting itself for ever, it would keep the test's clock in frames
        ReflectionHelpers.<Animation>getField(activity, "mLeftAnimation").setAnimationListener(null);
        ReflectionHelpers.<Animation>getField(activity, "mRightAnimation").setAnimationListener(null);
        controller.start().resume().visible();
        // the first answer only notes the sensors already there
        waitFor(() -> ReflectionHelpers.getField(activity, "idList") != null);
        return activity;
    }

    /**
     * The class name is checked first, so a wrong next screen fails here rather than somewhere
     * inside its setup.
     */
    private AddNewSensorFailureOrSuccessActivity result(Intent intent) {
        assertEquals(AddNewSensorFailureOrSuccessActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddNewSensorFailureOrSuccessActivity.class, intent).setup().get();
    }

    @Test
    public void pairsANewSensorChosenByKind() throws Exception {
        JSONObject hub = SensorHub.start();
        Intent intent = new Intent().putExtra("esi_Device_Info", SensorHub.info());
        ChooseAddNewSensorDeviceActivity chooser = Robolectric.buildActivity(ChooseAddNewSensorDeviceActivity.class, intent).setup().get();
        chooser.findViewById(R.id.choose_door).performClick();
        // The next screen starts later, so the test polls with peekNextStartedActivity, which
        // leaves the intent queued for getNextStartedActivity below.
        waitFor(() -> shadowOf(chooser).peekNextStartedActivity() != null);
        assertEquals(1, hub.getInt("probe"));
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(AddNewSensorActivity.class.getName(), next.getComponent().getClassName());
        // Position 1 is the door kind, the same position startPairing passes, which is why the
        // title reads "Door sensor".
        assertEquals(1, next.getIntExtra(AddNewSensorActivity.POSITION, -1));

        AddNewSensorActivity activity = startPairing();
        assertEquals("Door sensor", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        // An id absent from the first answer is added to the hub, and three seconds of looper time
        // let the screen ask again and find it.
        hub.getJSONArray("sensors").put(new JSONObject("{id: '15000009', state: 0, online: 1}"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent found = shadowOf(activity).getNextStartedActivity();
        assertEquals("15000009", ((SensorDetailsInfo) found.getSerializableExtra(AddNewSensorActivity.SENSOR_DETAILS_INFO)).getId());
        // The pairing screen finishes itself as soon as it hands the new sensor to the outcome
        // page.
        assertTrue(activity.isFinishing());

        AddNewSensorFailureOrSuccessActivity done = result(found);
        assertEquals("Door sensor added", ((TextView) done.findViewById(R.id.add_success)).getText().toString());
        assertEquals(View.GONE, done.findViewById(R.id.add_failed).getVisibility());
        done.findViewById(R.id.ok_button).performClick();
        // Queued main-thread work is run so the OK click has taken effect before the finishing
        // check.
        ShadowLooper.idleMainLooper();
        assertTrue(done.isFinishing());
    }

    @Test
    public void aMinuteWithoutANewSensorFails() throws Exception {
        SensorHub.start();
        AddNewSensorActivity activity = startPairing();
        // Sixty seconds of looper time pass with no new id, and the test then expects the failure
        // page to have been started.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        AddNewSensorFailureOrSuccessActivity done = result(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, done.findViewById(R.id.add_failed).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.add_success).getVisibility());
    }

    @Test
    public void cancelEndsPairingOnTheHub() throws Exception {
        JSONObject hub = SensorHub.start();
        AddNewSensorActivity activity = startPairing();
        activity.findViewById(R.id.cancel_button).performClick();
        waitFor(activity::isFinishing);
        // Cancel leaves probe at 2, against the 1 left when a kind is chosen.
        assertEquals(2, hub.getInt("probe"));
    }
}
