/*
 * Robolectric tests for the camera's alarm push settings, where the do-not-disturb period is kept
 * in camera time but shown in the phone's local time. setUp moves the JVM default zone to GMT+8
 * and tearDown puts the saved zone back, so the conversion has a known offset. The test shows the
 * period, opens the period picker, takes its result, and checks what is saved to the cloud.
 */
package com.belrifen.home.activity.camera;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.common.DisturbPeriodActivity;
import com.belrifen.home.bean.camera.PushStatus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.TimeZone;

import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraPushStatusSettingActivityTest {

    /**
     * Taken when the test object is built, before setUp changes the default, so tearDown restores
     * the zone other tests expect.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        CameraTests.setUp();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        CameraTests.tearDown();
    }

    @Test
    public void setsTheDoNotDisturbPeriodInCameraTime() throws Exception {
        // 01:00-07:00 on the camera is 09:00-15:00 eight hours east
        Intent intent = CameraTests.intent(CameraPushStatusSettingActivity.class)
                .putExtra("PUSH_STATUS", new PushStatus(1, Arrays.asList(60, 420)));
        CameraPushStatusSettingActivity activity =
                Robolectric.buildActivity(CameraPushStatusSettingActivity.class, intent).setup().get();
        TextView period = (TextView) activity.findViewById(R.id.ipc_push_fwdnd_time_tv);
        assertEquals("09:00-15:00", period.getText().toString());

        activity.findViewById(R.id.ipc_push_fwdnd_time_rl).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisturbPeriodActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is handed the local start hour, 9, not the camera's 1.
        assertEquals(9, picker.getIntExtra("startHour", -1));
        // receiveResult delivers the picker's answer as if the picker had returned it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("startHour", 22)
                .putExtra("startMin", 30).putExtra("endHour", 6).putExtra("endMin", 0));
        assertEquals("22:30-06:00", period.getText().toString());

        // The title bar's right button saves the setting and closes the screen.
        activity.findViewById(R.id.ipc_push_title).findViewById(R.id.title_bar_right).performClick();
        waitFor(activity::isFinishing);
        JSONObject push = CameraTests.cloud.devices.get(CameraTests.SN).getJSONObject("push");
        assertEquals(1, push.getInt("en"));
        // Local 22:30 less eight hours is 14:30, so 870 minutes. Local 06:00 less eight hours is
        // 22:00 the day before, so 1320 minutes.
        assertEquals("[870,1320]", push.getJSONArray("time").toString());
    }
}
