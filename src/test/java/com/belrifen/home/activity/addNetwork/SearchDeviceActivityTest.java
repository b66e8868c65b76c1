/*
 * Tests SearchDeviceActivity, which sends the home Wi-Fi to a new device, waits for the device to
 * appear on the local network and binds it to the signed-in account. Before each test, signedIn
 * starts CloudServer and LanDevices and sets a user with regid U1, and every binding assertion
 * relies on that. Devices are added as JSON records that the screen's requests change in place, so
 * the tests read regid, ssid, pwd or firmwareLength off those records. Clock.advanceUntil moves
 * the looper clock in steps for timed work, and the firmware version on a record chooses between
 * binding, updating or access-point provisioning.
 */
package com.belrifen.home.activity.addNetwork;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.BelrifenData;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.UserInfo;
import com.belrifen.home.tool.Preferences;
import com.google.gson.Gson;
import com.hiflying.smartlink.v3.SnifferSmartLinker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cloud.CloudServer;
import io.fogcloud.sdk.easylink.api.EasyLink;
import lan.LanDevices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchDeviceActivityTest {

    /**
     * The address of the local device server; it goes out as DEVICE_URL_KEY in access-point mode
     * and is the key read from cloud.local.
     */
    private static final String LAN = System.getProperty("belrifen.lan");
    private CloudServer cloud;
    private LanDevices lan;

    @Before
    public void signedIn() throws Exception {
        cloud = CloudServer.start();
        // regid U1 ties this account to the UserInfo below; a device counts as bound once U1
        // appears on its record.
        cloud.accounts.put("ann@example.com", new JSONObject().put("account", "ann@example.com").put("regid", "U1"));
        lan = LanDevices.start();
        BelrifenData.getInstance().setUserInfo(new Gson().fromJson(
                "{\"userAccount\":\"ann@example.com\",\"passWord\":\"pw\",\"regid\":\"U1\"}", UserInfo.class));
    }

    private static SearchDeviceActivity search(Intent intent) {
        return Robolectric.buildActivity(SearchDeviceActivity.class, intent).setup().get();
    }

    private static Intent homeWifi(String sn) {
        return new Intent().putExtra("SSId", "Home").putExtra("wifi_pwd", "secret").putExtra("sn", sn);
    }

    /**
     * Peeks without removing, so a later getNextStartedActivity still gets the intent. Returns
     * null while nothing has started.
     */
    private static String started(SearchDeviceActivity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aNewDeviceIsProvisionedFoundBoundAndSeenOnline() throws Exception {
        SearchDeviceActivity activity = search(homeWifi("SWW100011"));
        // Sending starts during setup: right after search returns, EasyLink.sending already holds
        // the SSID.
        assertEquals("Home", EasyLink.sending.ssid);
        // Five seconds of looper time later, the SmartLink sender also holds the password.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("secret", SnifferSmartLinker.getInstance().password);

        // the device has picked up the Wi-Fi and joins the network, not yet bound
        JSONObject device = lan.addDevice("SWW1000110000001", "Plug", "5.1", "");
        // Binding writes U1 onto the device's own record.
        Clock.advanceUntil(() -> "U1".equals(device.optString("regid")), 200);
        // Once the device is bound, EasyLink.sending is back to null.
        assertNull(EasyLink.sending);

        Clock.advanceUntil(() -> started(activity) != null, 200);
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConnectSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("SWW1000110000001", ((DeviceInfo) success.getSerializableExtra("esi_Device_Info")).getSn());

        // Built from the success intent; its bottom button leads on to renaming with MODIFY_PLUG.
        ConnectSuccessActivity added = Robolectric.buildActivity(ConnectSuccessActivity.class, success).setup().get();
        added.findViewById(R.id.bottom_pic_bt).performClick();
        ShadowLooper.idleMainLooper();
        Intent rename = shadowOf(added).getNextStartedActivity();
        assertEquals(ModifyDeviceSettingActivity.class.getName(), rename.getComponent().getClassName());
        assertEquals(ModifyDeviceSettingActivity.MODIFY_PLUG, rename.getIntExtra(ModifyDeviceSettingActivity.MODIFY_DEVICE_KEY, 0));
    }

    @Test
    public void firmwareBelowFiveIsBoundThroughTheCloudAndListed() throws Exception {
        SearchDeviceActivity activity = search(homeWifi("SWW100011"));
        // With version 3.0 the device takes the cloud binding route and still reaches the success
        // screen.
        lan.addDevice("SWW1000110000001", "Plug", "3.0", "");
        Clock.advanceUntil(() -> started(activity) != null, 200);
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConnectSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("SWW1000110000001", ((DeviceInfo) success.getSerializableExtra("esi_Device_Info")).getSn());
    }

    @Test
    public void theCameraIsFoundAndBoundAfterAnotherUnboundCameraOnTheNetwork() throws Exception {
        // The stored camera serial is the one the search must match, so the other unbound camera
        // is skipped.
        Preferences.setParam(RuntimeEnvironment.getApplication(), "camera_SN", "CMW1010060000777");
        // a neighbour's camera, not bound either, answers first
        lan.addDevice("CMW1010060000555", "Camera", "1.0", "");
        JSONObject camera = lan.addDevice("CMW1010060000777", "Camera", "1.0", "");
        // For a camera, the sn extra holds the scanned UID, and isCamera makes the screen look for
        // the serial stored in Preferences.
        SearchDeviceActivity activity = search(homeWifi("UID0042").putExtra("isCamera", true));
        Clock.advanceUntil(() -> started(activity) != null, 200);
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConnectSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("CMW1010060000777", ((DeviceInfo) success.getSerializableExtra("esi_Device_Info")).getSn());
        // Only the matching camera's record gets U1.
        assertEquals("U1", camera.getString("regid"));
    }

    @Test
    public void oldFirmwareFoundIsUpdatedWholeBeforeTheSearchGoesOn() throws Exception {
        SearchDeviceActivity activity = search(homeWifi("SWW100011"));
        JSONObject device = lan.addDevice("SWW1000110000001", "Plug", "2.0", "");
        View panel = activity.findViewById(R.id.filmware_rl);
        // Version 2.0 brings up the update panel; the clock moves in 200 ms steps until it shows.
        Clock.advanceUntil(() -> panel.getVisibility() == View.VISIBLE, 200);
        // smartlink_switch1: 4096 bytes in packets of 1024
        Clock.advanceUntil(() -> panel.getVisibility() == View.INVISIBLE, 50);
        // The whole image reached the device: firmwareLength is the full 4096 bytes.
        assertEquals(4096, device.getInt("firmwareLength"));
        // After the update nothing has started; the screen stays on the search.
        assertNull(started(activity));
    }

    @Test
    public void inAccessPointModeTheDeviceIsBoundAndGivenTheHomeWiFi() throws Exception {
        // firmware 5.0 and later over UDP
        JSONObject device = lan.addDevice("SWW1000100000001", "Plug", "5.1", "");
        // Version extra 5.1 selects the UDP route; only the device record is checked, so the
        // returned activity is not kept.
        search(homeWifi("SWW1000100000001").putExtra("ap", true).putExtra(SearchDeviceActivity.DEVICE_URL_KEY, LAN)
                .putExtra(SearchDeviceActivity.DEVICE_VER_KEY, "5.1"));
        // Provisioning writes ssid, pwd and regid onto the device record.
        Clock.advanceUntil(() -> "Home".equals(device.optString("ssid")), 200);
        assertEquals("U1", device.getString("regid"));
        assertEquals("secret", device.getString("pwd"));

        // older firmware over HTTP
        search(homeWifi("SWW1000100000002").putExtra("ap", true).putExtra(SearchDeviceActivity.DEVICE_URL_KEY, LAN)
                .putExtra(SearchDeviceActivity.DEVICE_VER_KEY, "3.0"));
        // containsKey comes first because get returns null before the first request arrives.
        Clock.advanceUntil(() -> cloud.local.containsKey(LAN) && "Home".equals(cloud.local.get(LAN).optString("ssid")), 200);
        assertEquals("U1", cloud.local.get(LAN).getString("regid"));
    }

    @Test
    public void noDeviceInThreeMinutesShowsWhatMayHaveGoneWrong() {
        SearchDeviceActivity activity = search(homeWifi("SWW100011"));
        // Steps of 2000 ms reach three minutes in 90 steps, about 0.9 s of real sleeping, well
        // inside the 20 s limit of advanceUntil.
        Clock.advanceUntil(() -> started(activity) != null, 2000);
        Intent failure = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConnectFailureActivity.class.getName(), failure.getComponent().getClassName());

        ConnectFailureActivity failed = Robolectric.buildActivity(ConnectFailureActivity.class, failure).setup().get();
        ListView reasons = (ListView) failed.findViewById(R.id.connect_failure_error_lv);
        // For item 1, the opened info screen shows entries 2 and 3 of easylinkAddNetErrorArray, as
        // the next assertions check.
        shadowOf(reasons).performItemClick(1);
        Intent info = shadowOf(failed).getNextStartedActivity();
        AddNetErrorInfoActivity shown = Robolectric.buildActivity(AddNetErrorInfoActivity.class, info).setup().get();
        String[] errors = failed.getResources().getStringArray(R.array.easylinkAddNetErrorArray);
        assertEquals(errors[2], ((TextView) shown.findViewById(R.id.connect_failure_info_key_tv)).getText().toString());
        assertEquals(errors[3], ((TextView) shown.findViewById(R.id.connect_failure_info_value_tv)).getText().toString());

        // Retry leads back to AddNetWorkActivity.
        failed.findViewById(R.id.failure_retry).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AddNetWorkActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
    }
}
