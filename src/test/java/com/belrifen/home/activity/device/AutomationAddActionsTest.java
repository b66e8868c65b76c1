/*
 * Walks the screens that add an action to an automation: the device picker and the detail screens
 * of a power strip, a sensor hub, a melody light and a temperature bulb. The shared Screens
 * helpers start these screens, and devices() supplies the device list whose positions the tests
 * index into. Each detail screen is saved from its title bar through saved(), which expects result
 * code 1 and an AutomationBean.DoBean parcelable under "automation_do_action", and the tests then
 * check that action's fields. Child screens are entered with Screens.open and left with
 * Screens.back, and the parent is then checked for what they returned.
 */
package com.belrifen.home.activity.device;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.TestSupport;
import com.belrifen.home.activity.colorlight.ChooseThemeActivity;
import com.belrifen.home.activity.melodylight.MelodyLightSettingAlertActivity;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.colorlight.wifilightScheduleInfo;
import com.belrifen.home.bean.device.AutomationBean;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import cloud.CloudServer;

import static com.belrifen.home.activity.device.Screens.click;
import static com.belrifen.home.activity.device.Screens.devices;
import static com.belrifen.home.activity.device.Screens.ok;
import static com.belrifen.home.activity.device.Screens.row;
import static com.belrifen.home.activity.device.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutomationAddActionsTest {

    /**
     * Confirms through the given title bar, requires result code 1, and returns the action from
     * the result intent.
     */
    private static AutomationBean.DoBean saved(Activity detail, int titleBar) {
        ok(detail, titleBar);
        assertEquals(1, shadowOf(detail).getResultCode());
        return shadowOf(detail).getResultIntent().getParcelableExtra("automation_do_action");
    }

    /**
     * Each row is built straight from the adapter with no recycled view, so the names can be read
     * even if the list has not laid out its children.
     */
    private static List<String> rows(ListView list) {
        String[] names = new String[list.getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_language_name_tv)).getText().toString();
        }
        return Arrays.asList(names);
    }

    @Test
    public void thePickerOpensTheDetailOfTheDeviceKindOrReturnsTheMessage() {
        AutomationAddActionsActivity picker = start(AutomationAddActionsActivity.class, "devices", devices());
        // Row 5 only shows the offline message, and row 6 starts nothing.
        TestSupport.click(row(picker, R.id.add_actions_lv, 5));
        assertEquals("The device is offline", ShadowToast.getTextOfLatestToast());
        TestSupport.click(row(picker, R.id.add_actions_lv, 6));
        assertNull(shadowOf(picker).getNextStartedActivity());
        // Row 1 is the strip, whose detail screen gets its DeviceInfo under "devices".
        TestSupport.click(row(picker, R.id.add_actions_lv, 1));
        Intent strip = shadowOf(picker).getNextStartedActivity();
        assertEquals(AutomationAddActionsPowerDetailActivity.class.getName(), strip.getComponent().getClassName());
        assertEquals("Desk strip", ((DeviceInfo) strip.getSerializableExtra("devices")).getName());

        click(picker, R.id.add_actions_message_rl);
        // The message row ends the picker with result code 4 and isMessage set.
        assertEquals(4, shadowOf(picker).getResultCode());
        assertTrue(shadowOf(picker).getResultIntent().getBooleanExtra("isMessage", false));
        AutomationAddActionsActivity again = start(AutomationAddActionsActivity.class, "devices", devices(), "isMessage", true);
        // A picker opened with isMessage already true hides the message row.
        assertEquals(View.GONE, again.findViewById(R.id.add_actions_message_rl).getVisibility());
    }

    @Test
    public void aStripActionSetsEachOfItsPorts() {
        AutomationAddActionsPowerDetailActivity power = start(AutomationAddActionsPowerDetailActivity.class, "devices", devices().get(1));
        // For this strip the one-port group and the fifth port row are hidden while the fourth
        // port row shows.
        assertEquals(View.GONE, power.findViewById(R.id.actions_detail_one_port_rg).getVisibility());
        assertEquals(View.VISIBLE, power.findViewById(R.id.actions_detail_two_port_include_four).getVisibility());
        assertEquals(View.GONE, power.findViewById(R.id.actions_detail_two_port_include_five).getVisibility());
        click(power, R.id.actions_detail_delay_time_rl);
        // Picks 30 in the delay dialog, and the hint then gives the restore delay in seconds.
        Screens.pick(30);
        assertEquals("Restore the state after 30 seconds", ((TextView) power.findViewById(R.id.actions_detail_delay_time_hint)).getText().toString());
        ((RadioButton) power.findViewById(R.id.actions_detail_two_port_include_two).findViewById(R.id.radio_group_edit_rules_two)).setChecked(true);
        ((RadioButton) power.findViewById(R.id.actions_detail_two_port_include_three).findViewById(R.id.radio_group_edit_rules_one)).setChecked(true);
        AutomationBean.DoBean action = saved(power, R.id.actions_detail_title);
        assertEquals(30, action.getDelay());
        // Untouched ports stay 0: option "two" on the second row saves 2 at index 1, and option
        // "one" on the third row saves 1 at index 2.
        assertEquals(Arrays.asList(0, 2, 1, 0, 0, 0), action.getPort());
    }

    @Test
    public void aSensorHubOffersItsGuardAndItsLights() {
        AutomationAddActionsSensorDetailActivity hub = start(AutomationAddActionsSensorDetailActivity.class, "devices", devices().get(2));
        ListView list = (ListView) hub.findViewById(R.id.actions_detail_sensor_lv);
        // The hub's list offers guard mode first, then its light.
        assertEquals(Arrays.asList("Guard mode", "Porch light"), rows(list));
        shadowOf(list).performItemClick(0);
        AutomationAddActionsSensorDetailNextActivity guard = Screens.open(hub, AutomationAddActionsSensorDetailNextActivity.class);
        // Guard mode has no light settings, so that layout is hidden.
        assertEquals(View.GONE, guard.findViewById(R.id.actions_light_ly).getVisibility());
        click(guard, R.id.actions_open_alert_rl);
        AutomationBean.DoBean action = saved(guard, R.id.actions_detail_title);
        assertEquals(1, action.getSwitchX());
        assertNull(action.getId());
        Screens.back(guard);
        // Going back from the guard screen passes result code 1 on to the hub screen.
        assertEquals(1, shadowOf(hub).getResultCode());
    }

    @Test
    public void aMelodyLightActionTakesItsSoundFromTheSoundPicker() {
        AutomationAddActionsMelodyLightDetailActivity melody = start(AutomationAddActionsMelodyLightDetailActivity.class, "devices", devices().get(3));
        // The light settings stay hidden until the light status is set on.
        assertEquals(View.GONE, melody.findViewById(R.id.action_light_ly).getVisibility());
        click(melody, R.id.action_light_status_on);
        assertEquals(View.VISIBLE, melody.findViewById(R.id.action_light_ly).getVisibility());
        click(melody, R.id.action_sound_rl);
        MelodyLightSettingAlertActivity sounds = Screens.open(melody, MelodyLightSettingAlertActivity.class);
        // The sound picker is opened with the melody light's serial.
        assertEquals("SPW1000000001", sounds.getIntent().getStringExtra("sn"));
        sounds.setResult(Activity.RESULT_OK, new Intent().putExtra("spk", 2));
        Screens.back(sounds);
        // spk 2 comes back as the label "Wind chimes" on the detail screen.
        assertEquals("Wind chimes", ((TextView) melody.findViewById(R.id.action_sound_value)).getText().toString());
        AutomationBean.DoBean action = saved(melody, R.id.action_title);
        assertEquals(1, action.getSwitchX());
        assertEquals(2, action.getSpk());
    }

    @Test
    public void aBulbActionTakesTheBulbsStateAndItsColourFromTheThemePicker() throws Exception {
        // a bulb whose state has not come: the colour row opens nothing
        CloudServer cloud = CloudServer.start();
        // The CloudServer has no such device yet, so the screen gets no state for the bulb.
        AutomationAddActionsTemperatureLightDetailActivity bulb = start(AutomationAddActionsTemperatureLightDetailActivity.class, "devices", devices().get(4));
        click(bulb, R.id.action_temperature_color_rl);
        assertNull(shadowOf(bulb).getNextStartedActivity());

        // Added with colour 0x01FF8000 and brightness 60, and a new detail screen is built so it
        // can fetch them.
        cloud.addDevice("ann@example.com", "CTW3000000001", "Bulb").put("light", new JSONObject().put("color", 0x01FF8000).put("br", 60));
        AutomationAddActionsTemperatureLightDetailActivity next = start(AutomationAddActionsTemperatureLightDetailActivity.class, "devices", devices().get(4));
        click(next, R.id.action_temperature_power_rl);
        AutomationAddActionsTemperatureLightDetailPowerActivity power = Screens.open(next, AutomationAddActionsTemperatureLightDetailPowerActivity.class);
        // Item 1 of the power list is the state the action saves as switch 1.
        shadowOf((ListView) power.findViewById(R.id.actions_detail_sensor_lv)).performItemClick(1);
        Screens.back(power);
        // The state arrives asynchronously, so the colour row is clicked on each poll until it
        // starts the theme picker; peek leaves the intent for Screens.open.
        TestSupport.waitFor(() -> {
            click(next, R.id.action_temperature_color_rl);
            return shadowOf(next).peekNextStartedActivityForResult() != null;
        });
        ChooseThemeActivity theme = Screens.open(next, ChooseThemeActivity.class);
        wifilightScheduleInfo.DataBeanM.RuleBean rule = (wifilightScheduleInfo.DataBeanM.RuleBean) theme.getIntent().getSerializableExtra("guizebean");
        // The picker is given the bulb's colour and brightness as they stand on the server.
        assertEquals(0x01FF8000, rule.getColor());
        assertEquals(60, rule.getBr());
        rule.setEffect(3);
        // 6922 is the result code the theme picker gives on OK, as in the schedule editor test.
        theme.setResult(6922, new Intent().putExtra("guizebean", rule));
        Screens.back(theme);
        AutomationBean.DoBean action = saved(next, R.id.action_temperature_title);
        assertEquals(1, action.getSwitchX());
        // The effect chosen in the picker reaches the saved action, checked here in its JSON form.
        assertTrue(new Gson().toJson(action).contains("\"effect\":3"));
        assertEquals(0x01FF8000, action.getColor());
    }
}
