/*
 * Puts LiveFragment's storage method (showExternal) and microphone method (showRecordAudio) behind
 * runtime permission checks, in PermissionsDispatcher's generated form. Each WithCheck call runs
 * the method at once when the permission is held, shows the fragment's rationale with a
 * PermissionRequest when the system suggests one, and otherwise asks the system. The fragment must
 * pass its onRequestPermissionsResult here; the request code ties the answer back, so the method
 * runs, or the denied or never-ask handler does. The two request objects hold the fragment weakly,
 * so a rationale left open does not keep a destroyed fragment alive.
 */
package com.belrifen.home.fragment.camera;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Asks for LiveFragment's permissions before its storage and microphone methods run, in the form
 * PermissionsDispatcher generates.
 */
final class LiveFragmentPermissionsDispatcher {
    /**
     * Request codes 0 and 1 must stay distinct; onRequestPermissionsResult switches on them.
     */
    private static final int REQUEST_SHOWEXTERNAL = 0;

    private static final String[] PERMISSION_SHOWEXTERNAL = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_SHOWRECORDAUDIO = 1;

    private static final String[] PERMISSION_SHOWRECORDAUDIO = new String[]{"android.permission.RECORD_AUDIO"};

    private LiveFragmentPermissionsDispatcher() {
    }

    static void showExternalWithCheck(@NonNull LiveFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWEXTERNAL)) {
            target.showExternal();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SHOWEXTERNAL)) {
            target.showRationaleForExternal(new ShowExternalPermissionRequest(target));
        } else {
            // Asking through the fragment sends the answer to the fragment's own
            // onRequestPermissionsResult, which must call the static method below.
            target.requestPermissions(PERMISSION_SHOWEXTERNAL, REQUEST_SHOWEXTERNAL);
        }
    }

    static void showRecordAudioWithCheck(@NonNull LiveFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWRECORDAUDIO)) {
            target.showRecordAudio();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SHOWRECORDAUDIO)) {
            target.showRationaleForRecordAudio(new ShowRecordAudioPermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_SHOWRECORDAUDIO, REQUEST_SHOWRECORDAUDIO);
        }
    }

    /**
     * Any request code other than the two here is ignored, so other requests of the fragment pass
     * through.
     */
    static void onRequestPermissionsResult(@NonNull LiveFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWEXTERNAL:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showExternal();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SHOWEXTERNAL)) {
                    target.showNeverAskForExternal();
                } else {
                    // Denied but a rationale may still be shown, so this counts as an ordinary
                    // denial.
                    target.showDeniedForExternal();
                }
                break;
            case REQUEST_SHOWRECORDAUDIO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showRecordAudio();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SHOWRECORDAUDIO)) {
                    target.showNeverAskRecordAudio();
                } else {
                    target.showDeniedForRecordAudio();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handed to the rationale UI; proceed asks again and cancel reports a denial, and both do
     * nothing once the fragment has been collected.
     */
    private static final class ShowExternalPermissionRequest implements PermissionRequest {
        private final WeakReference<LiveFragment> weakTarget;

        private ShowExternalPermissionRequest(@NonNull LiveFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            LiveFragment target = weakTarget.get();
            if (target == null) return;
            // Reuses the storage request code so the answer lands in the matching case.
            target.requestPermissions(PERMISSION_SHOWEXTERNAL, REQUEST_SHOWEXTERNAL);
        }

        @Override
        public void cancel() {
            LiveFragment target = weakTarget.get();
            if (target == null) return;
            // Declining the rationale is treated like a denied request.
            target.showDeniedForExternal();
        }
    }

    /**
     * Same pattern as the storage request, for the microphone and request code 1.
     */
    private static final class ShowRecordAudioPermissionRequest implements PermissionRequest {
        private final WeakReference<LiveFragment> weakTarget;

        private ShowRecordAudioPermissionRequest(@NonNull LiveFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            LiveFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_SHOWRECORDAUDIO, REQUEST_SHOWRECORDAUDIO);
        }

        @Override
        public void cancel() {
            LiveFragment target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForRecordAudio();
        }
    }
}
