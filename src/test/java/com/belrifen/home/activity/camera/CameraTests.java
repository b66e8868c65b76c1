package com.belrifen.home.activity.camera;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.camera.base.CameraBaseActivity;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.fragment.camera.PhotoFragment;
import com.google.gson.Gson;
import com.tutk.IOTC.Camera;

import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.List;


import cloud.CloudServer;

import com.belrifen.home.TestSupport;

import static com.belrifen.home.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the camera tests share: a camera of the account with two alarms, storage with room, the
 * permissions granted, and its main screen opened as the device list opens it.
 */
public final class CameraTests {

    /**
     * SN is the cloud serial. UID is the 'sak' in info() and names the snapshot folder.
     */
    public static final String SN = "IPC0000000001";
    public static final String UID = "BELRCAM0000000000001";
    public static CloudServer cloud;
    public static int[] alarms;

    private CameraTests() {
    }

    public static void setUp() throws JSONException {
        // Starts with clicks let through, whatever an earlier test left behind.
        TestSupport.reopenClicks();
        cloud = CloudServer.start();
        // Seconds since the epoch. The alarms lie 10 minutes and 2 hours in the past.
        int now = (int) (System.currentTimeMillis() / 1000);
        alarms = new int[]{now - 600, now - 7200};
        cloud.addDevice("ann", SN, "Door camera").put("triggers", new JSONArray(alarms));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 200000 blocks total, free and available, so storage checks never report it full.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200000, 200000, 200000);
        // Storage and microphone are granted so snapshots and recordings need no prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    /** Runs what is still queued, such as ButterKnife letting clicks through again. */
    public static void tearDown() {
        ShadowLooper.idleMainLooper();
        // mCamera is static and outlives the test, so it is disconnected and dropped here.
        if (CameraBaseActivity.mCamera != null) {
            CameraBaseActivity.mCamera.disconnect();
            CameraBaseActivity.mCamera = null;
        }
        // Static camera state is reset. 7680 matches totalSize in info().
        Camera.offline.clear();
        Camera.sdCardSize = 7680;
    }

    /** The camera as the device list has it from the cloud. */
    public static DeviceInfo info() {
        // Gson parses leniently, so the single-quoted JSON is accepted.
        return new Gson().fromJson("{'sn':'" + SN + "','name':'Door camera','sak':'" + UID + "','totalSize':7680}",
                DeviceInfo.class);
    }

    public static Intent intent(Class<?> activity) {
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("esi_Device_Info", info());
    }

    /** Opens the camera's main screen and waits until its live tab shows frames. */
    public static ActivityController<CameraMainActivity> openLive() {
        ActivityController<CameraMainActivity> controller =
                Robolectric.buildActivity(CameraMainActivity.class, intent(CameraMainActivity.class)).setup();
        // Once connected the live tab asks for the lowest stream and shows it again 500 ms later
        waitFor(() -> CameraBaseActivity.mCamera.quality == 5);
        // 600 ms covers the re-show 500 ms after the stream request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitForFrames(controller.get(), R.id.live_port_bps_tv, R.id.live_port_loading);
        return controller;
    }

    /** Opens the album tab and returns its list of snapshots (0) or recordings (1). */
    public static RecyclerView album(CameraMainActivity activity, int type) {
        TestSupport.click(activity.findViewById(R.id.camera_photo_ly));
        if (type == 1) {
            TestSupport.click(activity.findViewById(R.id.photo_video_rb));
        }
        // The album's child fragments are snapshots first and recordings second, so type indexes
        // them.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PhotoFragment) {
                List<Fragment> children = fragment.getChildFragmentManager().getFragments();
                return (RecyclerView) children.get(type).getView().findViewById(R.id.photo_child_rv);
            }
        }
        throw new AssertionError("no album tab");
    }

    /** Waits until the bit rate shows and the spinner is gone. */
    public static void waitForFrames(android.app.Activity activity, int bps, int loading) {
        TextView bpsTv = (TextView) activity.findViewById(bps);
        // Cleared first, so a rate left over from an earlier screen cannot satisfy the wait.
        bpsTv.setText("");
        waitFor(() -> bpsTv.getText().toString().equals("160 KB/s")
                && activity.findViewById(loading).getVisibility() == View.GONE);
    }
}
