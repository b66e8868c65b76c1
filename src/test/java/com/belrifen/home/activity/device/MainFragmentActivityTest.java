/*
 * Robolectric tests of the main screen against the fake cloud. Each test adds devices under
 * accounts, signs in through Screens.signIn, builds MainFragmentActivity and reads the devices
 * list through its adapter. They cover each device's state text and its change on the poll, the
 * switch to the scenes tab, and the screen each kind opens on a tap. They also cover the add
 * button and a poll answer that lands after the app has quit.
 */
package com.belrifen.home.activity.device;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.TestSupport;
import com.belrifen.home.activity.addNetwork.ChooseDevicesTypeActivity;
import com.belrifen.home.activity.camera.CameraMainActivity;
import com.belrifen.home.activity.colorlight.SmartLightActivity;
import com.belrifen.home.activity.melodylight.MelodyLightMainActivity;
import com.belrifen.home.activity.plug.PowerPlugMainActivity;
import com.belrifen.home.activity.sensor.SmartSensorMainActivity;
import com.belrifen.home.fragment.device.DevicesFragment;
import com.belrifen.home.fragment.device.ScenesFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {

    /**
     * Renders the row with a null convertView, so the text comes from the adapter's current data
     * and not from a recycled view.
     */
    private static String state(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.item_device_state)).getText().toString();
    }

    @Test
    public void listsTheAccountsDevicesWithTheirPolledState() throws Exception {
        CloudServer cloud = CloudServer.start();
        // Five devices are added and one belongs to another account, so the list must show only
        // the four of the signed-in account.
        cloud.addDevice("ann@example.com", "CTW3000000001", "Hall bulb").put("light", new JSONObject().put("color", 0xFFFFFF).put("br", 80).put("switch", 1));
        cloud.addDevice("ann@example.com", "CTW3000000002", "Porch bulb").put("line", 0);
        cloud.addDevice("ann@example.com", "SWW1000000001", "Fan plug");
        cloud.addDevice("ann@example.com", "SRW1000000001", "Sensor hub").put("sensors", new JSONArray()
                .put(new JSONObject().put("id", "00E30001").put("name", "Door"))
                .put(new JSONObject().put("id", "00E30002").put("name", "Window")));
        cloud.addDevice("bob@example.com", "SWW1000000002", "Bob's plug");
        Screens.signIn();

        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.devices_lv);
        // Rows follow the order the devices were added: bulb "On", offline bulb, plug, then the
        // hub with two sensors.
        TestSupport.waitFor(() -> list.getCount() == 4 && "On".equals(state(list, 0)) && "2 sensors".equals(state(list, 3)));
        assertEquals("The device is offline", state(list, 1));
        // A device with no light data and no sensors reads plain "Online".
        assertEquals("Online", state(list, 2));

        // the polling runs every 5 seconds
        cloud.devices.get("SWW1000000001").put("line", 0);
        // switched off, the bulb keeps its brightness
        cloud.devices.get("CTW3000000001").getJSONObject("light").put("switch", 0);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // After the poll, row 2 (the plug) is offline and row 0 reads "Off" from switch 0.
        TestSupport.waitFor(() -> "The device is offline".equals(state(list, 2)) && "Off".equals(state(list, 0)));

        // The tabs are shown and hidden rather than replaced, so both fragments stay in the
        // manager and can be found below.
        TestSupport.click(activity.findViewById(R.id.main_scenes_ly));
        Fragment devices = null;
        Fragment scenes = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DevicesFragment) {
                devices = fragment;
            } else if (fragment instanceof ScenesFragment) {
                scenes = fragment;
            }
        }
        assertTrue(devices.isHidden());
        assertTrue(scenes.isVisible());
    }

    @Test
    public void tappingADeviceOpensItsKindsScreen() throws Exception {
        CloudServer cloud = CloudServer.start();
        cloud.addDevice("ann@example.com", "CTW3000000001", "Hall bulb").put("light", new JSONObject().put("color", 0xFFFFFF).put("br", 80).put("switch", 1));
        cloud.addDevice("ann@example.com", "SWW1000000001", "Fan plug");
        cloud.addDevice("ann@example.com", "SRW1000000001", "Sensor hub");
        cloud.addDevice("ann@example.com", "SPW1000000001", "Melody light");
        cloud.addDevice("ann@example.com", "CMW1000000001", "Camera");
        Screens.signIn();

        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.devices_lv);
        TestSupport.waitFor(() -> list.getCount() == 5 && "On".equals(state(list, 0)));
        // The expected screens, in the order the devices were added.
        String[] screens = {SmartLightActivity.class.getName(), PowerPlugMainActivity.class.getName(),
                SmartSensorMainActivity.class.getName(), MelodyLightMainActivity.class.getName(), CameraMainActivity.class.getName()};
        for (int i = 0; i < screens.length; i++) {
            // Each tap's intent is taken off the queue by getNextStartedActivity, so the next
            // check sees only the next tap's intent.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i], next.getComponent().getClassName());
            // The started screen must also carry that row's device as "esi_Device_Info".
            assertEquals(list.getAdapter().getItem(i), next.getSerializableExtra("esi_Device_Info"));
        }
    }

    @Test
    public void theAddButtonOpensTheDeviceTypes() throws Exception {
        CloudServer.start().addDevice("ann@example.com", "SWW1000000001", "Fan plug");
        Screens.signIn();

        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.devices_lv);
        TestSupport.waitFor(() -> list.getCount() == 1);
        // no sensor hub: no readings
        assertEquals(View.GONE, activity.findViewById(R.id.main_tem_rl).getVisibility());

        // The "+" is the title bar's right button.
        TestSupport.click(activity.findViewById(R.id.devices_titleBar).findViewById(R.id.title_bar_right));
        assertEquals(ChooseDevicesTypeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSensorAnswerAfterQuittingChangesNothing() throws Exception {
        CloudServer cloud = CloudServer.start();
        JSONObject hub = cloud.addDevice("ann@example.com", "SRW1000001", "Hall").put("sensors", new JSONArray("[{id: '01000001', data: 21.5}]"));
        Screens.signIn();
        ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        MainFragmentActivity main = controller.get();
        // The hub's single reading shows with one decimal and the unit.
        TestSupport.waitFor(() -> "21.5 °C".equals(((TextView) main.findViewById(R.id.main_temperature)).getText().toString()));

        // the cloud holds the next poll's answer back until the app has quit
        synchronized (cloud) {
            hub.getJSONArray("sensors").getJSONObject(0).put("data", 23);
            // The poll fires while the lock is held, so its answer waits.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            // Back, then confirm on the quit dialog, then the whole lifecycle runs to destroy
            // before the lock is released.
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
            controller.pause().stop().destroy();
        }
        // Waits until the late answer has reached the activity's device list with the new value
        // 23.
        TestSupport.waitFor(() -> main.getDeviceInfos().get(0).getSensorDetailsInfo().getSensorDetailsInfos().get(0).getData() == 23);
        // Runs any UI work the late answer posted; the test fails only if that throws.
        ShadowLooper.idleMainLooper();
    }
}
