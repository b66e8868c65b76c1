/*
 * Checks the plug's main screen tabs. For an online strip, the power tab starts checked. Each tab
 * click shows its page and hides the page of the tab clicked before it. An offline plug starts on
 * the energy tab, with the other three tabs disabled and the power page never added.
 */
package com.belrifen.home.activity.plug;

import android.view.View;
import android.widget.RadioButton;

import com.belrifen.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.belrifen.home.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PowerPlugMainActivityTest {

    /**
     * A page that was never inflated has no view, so a null view counts as not shown instead of
     * failing.
     */
    private static boolean shown(PowerPlugMainActivity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    @Test
    public void tabsOpenTheirPages() throws Exception {
        Plugs.add("SWW6000041", 6);
        PowerPlugMainActivity activity = Robolectric.buildActivity(PowerPlugMainActivity.class,
                Plugs.intent(Plugs.info("SWW6000041", 6, 1))).setup().get();
        assertTrue(((RadioButton) activity.findViewById(R.id.plug_power_fragment_rb)).isChecked());
        assertTrue(shown(activity, R.id.power_titleBar));
        // The tabs and their pages share an index; the loop ends on the power tab to return to the
        // start.
        int[] tabs = {R.id.plug_energy_fragment_rb, R.id.plug_timer_fragment_rb, R.id.plug_schedule_fragment_rb, R.id.plug_power_fragment_rb};
        int[] pages = {R.id.energy_chart_view, R.id.timer_recyclerView, R.id.schedule_recyclerView, R.id.power_titleBar};
        for (int i = 0; i < tabs.length; i++) {
            click(activity.findViewById(tabs[i]));
            assertTrue(shown(activity, pages[i]));
            // (i + 3) % 4 is the tab clicked before: for i = 0 it gives 3, the power page shown at
            // start.
            assertFalse(shown(activity, pages[(i + 3) % 4]));
        }
    }

    @Test
    public void offlineDeviceHasOnlyTheEnergyTab() throws Exception {
        Plugs.add("SWW1000041", 1);
        // A line value of 0 makes the plug offline.
        PowerPlugMainActivity activity = Robolectric.buildActivity(PowerPlugMainActivity.class,
                Plugs.intent(Plugs.info("SWW1000041", 1, 0))).setup().get();
        assertTrue(((RadioButton) activity.findViewById(R.id.plug_energy_fragment_rb)).isChecked());
        assertTrue(shown(activity, R.id.energy_chart_view));
        assertFalse(activity.findViewById(R.id.plug_power_fragment_rb).isEnabled());
        assertFalse(activity.findViewById(R.id.plug_timer_fragment_rb).isEnabled());
        assertFalse(activity.findViewById(R.id.plug_schedule_fragment_rb).isEnabled());
        // The power page's title bar is never inflated while offline, so findViewById returns
        // null.
        assertEquals(null, activity.findViewById(R.id.power_titleBar));
    }
}
