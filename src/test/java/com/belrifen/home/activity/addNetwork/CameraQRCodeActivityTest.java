/*
 * Checks that CameraQRCodeActivity renders the network name, the password and the stored camera
 * UID as a QR code, and that its next button opens the device search with the camera's details.
 * The code is read back from the image view's bitmap with ZXing and compared with the text
 * BuildMessage builds from the same three values.
 */
package com.belrifen.home.activity.addNetwork;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.belrifen.home.R;
import com.belrifen.home.tool.Preferences;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraQRCodeActivityTest {

    @Test
    public void showsTheWiFiAsAQrCodeForTheCameraThenSearches() throws Exception {
        // The UID is stored in preferences before the activity starts, so it is available when the
        // code is built during setup.
        Preferences.setParam(RuntimeEnvironment.getApplication(), "camera_UId", "UID0042");
        CameraQRCodeActivity activity = Robolectric.buildActivity(CameraQRCodeActivity.class,
                new Intent().putExtra("SSId", "Home").putExtra("wifi_pwd", "secret")).setup().get();
        // Runs any work posted to the main thread during start-up, so the QR image is in place
        // before it is read.
        ShadowLooper.idleMainLooper();

        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qr_img)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // RGBLuminanceSource reads only the colour channels, so a clear pixel (value 0) would
        // count as black and merge with the code's dark modules.
        for (int i = 0; i < pixels.length; i++) {
            // clear pixels show the white screen behind
            pixels[i] = pixels[i] == 0 ? 0xffffffff : pixels[i];
        }
        // HybridBinarizer turns luminance into black and white for QRCodeReader; decode throws
        // when no code is found, which fails the test.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(com.android.Tone.api.BuildMessage("Home", "secret", "UID0042"), text);

        activity.findViewById(R.id.camera_next_bt).performClick();
        ShadowLooper.idleMainLooper();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchDeviceActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("isCamera", false));
        // The search screen receives the UID as its serial, the Wi-Fi password, and isCamera set
        // to true.
        assertEquals("UID0042", search.getStringExtra("sn"));
        assertEquals("secret", search.getStringExtra("wifi_pwd"));
    }
}
