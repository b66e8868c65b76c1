// Stand-in for the scanner's decode loop (com.mining.app.zxing, not served): instead of camera
// frames it decodes, with ZXing core, the picture file that the setting "belrifen.scan" names and
// hands the result to the screen's handleDecode; with no picture nothing is found.
package com.mining.app.zxing.decoding;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.belrifen.home.activity.addNetwork.ScannerQRCodeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

public final class CaptureActivityHandler extends Handler {

    private final ScannerQRCodeActivity activity;
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private volatile boolean running = true;

    public CaptureActivityHandler(ScannerQRCodeActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        if (decodeFormats != null) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        restartPreviewAndDecode();
    }

    /** Looks at the "preview" once more; a code found goes to the screen. */
    public void restartPreviewAndDecode() {
        activity.drawViewfinder();
        String picture = System.getProperty("belrifen.scan");
        if (picture == null) {
            return;
        }
        new Thread(() -> {
            Result result = decode(picture);
            if (result != null) {
                post(() -> {
                    if (running) {
                        activity.handleDecode(result);
                    }
                });
            }
        }).start();
    }

    private Result decode(String picture) {
        Bitmap bitmap = BitmapFactory.decodeFile(picture);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (Exception e) {
            return null;
        }
    }

    /** The flash went on or off; the screen shows its state. */
    public void flash(boolean on) {
        activity.controlFlash(on, on ? 0 : 1);
    }

    public void quitSynchronously() {
        running = false;
        removeCallbacksAndMessages(null);
    }
}
