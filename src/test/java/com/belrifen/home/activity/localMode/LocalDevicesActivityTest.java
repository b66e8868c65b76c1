/*
 * Tests the local device list reached from the start screen's "Local mode" entry, against devices
 * registered with LanDevices. Each test starts LanDevices and adds devices, then fromStartScreen
 * taps the entry and builds the list activity from the intent it sent. Checks that depend on
 * devices answering over the network go through waitFor. The first test covers listing, a
 * pull-down search that finds a sensor and shows its readings, and leaving local mode. The second
 * taps rows to open the bulb and melody light screens and checks that touching their colour
 * controls changes the JSON state kept for each device.
 */
package com.belrifen.home.activity.localMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.TestSupport;
import com.belrifen.home.activity.colorlight.SmartLightActivity;
import com.belrifen.home.activity.melodylight.MelodyLightMainActivity;
import com.belrifen.home.activity.user.HomeActivity;
import com.belrifen.home.lib.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import lan.LanDevices;

import static com.belrifen.home.TestSupport.touch;
import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalDevicesActivityTest {

    @Test
    public void theStartScreensLocalModeListsTheDevicesThatAnswerAndASensorsReadings() throws Exception {
        // LanDevices is started and the plug added before the screen is built, so the first search
        // can already find it.
        LanDevices lan = LanDevices.start();
        lan.addDevice("SWW1011100000001", "Desk plug", "5.05", "r1");
        ActivityController<LocalDevicesActivity> controller = fromStartScreen();
        LocalDevicesActivity activity = controller.get();

        // The list fills only once the plug answers, so the count is polled rather than checked
        // once.
        waitFor(() -> activity.mRecyclerView.getAdapter().getItemCount() == 1);
        assertEquals("Desk plug", row(activity, 0));
        // With no sensor among the answers the readings panel stays hidden.
        assertEquals(View.GONE, activity.temRl.getVisibility());
        assertFalse(activity.mSwipeRefresh.isRefreshing());

        // a sensor joins; pulling down searches again
        lan.addDevice("SRW1011100000002", "Hall sensor", "6.06", "r1")
                .put("temperature", 21.5).put("humidity", 40).put("pressure", 1013);
        pullDown(activity.mSwipeRefresh);
        // Checked straight after the drag, while the new search is still under way.
        assertTrue(activity.mSwipeRefresh.isRefreshing());
        waitFor(() -> activity.mRecyclerView.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, activity.temRl.getVisibility());
        // The expected texts show the formatting: the double 21.5 keeps its decimal before " °C",
        // while the ints 40 and 1013 get " %" and " hPa" with none.
        assertEquals("21.5 °C", activity.mTemperature.getText().toString());
        assertEquals("40 %", activity.mHumidity.getText().toString());
        assertEquals("1013 hPa", activity.mPressure.getText().toString());

        // the home icon leaves local mode
        TestSupport.click(activity.findViewById(R.id.head_portrait_iv));
        assertTrue(activity.isFinishing());
        controller.destroy();
        // isLocalMode is read only after destroy, so the test passes whether the tap or the
        // teardown clears it.
        assertFalse(Config.isLocalMode);
    }

    @Test
    public void aTappedBulbOrMelodyLightOpensItsScreenThatSetsItsColourOverTheLan() throws Exception {
        LanDevices lan = LanDevices.start();
        // addDevice returns the device's JSONObject, which the test later polls for values the
        // screens have sent.
        JSONObject bulb = lan.addDevice("CTW40000401", "Desk lamp", "5.06", "");
        JSONObject melody = lan.addDevice("SPW1000000000001", "Bedroom", "1.0", "");
        ActivityController<LocalDevicesActivity> controller = fromStartScreen();
        // try/finally destroys the list even when an assertion fails.
        try {
            LocalDevicesActivity activity = controller.get();
            waitFor(() -> activity.mRecyclerView.getAdapter().getItemCount() == 2);

            SmartLightActivity light = tapRow(activity, 0, SmartLightActivity.class);
            assertEquals("Desk lamp", ((TextView) light.findViewById(R.id.tvCenterTitle)).getText().toString());
            View disc = light.findViewById(R.id.color_temp_color_view);
            // Touches the disc at its horizontal centre and one eighth of its height down, near
            // its top edge.
            touch(disc, disc.getWidth() / 2f, disc.getHeight() / 8f);
            // Only the top byte of the stored colour is checked, color >> 24 equal to 1, together
            // with switch at 1; the lower bytes are not pinned.
            waitFor(() -> bulb.optInt("color") >> 24 == 1 && bulb.optInt("switch") == 1);

            MelodyLightMainActivity melodyLight = tapRow(activity, 1, MelodyLightMainActivity.class);
            // its state comes from the light over the LAN: white, full and on
            SeekBar bright = (SeekBar) melodyLight.findViewById(R.id.bright_seek_bar);
            // The bar reaches 200 only after the light's state has come back over the LAN, so it
            // is polled.
            waitFor(() -> bright.getProgress() == 200);
            touch(melodyLight.findViewById(R.id.color_view), 130, 40);
            // The check only requires the stored colour to differ from Color.WHITE, not a
            // particular value.
            waitFor(() -> melody.optJSONObject("light").optInt("color") != Color.WHITE);
        } finally {
            controller.destroy();
        }
    }

    /** The start screen's "Local mode" opens the list. */
    private static ActivityController<LocalDevicesActivity> fromStartScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.click(home.findViewById(R.id.localModeTv));
        // The tap must have set the global flag before the list is opened.
        assertTrue(Config.isLocalMode);
        // getNextStartedActivity consumes the intent, and the list is built from exactly that
        // intent so its extras reach it.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LocalDevicesActivity.class.getName(), next.getComponent().getClassName());
        // Returns the controller rather than the activity, so callers can destroy it.
        return Robolectric.buildActivity(LocalDevicesActivity.class, next).setup();
    }

    /** Taps the list's row; starts the screen it opens, which must be that one. */
    private static <T extends Activity> T tapRow(LocalDevicesActivity activity, int position, Class<T> screen) {
        RecyclerView list = activity.mRecyclerView;
        // Rows exist only once the list has laid them out, so the holder is polled before the
        // click.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** A finger drags the list down from its top. */
    private static void pullDown(View view) {
        // One gesture sharing a single down time: down at y 10 in the horizontal middle, moves
        // every 10 pixels from 20 to 1000 with event time y ms after it, then up at 1000 at 1010
        // ms, about a 990-pixel drag over one second.
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 1000; y += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 1010, MotionEvent.ACTION_UP, x, 1000, 0));
    }

    private static String row(LocalDevicesActivity activity, int position) {
        RecyclerView list = activity.mRecyclerView;
        // Builds a detached holder of view type 0 and binds position into it, so the name is read
        // without laying the list out; it relies on type 0 rows having item_local_device_name.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.item_local_device_name)).getText().toString();
    }
}
