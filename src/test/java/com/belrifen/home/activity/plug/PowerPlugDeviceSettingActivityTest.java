/*
 * Checks the plug's device-settings screen. It covers which socket names its master and reboot
 * rows show, and renaming the device on the cloud and in the DeviceInfo. It checks which child
 * screen each row starts, and that a device returned by a child screen becomes the one later loads
 * fill in. It also checks the power-cut switch, with a failed send while offline, the factory
 * reset that clears the device and its stored icons, and the firmware update row.
 */
package com.belrifen.home.activity.plug;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.addNetwork.UpdateDeviceActivity;
import com.belrifen.home.activity.device.MainFragmentActivity;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.fragment.plug.PowerFragment;
import com.belrifen.home.tool.Preferences;
import com.belrifen.home.view.toggleButton.ToggleButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cloud.CloudServer;

import static com.belrifen.home.TestSupport.click;
import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PowerPlugDeviceSettingActivityTest {

    /**
     * Reads a TextView's text as a String so that assertions and waitFor conditions can compare
     * it.
     */
    private static String text(PowerPlugDeviceSettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Confirms the newest dialog; a null name leaves its text field alone, which suits the reset
     * prompt with no name field to fill.
     */
    private static void confirm(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (name != null) {
            ((EditText) dialog.findViewById(R.id.edit_name_ed)).setText(name);
        }
        click(dialog.findViewById(R.id.confirm_btn));
    }

    @Test
    public void stripShowsItsSettingsRenamesAndOpensItsScreens() throws Exception {
        JSONObject plug = Plugs.add("SWW6000041", 6);
        // master[2] is 1, so socket 3 is the master; reboot ports 1 and 3 are on, shown joined by
        // a comma.
        plug.put("master", new JSONObject("{master:[0,0,1,0,0,0],limit:1}"))
                .put("reboot", new JSONObject("{en:1,port:[1,0,1,0,0,0]}"));
        DeviceInfo info = Plugs.info("SWW6000041", 6, 1);
        PowerPlugDeviceSettingActivity activity = Robolectric.buildActivity(PowerPlugDeviceSettingActivity.class,
                Plugs.intent(info)).setup().get();
        // The settings load from the cloud after setup, so the test polls until the reboot row
        // shows the socket names.
        waitFor(() -> text(activity, R.id.device_setting_reboot).equals("Socket 1,Socket 3"));
        assertEquals("Socket 3", text(activity, R.id.device_setting_master_slave));

        click(activity.findViewById(R.id.device_setting_name_rl));
        confirm("Lamp");
        // The rename is checked in three places: the DeviceInfo object passed in, the cloud
        // record's "name" and the name row.
        waitFor(() -> "Lamp".equals(info.getName()));
        assertEquals("Lamp", plug.getString("name"));
        assertEquals("Lamp", text(activity, R.id.device_setting_name));

        ShadowActivity shadow = shadowOf(activity);
        int[] rows = {R.id.device_setting_edit_sockets_rl, R.id.device_setting_master_slave_rl, R.id.device_setting_reboot_rl,
                R.id.device_setting_about_rl, R.id.device_setting_theft_rl};
        Class<?>[] screens = {EditSocketsActivity.class, RoleSettingActivity.class, RebootActivity.class,
                DevicesAboutActivity.class, RandomGeneratorActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(activity.findViewById(rows[i]));
            Intent intent = shadow.getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each child screen gets the renamed device, so the rename is carried on the object
            // the screens are given.
            assertEquals("Lamp", ((DeviceInfo) intent.getSerializableExtra("esi_Device_Info")).getName());
        }

        click(activity.findViewById(R.id.title_bar_left));
        // Leaving by the back button uses the fragment's DEVICE_SETTING_RESULT_CODE and returns
        // the renamed device.
        assertEquals(PowerFragment.DEVICE_SETTING_RESULT_CODE, shadow.getResultCode());
        assertEquals("Lamp", ((DeviceInfo) shadow.getResultIntent().getSerializableExtra("esi_Device_Info")).getName());
    }

    @Test
    public void settingsAfterAChildScreenGoToTheReturnedDevice() throws Exception {
        JSONObject plug = Plugs.add("SWW6000041", 6);
        ActivityController<PowerPlugDeviceSettingActivity> controller = Robolectric.buildActivity(
                PowerPlugDeviceSettingActivity.class, Plugs.intent(Plugs.info("SWW6000041", 6, 1))).setup();
        PowerPlugDeviceSettingActivity activity = controller.get();
        click(activity.findViewById(R.id.device_setting_reboot_rl));
        Intent reboot = shadowOf(activity).getNextStartedActivityForResult().intent;

        // The reboot screen hands back a new device; the master socket changes meanwhile
        controller.pause();
        DeviceInfo returned = Plugs.info("SWW6000041", 6, 1);
        shadowOf(activity).receiveResult(reboot, 101, Plugs.intent(returned));
        // The master socket moves to socket 2 on the cloud while the activity is paused, so only a
        // reload after resume can show it.
        plug.put("master", new JSONObject("{master:[0,1,0,0,0,0],limit:0}"));
        controller.resume();
        waitFor(() -> text(activity, R.id.device_setting_master_slave).equals("Socket 2"));
        // The reloaded reboot and master settings are written into the device the reboot screen
        // returned; master[1] is 1 there.
        waitFor(() -> returned.getPowerPlugInfo().getPowerRebootInfo() != null);
        assertEquals(1, (int) returned.getPowerPlugInfo().getPowerMasterInfo().getMaster().get(1));
    }

    @Test
    public void plugTogglesItsPowerCutSetting() throws Exception {
        JSONObject plug = Plugs.add("SWW1000041", 1);
        DeviceInfo info = Plugs.info("SWW1000041", 1, 1);
        PowerPlugDeviceSettingActivity activity = Robolectric.buildActivity(PowerPlugDeviceSettingActivity.class,
                Plugs.intent(info)).setup().get();
        ToggleButton toggle = (ToggleButton) activity.findViewById(R.id.device_setting_reboot_switch);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        // A one-socket plug shows the reboot switch and hides the master-socket row.
        assertEquals(View.GONE, activity.findViewById(R.id.device_setting_master_slave_rl).getVisibility());
        // The toggle is clicked only after the reboot settings have loaded, so the click acts on
        // known state.
        waitFor(() -> info.getPowerPlugInfo().getPowerRebootInfo() != null);
        click(toggle);
        waitFor(() -> plug.optJSONObject("reboot").optInt("en") == 1);
        // A one-socket plug sends a one-entry port array.
        assertEquals("[1]", plug.getJSONObject("reboot").getJSONArray("port").toString());
        assertTrue(toggle.getToggleOn());

        // Offline, the setting fails and the switch goes back
        plug.put("line", 0);
        // With the record's "line" set to 0 the send fails, so the switch returns to on and "en"
        // stays 1.
        click(toggle);
        waitFor(() -> toggle.getToggleOn());
        assertEquals(1, plug.getJSONObject("reboot").getInt("en"));
    }

    @Test
    public void factoryResetRemovesTheDeviceAndItsIcons() throws Exception {
        Plugs.add("SWW6000041", 6);
        // Stores an icon preference under a key built on the device's serial, so the test can
        // check that the reset deletes it.
        Preferences.setParam(RuntimeEnvironment.getApplication(), "SWW60000411name", "ic_appliance3");
        PowerPlugDeviceSettingActivity activity = Robolectric.buildActivity(PowerPlugDeviceSettingActivity.class,
                Plugs.intent(Plugs.info("SWW6000041", 6, 1))).setup().get();
        click(activity.findViewById(R.id.device_setting_reset));
        confirm(null);
        // The reset finishes through the cloud, so the test waits for the next activity to be
        // started.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), home.getComponent().getClassName());
        // The home screen is started with FLAG_ACTIVITY_CLEAR_TOP, so the screens above it are
        // cleared.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(CloudServer.start().devices.containsKey("SWW6000041"));
        // The icon preference reads back as the default "", so it was removed.
        assertEquals("", Preferences.getParam(activity, "SWW60000411name", ""));
    }

    @Test
    public void newFirmwareOffersTheUpdate() throws Exception {
        Plugs.add("SWW1000041", 1);
        DeviceInfo info = Plugs.info("SWW1000041", 1, 1);
        // setRound and setNewVer(true) give the device a pending update, so the update row is
        // shown.
        info.setRound(true);
        info.setNewVer(true);
        info.setVer("1.0");
        ActivityController<PowerPlugDeviceSettingActivity> controller = Robolectric.buildActivity(
                PowerPlugDeviceSettingActivity.class, Plugs.intent(info)).setup();
        PowerPlugDeviceSettingActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.device_setting_update).getVisibility());
        assertEquals(String.valueOf(info.getNewVer()), text(activity, R.id.device_setting_newVersion_tv));

        click(activity.findViewById(R.id.device_setting_update));
        Intent update = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UpdateDeviceActivity.class.getName(), update.getComponent().getClassName());
        controller.pause();
        // Result code 888 from the update screen makes the activity hide the update row and show
        // the new version as current.
        shadowOf(activity).receiveResult(update, 888, new Intent());
        controller.resume();
        assertEquals(View.GONE, activity.findViewById(R.id.device_setting_update).getVisibility());
        assertEquals(String.valueOf(info.getNewVer()), text(activity, R.id.device_setting_version_tv));
    }
}
