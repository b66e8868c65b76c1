package com.belrifen.home.activity.addNetwork;

import android.content.Intent;
import android.widget.PopupWindow;

import com.belrifen.home.R;
import com.belrifen.home.dialog.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import lan.LanDevices;

import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PLCInstructionsActivityTest {

    private static PLCInstructionsActivity open() {
        return Robolectric.buildActivity(PLCInstructionsActivity.class,
                new Intent().putExtra(PLCInstructionsActivity.SN_KEY, "SWP100011")).setup().get();
    }

    @Test
    public void thePlcPlugFoundOnTheNetworkIsSearchedFor() throws Exception {
        LanDevices.start().addDevice("SWP1000110000007", "PLC plug", "3.0", "");
        PLCInstructionsActivity activity = open();

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchDeviceActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("SWP1000110000007", search.getStringExtra("sn"));
        assertEquals(System.getProperty("belrifen.lan"), search.getStringExtra(SearchDeviceActivity.DEVICE_URL_KEY));
        assertEquals("3.2", search.getStringExtra(SearchDeviceActivity.DEVICE_VER_KEY));
    }

    @Test
    public void oldFirmwareIsOfferedItsUpdateAndTheWiringCanBeShown() throws Exception {
        LanDevices.start().addDevice("SWP1000110000007", "PLC plug", "2.0", "");
        PLCInstructionsActivity activity = open();

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateDeviceActivity.class.getName(), update.getComponent().getClassName());

        activity.findViewById(R.id.instructions_show_me_tv).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow wiring = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(wiring.isShowing());
        wiring.getContentView().findViewById(R.id.popup_ok_go_it_tv).performClick();
        assertFalse(wiring.isShowing());
    }
}
