/*
 * Robolectric tests for the camera's main screen, opened through CameraTests.openLive, which waits
 * for live frames. The first test checks the camera held in the static CameraBaseActivity.mCamera,
 * the title and the tool row. It then switches between the live, photo and event tabs, and checks
 * that destroying the screen disconnects the camera and clears that field. The second test checks
 * that snapshots and recordings taken on the live tab show up in the album tab's two lists.
 */
package com.belrifen.home.activity.camera;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.camera.base.CameraBaseActivity;
import com.tutk.IOTC.MyCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static com.belrifen.home.TestSupport.click;
import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CameraMainActivityTest {

    @Before
    public void setUp() throws Exception {
        CameraTests.setUp();
    }

    @After
    public void tearDown() {
        CameraTests.tearDown();
    }

    @Test
    public void showsTheLiveCameraAndSwitchesTabs() {
        ActivityController<CameraMainActivity> controller = CameraTests.openLive();
        CameraMainActivity activity = controller.get();
        // mCamera is static and cleared on destroy, so a local reference is kept to check its
        // session afterwards.
        MyCamera camera = CameraBaseActivity.mCamera;
        assertEquals(CameraTests.UID, camera.getUID());
        assertEquals("Door camera", ((TextView) activity.findViewById(R.id.live_land_title)
                .findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.live_port_tool_ly).getVisibility());
        // Connected, the live tab asks for the lowest stream, and the label shows it
        TextView quality = (TextView) activity.findViewById(R.id.live_port_quality_tv);
        // The stream label is set only after the camera answers, so it is waited for rather than
        // read at once.
        waitFor(() -> quality.getText().toString().equals("SD"));

        activity.findViewById(R.id.camera_photo_ly).performClick();
        // Idling runs the posted tab change before visibility is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.photo_title).isShown());
        assertFalse(activity.findViewById(R.id.live_land_title).isShown());
        activity.findViewById(R.id.camera_event_ly).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.event_title).isShown());
        activity.findViewById(R.id.camera_live_ly).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.live_land_title).isShown());

        // Destroying the screen must both null the shared field and end the session, or the next
        // screen would find a stale camera.
        controller.pause().stop().destroy();
        assertNull(CameraBaseActivity.mCamera);
        assertFalse(camera.isSessionConnected());
    }

    @Test
    public void theAlbumListsWhatTheLiveTabSaves() {
        CameraMainActivity activity = CameraTests.openLive().get();
        RecyclerView photos = CameraTests.album(activity, 0);
        // The second album() call switches the album to recordings; both lists are kept to watch
        // later.
        RecyclerView videos = CameraTests.album(activity, 1);
        // Both lists start empty before anything is saved.
        assertEquals(0, photos.getAdapter().getItemCount() + videos.getAdapter().getItemCount());

        // Back to the live tab: the album is only hidden; a day header and the file show up
        click(activity.findViewById(R.id.camera_live_ly));
        click(activity.findViewById(R.id.live_port_snapshot_tv));
        // Two items for one snapshot: the day header and the file.
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        CheckBox recording = (CheckBox) activity.findViewById(R.id.live_port_recording_cb);
        recording.setPressed(true);
        click(recording);
        // The recording row becoming visible marks a recording in progress; the second click below
        // ends it.
        waitFor(() -> activity.findViewById(R.id.live_port_recording_rl).getVisibility() == View.VISIBLE);
        click(recording);
        // The finished recording also lists as a day header plus the file.
        waitFor(() -> videos.getAdapter().getItemCount() == 2);
    }
}
