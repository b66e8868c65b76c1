/*
 * Gates showExternal behind READ_EXTERNAL_STORAGE. It runs showExternal at once when the
 * permission is held; otherwise it shows the rationale or requests the permission with code 5. On
 * the result it calls showExternal, the never-ask toast or the denied toast.
 */
package com.belrifen.home.activity.melodylight;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MelodyLightMainActivityPermissionsDispatcher {
  /**
   * The request code onRequestPermissionsResult matches on; it must differ from the codes of the
   * activity's other permission requests.
   */
  private static final int REQUEST_SHOWEXTERNAL = 5;

  private static final String[] PERMISSION_SHOWEXTERNAL = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

  private MelodyLightMainActivityPermissionsDispatcher() {
  }

  static void showExternalWithCheck(MelodyLightMainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWEXTERNAL)) {
      target.showExternal();
    } else {
      // Android reports a rationale only after an earlier denial that did not choose "don't ask
      // again".
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWEXTERNAL)) {
        target.showRationaleForExternal(new ShowExternalPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWEXTERNAL, REQUEST_SHOWEXTERNAL);
      }
    }
  }

  static void onRequestPermissionsResult(MelodyLightMainActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWEXTERNAL:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showExternal();
        } else {
          // After a denial, no rationale means the user chose "don't ask again", so the never-ask
          // toast is shown; otherwise the plain denied toast.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWEXTERNAL)) {
            target.showNeverAskForExternal();
          } else {
            target.showDeniedForExternal();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class ShowExternalPermissionRequest implements PermissionRequest {
    /**
     * A weak reference, so a pending request does not keep a finished activity alive; proceed and
     * cancel do nothing once it has been collected.
     */
    private final WeakReference<MelodyLightMainActivity> weakTarget;

    private ShowExternalPermissionRequest(MelodyLightMainActivity target) {
      this.weakTarget = new WeakReference<MelodyLightMainActivity>(target);
    }

    @Override
    public void proceed() {
      MelodyLightMainActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWEXTERNAL, REQUEST_SHOWEXTERNAL);
    }

    @Override
    public void cancel() {
      MelodyLightMainActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForExternal();
    }
  }
}
