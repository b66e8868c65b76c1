/*
 * Robolectric test for the full-screen live view, opened with the intent the main screen starts
 * from its live tab. It checks that the view is landscape and carries over the name and the stream
 * quality. It then checks that frames arrive and that a snapshot saves a file and updates the
 * album list of the main screen behind it.
 */
package com.belrifen.home.activity.camera;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrifen.home.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.belrifen.home.TestSupport.click;
import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LandLiveActivityTest {

    @Before
    public void setUp() throws Exception {
        CameraTests.setUp();
    }

    @After
    public void tearDown() {
        CameraTests.tearDown();
    }

    @Test
    public void showsTheLiveVideoFullScreen() {
        CameraMainActivity main = CameraTests.openLive().get();
        // The album list is fetched before the full-screen view opens, so its adapter can be
        // watched after a snapshot taken there.
        RecyclerView album = CameraTests.album(main, 0);
        click(main.findViewById(R.id.camera_live_ly));
        // the camera answers that it streams the lowest quality
        waitFor(() -> "SD".equals(((TextView) main.findViewById(R.id.live_port_quality_tv)).getText().toString()));
        main.findViewById(R.id.live_port_configuration_tv).performClick();
        // Robolectric only records the started intent, so the landscape screen is built from it by
        // hand below.
        Intent intent = shadowOf(main).getNextStartedActivity();

        LandLiveActivity activity = Robolectric.buildActivity(LandLiveActivity.class, intent).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals("Door camera", ((TextView) activity.findViewById(R.id.land_live_name_tv)).getText().toString());
        assertEquals("SD", ((TextView) activity.findViewById(R.id.land_live_quality_tv)).getText().toString());
        // waitForFrames clears the bit rate label first, so only a value written after this point
        // satisfies it.
        CameraTests.waitForFrames(activity, R.id.land_live_bps_tv, R.id.land_live_loading);

        activity.findViewById(R.id.land_live_snapshot_tv).performClick();
        File snapshots = new File(Environment.getExternalStorageDirectory(), "BelrifenHome/Snapshot/" + CameraTests.UID);
        // The snapshot is saved under a folder named after the camera's UID, and exactly one file
        // is expected.
        waitFor(() -> snapshots.list().length == 1);
        // The album behind lists it: a day header and the snapshot
        waitFor(() -> album.getAdapter().getItemCount() == 2);
        waitFor(() -> activity.getString(R.string.photo_success).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.land_live_back_iv).performClick();
        assertTrue(activity.isFinishing());
    }
}
