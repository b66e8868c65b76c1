/*
 * Tests how AddNetWorkActivity routes a user. It checks which screen Next opens for each model,
 * how a scanned serial picks a model from the application's list, and how a device of the model
 * already on the local network is first offered an update and then searched. model looks up a
 * model by mark serial, open builds the activity, and next drives the tick-then-Next flow and
 * returns the intent that flow starts.
 */
package com.belrifen.home.activity.addNetwork;

import android.content.Intent;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.MyApplication;
import com.belrifen.home.bean.DeviceSnInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import lan.LanDevices;

import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddNetWorkActivityTest {

    /**
     * Searches the application's model list for an exact mark serial; if none matches, the test
     * fails at once with that serial as the message instead of passing null on.
     */
    private static DeviceSnInfo model(String markSn) {
        for (DeviceSnInfo info : ((MyApplication) RuntimeEnvironment.getApplication()).getDeviceSnInfos()) {
            if (info.mMarkSn.equals(markSn)) {
                return info;
            }
        }
        throw new AssertionError(markSn);
    }

    private static AddNetWorkActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and start-up
        // work exist when the test reads them.
        return Robolectric.buildActivity(AddNetWorkActivity.class, intent).setup().get();
    }

    /** Ticks "the light flashes as shown" and taps Next; gives the screen it opens. */
    private static Intent next(String markSn) {
        AddNetWorkActivity activity = open(new Intent().putExtra("deviceSnInfo", model(markSn)));
        TextView next = (TextView) activity.findViewById(R.id.bottom_add_net_bt);
        // Next must stay disabled until the checkbox is ticked, as the two assertions around the
        // click confirm.
        assertFalse(next.isEnabled());
        activity.findViewById(R.id.add_net_work_cb).performClick();
        assertTrue(next.isEnabled());
        next.performClick();
        // Runs the work the click posted to the main thread before the started intent is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void nextOpensTheWayTheModelJoinsWiFi() {
        // Each model routes to its own screen: this one to ConnectWlanActivity with its mark
        // serial as sn, SWW600010 to SwitchConnectActivity, CMW100016 to the QR scanner and
        // SWP600011 to the PLC instructions.
        Intent wifi = next("SWW100011");
        assertEquals(ConnectWlanActivity.class.getName(), wifi.getComponent().getClassName());
        assertEquals("SWW100011", wifi.getStringExtra("sn"));

        Intent ap = next("SWW600010");
        assertEquals(SwitchConnectActivity.class.getName(), ap.getComponent().getClassName());

        Intent camera = next("CMW100016");
        assertEquals(ScannerQRCodeActivity.class.getName(), camera.getComponent().getClassName());
        // Only the camera route is checked for the isCamera extra set to true.
        assertTrue(camera.getBooleanExtra("isCamera", false));

        Intent plc = next("SWP600011");
        assertEquals(PLCInstructionsActivity.class.getName(), plc.getComponent().getClassName());
        assertEquals("SWP600011", plc.getStringExtra(PLCInstructionsActivity.SN_KEY));
    }

    @Test
    public void aScannedSerialFindsItsModelAndAnUnknownOneTheLast() {
        // A lower-case scanned serial still resolves to SWP600011, so the match does not depend on
        // case; tapping the prompt opens the hint screen with that model.
        AddNetWorkActivity known = open(new Intent().putExtra("sn", "swp6000110000042"));
        known.findViewById(R.id.add_network_prompt).performClick();
        ShadowLooper.idleMainLooper();
        Intent hint = shadowOf(known).getNextStartedActivity();
        assertEquals(AddNetHintActivity.class.getName(), hint.getComponent().getClassName());
        assertEquals("SWP600011", ((DeviceSnInfo) hint.getSerializableExtra("deviceSnInfo")).mMarkSn);

        // A serial that matches no model falls back to SWW100011.
        AddNetWorkActivity unknown = open(new Intent().putExtra("sn", "SWW1999990000042"));
        unknown.findViewById(R.id.add_network_prompt).performClick();
        ShadowLooper.idleMainLooper();
        Intent fallback = shadowOf(unknown).getNextStartedActivity();
        assertEquals("SWW100011", ((DeviceSnInfo) fallback.getSerializableExtra("deviceSnInfo")).mMarkSn);
    }

    @Test
    public void aDeviceOfTheModelOnTheNetworkIsOfferedItsUpdateThenSearched() throws Exception {
        // A device whose serial begins with SWW100011 is registered before the screen opens, so
        // the activity's network search at start-up can find it.
        LanDevices lan = LanDevices.start();
        lan.addDevice("SWW1000110000001", "Plug", "2.0", "");
        AddNetWorkActivity activity = open(new Intent().putExtra("deviceSnInfo", model("SWW100011")));

        // The dialog appears only after a network answer on another thread, so the test polls for
        // it instead of checking once.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.belrifen.home.dialog.CustomDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        // Confirming the dialog opens UpdateDeviceActivity for the found device's serial.
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateDeviceActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("SWW1000110000001", update.getStringExtra(UpdateDeviceActivity.DEVICE_SN_KEY));

        // the update succeeded: the search goes on with the device found
        shadowOf(activity).receiveResult(update, UpdateDeviceActivity.UPDATE_DEVICE_RESULT_CODE, null);
        // receiveResult delivers the update screen's success code, and idling the looper lets the
        // activity act on it and start the search.
        ShadowLooper.idleMainLooper();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchDeviceActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("SWW1000110000001", search.getStringExtra("sn"));
        // The search receives the same address the update screen was given, so both screens
        // address the same device.
        assertEquals(update.getStringExtra(UpdateDeviceActivity.DEVICE_IP_KEY), search.getStringExtra(SearchDeviceActivity.DEVICE_URL_KEY));
    }
}
