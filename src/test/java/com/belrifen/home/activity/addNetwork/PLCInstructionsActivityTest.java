/*
 * Tests PLCInstructionsActivity, which on opening looks for a device on the local network and lets
 * the firmware version choose what comes next. A device on 3.0 leads to SearchDeviceActivity with
 * the device's full serial, URL and a version extra, and that search binds it through CloudServer
 * without starting an EasyLink send. A device on 2.0 instead raises a CustomDialog whose confirm
 * starts UpdateDeviceActivity. Discovery starts right after setup, so each test adds its device to
 * LanDevices before calling open.
 */
package com.belrifen.home.activity.addNetwork;

import android.content.Intent;
import android.widget.PopupWindow;

import com.belrifen.home.R;
import com.belrifen.home.bean.BelrifenData;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.UserInfo;
import com.belrifen.home.dialog.CustomDialog;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cloud.CloudServer;
import io.fogcloud.sdk.easylink.api.EasyLink;
import lan.LanDevices;

import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PLCInstructionsActivityTest {

    private static PLCInstructionsActivity open() {
        // The serial passed in is shorter than the device's; the extras checked below carry the
        // full serial found on the network.
        return Robolectric.buildActivity(PLCInstructionsActivity.class,
                new Intent().putExtra(PLCInstructionsActivity.SN_KEY, "SWP100011")).setup().get();
    }

    @Test
    public void thePlcPlugFoundOnTheNetworkIsBoundAndListed() throws Exception {
        // The account with regid U1 and the matching UserInfo sign the app in, so binding through
        // the cloud can succeed.
        CloudServer.start().accounts.put("ann@example.com", new JSONObject().put("account", "ann@example.com").put("regid", "U1"));
        BelrifenData.getInstance().setUserInfo(new Gson().fromJson(
                "{\"userAccount\":\"ann@example.com\",\"passWord\":\"pw\",\"regid\":\"U1\"}", UserInfo.class));
        LanDevices.start().addDevice("SWP1000110000007", "PLC plug", "3.0", "");
        PLCInstructionsActivity activity = open();

        // Discovery is asynchronous; peek leaves the intent in place for the get on the next line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchDeviceActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("SWP1000110000007", search.getStringExtra("sn"));
        assertEquals(System.getProperty("belrifen.lan"), search.getStringExtra(SearchDeviceActivity.DEVICE_URL_KEY));
        // The device reports 3.0 but the extra carries 3.2, so the screen does not simply copy the
        // reported version.
        assertEquals("3.2", search.getStringExtra(SearchDeviceActivity.DEVICE_VER_KEY));

        // no Wi-Fi to send: bound at once through the cloud, then found in the account
        EasyLink.sending = null;
        SearchDeviceActivity searching = Robolectric.buildActivity(SearchDeviceActivity.class, search).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(EasyLink.sending);
        // The looper clock moves on in 200 ms steps, so timed steps of the search run without real
        // waiting.
        Clock.advanceUntil(() -> shadowOf(searching).peekNextStartedActivity() != null, 200);
        Intent success = shadowOf(searching).getNextStartedActivity();
        assertEquals(ConnectSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("SWP1000110000007", ((DeviceInfo) success.getSerializableExtra("esi_Device_Info")).getSn());
    }

    @Test
    public void oldFirmwareIsOfferedItsUpdateAndTheWiringCanBeShown() throws Exception {
        LanDevices.start().addDevice("SWP1000110000007", "PLC plug", "2.0", "");
        PLCInstructionsActivity activity = open();

        // The version check runs after the device answers, so the dialog appears only later.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateDeviceActivity.class.getName(), update.getComponent().getClassName());

        activity.findViewById(R.id.instructions_show_me_tv).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow wiring = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(wiring.isShowing());
        wiring.getContentView().findViewById(R.id.popup_ok_go_it_tv).performClick();
        // The popup_ok_go_it_tv button closes the wiring popup.
        assertFalse(wiring.isShowing());
    }
}
