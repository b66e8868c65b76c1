/*
 * Tests ConnectWlanActivity, the Wi-Fi entry screen, in two modes. In the normal mode it fills in
 * the SSID the phone is on, and Next starts SearchDeviceActivity with the SSID, password and
 * serial as plain extras. When the remember box is ticked, the password is kept for the next
 * visit. In access-point mode the screen fetches a network list from the device at the URL inside
 * the intent's UdpDeviceInfo, answered by LanDevices or by CloudServer.local, and the extras are
 * then Base64-encoded or plain depending on which one answered. The helpers open, text and next
 * each wrap one Robolectric step.
 */
package com.belrifen.home.activity.addNetwork;

import android.content.Intent;
import android.util.Base64;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.UdpDeviceInfo;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cloud.CloudServer;
import lan.LanDevices;

import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectWlanActivityTest {

    /** Opens the screen while the phone is on the Wi-Fi network ssid. */
    private static ConnectWlanActivity open(Intent intent, String ssid) {
        // The activity is set up before the phone joins Wi-Fi, so the SSID reaches it through the
        // broadcast that Phone.joinWifi sends.
        ConnectWlanActivity activity = Robolectric.buildActivity(ConnectWlanActivity.class, intent).setup().get();
        Phone.joinWifi(ssid);
        return activity;
    }

    private static String text(ConnectWlanActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks Next, runs the main looper and removes and returns the intent the click started, or
     * null if none.
     */
    private static Intent next(ConnectWlanActivity activity) {
        activity.findViewById(R.id.camera_next_bt).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theHomeWiFiAndItsPasswordGoOnToTheSearchAndThePasswordIsKept() {
        ConnectWlanActivity activity = open(new Intent().putExtra("sn", "SWW100011"), "Home");
        assertEquals("Home", text(activity, R.id.wifi_name_ed));
        ((EditText) activity.findViewById(R.id.wifi_pwd_ed)).setText("secret");
        // Ticking this box is what lets the second screen below open with the password already
        // filled in.
        activity.findViewById(R.id.next_record_pwd_rb).performClick();
        ShadowLooper.idleMainLooper();

        Intent search = next(activity);
        assertEquals(SearchDeviceActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Home", search.getStringExtra("SSId"));
        assertEquals("secret", search.getStringExtra("wifi_pwd"));
        assertEquals("SWW100011", search.getStringExtra("sn"));

        // A fresh screen on the same Wi-Fi finds the saved password and the box still ticked.
        ConnectWlanActivity again = open(new Intent().putExtra("sn", "SWW100011"), "Home");
        assertEquals("secret", text(again, R.id.wifi_pwd_ed));
        assertTrue(((CheckBox) again.findViewById(R.id.next_record_pwd_rb)).isChecked());
    }

    private static Intent accessPoint(String sn) {
        // The device URL is the belrifen.lan system property; both tests point LanDevices and
        // CloudServer.local at that address.
        String json = "{\"sn\":\"" + sn + "\",\"ver\":\"5.1\",\"url\":\"" + System.getProperty("belrifen.lan") + "\"}";
        return new Intent().putExtra("sn", sn).putExtra("ap", true)
                .putExtra(ConnectWlanActivity.DEVICE_SN_INFO_KEY, new Gson().fromJson(json, UdpDeviceInfo.class));
    }

    /**
     * The screen preselects the first entry, Cafe; item 1 is Home with security 3, which later
     * comes back as the security extra.
     */
    private static JSONArray networks() throws Exception {
        return new JSONArray().put(new JSONObject().put("ssid", "Cafe").put("security", 2))
                .put(new JSONObject().put("ssid", "Home").put("security", 3));
    }

    @Test
    public void inAccessPointModeTheDeviceListsTheNetworksItSees() throws Exception {
        // on the device's own Wi-Fi; a device that joins by SmartLink answers over UDP
        LanDevices.start().addDevice("SWW1000110000001", "Plug", "5.1", "").put("wifiList", networks());
        ConnectWlanActivity activity = open(accessPoint("SWW1000110000001"), "SmartPlug-01");
        // The list arrives asynchronously, so the test waits until its first entry fills the name
        // field.
        waitFor(() -> text(activity, R.id.wifi_name_ed).equals("Cafe"));

        activity.findViewById(R.id.select_wifi_ib).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView networks = (ListView) list.getContentView().findViewById(R.id.wifi_list_lv);
        // Picking item 1 replaces the preselected name with Home.
        shadowOf(networks).performItemClick(1);
        assertEquals("Home", text(activity, R.id.wifi_name_ed));
        ((EditText) activity.findViewById(R.id.wifi_pwd_ed)).setText("secret");

        Intent search = next(activity);
        assertEquals(SearchDeviceActivity.class.getName(), search.getComponent().getClassName());
        // On this path the SSID and password extras are Base64-encoded, unlike the plain strings
        // of the first test.
        assertEquals("Home", new String(Base64.decode(search.getStringExtra("SSId"), Base64.DEFAULT)));
        assertEquals("secret", new String(Base64.decode(search.getStringExtra("wifi_pwd"), Base64.DEFAULT)));
        assertEquals(3, search.getIntExtra("security", -1));
        assertTrue(search.getBooleanExtra("ap", false));
        // The device URL from the UdpDeviceInfo is passed on, so the search screen can reach the
        // device.
        assertEquals(System.getProperty("belrifen.lan"), search.getStringExtra(SearchDeviceActivity.DEVICE_URL_KEY));

        // an access-point device answers over HTTP, and takes the name as it is
        CloudServer.start().local.put(System.getProperty("belrifen.lan"), new JSONObject().put("wifiList", networks()));
        // With this second serial the list comes from the CloudServer.local entry for the URL set
        // just above.
        ConnectWlanActivity ap = open(accessPoint("SWW1000100000001"), "Belrifen-Plug-01");
        waitFor(() -> text(ap, R.id.wifi_name_ed).equals("Cafe"));
        ((EditText) ap.findViewById(R.id.wifi_pwd_ed)).setText("secret");
        // On this path the SSID extra is the plain name Cafe, not Base64.
        assertEquals("Cafe", next(ap).getStringExtra("SSId"));
    }
}
