/*
 * Tests the QR scanner by drawing a real QR code into a temporary PNG, whose path goes in the
 * belrifen.lan property's sibling belrifen.scan, from which the scanner takes its camera picture;
 * the @After method clears it so tests do not see each other's picture. scan opens
 * ScannerQRCodeActivity, calls surfaceCreated itself and waits until the activity finishes after a
 * code is read. A device serial leads to AddNetWorkActivity, and a camera code leads to
 * ConnectWlanActivity with a generated serial saved in Preferences. When opened with isCamera, the
 * scanner returns the serial as its result instead.
 */
package com.belrifen.home.activity.addNetwork;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.SurfaceView;

import com.belrifen.home.R;
import com.belrifen.home.tool.Preferences;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScannerQRCodeActivityTest {

    @After
    public void noPicture() {
        System.clearProperty("belrifen.scan");
    }

    /** Points the camera stand-in at a picture of a QR code holding text, and opens the scanner. */
    private static ScannerQRCodeActivity scan(String text, boolean forCamera) throws Exception {
        // Encoding at 200 by 200 gives a matrix as large as the picture, so each set bit becomes
        // one black pixel and each clear bit a white one.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage picture = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                picture.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        File file = File.createTempFile("scan", ".png");
        // The picture is deleted when the JVM exits.
        file.deleteOnExit();
        ImageIO.write(picture, "png", file);
        System.setProperty("belrifen.scan", file.getPath());

        // a phone on silent: no beep, only the vibration
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // The CAMERA permission is granted before setup, so the scanner finds it held when it
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScannerQRCodeActivity activity = Robolectric.buildActivity(ScannerQRCodeActivity.class,
                new Intent().putExtra("isCamera", forCamera)).setup().get();
        // the preview surface comes up
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
        // The surface callback is invoked directly with the preview's holder. The test then waits
        // for the activity to finish, which it does once it has handled a code.
        activity.surfaceCreated(preview.getHolder());
        waitFor(activity::isFinishing);
        return activity;
    }

    @Test
    public void aDeviceSerialOpensHowToAddIt() throws Exception {
        // With isCamera false, plain serial text leads to AddNetWorkActivity.
        ScannerQRCodeActivity activity = scan("SWW1000110000042", false);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddNetWorkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SWW1000110000042", next.getStringExtra("sn"));
    }

    @Test
    public void aCameraCodeIsKeptAndGoesOnToTheWiFi() throws Exception {
        // The part before the underscore is stored as camera_UId, as the assertion below checks.
        ScannerQRCodeActivity activity = scan("UID0042_admin", false);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConnectWlanActivity.class.getName(), next.getComponent().getClassName());
        String sn = next.getStringExtra("sn");
        // The serial is generated as a fixed prefix plus three digits, so only its pattern is
        // checked.
        assertTrue(sn, sn.matches("CMW1010060000\\d{3}"));
        assertEquals("UID0042", Preferences.getParam(activity, "camera_UId", ""));
        assertEquals(sn, Preferences.getParam(activity, "camera_SN", ""));

        // opened for a camera, the serial is handed back
        ScannerQRCodeActivity forCamera = scan("UID0043_CMW1010060000777", true);
        // Opened for a camera, the part after the underscore comes back as sn in the result
        // intent, with SCANNER_RESULT_CODE.
        assertEquals(ScannerQRCodeActivity.SCANNER_RESULT_CODE, shadowOf(forCamera).getResultCode());
        assertEquals("CMW1010060000777", shadowOf(forCamera).getResultIntent().getStringExtra("sn"));
    }
}
