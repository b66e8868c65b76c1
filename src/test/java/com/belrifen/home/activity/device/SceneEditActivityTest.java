/*
 * Covers the scene editor and its action screens without a cloud, using the fixture devices from
 * Screens.devices() after the sign-in in setUp. One test builds a scene from four device kinds and
 * checks what is stored. Another edits a stored scene and removes one of its actions. The last two
 * check what the action picker offers and what two detail screens save. Detail screens return
 * their choice as a scene_action extra with result code 1, which the saved helper reads.
 */
package com.belrifen.home.activity.device;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.TestSupport;
import com.belrifen.home.bean.device.SceneActionBean;
import com.belrifen.home.bean.device.SceneBean;
import com.belrifen.home.tool.SceneStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static com.belrifen.home.activity.device.Screens.back;
import static com.belrifen.home.activity.device.Screens.click;
import static com.belrifen.home.activity.device.Screens.devices;
import static com.belrifen.home.activity.device.Screens.ok;
import static com.belrifen.home.activity.device.Screens.open;
import static com.belrifen.home.activity.device.Screens.row;
import static com.belrifen.home.activity.device.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SceneEditActivityTest {

    @Before
    public void setUp() {
        Screens.signIn();
    }

    /**
     * Reads a text view inside one row of the scene editor's action list.
     */
    private static String rowText(Activity editor, int position, int id) {
        return ((TextView) row(editor, R.id.scene_edit_rv, position).findViewById(id)).getText().toString();
    }

    /**
     * Confirms a detail screen and asserts result code 1 before it reads the scene_action extra it
     * sent back.
     */
    private static SceneActionBean saved(Activity detail, int titleBar) {
        ok(detail, titleBar);
        assertEquals(1, shadowOf(detail).getResultCode());
        return shadowOf(detail).getResultIntent().getParcelableExtra("scene_action");
    }

    /** Opens the scene picker from the editor and the device's detail screen from the picker. */
    private static <T extends Activity> T pick(SceneEditActivity editor, int device, Class<T> detail) {
        click(editor, R.id.add_new_scene_actions_add);
        SceneAddActionsActivity picker = open(editor, SceneAddActionsActivity.class);
        // The device argument is a row of the picker's action list. Rows 2 and 3 are the hub and
        // the melody light, the same positions that devices().get(2) and get(3) use in the last
        // test.
        TestSupport.click(row(picker, R.id.action_rv, device));
        return open(picker, detail);
    }

    @Test
    public void buildsASceneWithAnActionForEachKind() {
        SceneEditActivity editor = start(SceneEditActivity.class, "devices", devices());
        ((EditText) editor.findViewById(R.id.scene_edit_name_et)).setText("Evening");

        // Row 1 of the picker is never picked. The four picked rows become the scene's four
        // actions in the order they were added.
        SceneAddActionsPowerDetailActivity plug = pick(editor, 0, SceneAddActionsPowerDetailActivity.class);
        click(plug, R.id.actions_detail_one_port_open_rb);
        ok(plug, R.id.actions_detail_title);
        back(back(plug));

        // Item 1 of the hub's list opens that sensor's screen. Choosing actions_cut_light and
        // confirming shows as Toggle on the Porch light row, and getting back takes three backs.
        SceneAddActionsSensorDetailActivity hub = pick(editor, 2, SceneAddActionsSensorDetailActivity.class);
        shadowOf((ListView) hub.findViewById(R.id.actions_detail_sensor_lv)).performItemClick(1);
        SceneAddActionsSensorDetailNextActivity light = open(hub, SceneAddActionsSensorDetailNextActivity.class);
        click(light, R.id.actions_cut_light_rl);
        ok(light, R.id.actions_detail_title);
        back(back(back(light)));

        SceneAddActionsMelodyLightDetailActivity melody = pick(editor, 3, SceneAddActionsMelodyLightDetailActivity.class);
        click(melody, R.id.action_light_status_on);
        ok(melody, R.id.action_title);
        back(back(melody));

        // The bulb reuses the automation's power list screen. Item 1 here gives Turn on, while the
        // automation test's item 2 gives Toggle.
        SceneAddActionsTemperatureLightDetailActivity bulb = pick(editor, 4, SceneAddActionsTemperatureLightDetailActivity.class);
        click(bulb, R.id.action_temperature_power_rl);
        AutomationAddActionsTemperatureLightDetailPowerActivity power = open(bulb, AutomationAddActionsTemperatureLightDetailPowerActivity.class);
        shadowOf((ListView) power.findViewById(R.id.actions_detail_sensor_lv)).performItemClick(1);
        back(power);
        ok(bulb, R.id.actions_detail_title);
        back(back(bulb));

        assertEquals("Fan plug", rowText(editor, 0, R.id.item_scene_name_tv));
        assertEquals("Turn on", rowText(editor, 0, R.id.item_scene_action_tv));
        assertEquals("Porch light", rowText(editor, 1, R.id.item_scene_name_tv));
        assertEquals("Toggle", rowText(editor, 1, R.id.item_scene_action_tv));
        assertEquals("Turn on", rowText(editor, 2, R.id.item_scene_action_tv));
        assertEquals("Turn on", rowText(editor, 3, R.id.item_scene_action_tv));
        // Confirming stores the scene with the typed name and all four actions.
        ok(editor, R.id.scene_edit_title);
        List<SceneBean> scenes = SceneStore.getScenes(editor);
        assertEquals("Evening", scenes.get(0).getName());
        assertEquals(4, scenes.get(0).getActions().size());
    }

    @Test
    public void changesAndTakesAwayTheActionsOfAStoredScene() {
        SceneBean scene = new SceneBean();
        scene.setName("Night");
        // Both actions get 2 at port index 1. The first device's row shows a fourth port but no
        // fifth, and the second device's row hides its arrow.
        for (String sn : new String[]{"SWW4000000001", "SWW1000000002"}) {
            SceneActionBean action = new SceneActionBean();
            action.setTagsn(sn);
            action.getPort().set(1, 2);
            scene.getActions().add(action);
        }
        SceneStore.saveScene(org.robolectric.RuntimeEnvironment.getApplication(), -1, scene);
        SceneEditActivity editor = start(SceneEditActivity.class, "devices", devices(), "position", 0);
        assertEquals("Night", ((EditText) editor.findViewById(R.id.scene_edit_name_et)).getText().toString());
        View ports = row(editor, R.id.scene_edit_rv, 0);
        assertEquals(View.VISIBLE, ports.findViewById(R.id.item_scene_port_four_tv).getVisibility());
        assertEquals(View.GONE, ports.findViewById(R.id.item_scene_port_five_tv).getVisibility());
        assertEquals(View.GONE, row(editor, R.id.scene_edit_rv, 1).findViewById(R.id.item_scene_arrow_iv).getVisibility());

        TestSupport.click(ports.findViewById(R.id.item_scene_action_rl));
        SceneAddActionsPowerDetailActivity strip = open(editor, SceneAddActionsPowerDetailActivity.class);
        // The scene version of this screen hides the delay row. The stored 2 at index 1 shows as
        // the second radio checked in the port-two group.
        assertEquals(View.GONE, strip.findViewById(R.id.actions_detail_delay_time_rl).getVisibility());
        assertTrue(((RadioButton) strip.findViewById(R.id.actions_detail_two_port_include_two).findViewById(R.id.radio_group_edit_rules_two)).isChecked());
        ((RadioButton) strip.findViewById(R.id.actions_detail_two_port_include_four).findViewById(R.id.radio_group_edit_rules_one)).setChecked(true);
        // Checking port four's first radio writes 1 at index 3. Together with the stored 2 at
        // index 1, the six-entry port list comes back as 0, 2, 0, 1, 0, 0.
        assertEquals(Arrays.asList(0, 2, 0, 1, 0, 0), saved(strip, R.id.actions_detail_title).getPort());
        back(strip);

        // A long click removes row 1. The saved scene keeps only the first action, with the 1 at
        // port index 3.
        assertTrue(row(editor, R.id.scene_edit_rv, 1).findViewById(R.id.item_scene_action_rl).performLongClick());
        ok(editor, R.id.scene_edit_title);
        SceneBean saved = SceneStore.getScenes(editor).get(0);
        assertEquals(1, saved.getActions().size());
        assertEquals(1, (int) saved.getActions().get(0).getPort().get(3));
    }

    @Test
    public void thePickerOffersTheMessageOnlyForAutomationsAndLeavesOutCameras() {
        // Without the automation extra the message entry is hidden. The picker lists six rows, and
        // tapping row 5 starts no screen.
        SceneAddActionsActivity scene = start(SceneAddActionsActivity.class, "devices", devices());
        assertEquals(View.GONE, scene.findViewById(R.id.message_rl).getVisibility());
        assertEquals(6, ((android.support.v7.widget.RecyclerView) scene.findViewById(R.id.action_rv)).getAdapter().getItemCount());
        TestSupport.click(row(scene, R.id.action_rv, 5));
        assertNull(shadowOf(scene).getNextStartedActivity());

        // With automation set to true the message entry shows, and tapping it finishes the picker
        // with result code 4. With isMessage also set to true, the entry is hidden again.
        SceneAddActionsActivity automation = start(SceneAddActionsActivity.class, "devices", devices(), "automation", true);
        assertEquals(View.VISIBLE, automation.findViewById(R.id.message_rl).getVisibility());
        click(automation, R.id.message_rl);
        assertEquals(4, shadowOf(automation).getResultCode());
        SceneAddActionsActivity message = start(SceneAddActionsActivity.class, "devices", devices(), "automation", true, "isMessage", true);
        assertEquals(View.GONE, message.findViewById(R.id.message_rl).getVisibility());
    }

    @Test
    public void aSensorHubsGuardAndAMelodyLightsColour() {
        // The guard sensor is built with no id. Its screen hides the light controls, and the
        // alert-on choice saves switchX as 1.
        SceneAddActionsSensorDetailNextActivity guard = start(SceneAddActionsSensorDetailNextActivity.class, "devices", devices().get(2),
                "SENSOR_DETAILS_INFO", Screens.sensor(null, "Guard mode"));
        assertEquals(View.GONE, guard.findViewById(R.id.actions_light_ly).getVisibility());
        click(guard, R.id.actions_open_alert_rl);
        assertEquals(1, saved(guard, R.id.actions_detail_title).getSwitchX());

        // The melody screen hides its sound row. Neutral saves switchX as 2.
        SceneAddActionsMelodyLightDetailActivity melody = start(SceneAddActionsMelodyLightDetailActivity.class, "devices", devices().get(3));
        assertEquals(View.GONE, melody.findViewById(R.id.action_sound_rl).getVisibility());
        click(melody, R.id.action_light_status_neutral);
        ((android.widget.SeekBar) melody.findViewById(R.id.action_light_bright_seek_bar)).setProgress(40);
        // The seek bar position 40 is saved unchanged as br.
        SceneActionBean action = saved(melody, R.id.action_title);
        assertEquals(2, action.getSwitchX());
        assertEquals(40, action.getBr());
    }
}
