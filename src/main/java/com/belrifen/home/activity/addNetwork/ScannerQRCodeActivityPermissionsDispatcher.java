/*
 * Routes the camera permission check for ScannerQRCodeActivity. showCameraWithCheck calls
 * showCamera at once, shows the rationale with a request object, or asks the system directly.
 * onRequestPermissionsResult maps the answer back to showCamera, showDeniedForCamera or
 * showNeverAskForCamera. Request code 0 ties the system callback to this permission.
 */
package com.belrifen.home.activity.addNetwork;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ScannerQRCodeActivityPermissionsDispatcher {
  private static final int REQUEST_SHOWCAMERA = 0;

  private static final String[] PERMISSION_SHOWCAMERA = new String[] {"android.permission.CAMERA"};

  private ScannerQRCodeActivityPermissionsDispatcher() {
  }

  static void showCameraWithCheck(ScannerQRCodeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
      target.showCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
        target.showRationaleForCamera(new ShowCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
      }
    }
  }

  static void onRequestPermissionsResult(ScannerQRCodeActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWCAMERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showCamera();
        } else {
          // After a refusal, no rationale means the user chose not to be asked again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
            target.showNeverAskForCamera();
          } else {
            target.showDeniedForCamera();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class ShowCameraPermissionRequest implements PermissionRequest {
    /**
     * Weak so a pending rationale request does not keep a finished activity alive. Both methods do
     * nothing once the activity has been collected.
     */
    private final WeakReference<ScannerQRCodeActivity> weakTarget;

    private ShowCameraPermissionRequest(ScannerQRCodeActivity target) {
      this.weakTarget = new WeakReference<ScannerQRCodeActivity>(target);
    }

    @Override
    public void proceed() {
      ScannerQRCodeActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
    }

    @Override
    public void cancel() {
      ScannerQRCodeActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForCamera();
    }
  }
}
