/*
 * Tests the melody light's main screen and holds helpers the other melody light tests reuse. open
 * registers the Songs provider under the "media" authority and grants READ_EXTERNAL_STORAGE before
 * building the screen, so the screen finds one song and starts MusicPlayService with it. Building
 * without them, as the permission test does, makes the screen ask for storage instead. setUp
 * registers the light with CloudServer for every test, and values that come from the server are
 * polled. The tests cover tab switching and the screens the title buttons open, the storage
 * refusal, and the player popup reacting to local broadcasts.
 */
package com.belrifen.home.activity.melodylight;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.TestSupport;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.SongInfo;
import com.belrifen.home.service.MusicPlayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cloud.CloudServer;

import static com.belrifen.home.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MelodyLightMainActivityTest {

    /**
     * The serial every melody light test registers and sends; the records and intents must match.
     */
    public static final String SN = "SPW1000000000001";

    /** The phone's media store with one song. */
    public static class Songs extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns are whatever projection the caller asks for, and every query returns the
            // same single row; its five values, the ones the popup test builds its SongInfo from,
            // must match the projection in count and order, or MatrixCursor.addRow throws
            // IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{7L, "Morning", "Band", "/sdcard/Music/morning.mp3", 180000});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The other operations do nothing: no type, no insert, zero rows changed.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        // Registered under "user" before each test; the screen's brightness comes from this
        // record.
        cloud.addDevice("user", SN, "Bedroom");
    }

    /** The intent the device list sends. */
    public static Intent openIntent() {
        DeviceInfo info = new DeviceInfo();
        info.setSn(SN);
        info.setName("Bedroom");
        info.setLine(1);
        // The bean travels as a Serializable extra under esi_Device_Info, the key the settings
        // screen's intent is also checked for.
        return new Intent().putExtra("esi_Device_Info", info);
    }

    public static MelodyLightMainActivity open() {
        // "media" is MediaStore's authority, so the screen's media queries go to Songs.
        Robolectric.buildContentProvider(Songs.class).create("media");
        // Without this grant the screen asks for the permission and starts no service.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MelodyLightMainActivity.class, openIntent()).setup().get();
    }

    public static void click(Activity activity, int id) {
        TestSupport.click(activity.findViewById(id));
    }

    /** Lays a list out, so that its rows exist. */
    public static void layout(View view) {
        // Measures at exactly 1000 by 100 pixels; only rows that fit in 100 pixels of height exist
        // afterwards.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 100);
    }

    public static String text(MelodyLightMainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnTheColourTabAndSwitchesTabs() {
        MelodyLightMainActivity activity = open();
        assertEquals("Light color", text(activity, R.id.light_title_name_tv));
        // the light's state comes from the cloud: full brightness
        SeekBar bright = (SeekBar) activity.findViewById(R.id.bright_seek_bar);
        // Brightness arrives from the cloud after setup, so it is polled until it reads 200.
        waitFor(() -> bright.getProgress() == 200);

        // the songs of the phone went to the player with the light's serial
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MusicPlayService.class.getName(), service.getComponent().getClassName());
        assertEquals(SN, service.getStringExtra("sn"));
        // The provider's one row arrives as a parcelable list.
        ArrayList<SongInfo> songs = service.getParcelableArrayListExtra("songListInfo");
        assertEquals("Morning", songs.get(0).getTitle());

        click(activity, R.id.light_music_fragment_rb);
        assertEquals("Light music", text(activity, R.id.light_title_name_tv));
        // Nothing is playing yet, so the now-playing label is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.light_playing_tv).getVisibility());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rcv_root)).getAdapter().getItemCount());

        click(activity, R.id.light_timer_fragment_rb);
        assertEquals("Timer", text(activity, R.id.light_title_name_tv));
        // On the timer tab the title's right button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.light_title_right_tv).getVisibility());

        click(activity, R.id.light_schedule_fragment_rb);
        assertEquals("Schedule", text(activity, R.id.light_title_name_tv));
        // On the schedule tab the right button opens the rule editor with isAdd true; back on the
        // colour tab the same button opens the settings screen with the DeviceInfo.
        click(activity, R.id.light_title_right_tv);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditMelodyLightRuleActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(editor.getBooleanExtra("isAdd", false));

        click(activity, R.id.light_color_fragment_rb);
        click(activity, R.id.light_title_right_tv);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(MelodyLightDeviceSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(SN, ((DeviceInfo) settings.getSerializableExtra("esi_Device_Info")).getSn());

        click(activity, R.id.light_title_home_tv);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutStorageItAsksAndPlaysNothing() {
        // Built without open, so neither the provider nor the permission exists.
        MelodyLightMainActivity activity = Robolectric.buildActivity(MelodyLightMainActivity.class, openIntent()).setup().get();
        // Only the first entry of the last request is checked.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // Request code 5 with grant result -1, PackageManager.PERMISSION_DENIED; the screen is
        // expected to toast permission_never_ask_again and still start no service.
        activity.onRequestPermissionsResult(5, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals(activity.getString(R.string.permission_never_ask_again), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void showsThePlayerInThePopupAndItsFailures() {
        MelodyLightMainActivity activity = open();
        click(activity, R.id.light_playing_tv);
        Intent playing = new Intent("musicNotification.To.PLAY")
                .putExtra("songInfo", new SongInfo(7, "Morning", "Band", "/sdcard/Music/morning.mp3", 180000))
                .putExtra("isPlaying", true);
        // Sent through LocalBroadcastManager and delivered on the main looper, hence the idle
        // before checking the popup.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(playing);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.mPlayPopupWindow.isShowing());
        assertEquals("Morning", ((TextView) activity.mPlayPopupWindow.getContentView().findViewById(R.id.current_play_song_tv)).getText());

        // A music_play_fail broadcast with fail_type 1 is expected to raise a dialog whose message
        // is music_play_music_size_zero.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("music_play_fail").putExtra("fail_type", 1));
        ShadowLooper.idleMainLooper();
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals(activity.getString(R.string.music_play_music_size_zero), message.getText().toString());
    }
}
