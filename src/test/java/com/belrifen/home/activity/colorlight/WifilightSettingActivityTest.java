/*
 * Covers the settings screen of a colour bulb: renaming it, opening the update, anti-theft and
 * about screens, and resetting the bulb off the account. setUp opens the screen as the app does,
 * through the main screen's title button, with device info that reports version 5.00 and a newer
 * version. Rename and reset go to the CloudServer, so the tests poll the server's device object or
 * device map with waitFor. The screens that clicks start are read one at a time with nextScreen.
 */
package com.belrifen.home.activity.colorlight;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.addNetwork.UpdateDeviceActivity;
import com.belrifen.home.activity.device.MainFragmentActivity;
import com.belrifen.home.activity.plug.DevicesAboutActivity;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.tool.Tip;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cloud.CloudServer;

import static com.belrifen.home.TestSupport.click;
import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifilightSettingActivityTest {

    private CloudServer server;
    private JSONObject bulb;
    private WifilightSettingActivity settings;

    @Before
    public void setUp() throws Exception {
        server = CloudServer.start();
        bulb = Bulbs.add(server, Bulbs.RGB);
        Intent intent = Bulbs.mainIntent(bulb);
        DeviceInfo info = (DeviceInfo) intent.getSerializableExtra("esi_Device_Info");
        // The version and new-version flag set here are what the settings screen's version row is
        // checked against.
        info.setVer("5.00");
        info.setNewVer(true);
        // the title button of the colour tab opens the settings
        SmartLightActivity main = Robolectric.buildActivity(SmartLightActivity.class, intent).setup().get();
        click(main.findViewById(R.id.ivRightComplete));
        settings = Robolectric.buildActivity(WifilightSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        Tip.closeLoadDialog();
    }

    private String nextScreen() {
        // Takes the next started screen off the queue and gives its class name, so a click must
        // have started one first, or getNextStartedActivity gives null.
        return shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void renamesAndOpensUpdateAntiTheftAndAbout() {
        // "Desk lamp" is the name Bulbs.add gives the device.
        assertEquals("Desk lamp", ((TextView) settings.findViewById(R.id.wifi_light_setting_name_tv)).getText().toString());
        assertEquals("5.00", ((TextView) settings.findViewById(R.id.wifi_light_now_ver_tv)).getText().toString());
        click(settings.findViewById(R.id.wifi_light_setting_name_rl));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_name_ed)).setText("Hall lamp");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        // The rename is done once the server's device carries the new name.
        waitFor(() -> "Hall lamp".equals(bulb.optString("name")));

        // Each nextScreen call takes one started intent off the queue, so each assertion sees only
        // the screen its own click opened.
        click(settings.findViewById(R.id.wifi_light_ver_isupdate_tv));
        assertEquals(UpdateDeviceActivity.class.getName(), nextScreen());
        click(settings.findViewById(R.id.wifi_light_settting_burglar_rl));
        assertEquals(AntitheftLightActivity.class.getName(), nextScreen());
        click(settings.findViewById(R.id.wifi_light_setting_about_rl));
        assertEquals(DevicesAboutActivity.class.getName(), nextScreen());
    }

    @Test
    public void resetTakesTheBulbOffTheAccount() {
        click(settings.findViewById(R.id.wifi_light_reset_tv));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        // peek leaves the intent in the queue, so nextScreen can still read it.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(MainFragmentActivity.class.getName(), nextScreen());
        // After the reset the serial is gone from the server's device map.
        assertFalse(server.devices.containsKey(Bulbs.RGB));
    }
}
