/*
 * Drives the plug's schedule-rule editor through the schedule tab and straight from an intent. It
 * checks the week, socket and time arrays a saved rule writes to the cloud record, and that a
 * one-off date in the past is refused. It checks that an impossible date is clamped to the month's
 * last day. It also checks that editing a listed rule changes only the tapped socket, and that its
 * enable switch turns it off without removing it.
 */
package com.belrifen.home.activity.plug;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import org.robolectric.Shadows;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.dialog.CustomDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.YearMonth;

import static com.belrifen.home.TestSupport.click;
import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditPowerPlugRuleActivityTest {

    /**
     * Measures and lays out the RecyclerView at 1000 by 3000 so its rows exist as children and can
     * be clicked by index.
     */
    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /** The schedule tab of a six-socket strip. */
    private static PowerPlugMainActivity scheduleTab(DeviceInfo info) {
        // The main screen opens on another tab, so the schedule radio button has to be clicked
        // before its title bar or list can be reached.
        PowerPlugMainActivity main = Robolectric.buildActivity(PowerPlugMainActivity.class, Plugs.intent(info)).setup().get();
        click(main.findViewById(R.id.plug_schedule_fragment_rb));
        return main;
    }

    @Test
    public void addsARepeatingRule() throws Exception {
        JSONObject plug = Plugs.add("SWW6000041", 6);
        PowerPlugMainActivity main = scheduleTab(Plugs.info("SWW6000041", 6, 1));
        // The schedule page's own title bar is searched first, since the activity's view tree
        // holds more than one title_bar_right.
        click(main.findViewById(R.id.schedule_fragment_titleBar).findViewById(R.id.title_bar_right));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The add button marks a new rule with "isAdd" true; the edit test below opens the editor
        // from a row without it.
        assertTrue(intent.getBooleanExtra("isAdd", false));

        EditPowerPlugRuleActivity edit = Robolectric.buildActivity(EditPowerPlugRuleActivity.class, intent).setup().get();
        // The default time is read back as "HH:mm" so the saved minutes can be checked without
        // knowing the clock time.
        String time = ((TextView) edit.findViewById(R.id.edit_rules_time)).getText().toString();
        // Tapping week row 1 sets week[1]; once any weekday is on, the one-off date field is
        // hidden, and "day" is saved as 0.
        click(laidOut(edit.getWindow().getDecorView(), R.id.week_recyclerView).getChildAt(1));
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.edit_rules_date).getVisibility());
        // Choosing the first radio in socket row 0 sets port[0] to 1, while the untouched sockets
        // keep 2, giving [1,2,2,2,2,2].
        click(laidOut(edit.getWindow().getDecorView(), R.id.six_port_RecyclerView).getChildAt(0).findViewById(R.id.radio_group_edit_rules_one));
        click(edit.findViewById(R.id.title_bar_right));
        // Saving goes through the cloud, so the test polls until the editor finishes before it
        // reads the record.
        waitFor(edit::isFinishing);

        JSONObject rule = plug.getJSONArray("schedule").getJSONObject(0);
        assertEquals("[0,1,0,0,0,0,0]", rule.getJSONArray("week").toString());
        assertEquals("[1,2,2,2,2,2]", rule.getJSONArray("port").toString());
        // Rebuilds minutes after midnight from the time text; "07:30" gives 7 * 60 + 30 = 450.
        int minutes = Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
        assertEquals(minutes, rule.getInt("time"));
        assertEquals(0, rule.getInt("day"));
    }

    @Test
    public void oneOffRuleInThePastIsRefused() throws Exception {
        JSONObject plug = Plugs.add("SWW1000041", 1);
        // The editor is built straight from an intent with isAdd set, so the main screen is
        // skipped for a single-socket plug.
        Intent intent = Plugs.intent(Plugs.info("SWW1000041", 1, 1)).putExtra("isAdd", true);
        EditPowerPlugRuleActivity edit = Robolectric.buildActivity(EditPowerPlugRuleActivity.class, intent).setup().get();
        // A one-socket plug shows one radio group in place of the per-socket list.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.edit_rules_one_port_rg).getVisibility());
        // yesterday's date
        click(edit.findViewById(R.id.edit_rules_date));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup wheels = (ViewGroup) Shadows.shadowOf(picker).getView();
        NumberPicker year = (NumberPicker) wheels.getChildAt(0);
        // Child 0 of the date dialog's view is the year wheel; one year back puts the date in the
        // past.
        year.setValue(year.getValue() - 1);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(edit.findViewById(R.id.title_bar_right));
        // The refusal shows a CustomDialog, and the record gets no "schedule" array at all.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertEquals(null, plug.optJSONArray("schedule"));
    }

    @Test
    public void february31stIsTheLastDayOfFebruary() throws Exception {
        Intent intent = Plugs.intent(Plugs.info("SWW1000041", 1, 1)).putExtra("isAdd", true);
        EditPowerPlugRuleActivity edit = Robolectric.buildActivity(EditPowerPlugRuleActivity.class, intent).setup().get();
        click(edit.findViewById(R.id.edit_rules_date));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup wheels = (ViewGroup) Shadows.shadowOf(picker).getView();
        NumberPicker year = (NumberPicker) wheels.getChildAt(0);
        // A year ahead keeps the date in the future, so only the day clamp is tested.
        year.setValue(year.getValue() + 1);
        ((NumberPicker) wheels.getChildAt(2)).setValue(2);
        ((NumberPicker) wheels.getChildAt(4)).setValue(31);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The expected text uses the true length of February in that year: 29 in a leap year,
        // otherwise 28.
        String lastDay = String.format("%04d/02/%02d", year.getValue(), YearMonth.of(year.getValue(), 2).lengthOfMonth());
        assertEquals(lastDay, ((TextView) edit.findViewById(R.id.edit_rules_date)).getText().toString());
    }

    @Test
    public void editsAndSwitchesOffARule() throws Exception {
        JSONObject plug = Plugs.add("SWW6000041", 6);
        // Time 450 is shown as "07:30"; the port array holds one socket at 1, one at 0 and four at
        // 2.
        plug.put("schedule", new JSONArray().put(new JSONObject("{id:117440512,en:1,time:450,day:0,"
                + "port:[1,0,2,2,2,2],week:[0,1,1,1,1,1,0]}")));
        PowerPlugMainActivity main = scheduleTab(Plugs.info("SWW6000041", 6, 1));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.schedule_recyclerView);
        // The schedule list loads from the cloud, so the test polls until its one row has arrived
        // before laying it out.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = laidOut(main.getWindow().getDecorView(), R.id.schedule_recyclerView).getChildAt(0);
        assertEquals("07:30", ((TextView) row.findViewById(R.id.schedule_item_time)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.schedule_item_port2)).getText().toString());

        click(row.findViewById(R.id.schedule_item_ly));
        Intent intent = shadowOf(main).getNextStartedActivity();
        EditPowerPlugRuleActivity edit = Robolectric.buildActivity(EditPowerPlugRuleActivity.class, intent).setup().get();
        assertEquals("07:30", ((TextView) edit.findViewById(R.id.edit_rules_time)).getText().toString());
        // Choosing the third radio in socket row 2 turns port[2] from 2 to 0, and every other
        // socket keeps its value.
        click(laidOut(edit.getWindow().getDecorView(), R.id.six_port_RecyclerView).getChildAt(2).findViewById(R.id.radio_group_edit_rules_three));
        click(edit.findViewById(R.id.title_bar_right));
        waitFor(edit::isFinishing);
        assertEquals("[1,0,0,2,2,2]", plug.getJSONArray("schedule").getJSONObject(0).getJSONArray("port").toString());

        // The row view from the main screen is clicked again after the editor closed, and the
        // rule's enable switch acts on it directly.
        click(row.findViewById(R.id.schedule_item_enable_switch));
        waitFor(() -> plug.optJSONArray("schedule").optJSONObject(0).optInt("en") == 0);
        // Switching a rule off only sets "en" to 0; the schedule still holds one rule.
        assertEquals(1, plug.getJSONArray("schedule").length());
    }
}
