/*
 * Tests the hub's main screen: listing its four sensors, opening a screen for each kind, renaming
 * a sensor and driving the night light. Each test calls SensorHub.start first, which clears
 * leftover static state and gives the hub its four sensors. The list fills after answers arrive,
 * so tests wait on the item count. SensorHub.layout then gives the RecyclerView real rows to read
 * and click.
 */
package com.belrifen.home.activity.sensor;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.addNetwork.ModifyDeviceSettingActivity;
import com.belrifen.home.bean.SensorDetailsInfo;
import com.belrifen.home.tool.Preferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmartSensorMainActivityTest {

    /**
     * Builds and shows the main screen with the hub's DeviceInfo as "esi_Device_Info".
     */
    private SmartSensorMainActivity start() {
        Intent intent = new Intent().putExtra("esi_Device_Info", SensorHub.info());
        return Robolectric.buildActivity(SmartSensorMainActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheSensorsAndOpensTheirScreens() throws Exception {
        SensorHub.start();
        SmartSensorMainActivity activity = start();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.sensor_main_rv);
        TextView guard = (TextView) activity.findViewById(R.id.sensor_main_guard_tv);
        // Both the item count and the guard text are awaited, since either may be filled after the
        // other.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && guard.getText().length() > 0);
        assertEquals("Alarm off", guard.getText().toString());
        // The whole window is laid out at 480 by 800, which gives the RecyclerView its row
        // children.
        SensorHub.layout(activity.getWindow().getDecorView());
        // Row 0 is the motion sensor, whose JSON has no name, and its label shows the kind.
        assertEquals("Motion sensor", ((TextView) list.getChildAt(0).findViewById(R.id.item_sense_note)).getText().toString());

        // a door sensor opens its history, the bulb its settings, the siren nothing
        list.getChildAt(2).findViewById(R.id.item_sense_rl).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TriggerSensorGroupListActivity.class.getName(), next.getComponent().getClassName());
        // Rows follow the hub's order, so row 2 is the door sensor 15000003.
        assertEquals("15000003", ((SensorDetailsInfo) next.getSerializableExtra("sensor_info")).getId());
        list.getChildAt(1).findViewById(R.id.item_sense_rl).performClick();
        assertEquals(BulbSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(3).findViewById(R.id.item_sense_rl).performClick();
        // getNextStartedActivity returns null when nothing was started, showing the siren row
        // opens no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // a long press renames the sensor
        list.getChildAt(0).findViewById(R.id.item_sense_rl).performLongClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyDeviceSettingActivity.class.getName(), next.getComponent().getClassName());
        // The rename screen receives the sensor's id under PROBE_ID_KEY.
        assertEquals("14000001", next.getStringExtra(ModifyDeviceSettingActivity.PROBE_ID_KEY));

        activity.findViewById(R.id.title_bar_right).performClick();
        // The title bar's right button leads to choosing a kind of sensor to add.
        assertEquals(ChooseAddNewSensorDeviceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRenamedSensorShowsItsNewNameOnReturn() throws Exception {
        SensorHub.start();
        ActivityController<SmartSensorMainActivity> hubScreen = Robolectric.buildActivity(SmartSensorMainActivity.class,
                new Intent().putExtra("esi_Device_Info", SensorHub.info())).setup();
        RecyclerView list = (RecyclerView) hubScreen.get().findViewById(R.id.sensor_main_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        SensorHub.layout(hubScreen.get().getWindow().getDecorView());
        list.getChildAt(0).findViewById(R.id.item_sense_rl).performLongClick();
        ModifyDeviceSettingActivity rename = Robolectric.buildActivity(ModifyDeviceSettingActivity.class,
                shadowOf(hubScreen.get()).getNextStartedActivity()).setup().get();
        rename.findViewById(R.id.device_setting_name_rl).performClick();
        // The name dialog appears only after the main looper runs, so it is run before the
        // dialog's edit box is filled.
        ShadowLooper.idleMainLooper();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_name_ed)).setText("Stairs");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        // Confirming the dialog only fills the field; this button sends the new name, and the
        // screen then finishes.
        rename.findViewById(R.id.modify_next_btn).performClick();
        waitFor(rename::isFinishing);

        // The test expects pausing and resuming the hub screen to bring the new name into row 0.
        hubScreen.pause().resume();
        waitFor(() -> "Stairs".equals(((TextView) list.getChildAt(0).findViewById(R.id.item_sense_note)).getText().toString()));
    }

    @Test
    public void nightLightShowsTheHubsStateAndSendsColourAndSwitch() throws Exception {
        JSONObject hub = SensorHub.start();
        // The hub reports the night light on, so the switch turns checked once that answer is
        // handled.
        hub.put("nightLight", 1);
        SmartSensorMainActivity activity = start();
        CheckBox lightSwitch = (CheckBox) activity.findViewById(R.id.cb);
        waitFor(lightSwitch::isChecked);

        // a new colour is saved on the phone and sent; a tap on the same colour switches off
        ViewGroup colours = (ViewGroup) activity.findViewById(R.id.color_view);
        // Child 5 is colour 5; it is sent as nightLightColor and stored under "night_light_color"
        // plus the hub's serial, where 3 is only the default for a missing value.
        colours.getChildAt(5).performClick();
        waitFor(() -> hub.optInt("nightLightColor") == 5);
        assertEquals(5, Preferences.getParam(activity, "night_light_color" + SensorHub.SN, 3));
        // A second tap on the colour already chosen switches the light off, so nightLight becomes
        // 0 and the switch unchecks.
        colours.getChildAt(5).performClick();
        waitFor(() -> hub.optInt("nightLight") == 0);
        assertEquals(false, lightSwitch.isChecked());
        // Waits for the loading dialog to close so the last answer is handled before the test
        // ends.
        SensorHub.settle();
    }
}
