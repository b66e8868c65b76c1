/*
 * Robolectric tests for the camera settings screen, built from the intent and camera fixture in
 * CameraTests. Before each test, setUp registers the camera in the cloud and opens the screen;
 * tearDown drops the shared camera. The tests rename the camera through a dialog and reset it out
 * of the account. They also open the alarm push settings with the state the cloud holds for the
 * camera.
 */
package com.belrifen.home.activity.camera;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.device.MainFragmentActivity;
import com.belrifen.home.bean.camera.PushStatus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraDeviceSettingActivityTest {

    /**
     * A new screen is built before each test, so no test sees another's changes.
     */
    private CameraDeviceSettingActivity activity;

    @Before
    public void setUp() throws Exception {
        // Must run before the screen is built, because the screen's intent and the cloud's copy of
        // the camera come from it.
        CameraTests.setUp();
        activity = Robolectric.buildActivity(CameraDeviceSettingActivity.class,
                CameraTests.intent(CameraDeviceSettingActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        CameraTests.tearDown();
    }

    @Test
    public void renamesTheCamera() throws Exception {
        activity.findViewById(R.id.ipc_device_setting_name_rl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name_ed)).setText("Garden camera");
        dialog.findViewById(R.id.confirm_btn).performClick();
        // The new name shows on screen right after confirm, while the cloud only catches up later,
        // so the cloud is waited for next.
        assertEquals("Garden camera", ((TextView) activity.findViewById(R.id.ipc_device_setting_name)).getText().toString());
        waitFor(() -> "Garden camera".equals(CameraTests.cloud.devices.get(CameraTests.SN).optString("name")));
    }

    @Test
    public void resetsTheCameraOutOfTheAccount() {
        activity.findViewById(R.id.device_setting_reset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        // The move to the main screen only happens after the reset completes, so the test waits
        // until a start is recorded before taking it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainFragmentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // By the time the main screen is started, the camera is already gone from the account.
        assertFalse(CameraTests.cloud.devices.containsKey(CameraTests.SN));
    }

    @Test
    public void opensTheAlarmPushWithItsSettingFromTheCloud() throws Exception {
        assertEquals("Door camera", ((TextView) activity.findViewById(R.id.ipc_device_setting_name)).getText().toString());
        // The SD card row is visible here; CameraTests gives the camera a totalSize of 7680.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ipc_device_setting_sdcard_rl).getVisibility());
        // The push setting is stored only after the screen opened, so the PushStatus checked below
        // can only come from the cloud after the row was clicked.
        CameraTests.cloud.devices.get(CameraTests.SN).put("push",
                new JSONObject().put("en", 1).put("time", new JSONArray("[60,420]")));

        activity.findViewById(R.id.ipc_device_setting_message_rl).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraPushStatusSettingActivity.class.getName(), intent.getComponent().getClassName());
        PushStatus status = intent.getParcelableExtra("PUSH_STATUS");
        assertEquals(1, status.getEn());
        // The period arrives as the cloud's [60,420] in the same order.
        assertEquals(Arrays.asList(60, 420), status.getTime());
    }
}
