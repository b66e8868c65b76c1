/*
 * Checks which sensor hub feeds the main screen's climate row. A local CloudServer holds three
 * devices for one account: two SRW hubs with sensor readings and one SWW plug. With nothing
 * chosen, the first hub's three readings fill temperature, humidity and pressure. The chooser is
 * then opened from the temperature row with only the two hubs, and the second hub is picked and
 * its serial saved as sensor_sn. On return, the main screen shows that hub's single reading and a
 * blank pressure.
 */
package com.belrifen.home.activity.user;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.TestSupport;
import com.belrifen.home.activity.device.MainFragmentActivity;
import com.belrifen.home.bean.BelrifenData;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.UserInfo;
import com.belrifen.home.tool.Preferences;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseDisplaySensorActivityTest {

    private static String shown(MainFragmentActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void theMainScreenShowsTheChosenSensorHub() throws Exception {
        CloudServer cloud = CloudServer.start();
        cloud.addDevice("ann@example.com", "SRW1000001", "Hall").put("sensors", new JSONArray(
                "[{id: '01000001', data: 21.5}, {id: '02000001', data: 40}, {id: '06000001', data: 1013}]"));
        cloud.addDevice("ann@example.com", "SRW1000002", "Garden").put("sensors", new JSONArray("[{id: '01000002', data: 18}]"));
        cloud.addDevice("ann@example.com", "SWW1000000001", "Fan plug");
        UserInfo ann = new UserInfo();
        ann.setUserAccount("ann@example.com");
        // The signed-in account matches the one the devices were added under.
        BelrifenData.getInstance().setUserInfo(ann);

        // the first hub, until one is chosen
        ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        MainFragmentActivity main = controller.get();
        // Readings appear only after the device fetch, so the test waits; whole numbers such as 40
        // are shown with one decimal, as 40.0 %.
        TestSupport.waitFor(() -> "21.5 °C".equals(shown(main, R.id.main_temperature)));
        assertEquals("40.0 %", shown(main, R.id.main_humidity));
        assertEquals("1013.0 hPa", shown(main, R.id.main_pressure));

        TestSupport.click(main.findViewById(R.id.main_tem_rl));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChooseDisplaySensorActivity.class.getName(), intent.getComponent().getClassName());
        // Two of the three devices are handed over, because the SWW plug is left out.
        assertEquals(2, ((List<DeviceInfo>) intent.getSerializableExtra("esi_Device_Info")).size());
        // Pausing and stopping the main screen, as when another activity covers it, lets
        // restart().resume() below replay the return to it.
        controller.pause().stop();

        ChooseDisplaySensorActivity activity = Robolectric.buildActivity(ChooseDisplaySensorActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.nameLv);
        ShadowLooper.idleMainLooper();
        list.performItemClick(list.getChildAt(1), 1, 1);
        activity.findViewById(R.id.title_bar_right).performClick();
        assertEquals("SRW1000002", Preferences.getParam(activity, "sensor_sn", ""));

        // back on the main screen, the row shows the chosen hub
        controller.restart().resume();
        TestSupport.waitFor(() -> "18.0 °C".equals(shown(main, R.id.main_temperature)));
        // The Garden hub has no pressure reading, so the field is empty.
        assertEquals("", shown(main, R.id.main_pressure));
    }
}
