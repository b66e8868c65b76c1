/*
 * Checks the socket editor of a four-socket plug: renaming one socket writes the name to the list
 * and to the cloud record's "pname" array. An icon choice then starts the icon screen for a
 * result. The device that screen hands back becomes the one later renames go into. Leaving by the
 * back button returns that device with every name.
 */
package com.belrifen.home.activity.plug;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belrifen.home.R;
import com.belrifen.home.activity.user.ChooseIconActivity;
import com.belrifen.home.bean.DeviceInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.belrifen.home.TestSupport.click;
import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditSocketsActivityTest {

    /**
     * Lays the list out so its rows exist, opens the rename dialog from the row's name area, types
     * the name and confirms it in the newest dialog.
     */
    private static void rename(ListView list, int row, String name) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        click(list.getChildAt(row).findViewById(R.id.edit_sockets_name_rl));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_name_ed)).setText(name);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
    }

    @Test
    public void renamesSocketsAroundAnIconChoice() throws Exception {
        JSONObject plug = Plugs.add("SWW4000041", 4);
        Activity activity = Robolectric.buildActivity(EditSocketsActivity.class, Plugs.intent(Plugs.info("SWW4000041", 4, 1))).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.edit_sockets_lv);
        // A four-socket device gives four rows, one per entry in its pname list.
        assertEquals(4, list.getCount());
        rename(list, 1, "Fan");
        // The rename is sent to the cloud first, so the test polls the adapter until row 1 shows
        // the new name.
        waitFor(() -> list.getAdapter().getItem(1).equals("Fan"));
        assertEquals("Fan", plug.getJSONArray("pname").getString(1));

        // The icon screen hands back its copy of the device; later names go into that copy
        click(list.getChildAt(2).findViewById(R.id.edit_sockets_icon));
        ShadowActivity shadow = shadowOf(activity);
        // The icon screen is started for a result, so it is read from the for-result queue, not
        // the plain started-activity queue.
        Intent choose = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ChooseIconActivity.class.getName(), choose.getComponent().getClassName());
        // The row index is 0-based but the "port" extra is 1-based: row 2 sends port 3.
        assertEquals(3, choose.getIntExtra("port", 0));
        DeviceInfo copy = Plugs.info("SWW4000041", 4, 1);
        copy.getPname().set(1, "Fan");
        copy.getPowerPlugInfo().getpIconNameList().add("ic_appliance0");
        // The copy keeps the earlier rename ("Fan") and adds one icon name; result code 104
        // delivers it as the icon screen's answer.
        shadow.receiveResult(choose, 104, Plugs.intent(copy));
        rename(list, 3, "Radio");
        // Polls the returned copy itself, so the rename is checked on the device the icon screen
        // sent back, not the one in the first intent.
        waitFor(() -> "Radio".equals(copy.getPname().get(3)));
        assertEquals("Radio", plug.getJSONArray("pname").getString(3));

        click(activity.findViewById(R.id.title_bar_left));
        // The back button returns result code 101 with the device, not a cancelled result.
        assertEquals(101, shadow.getResultCode());
        DeviceInfo back = (DeviceInfo) shadow.getResultIntent().getSerializableExtra("esi_Device_Info");
        assertEquals("[Socket 1, Fan, Socket 3, Radio]", back.getPname().toString());
    }
}
