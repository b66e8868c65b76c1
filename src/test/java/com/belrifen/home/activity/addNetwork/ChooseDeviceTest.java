/*
 * Walks the device-picking flow in Robolectric. A click on a category tile of
 * ChooseDevicesTypeActivity starts ChooseSmartDeviceActivity, and the test builds that screen from
 * the captured intent and counts the entries of its two grids. The first test follows the
 * power-plug category down to a model click, which starts AddNetWorkActivity with a DeviceSnInfo
 * extra. The second loops over four other tiles and checks which grid carries the models. Each
 * started intent is read with getNextStartedActivity, which removes it, so every click is read
 * once.
 */
package com.belrifen.home.activity.addNetwork;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.DeviceSnInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseDeviceTest {

    @Test
    @Config(qualifiers = "en-rGB")
    public void aCategoryListsItsModelsAndAModelOpensHowToAddIt() {
        ChooseDevicesTypeActivity types = Robolectric.buildActivity(ChooseDevicesTypeActivity.class).setup().get();
        types.findViewById(R.id.choose_devices_type_power_plug_rl).performClick();
        // Runs anything the click posted to the main looper before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(types).getNextStartedActivity();
        assertEquals(ChooseSmartDeviceActivity.class.getName(), intent.getComponent().getClassName());

        // Building the screen from the captured intent hands it the same extras the tile click
        // set.
        ChooseSmartDeviceActivity models = Robolectric.buildActivity(ChooseSmartDeviceActivity.class, intent).setup().get();
        GridView current = (GridView) models.findViewById(R.id.device_current_gv);
        GridView all = (GridView) models.findViewById(R.id.device_all_gv);
        // plugs sold here, then every plug
        assertEquals(3, current.getAdapter().getCount());
        assertEquals(5, all.getAdapter().getCount());
        assertEquals(View.VISIBLE, all.getVisibility());
        assertEquals(models.getString(R.string.all_power_plug), ((TextView) models.findViewById(R.id.device_all_tv)).getText().toString());

        // populateItems creates child views from the adapter; the grid is never laid out in the
        // test, so without it getChildAt(1) would find no child.
        shadowOf(all).populateItems();
        // Clicks the second model, at position 1. Its DeviceSnInfo goes out as the extra checked
        // below.
        all.performItemClick(all.getChildAt(1), 1, 1);
        Intent next = shadowOf(models).getNextStartedActivity();
        assertEquals(AddNetWorkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SWW100114", ((DeviceSnInfo) next.getSerializableExtra("deviceSnInfo")).mMarkSn);
    }

    @Test
    public void otherCategoriesShowOneGridOfAllTheirModels() {
        ChooseDevicesTypeActivity types = Robolectric.buildActivity(ChooseDevicesTypeActivity.class).setup().get();
        int[] tiles = {R.id.choose_devices_type_power_strip_rl, R.id.choose_devices_type_light_rl,
                R.id.choose_devices_type_sense_rl, R.id.choose_devices_type_camera_rl};
        // These are parallel arrays: counts[i] and allGrid[i] belong to tiles[i]. Only the power
        // strip, true here, shows its models in the all grid.
        int[] counts = {5, 5, 2, 1};
        boolean[] allGrid = {true, false, false, false};
        for (int i = 0; i < tiles.length; i++) {
            types.findViewById(tiles[i]).performClick();
            ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(types).getNextStartedActivity();
            ChooseSmartDeviceActivity models = Robolectric.buildActivity(ChooseSmartDeviceActivity.class, intent).setup().get();
            GridView current = (GridView) models.findViewById(R.id.device_current_gv);
            GridView all = (GridView) models.findViewById(R.id.device_all_gv);
            // allGrid picks which grid to count. For example, i = 0 counts the all grid against 5,
            // and i = 3 counts the current grid against 1.
            assertEquals(counts[i], (allGrid[i] ? all : current).getAdapter().getCount());
            assertEquals(allGrid[i], all.getVisibility() == View.VISIBLE);
            // Even when the all grid carries the models, the current grid still has entries.
            assertTrue(current.getAdapter().getCount() > 0);
        }
    }
}
