/*
 * Tests the album tab of CameraMainActivity with files it writes itself under BelrifenHome on
 * external storage: a snapshot from now, a snapshot from two days earlier, and a recording from
 * now. The lists group files by day with a header row for each day, so the two snapshots give four
 * rows. The tests cover the day headers, opening a snapshot or a video, and edit mode with
 * selection and deletion.
 */
package com.belrifen.home.fragment.camera;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.camera.AlbumDetailActivity;
import com.belrifen.home.activity.camera.CameraMainActivity;
import com.belrifen.home.activity.camera.CameraTests;
import com.belrifen.home.activity.camera.VideoPlayActivity;
import com.belrifen.home.bean.album.PhotoInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoFragmentTest {

    /**
     * One clock reading is shared by the fixture files and the expected headers, so the dates
     * agree even if the test runs across midnight.
     */
    private final long now = System.currentTimeMillis();
    private CameraMainActivity activity;
    private File today, earlier, recording;

    @Before
    public void setUp() throws Exception {
        CameraTests.setUp();
        today = media("Snapshot", "today.jpg", now);
        // Two days back (2 * 86400000 ms) always falls on a different calendar day, which produces
        // a second header.
        earlier = media("Snapshot", "earlier.jpg", now - 2 * 86400000L);
        recording = media("Recording", "today.mp4", now);
    }

    @After
    public void tearDown() {
        CameraTests.tearDown();
    }

    /**
     * Creates the per-camera folder, writes a one-byte file, and sets its modification time. The
     * album dates its headers from that time.
     */
    private static File media(String kind, String name, long time) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "BelrifenHome/" + kind + "/" + CameraTests.UID);
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), new byte[]{1});
        file.setLastModified(time);
        return file;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The right button of the photo title bar toggles edit mode on and off, so calling this twice
     * leaves edit mode.
     */
    private void edit() {
        activity.findViewById(R.id.photo_title).findViewById(R.id.title_bar_right).performClick();
    }

    /** The album tab's list of snapshots (0) or recordings (1). */
    private RecyclerView openAlbum(int type) {
        activity = Robolectric.buildActivity(CameraMainActivity.class, CameraTests.intent(CameraMainActivity.class)).setup().get();
        return CameraTests.album(activity, type);
    }

    /**
     * Measures the list and lays it out at a fixed 1080x1920 on every call, so view holders exist
     * for the requested position even after the data changes.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Uses the default locale and time zone, the same way the expected headers are read.
     */
    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    @Test
    public void showsTheSnapshotsByDayAndOpensOne() {
        RecyclerView list = openAlbum(0);
        // The rows are header(today), today.jpg, header(earlier), earlier.jpg. Position 3 is
        // therefore photo 0 of section 1, and the intent also carries both snapshots.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(day(now), ((TextView) row(list, 0)).getText().toString());
        assertEquals(day(earlier.lastModified()), ((TextView) row(list, 2)).getText().toString());

        row(list, 3).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("section", -1));
        assertEquals(0, intent.getIntExtra("position", -1));
        assertEquals(2, ((List<?>) intent.getSerializableExtra("PhotoList")).size());
    }

    @Test
    public void showsTheRecordingsAndPlaysOne() {
        RecyclerView list = openAlbum(1);
        // The recording list has one header and one video. Row 1 is the video and shows its play
        // marker.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.album_video_iv).getVisibility());
        row(list, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(recording.getPath(), ((PhotoInfo) intent.getSerializableExtra("photoInfo")).path);
    }

    @Test
    public void selectsAndDeletesSnapshots() {
        RecyclerView list = openAlbum(0);
        edit();
        View delete = activity.findViewById(R.id.activity_camera_photo_delete_tv);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_camera_navigation_ly).getVisibility());
        assertFalse(delete.isEnabled());

        // Row 1 is today.jpg. Selecting it enables delete, and confirming removes only that file,
        // leaving the earlier header and its photo.
        row(list, 1).performClick();
        assertTrue(delete.isEnabled());
        click(R.id.activity_camera_photo_delete_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertFalse(today.exists());
        assertTrue(earlier.exists());
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(delete.isEnabled());

        // Select all re-enables delete and switches its own label to the select-none text.
        click(R.id.photo_select_all_tv);
        assertTrue(delete.isEnabled());
        assertEquals(activity.getString(R.string.camera_select_none),
                ((TextView) activity.findViewById(R.id.photo_select_all_tv)).getText().toString());
        // Leaving edit mode brings back the navigation bar and hides delete.
        edit();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_camera_navigation_ly).getVisibility());
        assertEquals(View.GONE, delete.getVisibility());
    }
}
