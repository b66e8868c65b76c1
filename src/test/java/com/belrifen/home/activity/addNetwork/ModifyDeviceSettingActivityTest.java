/*
 * Checks ModifyDeviceSettingActivity, the renaming screen shown after a plug is added. It opens
 * with the DeviceInfo passed as esi_Device_Info and shows its name. A click on the name row opens
 * a dialog; the confirmed text replaces the label at once and is then written to CloudServer. Next
 * shows a popup whose no choice starts MainFragmentActivity.
 */
package com.belrifen.home.activity.addNetwork;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.device.MainFragmentActivity;
import com.belrifen.home.bean.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cloud.CloudServer;

import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModifyDeviceSettingActivityTest {

    @Test
    public void theNewDeviceIsRenamedThenTheMainScreenOpens() throws Exception {
        CloudServer cloud = CloudServer.start();
        // The device must already exist in cloud.devices, because the wait below reads the new
        // name from that record.
        cloud.addDevice("ann@example.com", "SWW1000110000001", "Plug");
        DeviceInfo info = new DeviceInfo();
        info.setSn("SWW1000110000001");
        info.setName("Plug");
        ModifyDeviceSettingActivity activity = Robolectric.buildActivity(ModifyDeviceSettingActivity.class,
                new Intent().putExtra("esi_Device_Info", info).putExtra(ModifyDeviceSettingActivity.MODIFY_DEVICE_KEY,
                        ModifyDeviceSettingActivity.MODIFY_PLUG)).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.add_device_setting_name);
        assertEquals("Plug", name.getText().toString());

        activity.findViewById(R.id.device_setting_name_rl).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_name_ed)).setText("Desk lamp");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        // The label changes as soon as the dialog is confirmed, while the cloud update arrives
        // later; that is why the cloud check needs waitFor.
        assertEquals("Desk lamp", name.getText().toString());
        waitFor(() -> "Desk lamp".equals(cloud.devices.get("SWW1000110000001").optString("name")));

        activity.findViewById(R.id.modify_next_btn).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow another = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // add_device_no declines adding another device, which ends the flow on the main screen.
        another.getContentView().findViewById(R.id.add_device_no).performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), main.getComponent().getClassName());
    }
}
