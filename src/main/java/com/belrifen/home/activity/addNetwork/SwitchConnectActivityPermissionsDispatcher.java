/*
 * Gates SwitchConnectActivity's showLocation behind the coarse location permission.
 * showLocationWithCheck runs it at once if the permission is granted. Otherwise it either hands
 * the activity a rationale request object or asks the system directly. The activity must forward
 * its permission result to onRequestPermissionsResult, which matches request code 2 and routes to
 * showLocation, showNeverAskForExternal or showDeniedForExternal.
 */
package com.belrifen.home.activity.addNetwork;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SwitchConnectActivityPermissionsDispatcher {
    /**
     * Request code shared by the direct request, the rationale's proceed and the result switch;
     * all three use the literal 2, so they must stay equal to this value.
     */
    private static final int REQUEST_SHOWLOCATION = 2;
    private static final String[] PERMISSION_SHOWLOCATION = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};

    private SwitchConnectActivityPermissionsDispatcher() {
    }

    static void showLocationWithCheck(SwitchConnectActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWLOCATION)) {
            target.showLocation();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWLOCATION)) {
            // The activity decides when to call proceed or cancel on this object, typically after
            // showing its own explanation.
            target.showRationaleForExternal(new SwitchConnectActivityPermissionsDispatcher.ShowLocationPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWLOCATION, 2);
        }

    }

    static void onRequestPermissionsResult(SwitchConnectActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showLocation();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWLOCATION)) {
                    target.showNeverAskForExternal();
                } else {
                    target.showDeniedForExternal();
                }
            default:
        }
    }

    private static final class ShowLocationPermissionRequest implements PermissionRequest {
        /**
         * Weak so a rationale held past the activity's life does not keep it alive; proceed and
         * cancel do nothing once it has been collected.
         */
        private final WeakReference<SwitchConnectActivity> weakTarget;

        private ShowLocationPermissionRequest(SwitchConnectActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            SwitchConnectActivity target = (SwitchConnectActivity) this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, SwitchConnectActivityPermissionsDispatcher.PERMISSION_SHOWLOCATION, 2);
            }
        }

        public void cancel() {
            SwitchConnectActivity target = (SwitchConnectActivity) this.weakTarget.get();
            if (target != null) {
                target.showDeniedForExternal();
            }
        }
    }
}
