/*
 * Checks that the about screen shows the device's name, serial and firmware version from the
 * DeviceInfo it is given in its intent.
 */
package com.belrifen.home.activity.plug;

import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DevicesAboutActivityTest {

    @Test
    public void showsNameSerialAndVersion() {
        // Plugs.info names every device "Desk", which is why the name check expects "Desk" though
        // the test never sets it.
        DeviceInfo info = Plugs.info("SWW1000041", 1, 1);
        info.setVer("5.07");
        // Only the intent is needed here; no cloud device is added, so all three texts must come
        // from the DeviceInfo extra.
        DevicesAboutActivity activity = Robolectric.buildActivity(DevicesAboutActivity.class, Plugs.intent(info)).setup().get();
        assertEquals("Desk", ((TextView) activity.findViewById(R.id.devices_about_name)).getText().toString());
        assertEquals("SWW1000041", ((TextView) activity.findViewById(R.id.devices_about_sn)).getText().toString());
        assertEquals("5.07", ((TextView) activity.findViewById(R.id.devices_about_version)).getText().toString());
    }
}
