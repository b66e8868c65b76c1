/*
 * Tests the melody light's settings screen: renaming, the save-colour toggle, and the about,
 * update and reset entries. setUp registers the light with CloudServer and takes its DeviceInfo
 * from the main screen test's openIntent, giving it version 1.0. A test can adjust info before
 * controller() builds the screen with it as the esi_Device_Info extra. Renames are checked in the
 * cloud device JSON; in the first test, where the bean carries a LAN address, the save-colour
 * setting is checked in the JSON of the light added to LanDevices.
 */
package com.belrifen.home.activity.melodylight;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belrifen.home.R;
import com.belrifen.home.activity.addNetwork.UpdateDeviceActivity;
import com.belrifen.home.activity.device.MainFragmentActivity;
import com.belrifen.home.activity.plug.DevicesAboutActivity;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.view.toggleButton.ToggleButton;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cloud.CloudServer;
import lan.LanDevices;

import static com.belrifen.home.TestSupport.waitFor;
import static com.belrifen.home.activity.melodylight.MelodyLightMainActivityTest.SN;
import static com.belrifen.home.activity.melodylight.EditMelodyLightRuleActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MelodyLightDeviceSettingActivityTest {

    /**
     * The server's record of the light.
     */
    JSONObject device;
    /**
     * The bean handed to the screen.
     */
    DeviceInfo info;

    @Before
    public void setUp() throws Exception {
        device = CloudServer.start().addDevice("user", SN, "Bedroom");
        info = (DeviceInfo) MelodyLightMainActivityTest.openIntent().getSerializableExtra("esi_Device_Info");
        info.setVer("1.0");
    }

    /** As the main screen's settings button opens it. */
    ActivityController<MelodyLightDeviceSettingActivity> controller() {
        // A new intent each call, so whatever was set on info beforehand goes to the screen.
        Intent intent = new Intent().putExtra("esi_Device_Info", info);
        return Robolectric.buildActivity(MelodyLightDeviceSettingActivity.class, intent).setup();
    }

    MelodyLightDeviceSettingActivity open() {
        return controller().get();
    }

    @Test
    public void renamesSavesTheColourAndOpensAboutAndUpdate() throws Exception {
        // Also added to LanDevices under the same serial; its JSON is where the LAN setting is
        // checked.
        JSONObject light = LanDevices.start().addDevice(SN, "Bedroom", "1.0", "user");
        info.setRound(true);
        // Points the bean at the address given by the belrifen.lan system property.
        info.setLocalIp(System.getProperty("belrifen.lan"));
        info.setNewVer(true);
        ActivityController<MelodyLightDeviceSettingActivity> controller = controller();
        MelodyLightDeviceSettingActivity activity = controller.get();
        assertEquals("Bedroom", text(activity, R.id.light_device_setting_name));
        assertEquals("1.0", text(activity, R.id.light_device_setting_version_tv));

        MelodyLightMainActivityTest.click(activity, R.id.light_device_setting_name_rl);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_name_ed)).setText("Kitchen");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        // The new name reaches the server asynchronously, so it is polled.
        waitFor(() -> "Kitchen".equals(device.optString("name")));

        // the light is on the LAN, so the setting goes to it
        activity.findViewById(R.id.light_device_setting_save_color).performClick();
        // optJSONObject is null until the light holds a "light" object, hence the null check
        // before reading save.
        waitFor(() -> light.optJSONObject("light") != null && light.optJSONObject("light").optInt("save") == 1);

        MelodyLightMainActivityTest.click(activity, R.id.light_device_setting_about_rl);
        assertEquals(DevicesAboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        MelodyLightMainActivityTest.click(activity, R.id.light_device_setting_update);
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateDeviceActivity.class.getName(), update.getComponent().getClassName());
        // updated: the update row goes
        shadowOf(activity).receiveResult(update, 888, null);
        controller.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.light_device_setting_update).getVisibility());
    }

    @Test
    public void aRefusedSettingFlipsBack() throws Exception {
        device.put("line", 0);
        MelodyLightDeviceSettingActivity activity = open();
        ToggleButton save = (ToggleButton) activity.findViewById(R.id.light_device_setting_save_color);
        save.performClick();
        assertTrue(save.getToggleOn());
        waitFor(() -> !save.getToggleOn());
    }

    @Test
    public void resetGoesBackToTheDeviceList() {
        MelodyLightDeviceSettingActivity activity = open();
        MelodyLightMainActivityTest.click(activity, R.id.light_device_setting_reset);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        // The device list starts only after the reset finishes; peekNextStartedActivity doesn't
        // consume, so getNextStartedActivity can still read it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainFragmentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
