/*
 * Tests SwitchConnectActivity, which adds a device by having the phone join the device's own
 * Wi-Fi. Each test adds a device to LanDevices, puts the phone on a network with Phone.joinWifi
 * and opens the screen with coarse location granted. On the device's network the button reads
 * connect_ok, and a click finds the device and starts ConnectWlanActivity in access-point mode. On
 * another network the click shows a dialog naming the network to join instead. Once the device
 * answers, its firmware version decides the next step: 3.5 goes on, while 2.0 and 2.2 raise a
 * CustomDialog that leads to UpdateDeviceActivity.
 */
package com.belrifen.home.activity.addNetwork;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.UdpDeviceInfo;
import com.belrifen.home.dialog.CustomDialog;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SwitchConnectActivityTest {

    private static SwitchConnectActivity open() {
        // The location permission is granted before setup, so the screen finds it held when it
        // reads the Wi-Fi name.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        return Robolectric.buildActivity(SwitchConnectActivity.class, new Intent().putExtra("sn", "SWW600010")).setup().get();
    }

    private static String button(SwitchConnectActivity activity) {
        return ((TextView) activity.findViewById(R.id.bottom_switch_connect_bt)).getText().toString();
    }

    @Test
    public void onTheDevicesWiFiItIsFoundAndGivenTheHomeWiFi() throws Exception {
        LanDevices.start().addDevice("SWW6000100000001", "Strip", "3.5", "");
        Phone.joinWifi("Belrifen-Strip-0A1B");
        SwitchConnectActivity activity = open();
        // Already on the device's network, the button shows connect_ok straight away.
        assertEquals(activity.getString(R.string.connect_ok), button(activity));
        assertEquals("Belrifen-Strip-0A1B", ((TextView) activity.findViewById(R.id.ap_wifi)).getText().toString());

        activity.findViewById(R.id.bottom_switch_connect_bt).performClick();
        // Finding the device on the network is asynchronous.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent wifi = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConnectWlanActivity.class.getName(), wifi.getComponent().getClassName());
        assertTrue(wifi.getBooleanExtra("ap", false));
        // The found device's full serial goes on inside a UdpDeviceInfo under deviceSnInfo.
        assertEquals("SWW6000100000001", ((UdpDeviceInfo) wifi.getSerializableExtra("deviceSnInfo")).getSn());
    }

    @Test
    public void elsewhereItAsksToJoinAndOldFirmwareIsOfferedItsUpdate() throws Exception {
        LanDevices.start().addDevice("SWW6000100000001", "Strip", "2.0", "");
        Phone.joinWifi("Home");
        SwitchConnectActivity activity = open();
        activity.findViewById(R.id.bottom_switch_connect_bt).performClick();
        ShadowLooper.idleMainLooper();
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
        // The switch_plug message is formatted with the device network's name without its trailing
        // suffix.
        assertEquals(activity.getString(R.string.switch_plug, "Belrifen-Strip"), message.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // Now on the device's network, the same button goes on to find the device and check its
        // version.
        Phone.joinWifi("Belrifen-Strip-0A1B");
        activity.findViewById(R.id.bottom_switch_connect_bt).performClick();
        // isShowing is checked as well as the type, because getLatestDialog can still return a
        // dialog that was already dismissed.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateDeviceActivity.class.getName(), update.getComponent().getClassName());
    }

    @Test
    public void firmware22ExactlyIsOfferedItsUpdate() throws Exception {
        LanDevices.start().addDevice("SWW6000100000001", "Strip", "2.2", "");
        Phone.joinWifi("Belrifen-Strip-0A1B");
        SwitchConnectActivity activity = open();
        activity.findViewById(R.id.bottom_switch_connect_bt).performClick();
        // The wait accepts either outcome, so a wrong branch fails on the assertion below instead
        // of timing out.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        // Exactly 2.2 counts as old firmware: no next screen starts, only the update dialog.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateDeviceActivity.class.getName(), update.getComponent().getClassName());
    }
}
