/*
 * Drives PowerPlugMainActivity under Robolectric against the local CloudServer. Each test seeds a
 * plug record through Plugs and opens the screen with an intent built from a matching DeviceInfo.
 * It then clicks views and waits until the screen, the record or the DeviceInfo shows the expected
 * change. The tests treat the JSONObject from Plugs.add as the record the server answers from, so
 * they check both the text the fragment shows and the JSON the server holds.
 */
package com.belrifen.home.fragment.plug;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.plug.Plugs;
import com.belrifen.home.activity.plug.PowerPlugDeviceSettingActivity;
import com.belrifen.home.activity.plug.PowerPlugMainActivity;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.view.SwitchButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cloud.CloudServer;

import static com.belrifen.home.TestSupport.click;
import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PowerFragmentTest {

    /**
     * Reads the text of a TextView under root; the cast fails if the id names some other kind of
     * view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void stripShowsItsSocketsAndSwitchesOne() throws Exception {
        JSONObject plug = Plugs.add("SWW6000041", 6);
        // The watt entries sum to 3845 and the screen must show 3.8. Socket 2 has a load of 800
        // but a watt of 0 because its switch is off.
        plug.put("switch", new JSONArray("[1,0,0,0,0,1]")).put("load", new JSONArray("[1500,800,0,0,0,2345]"))
                .put("watt", new JSONArray("[1500,0,0,0,0,2345]"));
        DeviceInfo info = Plugs.info("SWW6000041", 6, 1);
        PowerPlugMainActivity activity = Robolectric.buildActivity(PowerPlugMainActivity.class, Plugs.intent(info)).setup().get();
        View power = activity.findViewById(R.id.power_rl);
        assertEquals(View.VISIBLE, power.getVisibility());
        // The power figure comes from the server's answer rather than from setup, so the test
        // polls until it appears.
        waitFor(() -> text(power, R.id.power_value).equals("3.8"));

        click(activity.findViewById(R.id.power_details));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.power_details_recyclerView);
        // A RecyclerView creates its rows only once it is measured and laid out, and nothing draws
        // under Robolectric, so the test does both itself. 3000 pixels of height leave room for
        // all six rows, so getChildAt(5) is the sixth socket.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        View row = list.getChildAt(5);
        assertEquals("Socket 6", text(row, R.id.power_details_name));
        // The 2345 in the sixth watt entry shows as 2.3, with one decimal like the total.
        assertEquals("2.3", text(row, R.id.power_details_value));

        // Socket 2 is off: its switch turns it on on the stand-in
        click(list.getChildAt(1).findViewById(R.id.power_details_switch_sb));
        // In the server's setSwitch, turning a socket on copies its load into its watt. Watt
        // becomes [1500,800,0,0,0,2345], which sums to 4645, and the next wait expects that as
        // 4.6.
        waitFor(() -> plug.optJSONArray("switch").optInt(1) == 1);
        waitFor(() -> text(power, R.id.power_value).equals("4.6"));
        // The test expects the DeviceInfo it passed in to hold the new state at index 1, not only
        // the server record.
        assertEquals(1, (int) info.getPowerPlugInfo().getSwitchX().get(1));
    }

    @Test
    public void stripWithoutMeterSwitchesAllSockets() throws Exception {
        JSONObject plug = Plugs.add("SWW4000141", 4);
        DeviceInfo info = Plugs.info("SWW4000141", 4, 1);
        PowerPlugMainActivity activity = Robolectric.buildActivity(PowerPlugMainActivity.class, Plugs.intent(info)).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.power_four_port_no_watt_sv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.plug_energy_fragment_rb).getVisibility());
        // The view ids number sockets from 1, as the server's ports do, so port3 is Socket 3.
        // port0 is the control clicked below, which the test expects to turn every socket on.
        assertEquals("Socket 3", text(activity.findViewById(android.R.id.content), R.id.power_four_port3_no_watt_name_tv));

        click(activity.findViewById(R.id.power_four_port0_no_watt_status_sb));
        // setSwitch with port 0 sets each entry. Comparing the array's text checks its length as
        // well as its four values.
        waitFor(() -> String.valueOf(plug.optJSONArray("switch")).equals("[1,1,1,1]"));
    }

    @Test
    public void offlineSwitchFailsAndStaysOff() throws Exception {
        // A line of 0 makes the server's online() return null, so setPowerSwitch answers 500
        // before plug() could add a switch array; the last assertion relies on that.
        JSONObject plug = Plugs.add("SWW1000141", 1).put("line", 0);
        DeviceInfo info = Plugs.info("SWW1000141", 1, 1);
        PowerPlugMainActivity activity = Robolectric.buildActivity(PowerPlugMainActivity.class, Plugs.intent(info)).setup().get();
        View switchSb = activity.findViewById(R.id.power_one_port_sb);
        click(switchSb);
        waitFor(() -> "Setting failed".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the switch must fall back to off rather than keep its clicked state.
        assertFalse(((SwitchButton) switchSb).isChecked());
        assertFalse(plug.has("switch"));
    }

    @Test
    public void settingsButtonOpensSettingsAndTakesTheChangedDevice() {
        DeviceInfo info = Plugs.info("SWW1000041", 1, 1);
        PowerPlugMainActivity activity = Robolectric.buildActivity(PowerPlugMainActivity.class, Plugs.intent(info)).setup().get();
        // The right title button starts the settings screen for a result. The shadow records that
        // request instead of launching the activity.
        click(activity.findViewById(R.id.title_bar_right));
        ShadowActivity shadow = shadowOf(activity);
        Intent started = shadow.getNextStartedActivityForResult().intent;
        assertEquals(PowerPlugDeviceSettingActivity.class.getName(), started.getComponent().getClassName());

        DeviceInfo renamed = Plugs.info("SWW1000041", 1, 1);
        renamed.setName("Lamp");
        // Sending back DEVICE_SETTING_RESULT_CODE with a DeviceInfo renamed to Lamp acts as the
        // settings screen finishing. Idling the main looper then runs the work that the result
        // posts.
        shadow.receiveResult(started, PowerFragment.DEVICE_SETTING_RESULT_CODE, Plugs.intent(renamed));
        ShadowLooper.idleMainLooper();
        assertEquals("Lamp", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        assertTrue(activity.findViewById(R.id.plug_timer_fragment_rb).isEnabled());
    }

    @Test
    public void aPowerAnswerAfterTheScreenClosedChangesNothing() throws Exception {
        JSONObject plug = Plugs.add("SWW1000041", 1).put("switch", new JSONArray("[1]")).put("watt", new JSONArray("[1500]"));
        ActivityController<PowerPlugMainActivity> controller =
                Robolectric.buildActivity(PowerPlugMainActivity.class, Plugs.intent(Plugs.info("SWW1000041", 1, 1))).setup();
        PowerPlugMainActivity activity = controller.get();
        // The single watt entry of 1500 shows as 1.5. Waiting for it makes sure the first power
        // answer has been handled before the lock is taken.
        waitFor(() -> text(activity.findViewById(R.id.power_rl), R.id.power_value).equals("1.5"));
        // The fragment's DeviceInfo is kept so that the late answer can still be seen after the
        // activity is gone.
        DeviceInfo shown = ((PowerFragment) activity.getSupportFragmentManager().getFragments().get(0)).getPowerPlugInfo();

        // the cloud holds the next power answer back until the screen has closed
        synchronized (CloudServer.running()) {
            // CloudServer.answer is synchronized on this same instance, so every HTTP command
            // waits while this block holds the lock. Idling 5 seconds lets the screen send its
            // next power request, which then blocks. The back button and destroy close the screen
            // before that request is answered.
            plug.put("watt", new JSONArray("[2000]"));
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            click(activity.findViewById(R.id.title_bar_left));
            controller.pause().stop().destroy();
        }
        // Once the lock is released, the held answer returns 2000, and seeing it in the kept
        // DeviceInfo proves the answer was read. The final idle runs any work that answer posted
        // to the main thread, which must not fail on the destroyed screen.
        waitFor(() -> shown.getPowerPlugInfo().getWatt().get(0) == 2000);
        ShadowLooper.idleMainLooper();
    }
}
