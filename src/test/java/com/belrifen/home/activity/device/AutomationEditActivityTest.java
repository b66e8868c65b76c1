/*
 * Drives the automation editor end to end under Robolectric, from the automation tab through the
 * condition, time window and action screens to the stored result. The first test seeds a fake
 * cloud account and waits for the main screen to load it. It then builds an automation screen by
 * screen, going back once for each screen it opened before it asserts on the editor's action rows.
 * The second test writes an automation straight into the scene store, then edits it. It checks
 * that a removed condition, a removed action, a message and a delay all reach the saved bean.
 */
package com.belrifen.home.activity.device;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.ListView;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.TestSupport;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.device.AutomationBean;
import com.belrifen.home.tool.SceneStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

import static com.belrifen.home.activity.device.Screens.back;
import static com.belrifen.home.activity.device.Screens.click;
import static com.belrifen.home.activity.device.Screens.ok;
import static com.belrifen.home.activity.device.Screens.open;
import static com.belrifen.home.activity.device.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutomationEditActivityTest {

    /**
     * The cast throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Looks up a row of the editor's action list by position, then a text view inside that row.
     * The assertions below show that rows keep the order in which the actions were added.
     */
    private static String rowText(Activity activity, int position, int id) {
        return ((TextView) row(activity, R.id.automation_rv, position).findViewById(id)).getText().toString();
    }

    /** Opens the picker from the editor and the device's detail screen from the picker. */
    private static <T extends Activity> T pick(AutomationEditActivity editor, int device, Class<T> detail) {
        click(editor, R.id.add_new_scene_actions_add);
        AutomationAddActionsActivity picker = open(editor, AutomationAddActionsActivity.class);
        // The device argument is a row position in the picker's list, not a serial number.
        TestSupport.click(row(picker, R.id.add_actions_lv, device));
        return open(picker, detail);
    }

    @Test
    public void buildsAnAutomationWithATimeWindowAndAnActionForEachKindAndTheTabShowsIt() throws Exception {
        // All four devices go to one account. The hub gets two sensors and the bulb gets a light
        // state, and the wait below checks for both before any screen is used.
        CloudServer cloud = CloudServer.start();
        cloud.addDevice("ann@example.com", "SWW1000000001", "Fan plug");
        cloud.addDevice("ann@example.com", "SRW1000000001", "Hall hub").put("sensors", new JSONArray()
                .put(new JSONObject().put("id", "14000001").put("name", "Motion"))
                .put(new JSONObject().put("id", "E3000001").put("name", "Porch light")));
        cloud.addDevice("ann@example.com", "SPW1000000001", "Melody");
        cloud.addDevice("ann@example.com", "CTW3000000001", "Bulb").put("light", new JSONObject().put("color", 0xFFFFFF).put("br", 80));
        Screens.signIn();
        ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        MainFragmentActivity main = controller.get();
        // Device indexes follow the order of addDevice above, so index 1 is the hub with its two
        // sensors and index 3 is the bulb, whose light data must have loaded.
        TestSupport.waitFor(() -> main.getDeviceInfos().size() == 4
                && main.getDeviceInfos().get(1).getSensorDetailsInfo().getSensorDetailsInfos().size() == 2
                && main.getDeviceInfos().get(3).getWifiLightInfo().getData() != null);

        // Opening the automation tab and tapping its title bar's right button only records a
        // started intent. Robolectric does not launch it, so the editor is built from that intent
        // by hand.
        click(main, R.id.main_automation_ly);
        TestSupport.click(main.findViewById(R.id.automation_titleBar).findViewById(R.id.title_bar_right));
        Intent edit = shadowOf(main).getNextStartedActivity();
        AutomationEditActivity editor = Robolectric.buildActivity(AutomationEditActivity.class, edit).setup().get();

        // the condition: the motion sensor (the light cannot start an automation)
        click(editor, R.id.automation_condition_add_iv);
        // Item 0 of the condition dialog is the motion sensor. The editor then shows the sensor's
        // name and its hub's name in two separate views.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("Motion", text(editor, R.id.automation_condition_name_tv));
        assertEquals("Hall hub", text(editor, R.id.automation_condition_tv));

        // weekdays only
        click(editor, R.id.automation_condition_time_ib);
        // One tap on repeat_7, then confirming and going back, must leave the editor showing the
        // whole-day window on Monday to Saturday only.
        AutomationEditTimeActivity time = open(editor, AutomationEditTimeActivity.class);
        click(time, R.id.add_new_scene_repeat_7);
        ok(time, R.id.add_new_scene_time_title);
        back(time);
        assertEquals("00:00-23:59 Mon Tue Wed Thu Fri Sat", text(editor, R.id.automation_condition_time_tv));

        // The plug is picker row 0. Returning to the editor takes two backs, one for the detail
        // screen and one for the picker.
        AutomationAddActionsPowerDetailActivity plug = pick(editor, 0, AutomationAddActionsPowerDetailActivity.class);
        click(plug, R.id.actions_detail_one_port_open_rb);
        ok(plug, R.id.actions_detail_title);
        back(back(plug));

        // Item 1 of the hub's list is its second sensor, the porch light. That sensor opens one
        // more screen, so three backs are needed here.
        AutomationAddActionsSensorDetailActivity hub = pick(editor, 1, AutomationAddActionsSensorDetailActivity.class);
        shadowOf((ListView) hub.findViewById(R.id.actions_detail_sensor_lv)).performItemClick(1);
        AutomationAddActionsSensorDetailNextActivity light = open(hub, AutomationAddActionsSensorDetailNextActivity.class);
        click(light, R.id.actions_open_light_rl);
        ok(light, R.id.actions_detail_title);
        back(back(back(light)));

        AutomationAddActionsMelodyLightDetailActivity melody = pick(editor, 2, AutomationAddActionsMelodyLightDetailActivity.class);
        click(melody, R.id.action_light_status_neutral);
        ok(melody, R.id.action_title);
        back(back(melody));

        // The bulb's power state is chosen on its own list screen. Item 2 gives Toggle, and the
        // bulb screen shows it before the bulb screen is confirmed.
        AutomationAddActionsTemperatureLightDetailActivity bulb = pick(editor, 3, AutomationAddActionsTemperatureLightDetailActivity.class);
        click(bulb, R.id.action_temperature_power_rl);
        AutomationAddActionsTemperatureLightDetailPowerActivity power = open(bulb, AutomationAddActionsTemperatureLightDetailPowerActivity.class);
        shadowOf((ListView) power.findViewById(R.id.actions_detail_sensor_lv)).performItemClick(2);
        back(power);
        assertEquals("Toggle", text(bulb, R.id.action_temperature_power));
        ok(bulb, R.id.action_temperature_title);
        back(back(bulb));

        // Only row 0's device name is checked. The other rows are told apart by their action text,
        // in the order plug, porch light, melody, bulb.
        assertEquals("Fan plug", rowText(editor, 0, R.id.item_scene_name_tv));
        assertEquals("Turn on", rowText(editor, 0, R.id.item_scene_action_tv));
        assertEquals("Turn on", rowText(editor, 1, R.id.item_scene_action_tv));
        assertEquals("Neutral", rowText(editor, 2, R.id.item_scene_action_tv));
        assertEquals("Toggle", rowText(editor, 3, R.id.item_scene_action_tv));
        ok(editor, R.id.automation_title);

        // Confirming the editor stores exactly one automation that holds all four actions.
        List<AutomationBean> saved = SceneStore.getAutomations(main);
        assertEquals(1, saved.size());
        assertEquals(4, saved.get(0).getDoX().size());
        // The automation list is read only after pausing and resuming the main screen. Its one row
        // is named after the condition's sensor, Motion, rather than after a device.
        controller.pause().resume();
        ListView list = (ListView) main.findViewById(R.id.automation_lv);
        assertEquals(1, list.getCount());
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.item_device_name);
        assertEquals("Motion", name.getText().toString());
    }

    @Test
    public void changesAStoredAutomationsConditionActionsMessageAndDelay() {
        // No fake cloud is used here. Screens.devices() supplies the device list that is passed to
        // the editor.
        Screens.signIn();
        ArrayList<DeviceInfo> devices = Screens.devices();
        AutomationBean stored = new AutomationBean();
        stored.setSn("SRW1000000001");
        stored.setId("14000001");
        // Each of the two plug actions has port 0 set to 1. The plug screen shows that value as
        // its open button checked.
        for (String sn : new String[]{"SWW1000000001", "SWW1000000002"}) {
            AutomationBean.DoBean action = new AutomationBean.DoBean();
            action.setTagsn(sn);
            action.getPort().set(0, 1);
            stored.getDoX().add(action);
        }
        SceneStore.saveAutomation(RuntimeEnvironment.getApplication(), -1, stored);
        // The stored automation is opened as position 0, the only entry in the store.
        AutomationEditActivity editor = Screens.start(AutomationEditActivity.class, "devices", devices, "position", 0);
        // The condition name is resolved from the stored sensor id 14000001 on the fixture's hub.
        assertEquals("Motion", text(editor, R.id.automation_condition_name_tv));
        // A long click removes the condition, so the editor shows its add-condition prompt. For
        // the same reason the saved id below is the empty string.
        assertTrue(editor.findViewById(R.id.automation_condition_rl).performLongClick());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.automation_no_condition_add_tv).getVisibility());

        // Choosing close and confirming changes the row's text to Turn off. It also saves 0 into
        // port 0, which the last assertion checks.
        TestSupport.click(row(editor, R.id.automation_rv, 0).findViewById(R.id.item_scene_action_rl));
        AutomationAddActionsPowerDetailActivity plug = open(editor, AutomationAddActionsPowerDetailActivity.class);
        assertTrue(((RadioButton) plug.findViewById(R.id.actions_detail_one_port_open_rb)).isChecked());
        click(plug, R.id.actions_detail_one_port_close_rb);
        ok(plug, R.id.actions_detail_title);
        back(plug);
        assertEquals("Turn off", rowText(editor, 0, R.id.item_scene_action_tv));
        // Tapping the second plug's row only shows the offline toast. A long click on it removes
        // the action, leaving one row.
        TestSupport.click(row(editor, R.id.automation_rv, 1).findViewById(R.id.item_scene_action_rl));
        assertEquals("The device is offline", ShadowToast.getTextOfLatestToast());
        assertTrue(row(editor, R.id.automation_rv, 1).findViewById(R.id.item_scene_action_rl).performLongClick());
        assertEquals(1, ((RecyclerView) editor.findViewById(R.id.automation_rv)).getAdapter().getItemCount());

        click(editor, R.id.add_new_scene_actions_add);
        AutomationAddActionsActivity picker = open(editor, AutomationAddActionsActivity.class);
        // Choosing the message entry in the picker turns on the editor's message row.
        click(picker, R.id.add_actions_message_rl);
        back(picker);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.automation_actions_message_rl).getVisibility());
        // Once a message is set, the next picker is started with isMessage set to true.
        click(editor, R.id.add_new_scene_actions_add);
        assertTrue(shadowOf(editor).getNextStartedActivity().getBooleanExtra("isMessage", false));

        // The delay picked as 5 is shown as 5min and saved as 5.
        click(editor, R.id.automation_delay_iv);
        Screens.pick(5);
        assertEquals("5min", text(editor, R.id.automation_delay_tv));
        // The saved bean holds an empty id because the condition was removed, delay 5, msg 1 for
        // the message, and port 0 of the remaining action at 0.
        ok(editor, R.id.automation_title);
        List<AutomationBean> saved = SceneStore.getAutomations(editor);
        assertEquals(1, saved.size());
        assertEquals("", saved.get(0).getId());
        assertEquals(5, saved.get(0).getDelay());
        assertEquals(1, saved.get(0).getMsg());
        assertEquals(0, (int) saved.get(0).getDoX().get(0).getPort().get(0));
    }
}
