/*
 * Checks that the main device list marks a cloud device that also answers on the local network.
 * Two plugs are registered in the fake cloud, and only the second is announced by the fake LAN
 * responder. The test waits until that row's state names the LAN address, while the other row
 * stays plainly Online.
 */
package com.belrifen.home.activity.device;

import android.widget.ListView;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.TestSupport;
import com.belrifen.home.bean.BelrifenData;
import com.belrifen.home.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cloud.CloudServer;
import lan.LanDevices;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityLanTest {

    private static String state(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.item_device_state)).getText().toString();
    }

    @Test
    public void marksTheDevicesThatAnswerOnTheLanWithTheirAddress() throws Exception {
        CloudServer cloud = CloudServer.start();
        cloud.addDevice("ann@example.com", "SWW1000000001", "Fan plug");
        cloud.addDevice("ann@example.com", "SWW1000000002", "Lamp plug");
        LanDevices.start().addDevice("SWW1000000002", "Lamp plug", "5.05", "r1");
        UserInfo ann = new UserInfo();
        ann.setUserAccount("ann@example.com");
        // The account is set directly on the shared data holder, so it matches the account the
        // fake cloud devices were added under.
        BelrifenData.getInstance().setUserInfo(ann);

        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.devices_lv);
        // The address text is read from a system property, so the expected state is built from it
        // rather than fixed.
        String lan = System.getProperty("belrifen.lan");
        // Rows follow the cloud's order, so the LAN plug is row 1. Waiting for the address at the
        // end of its state gives discovery time to finish before the exact text is compared.
        TestSupport.waitFor(() -> list.getCount() == 2 && state(list, 1).endsWith(lan));
        assertEquals("Online, on this network at " + lan, state(list, 1));
        assertEquals("Online", state(list, 0));
    }
}
