/*
 * Tests the screen that marks one socket of a six-socket plug as master and sets a limit level. It
 * ticks a row, then sends the limit level to LimitActivity and reads it back through
 * receiveResult. It then saves and checks the plug's "master" JSON and the returned DeviceInfo.
 */
package com.belrifen.home.activity.plug;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.DeviceInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.belrifen.home.TestSupport.click;
import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoleSettingActivityTest {

    @Test
    public void setsTheMasterSocketAndLimitLevel() throws Exception {
        JSONObject plug = Plugs.add("SWW6000041", 6);
        RoleSettingActivity activity = Robolectric.buildActivity(RoleSettingActivity.class,
                Plugs.intent(Plugs.info("SWW6000041", 6, 1))).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.plug_ports_lv);
        list.performItemClick(null, 4, 4);
        // A ListView creates its row views only during layout, so getChildAt(4) needs this measure
        // and layout first; the 3000-pixel height keeps all six rows on screen.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        assertEquals(View.VISIBLE, list.getChildAt(4).findViewById(R.id.plug_port_tick).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.plug_port_tick).getVisibility());

        // The limit level comes from the limit screen
        click(activity.findViewById(R.id.plug_ports_head_rl));
        ShadowActivity shadow = shadowOf(activity);
        Intent limit = shadow.getNextStartedActivityForResult().intent;
        assertEquals(LimitActivity.class.getName(), limit.getComponent().getClassName());
        // The limit screen receives the current level, 0 here, as "tick"; the default of -1 would
        // show the extra was missing.
        assertEquals(0, limit.getIntExtra("tick", -1));
        // Returning tick 2 makes the header read "High", and the same 2 is saved as "limit" below.
        shadow.receiveResult(limit, 101, new Intent().putExtra("tick", 2));
        assertEquals("High", ((TextView) activity.findViewById(R.id.plug_ports_head_value)).getText().toString());

        click(activity.findViewById(R.id.title_bar_right));
        waitFor(activity::isFinishing);
        // Socket index 4 is the fifth entry, hence [0,0,0,0,1,0].
        assertEquals("{\"master\":[0,0,0,0,1,0],\"limit\":2}", plug.getJSONObject("master").toString());
        assertEquals(101, shadow.getResultCode());
        DeviceInfo back = (DeviceInfo) shadow.getResultIntent().getSerializableExtra("esi_Device_Info");
        assertEquals(1, (int) back.getPowerPlugInfo().getPowerMasterInfo().getMaster().get(4));
    }
}
