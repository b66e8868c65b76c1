/*
 * Opens the icon chooser for socket 2 of a strip whose icon list has three names, and checks that
 * the current icon is marked on the first grid page. It then picks position 3 on the second page
 * and leaves with the back button. The result intent and the saved preference must both carry
 * ic_appliance15 for that socket.
 */
package com.belrifen.home.activity.user;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.belrifen.home.R;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.tool.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseIconActivityTest {

    @Test
    public void theChosenIconIsSavedAndReturned() {
        DeviceInfo strip = new DeviceInfo();
        strip.setSn("SWW6000041");
        strip.getPowerPlugInfo().getpIconNameList().addAll(Arrays.asList("ic_appliance0", "ic_appliance1", "ic_appliance2"));
        // Port 2 maps to list index 1, whose name ic_appliance1 is at grid position 1, the cell
        // checked for the mark below.
        Intent intent = new Intent().putExtra("esi_Device_Info", strip).putExtra("port", 2);
        ChooseIconActivity activity = Robolectric.buildActivity(ChooseIconActivity.class, intent).setup().get();

        // the current icon of socket 2 starts chosen on the first page
        ViewPager pager = (ViewPager) activity.findViewById(R.id.choose_icon_viewPager);
        GridView first = (GridView) pager.getChildAt(0).findViewById(R.id.fragment_choose_icon_gridview);
        ShadowLooper.idleMainLooper();
        // A background on a grid cell is the chosen mark; the looper is idled first so the grid
        // has children.
        assertNotNull(first.getChildAt(1).getBackground());

        // a pick on the second page clears the first page's mark
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        GridView second = (GridView) pager.getChildAt(1).findViewById(R.id.fragment_choose_icon_gridview);
        second.performItemClick(second.getChildAt(3), 3, 3);
        ShadowLooper.idleMainLooper();
        assertNull(first.getChildAt(1).getBackground());

        // The back button in the title bar, not a confirm button, returns the result.
        activity.findViewById(R.id.title_bar_left).performClick();
        assertEquals(ChooseIconActivity.CHOOSE_ICON_RESULT, shadowOf(activity).getResultCode());
        DeviceInfo back = (DeviceInfo) shadowOf(activity).getResultIntent().getSerializableExtra("esi_Device_Info");
        assertEquals("ic_appliance15", back.getPowerPlugInfo().getpIconNameList().get(1));
        // The key is the serial followed by 1name.
        assertEquals("ic_appliance15", Preferences.getParam(activity, "SWW60000411name", ""));
    }
}
