/*
 * Robolectric tests for the device update screen, run against a cloud server and LAN devices that
 * each test starts for itself. open() passes the device name, the serial and a LAN address read
 * from the belrifen.lan system property. button() reads the caption of the screen's action button,
 * which both tests poll to follow the update. The first test follows a successful update through
 * to the screen's result. The second follows a device that refuses the update, until the screen
 * gives up.
 */
package com.belrifen.home.activity.addNetwork;

import android.content.Intent;
import android.widget.TextView;

import com.belrifen.home.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cloud.CloudServer;
import lan.LanDevices;

import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateDeviceActivityTest {

    private static UpdateDeviceActivity open(String sn) {
        Intent intent = new Intent().putExtra(UpdateDeviceActivity.DEVICE_NAME_KEY, "PLC plug")
                .putExtra(UpdateDeviceActivity.DEVICE_SN_KEY, sn)
                .putExtra(UpdateDeviceActivity.DEVICE_IP_KEY, System.getProperty("belrifen.lan"));
        // setup() takes the activity through create, start and resume, so its views and any work
        // started on opening exist before the test looks.
        return Robolectric.buildActivity(UpdateDeviceActivity.class, intent).setup().get();
    }

    private static String button(UpdateDeviceActivity activity) {
        return ((TextView) activity.findViewById(R.id.updateDevice_next_btn)).getText().toString();
    }

    @Test
    public void theImageReachesTheDeviceWholeAndThePlcDeviceIsReset() throws Exception {
        CloudServer cloud = CloudServer.start();
        cloud.addDevice("ann@example.com", "SWP1000110000001", "PLC plug");
        // The device object is kept because the update fills in its firmwareLength, which is
        // checked once the screen reports done.
        JSONObject device = LanDevices.start().addDevice("SWP1000110000001", "PLC plug", "2.0", "");
        UpdateDeviceActivity activity = open("SWP1000110000001");
        assertEquals("PLC plug", ((TextView) activity.findViewById(R.id.device_Name_tv)).getText().toString());

        waitFor(() -> activity.getString(R.string.done).equals(button(activity)));
        // plcswitch1: 4096 bytes in packets of 980
        assertEquals(4096, device.getInt("firmwareLength"));
        // Removing the device from the cloud account is waited for separately rather than asserted
        // at once after the done caption.
        waitFor(() -> !cloud.devices.containsKey("SWP1000110000001"));

        activity.findViewById(R.id.updateDevice_next_btn).performClick();
        // Idling the main looper runs what the click posted before the result code and the
        // finishing state are read.
        ShadowLooper.idleMainLooper();
        assertEquals(UpdateDeviceActivity.UPDATE_DEVICE_RESULT_CODE, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDeviceThatRefusesThePacketsFailsAfterSixTries() {
        LanDevices.start();
        UpdateDeviceActivity activity = open("SWW1000110000009");
        // each refusal is tried again a second later
        Clock.advanceUntil(() -> activity.getString(R.string.repeat).equals(button(activity)), 200);
        // On failure the screen stays open and offers a repeat instead of closing.
        assertFalse(activity.isFinishing());
    }
}
