/*
 * Exercises the live tab of CameraMainActivity against the fake camera from CameraTests. It covers
 * quality switching, listening and talking, snapshots and recordings on external storage, the
 * alarm list and its playback intent, the no-SD-card case, offline retry, and resuming. Each test
 * runs between CameraTests.setUp and tearDown. The tests read back what the screen asked the
 * camera to do from the static MyCamera held by CameraBaseActivity.
 */
package com.belrifen.home.fragment.camera;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.camera.CameraMainActivity;
import com.belrifen.home.activity.camera.CameraTests;
import com.belrifen.home.activity.camera.PlayBackActivity;
import com.belrifen.home.activity.camera.base.CameraBaseActivity;
import com.belrifen.home.bean.camera.CustomCommand;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.MyCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    private CameraMainActivity activity;

    @Before
    public void setUp() throws Exception {
        CameraTests.setUp();
    }

    @After
    public void tearDown() {
        CameraTests.tearDown();
    }

    /**
     * Sets the pressed state around performClick, as a real touch would, then idles the main
     * looper so work posted by the click runs before the caller asserts anything.
     */
    private void tap(int id) {
        View view = activity.findViewById(id);
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sends one touch event at (0,0) with the given action. Down and up are sent separately so the
     * test can check state while the button is held.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0));
    }

    @Test
    public void switchesQualityListensAndTalks() {
        activity = CameraTests.openLive().get();
        MyCamera camera = CameraBaseActivity.mCamera;

        tap(R.id.live_port_quality_tv);
        ListView qualities = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.energy_listView);
        // Choosing the first entry of the quality popup makes the camera report quality 1 and the
        // label read "HD".
        shadowOf(qualities).performItemClick(0);
        waitFor(() -> camera.quality == 1);
        assertEquals("HD", ((TextView) activity.findViewById(R.id.live_port_quality_tv)).getText().toString());

        tap(R.id.live_port_listen_cb);
        assertTrue(camera.listening);
        View speak = activity.findViewById(R.id.live_port_speak_tv);
        // While the speak button is held, talking replaces listening. Releasing it stops talking
        // and turns listening back on.
        touch(speak, MotionEvent.ACTION_DOWN);
        assertTrue(camera.speaking);
        assertFalse(camera.listening);
        touch(speak, MotionEvent.ACTION_UP);
        assertFalse(camera.speaking);
        assertTrue(camera.listening);
    }

    @Test
    public void savesSnapshotsAndRecordings() {
        activity = CameraTests.openLive().get();
        // Snapshots and recordings go under BelrifenHome on external storage, in a folder per kind
        // and then per camera UID.
        File media = new File(Environment.getExternalStorageDirectory(), "BelrifenHome");

        tap(R.id.live_port_snapshot_tv);
        File snapshots = new File(media, "Snapshot/" + CameraTests.UID);
        waitFor(() -> snapshots.list().length == 1);
        // The saved snapshot is also handed to the media scanner with an image MIME type.
        waitFor(() -> ShadowMediaScannerConnection.getSavedMimeTypes().contains("image/*"));

        tap(R.id.live_port_recording_cb);
        waitFor(() -> activity.findViewById(R.id.live_port_recording_rl).getVisibility() == View.VISIBLE);
        File recordings = new File(media, "Recording/" + CameraTests.UID);
        // Waits until the recording file has content, not just until it exists, before the second
        // tap stops recording.
        waitFor(() -> recordings.list().length == 1 && recordings.listFiles()[0].length() > 0);
        tap(R.id.live_port_recording_cb);
        assertEquals(View.GONE, activity.findViewById(R.id.live_port_recording_rl).getVisibility());
        assertTrue(recordings.list()[0].endsWith(".mp4"));
    }

    @Test
    public void listsTheAlarmsAndPlaysOneBackInCameraTime() {
        activity = CameraTests.openLive().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.camera_live_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayBackActivity.class.getName(), intent.getComponent().getClassName());
        // The expected value formats the first alarm's epoch seconds as UTC digits. The STimeDay
        // decoded from the intent must render the same digits, whatever the device's own time
        // zone.
        SimpleDateFormat utc = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(utc.format(new Date(CameraTests.alarms[0] * 1000L)),
                new CustomCommand.STimeDay(intent.getByteArrayExtra("event_time2")).getLocalTime2());
    }

    @Test
    public void withoutSdCardAnAlarmDoesNotPlay() {
        // A zero SD card size makes the activity report a total size of 0. That hides the play
        // icon, and a click then shows the no_sd toast instead of starting playback.
        Camera.sdCardSize = 0;
        activity = CameraTests.openLive().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.camera_live_rv);
        // Waits for both the alarm list and the size report, because either one can arrive last.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && activity.getInfo().getTotalSize() == 0);
        ShadowLooper.idleMainLooper();
        View alarm = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, alarm.findViewById(R.id.motion_detection_play_iv).getVisibility());
        alarm.performClick();
        assertEquals(activity.getString(R.string.no_sd), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offersRetryWhenTheCameraIsOffline() {
        // Marking the UID offline makes the first connection fail, which shows the refresh button.
        // Clearing the set before tapping refresh lets the retry connect.
        Camera.offline.add(CameraTests.UID);
        ActivityController<CameraMainActivity> controller =
                Robolectric.buildActivity(CameraMainActivity.class, CameraTests.intent(CameraMainActivity.class)).setup();
        activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.live_port_refresh).getVisibility() == View.VISIBLE);

        Camera.offline.clear();
        tap(R.id.live_port_refresh);
        // Camera quality 5 is the sign that the retry reached the camera. The 600 ms idle then
        // lets delayed main-looper tasks run before the test waits for video frames.
        waitFor(() -> CameraBaseActivity.mCamera.quality == 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        CameraTests.waitForFrames(activity, R.id.live_port_bps_tv, R.id.live_port_loading);
        assertEquals(View.GONE, activity.findViewById(R.id.live_port_refresh).getVisibility());
    }

    @Test
    public void showsTheVideoAgainAfterResuming() {
        ActivityController<CameraMainActivity> controller = CameraTests.openLive();
        activity = controller.get();
        // Pausing and resuming shows the loading view again until new frames arrive.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.live_port_loading).getVisibility());
        CameraTests.waitForFrames(activity, R.id.live_port_bps_tv, R.id.live_port_loading);
    }
}
