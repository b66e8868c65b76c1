/*
 * Robolectric test for playing back an alarm recording. The test opens the live main screen and
 * waits for the alarm list, which comes from the two triggers CameraTests.setUp stores. It then
 * taps the first entry and builds PlayBackActivity from the intent that tap started. It checks
 * that a snapshot of the event is saved, that pause and play toggle the status label, and that the
 * end of the recording is reported.
 */
package com.belrifen.home.activity.camera;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.camera.CustomCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.belrifen.home.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayBackActivityTest {

    @Before
    public void setUp() throws Exception {
        CameraTests.setUp();
    }

    @After
    public void tearDown() {
        CameraTests.tearDown();
    }

    @Test
    public void playsPausesAndEndsAnAlarmRecording() {
        CameraMainActivity main = CameraTests.openLive().get();
        RecyclerView alarms = (RecyclerView) main.findViewById(R.id.camera_live_rv);
        // The two alarms list as three items.
        waitFor(() -> alarms.getAdapter().getItemCount() == 3);
        // Runs queued main-thread work before the first row's view holder is looked up.
        ShadowLooper.idleMainLooper();
        alarms.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();

        PlayBackActivity activity = Robolectric.buildActivity(PlayBackActivity.class, intent).setup().get();
        TextView status = (TextView) activity.findViewById(R.id.play_back_portrait_status_tv);
        waitFor(() -> activity.findViewById(R.id.play_back_portrait_loading).getVisibility() == View.GONE);
        // The event time travels as bytes; STimeDay decodes them into the local time that the
        // snapshot's file name uses.
        String time = new CustomCommand.STimeDay(intent.getByteArrayExtra("event_time2")).getLocalTime2();
        File snapshot = new File(activity.getFilesDir(), CameraTests.UID + "_" + time + ".jpg");
        waitFor(snapshot::exists);

        status.performClick();
        // After the first click the label offers start, which means playback is paused; the second
        // click resumes it, and the label shows pause again.
        waitFor(() -> status.getText().toString().equals(activity.getString(R.string.start)));
        ShadowLooper.idleMainLooper();
        status.performClick();
        waitFor(() -> status.getText().toString().equals(activity.getString(R.string.pause)));

        // Left playing, the recording reaches its end, which shows the end toast and resets the
        // label to start.
        waitFor(() -> activity.getString(R.string.tips_play_record_end).equals(ShadowToast.getTextOfLatestToast())
                && status.getText().toString().equals(activity.getString(R.string.start)));
    }
}
