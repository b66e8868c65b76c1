/*
 * Runs stored scenes from the scene tab against a fake cloud and checks the device state each
 * action leaves there. Scenes are written to the store before the main screen starts. Once every
 * device has loaded, the test taps the scene tile and polls the cloud's JSON objects until the
 * expected state appears. A long press on the tile opens the editor instead. The second test runs
 * a toggle scene twice so that each light flips and then flips back.
 */
package com.belrifen.home.activity.device;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.TestSupport;
import com.belrifen.home.bean.device.SceneActionBean;
import com.belrifen.home.bean.device.SceneBean;
import com.belrifen.home.tool.SceneStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScenesFragmentTest {

    /**
     * Port values are written with set from index 0, so they replace existing slots. An index past
     * the port list's size throws IndexOutOfBoundsException.
     */
    private static SceneActionBean action(String sn, String id, int switchX, int br, Integer... port) {
        SceneActionBean action = new SceneActionBean();
        action.setTagsn(sn);
        action.setId(id);
        action.setSwitchX(switchX);
        action.setBr(br);
        for (int i = 0; i < port.length; i++) {
            action.getPort().set(i, port[i]);
        }
        return action;
    }

    @Test
    public void aTileRunsItsSceneOnTheDevicesAndALongPressEditsIt() throws Exception {
        CloudServer cloud = CloudServer.start();
        // The cloud objects are kept so the test can read back the state the scene writes into
        // them.
        JSONObject plug = cloud.addDevice("ann@example.com", "SWW1000000001", "Fan plug");
        JSONObject strip = cloud.addDevice("ann@example.com", "SWW4000000001", "Desk strip")
                .put("pname", new JSONArray("[A, B, C, D]")).put("switch", new JSONArray("[0, 1, 1, 0]"));
        JSONObject hub = cloud.addDevice("ann@example.com", "SRW1000000001", "Hall hub")
                .put("alarm", new JSONObject().put("valid", 0).put("delay", 5))
                .put("sensors", new JSONArray().put(new JSONObject().put("id", "E3000001").put("state", 0).put("data", 0)));
        JSONObject melody = cloud.addDevice("ann@example.com", "SPW1000000001", "Melody");
        JSONObject bulb = cloud.addDevice("ann@example.com", "CTW3000000001", "Bulb");
        cloud.addDevice("ann@example.com", "SWW1000000002", "Old plug").put("line", 0);
        Screens.signIn();
        SceneBean scene = new SceneBean();
        scene.setName("Evening");
        // Port 0 set to 1 must leave the plug's switch array as [1].
        scene.getActions().add(action("SWW1000000001", null, 0, 0, 1));
        // Against the strip's starting 0, 1, 1, 0, the ports 1, 2, 0, 1 must leave 1, 1, 0, 1.
        // That is, the 2 keeps port B on and the 0 turns C off.
        scene.getActions().add(action("SWW4000000001", null, 0, 0, 1, 2, 0, 1));
        // Without a sensor id the hub action sets the alarm's valid flag to 1 and leaves its delay
        // at 5.
        scene.getActions().add(action("SRW1000000001", null, 1, 0));
        // With id E3000001 the action turns that sensor's state to 1 and its level to 70.
        scene.getActions().add(action("SRW1000000001", "E3000001", 1, 70));
        scene.getActions().add(action("SPW1000000001", null, 2, 50));
        // The bulb has no light state yet. Its switchX of 3 must end with switch 1, while br 90 is
        // written as given.
        scene.getActions().add(action("CTW3000000001", null, 3, 90));
        scene.getActions().add(action("SWW1000000002", null, 0, 0, 1));
        SceneStore.saveScene(org.robolectric.RuntimeEnvironment.getApplication(), -1, scene);

        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        TestSupport.waitFor(() -> main.getDeviceInfos().size() == 6);
        Screens.click(main, R.id.main_scenes_ly);
        RecyclerView tiles = (RecyclerView) main.findViewById(R.id.scenes_rv);
        assertEquals(1, tiles.getAdapter().getItemCount());
        TextView name = Screens.rowIn(tiles, 0).findViewById(R.id.item_scenes_tv);
        assertEquals("Evening", name.getText().toString());

        // Tapping the tile's icon runs the scene and shows a Running toast with the scene's name.
        TestSupport.click(Screens.rowIn(tiles, 0).findViewById(R.id.item_scenes_iv));
        assertEquals("Running Evening", ShadowToast.getTextOfLatestToast());
        JSONObject light = hub.getJSONArray("sensors").getJSONObject(0);
        TestSupport.waitFor(() -> hub.optJSONObject("alarm").optInt("valid") == 1 && light.optInt("data") == 70
                && "[1]".equals(String.valueOf(plug.optJSONArray("switch"))) && "[1,1,0,1]".equals(strip.optJSONArray("switch").toString())
                && melody.has("light") && melody.optJSONObject("light").optInt("switch") == 2
                && bulb.has("light") && bulb.optJSONObject("light").optInt("switch") == 1);
        assertEquals(5, hub.getJSONObject("alarm").getInt("delay"));
        assertEquals(1, light.getInt("state"));
        assertFalse(cloud.devices.get("SWW1000000002").has("switch"));
        assertEquals(50, melody.getJSONObject("light").getInt("br"));
        assertEquals(90, bulb.getJSONObject("light").getInt("br"));

        // A long press on the same icon starts the editor for the scene at position 0.
        assertTrue(Screens.rowIn(tiles, 0).findViewById(R.id.item_scenes_iv).performLongClick());
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(SceneEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(0, edit.getIntExtra("position", -1));
    }

    @Test
    public void aToggleSceneFlipsEachLightOnEachRun() throws Exception {
        CloudServer cloud = CloudServer.start();
        JSONObject hub = cloud.addDevice("ann@example.com", "SRW1000000001", "Hall hub")
                .put("sensors", new JSONArray().put(new JSONObject().put("id", "E3000001").put("state", 0).put("data", 40)));
        JSONObject melody = cloud.addDevice("ann@example.com", "SPW1000000001", "Melody");
        JSONObject bulb = cloud.addDevice("ann@example.com", "CTW3000000001", "Bulb");
        Screens.signIn();
        SceneBean scene = new SceneBean();
        scene.setName("Flip");
        // All three actions use switchX 3. The lamp's br of 0 is ignored by a toggle.
        scene.getActions().add(action("SRW1000000001", "E3000001", 3, 0));
        scene.getActions().add(action("SPW1000000001", null, 3, 50));
        scene.getActions().add(action("CTW3000000001", null, 3, 90));
        SceneStore.saveScene(org.robolectric.RuntimeEnvironment.getApplication(), -1, scene);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        TestSupport.waitFor(() -> main.getDeviceInfos().size() == 3);
        Screens.click(main, R.id.main_scenes_ly);
        RecyclerView tiles = (RecyclerView) main.findViewById(R.id.scenes_rv);
        JSONObject lamp = hub.getJSONArray("sensors").getJSONObject(0);

        // the lamp (at 40 %) and bulb start off, the melody light on
        TestSupport.click(Screens.rowIn(tiles, 0).findViewById(R.id.item_scenes_iv));
        TestSupport.waitFor(() -> lamp.optInt("state") == 1 && melody.has("light") && melody.optJSONObject("light").optInt("switch") == 0
                && bulb.has("light") && bulb.optJSONObject("light").optInt("switch") == 1);
        // a toggle keeps the lamp's level; the scene sends 0 for it
        assertEquals(40, lamp.getInt("data"));
        // A second run flips each light back to its starting state.
        TestSupport.click(Screens.rowIn(tiles, 0).findViewById(R.id.item_scenes_iv));
        TestSupport.waitFor(() -> lamp.optInt("state") == 0 && melody.optJSONObject("light").optInt("switch") == 1
                && bulb.optJSONObject("light").optInt("switch") == 0);
    }
}
