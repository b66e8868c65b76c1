package com.belrifen.home.fragment.melodylight;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.belrifen.home.R;
import com.belrifen.home.activity.melodylight.MelodyLightMainActivity;
import com.belrifen.home.activity.melodylight.MelodyLightMainActivityTest;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.tool.Preferences;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;
import lan.LanDevices;

import static com.belrifen.home.TestSupport.touch;
import static com.belrifen.home.TestSupport.waitFor;
import static com.belrifen.home.activity.melodylight.MelodyLightMainActivityTest.SN;
import static com.belrifen.home.activity.melodylight.MelodyLightMainActivityTest.layout;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LightColorFragmentTest {

    /**
     * The tests poll this object for the changes the app sends, because it is the object put into
     * the server's device.
     */
    JSONObject light;

    @Before
    public void setUp() throws Exception {
        CloudServer cloud = CloudServer.start();
        // the light is on, red at half brightness
        light = new JSONObject().put("color", Color.RED).put("br", 100).put("switch", 1).put("save", 0).put("disco", 0);
        cloud.addDevice("user", SN, "Bedroom").put("light", light);
    }

    @Test
    public void switchesColoursBrightnessAndWhite() {
        MelodyLightMainActivity activity = MelodyLightMainActivityTest.open();
        SeekBar bright = (SeekBar) activity.findViewById(R.id.bright_seek_bar);
        View wheel = activity.findViewById(R.id.color_view);
        // The bar runs from 0 to 200, so brightness 100 is the middle. Waiting for both values
        // confirms the screen has read the device state.
        waitFor(() -> bright.getMax() == 200 && bright.getProgress() == 100);
        // the centre of the wheel turns the light off and on again
        touch(wheel, 130, 130);
        waitFor(() -> light.optInt("switch") == 0);
        // Switching the light off drops the bar to 0.
        assertEquals(0, bright.getProgress());
        touch(wheel, 130, 130);
        waitFor(() -> light.optInt("switch") == 1);

        // a touch on the ring picks its colour
        touch(wheel, 130, 40);
        waitFor(() -> light.optInt("color") != Color.RED);

        bright.setProgress(150);
        // The bar is moved to 150, then the listener's stop-tracking callback is invoked directly,
        // as the end of a drag would.
        shadowOf(bright).getOnSeekBarChangeListener().onStopTrackingTouch(bright);
        waitFor(() -> light.optInt("br") == 150);

        MelodyLightMainActivityTest.click(activity, R.id.lighting_iv);
        // The white button sends white at full brightness 200, and the bar follows.
        waitFor(() -> light.optInt("color") == Color.WHITE && light.optInt("br") == 200);
        waitFor(() -> bright.getProgress() == 200);
    }

    @Test
    public void talksToTheLightOnTheLan() throws Exception {
        JSONObject lanDevice = LanDevices.start().addDevice(SN, "Bedroom", "1.0", "user");
        Intent intent = MelodyLightMainActivityTest.openIntent();
        DeviceInfo info = (DeviceInfo) intent.getSerializableExtra("esi_Device_Info");
        // The device is marked round and given a local IP from the belrifen.lan system property,
        // then the activity is started with this modified info.
        info.setRound(true);
        info.setLocalIp(System.getProperty("belrifen.lan"));
        MelodyLightMainActivity activity = Robolectric.buildActivity(MelodyLightMainActivity.class, intent.putExtra("esi_Device_Info", info)).setup().get();
        SeekBar bright = (SeekBar) activity.findViewById(R.id.bright_seek_bar);
        // Brightness 200 must come from the LAN device's state, since the cloud copy holds 100.
        waitFor(() -> bright.getProgress() == 200);

        MelodyLightMainActivityTest.click(activity, R.id.lighting_iv);
        waitFor(() -> lanDevice.optJSONObject("light").optInt("color") == Color.WHITE);
        // the cloud's copy is left alone
        assertEquals(Color.RED, light.getInt("color"));
    }

    @Test
    public void keepsColoursInThePalette() {
        MelodyLightMainActivity activity = MelodyLightMainActivityTest.open();
        MelodyLightMainActivityTest.click(activity, R.id.lighting_iv);
        waitFor(() -> light.optInt("color") == Color.WHITE);

        MelodyLightMainActivityTest.click(activity, R.id.color_collect_iv);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView colors = (RecyclerView) popup.getContentView().findViewById(R.id.color_recyclerView);
        layout(colors);
        // red, green, blue, then the slot that keeps the light's colour
        assertEquals(4, colors.getAdapter().getItemCount());
        // The keep slot saves the light's current colour, white, whose int value is -1, as a
        // one-element JSON array in the light_color preference.
        colors.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_light_color_iv).performClick();
        assertEquals("[-1]", Preferences.getParam(activity, "light_color", ""));

        // A click can rebind the list, so it is laid out again before the next view holder is
        // fetched.
        layout(colors);
        colors.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_light_color_iv).performClick();
        waitFor(() -> light.optInt("color") == Color.GREEN);

        layout(colors);
        // After saving, slot 3 holds the kept colour and shows a delete control. Deleting empties
        // the preference, and the count stays at four because the keep slot comes back.
        View delete = colors.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_light_color_delete_iv);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertEquals("[]", Preferences.getParam(activity, "light_color", ""));
        assertEquals(4, colors.getAdapter().getItemCount());
    }
}
