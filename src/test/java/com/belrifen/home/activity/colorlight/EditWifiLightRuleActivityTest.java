/*
 * Exercises the schedule editor of a colour bulb: adding a repeating rule with a theme from the
 * picker, editing a rule from the schedule list, and saving while the bulb is offline. Screens are
 * chained as the app chains them, by building each activity from the intent the previous one
 * started and feeding results back with receiveResult. The server's device object is the shared
 * state: rules the editor saves appear in its "rule" array, which the assertions read after the
 * editor finishes. Saving is asynchronous, so the tests poll with waitFor until the editor
 * finishes instead of only idling the looper.
 */
package com.belrifen.home.activity.colorlight;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.TestSupport;
import com.belrifen.home.tool.Tip;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditWifiLightRuleActivityTest {

    private CloudServer server;
    private JSONObject bulb;

    @Before
    public void setUp() throws Exception {
        server = CloudServer.start();
        bulb = Bulbs.add(server, Bulbs.RGB);
    }

    /** A request still under way at the end leaves its loading dialog open. */
    @After
    public void tearDown() {
        Tip.closeLoadDialog();
    }

    private SmartLightActivity scheduleTab() throws Exception {
        // Clicking main_schedule and idling the looper brings up the schedule tab with its list
        // and its add button.
        SmartLightActivity main = Robolectric.buildActivity(SmartLightActivity.class, Bulbs.mainIntent(bulb)).setup().get();
        main.findViewById(R.id.main_schedule).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void addsARepeatingRuleWithAThemeFromThePicker() throws Exception {
        SmartLightActivity main = scheduleTab();
        // On the schedule tab the title bar's right button starts the editor for a new rule.
        main.findViewById(R.id.ivRightComplete).performClick();
        Intent editIntent = shadowOf(main).getNextStartedActivity();
        EditWifiLightRuleActivity editor = Robolectric.buildActivity(EditWifiLightRuleActivity.class, editIntent).setup().get();

        // Monday is the only day ticked, so the rule repeats weekly on Monday.
        editor.findViewById(R.id.edit_rules_repeat_mon).performClick();
        // This click on the power box is what the saved switch of 1 below checks.
        editor.findViewById(R.id.light_edit_power_cb).performClick();
        editor.findViewById(R.id.light_color_rl).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // The colour row opens ChooseThemeActivity for result with request code 6911, and the
        // picker answers with result code 6922.
        assertEquals(6911, pick.requestCode);

        ChooseThemeActivity chooser = Robolectric.buildActivity(ChooseThemeActivity.class, pick.intent).setup().get();
        chooser.findViewById(R.id.choose_theme_candle).performClick();
        ((SeekBar) chooser.findViewById(R.id.choose_theme_br_seek)).setProgress(80);
        chooser.findViewById(R.id.choose_theme_ok_tv).performClick();
        assertEquals(6922, shadowOf(chooser).getResultCode());
        // The picker's own result code and intent are passed on unchanged, as the system would
        // deliver them.
        shadowOf(editor).receiveResult(pick.intent, 6922, shadowOf(chooser).getResultIntent());

        editor.findViewById(R.id.light_save_tv).performClick();
        TestSupport.waitFor(editor::isFinishing);
        // The "rule" array appears on the device only once the save has reached the CloudServer.
        JSONObject rule = bulb.getJSONArray("rule").getJSONObject(0);
        assertEquals(3, rule.getInt("effect"));
        assertEquals(80, rule.getInt("br"));
        assertEquals(1, rule.getInt("switch"));
        // The week array starts on Sunday, so index 1 is Monday, the day ticked.
        assertEquals("[0,1,0,0,0,0,0]", rule.getJSONArray("week").toString());
        assertEquals(0, rule.getInt("day"));
        // The top byte of the id must equal the hour of the start time, which counts minutes from
        // midnight: a time of 450 would be hour 7.
        assertEquals(rule.getInt("id") >> 24, rule.getInt("time") / 60);
    }

    @Test
    public void editsARuleFromTheListAndSwitchesItOff() throws Exception {
        // This rule starts at 450 minutes, 07:30, repeats on Sunday and Saturday (indexes 0 and
        // 6), and has no fade.
        bulb.put("rule", new JSONArray().put(new JSONObject("{\"id\":117309483,\"color\":3000,\"en\":1,\"switch\":1,"
                + "\"br\":50,\"time\":450,\"day\":0,\"fade\":0,\"effect\":0,\"week\":[1,0,0,0,0,0,1]}")));
        SmartLightActivity main = scheduleTab();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.color_light_schedule_rv);
        // The list fills once the rules are fetched, so the test waits for its single row.
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        assertEquals("07:30", ((TextView) list.getChildAt(0).findViewById(R.id.schedule_item_time)).getText().toString());

        list.getChildAt(0).findViewById(R.id.schedule_item_ly).performClick();
        Intent editIntent = shadowOf(main).getNextStartedActivity();
        EditWifiLightRuleActivity editor = Robolectric.buildActivity(EditWifiLightRuleActivity.class, editIntent).setup().get();
        ((SeekBar) editor.findViewById(R.id.light_brightening_seek)).setProgress(50);
        assertEquals("07:45", ((TextView) editor.findViewById(R.id.light_brightening_finish_num_tv)).getText().toString());
        // each step of ten on the temperature slider is one entry of the table
        ((SeekBar) editor.findViewById(R.id.light_temp_seek)).setProgress(30);
        assertEquals("3600", ((TextView) editor.findViewById(R.id.light_temperature_num_tv)).getText().toString());
        // unticking one of its two days leaves it repeating
        editor.findViewById(R.id.edit_rules_repeat_sat).performClick();
        // With a weekday still ticked, the date row stays hidden.
        assertEquals(View.GONE, editor.findViewById(R.id.light_edit_rules_date).getVisibility());
        editor.findViewById(R.id.light_save_tv).performClick();
        TestSupport.waitFor(editor::isFinishing);
        JSONObject rule = bulb.getJSONArray("rule").getJSONObject(0);
        // The edit replaced the rule, so the array still has a single entry.
        assertEquals(1, bulb.getJSONArray("rule").length());
        // 900 is the fifteen minutes from 07:30 to 07:45, counted in seconds.
        assertEquals(900, rule.getInt("fade"));
        assertEquals(3600, rule.getInt("color"));
        // Unticking Saturday at index 6 leaves Sunday at index 0.
        assertEquals("[1,0,0,0,0,0,0]", rule.getJSONArray("week").toString());
        assertEquals(0, rule.getInt("day"));

        // The same row's switch sets the rule's "en" from 1 to 0 on the server.
        list.getChildAt(0).findViewById(R.id.schedule_item_enable_switch).performClick();
        TestSupport.waitFor(() -> bulb.optJSONArray("rule").optJSONObject(0).optInt("en") == 0);
    }

    @Test
    public void anOfflineBulbKeepsTheEditorOpenWithAMessage() throws Exception {
        // A "line" of 0 on the server's device is what makes the bulb offline here.
        bulb.put("line", 0);
        // The editor is opened directly as an editor for a new rule, through "isscheduleadd",
        // without the main screen.
        Intent intent = new Intent().putExtra("WifiInfo", Bulbs.info(bulb)).putExtra("isscheduleadd", true);
        EditWifiLightRuleActivity editor = Robolectric.buildActivity(EditWifiLightRuleActivity.class, intent).setup().get();
        editor.findViewById(R.id.edit_rules_repeat_sun).performClick();
        editor.findViewById(R.id.light_save_tv).performClick();
        // The failure shows in a dialog, and the test waits until one is showing.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
        // Nothing was saved, so the device never got a "rule" key.
        assertFalse(bulb.has("rule"));
    }
}
