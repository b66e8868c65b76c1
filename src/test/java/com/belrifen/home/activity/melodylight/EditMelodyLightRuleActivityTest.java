/*
 * Tests the melody light's rule editor, opened from the schedule tab of its main screen. setUp
 * registers the light with CloudServer before each test, and the returned device JSON is where
 * saved rules appear, so checks read its "rules" array once the editor finishes. openEditor either
 * taps the tab's add button or waits for the list to show the one rule stored in device beforehand
 * and taps it. Either way the editor is built from the intent the main screen started. The tests
 * cover a repeating rule with brightness, fade and alarm sound, refusal of a one-off rule in the
 * past, and editing a listed rule.
 */
package com.belrifen.home.activity.melodylight;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.LightRuleInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import cloud.CloudServer;

import static com.belrifen.home.TestSupport.waitFor;
import static com.belrifen.home.activity.melodylight.MelodyLightMainActivityTest.SN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditMelodyLightRuleActivityTest {

    /**
     * The server's record of the light, replaced in setUp and read after the editor saves.
     */
    JSONObject device;

    @Before
    public void setUp() throws Exception {
        // Uses the same serial as MelodyLightMainActivityTest's intent.
        device = CloudServer.start().addDevice("user", SN, "Bedroom");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The schedule tab's add button. */
    EditMelodyLightRuleActivity openEditor(boolean isAdd, LightRuleInfo rule) {
        MelodyLightMainActivity main = MelodyLightMainActivityTest.open();
        MelodyLightMainActivityTest.click(main, R.id.light_schedule_fragment_rb);
        // With isAdd the title bar's right button is tapped; otherwise exactly one rule is
        // expected in the list.
        if (isAdd) {
            MelodyLightMainActivityTest.click(main, R.id.light_title_right_tv);
        } else {
            ListView rules = (ListView) main.findViewById(R.id.light_schedule_lv);
            // Rules load after the tab opens, so the count is polled before the list is laid out
            // at 1000 by 100 so child 0 exists.
            waitFor(() -> rules.getAdapter().getCount() == 1);
            MelodyLightMainActivityTest.layout(rules);
            // These come from the rule editsARuleFromTheList stores: time 450 minutes is 7 h 30,
            // and week [0,1,0,0,0,1,0] has ones at indexes 1 and 5, shown as Mon and Fri.
            assertEquals("07:30", ((TextView) rules.getChildAt(0).findViewById(R.id.item_rule_time_tv)).getText().toString());
            assertEquals("Mon Fri", ((TextView) rules.getChildAt(0).findViewById(R.id.item_rule_week_tv)).getText().toString());
            rules.performItemClick(rules.getChildAt(0), 0, 0);
        }
        // Built from the intent main started, so whatever extras main put on it reach the editor.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(EditMelodyLightRuleActivity.class, intent).setup().get();
    }

    @Test
    public void addsARepeatingRuleWithItsAlarm() throws Exception {
        EditMelodyLightRuleActivity activity = openEditor(true, null);
        RecyclerView week = (RecyclerView) activity.findViewById(R.id.light_week_recyclerView);
        MelodyLightMainActivityTest.layout(week);
        // Taps the day at position 1; with a day chosen the one-off date row is hidden.
        week.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.light_edit_rules_date).getVisibility());

        ((SeekBar) activity.findViewById(R.id.bright_seek_bar)).setProgress(100);
        // Progress 100 shows as 50%, half of the 200 the melody light tests read as full; the raw
        // 100 is what gets saved as br.
        assertEquals("50%", text(activity, R.id.light_brightness_tv));
        ((SeekBar) activity.findViewById(R.id.light_dar_seek_bar)).setProgress(15);
        // Fade progress 15 shows as "15 min" and is saved as fade 900, 15 × 60 seconds.
        assertEquals("15 min", text(activity, R.id.light_dark_time_tv));
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MINUTE, 15);
        // Expected end is the current time plus the 15-minute fade, as two-digit hour and minute.
        assertEquals(String.format("%02d:%02d", end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE)), text(activity, R.id.light_dark_complete_time_tv));

        MelodyLightMainActivityTest.click(activity, R.id.light_alarm_rl);
        Intent alarm = shadowOf(activity).getNextStartedActivity();
        assertEquals(MelodyLightSettingAlertActivity.class.getName(), alarm.getComponent().getClassName());
        // Returns as if the alert screen finished OK with spk 2; the label expected for 2 is "Wind
        // chimes", and the same 2 is saved.
        shadowOf(activity).receiveResult(alarm, Activity.RESULT_OK, new Intent().putExtra("spk", 2));
        assertEquals("Wind chimes", text(activity, R.id.alarmSound_tv));

        activity.findViewById(R.id.title_bar_right).performClick();
        // The editor finishes only after the save completes, so isFinishing is polled.
        waitFor(activity::isFinishing);
        JSONObject rule = device.getJSONArray("rules").getJSONObject(0);
        assertEquals(1, rule.getJSONArray("week").getInt(1));
        assertEquals(0, rule.getInt("day"));
        Calendar now = Calendar.getInstance();
        // time is minutes since midnight, hour × 60 + minute, and the editor's untouched time is
        // expected to be the current one.
        assertEquals(now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE), rule.getInt("time"));
        assertEquals(100, rule.getInt("br"));
        assertEquals(900, rule.getInt("fade"));
        assertEquals(2, rule.getInt("spk"));
    }

    @Test
    public void refusesAOneOffRuleInThePast() {
        EditMelodyLightRuleActivity activity = openEditor(true, null);
        // With no weekday chosen the date row shows, marking a one-off rule, and saving at once is
        // expected to fail with time_error.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.light_edit_rules_date).getVisibility());
        activity.findViewById(R.id.title_bar_right).performClick();
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals(activity.getString(R.string.time_error), message.getText().toString());
        assertFalse(activity.isFinishing());
        // optJSONArray gives null when the key was never set, so both absent and empty count as
        // nothing saved.
        JSONArray rules = device.optJSONArray("rules");
        assertTrue(rules == null || rules.length() == 0);
    }

    @Test
    public void editsARuleFromTheList() throws Exception {
        JSONObject rule = new JSONObject().put("id", 5).put("en", 1).put("switch", 1).put("color", -1).put("br", 200)
                .put("time", 450).put("day", 0).put("week", new JSONArray("[0,1,0,0,0,1,0]"));
        // Stored on the server record before opening, so the schedule list loads it.
        device.put("rules", new JSONArray().put(rule));
        EditMelodyLightRuleActivity activity = openEditor(false, null);
        assertEquals("07:30", text(activity, R.id.light_edit_rules_time));
        ((CheckBox) activity.findViewById(R.id.light_edit_rues_cb)).setChecked(false);
        // With the rule's box unchecked, the completion label is expected to show the plain
        // light_dark_complete_time string instead of a time.
        assertEquals(activity.getString(R.string.light_dark_complete_time), text(activity, R.id.light_dark_complete_tv));

        activity.findViewById(R.id.title_bar_right).performClick();
        waitFor(activity::isFinishing);
        // Editing replaces the rule rather than adding one: still one rule, switch now 0 from the
        // unchecked box, time still 450.
        assertEquals(1, device.getJSONArray("rules").length());
        assertEquals(0, device.getJSONArray("rules").getJSONObject(0).getInt("switch"));
        assertEquals(450, device.getJSONArray("rules").getJSONObject(0).getInt("time"));
    }
}
