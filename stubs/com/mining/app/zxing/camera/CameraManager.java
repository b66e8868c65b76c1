// Stand-in for the scanner's camera layer (com.mining.app.zxing, not served): there is no camera
// here; the "preview" is the picture that the setting "belrifen.scan" names (see
// CaptureActivityHandler), and the flash only tells the screen its new state.
package com.mining.app.zxing.camera;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.mining.app.zxing.decoding.CaptureActivityHandler;

import java.io.IOException;

public final class CameraManager {

    private static CameraManager cameraManager;

    public static void init(Context context, int screenWidth, int screenHeight) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
    }

    public void closeDriver() {
    }

    public void openCameraFlash(Handler handler) {
        if (handler instanceof CaptureActivityHandler) {
            ((CaptureActivityHandler) handler).flash(true);
        }
    }

    public void closeCameraFlash(Handler handler) {
        if (handler instanceof CaptureActivityHandler) {
            ((CaptureActivityHandler) handler).flash(false);
        }
    }
}
