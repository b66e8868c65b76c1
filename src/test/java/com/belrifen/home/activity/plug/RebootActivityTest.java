/*
 * Drives the reboot screen of a six-socket plug through Robolectric and checks both results of a
 * save. The first is the JSON that the plug record holds under "reboot". The second is the
 * DeviceInfo returned in the result intent. Plugs supplies the plug record, the DeviceInfo and the
 * launch intent. Clicks on the list pick sockets, and the title bar's right button saves.
 */
package com.belrifen.home.activity.plug;

import android.widget.ListView;

import com.belrifen.home.R;
import com.belrifen.home.bean.DeviceInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.belrifen.home.TestSupport.click;
import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RebootActivityTest {

    @Test
    public void setsTheSocketsThatComeBackOn() throws Exception {
        JSONObject plug = Plugs.add("SWW6000041", 6);
        RebootActivity activity = Robolectric.buildActivity(RebootActivity.class,
                Plugs.intent(Plugs.info("SWW6000041", 6, 1))).setup().get();
        click(activity.findViewById(R.id.plug_ports_head_tb));
        ListView list = (ListView) activity.findViewById(R.id.plug_ports_lv);
        // Positions 0 and 5 are the first and last of six sockets, so the expected port array is
        // [1,0,0,0,0,1].
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 5, 5);
        click(activity.findViewById(R.id.title_bar_right));
        waitFor(activity::isFinishing);
        assertEquals("{\"en\":1,\"port\":[1,0,0,0,0,1]}", plug.getJSONObject("reboot").toString());
        assertEquals(101, shadowOf(activity).getResultCode());
        DeviceInfo back = (DeviceInfo) shadowOf(activity).getResultIntent().getSerializableExtra("esi_Device_Info");
        assertEquals(1, back.getPowerPlugInfo().getPowerRebootInfo().getEn());
    }
}
