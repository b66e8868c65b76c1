package com.belrifen.home.activity.user;

import android.content.Intent;
import android.widget.ListView;

import com.belrifen.home.R;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.tool.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChooseDisplaySensorActivityTest {

    private static DeviceInfo sensor(String sn, String name) {
        DeviceInfo info = new DeviceInfo();
        info.setSn(sn);
        info.setName(name);
        return info;
    }

    @Test
    public void savesTheChosenSensor() {
        ArrayList<DeviceInfo> sensors = new ArrayList<>();
        sensors.add(sensor("SRW1000001", "Hall"));
        sensors.add(sensor("SRW1000002", "Garden"));
        Intent intent = new Intent().putExtra("esi_Device_Info", sensors);
        ChooseDisplaySensorActivity activity = Robolectric.buildActivity(ChooseDisplaySensorActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.nameLv);
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(list.getChildAt(1), 1, 1);
        activity.findViewById(R.id.title_bar_right).performClick();
        assertEquals("SRW1000002", Preferences.getParam(activity, "sensor_sn", ""));
    }
}
