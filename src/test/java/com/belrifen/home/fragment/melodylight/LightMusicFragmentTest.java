/*
 * Robolectric tests of the melody light's music tab. setUp adds a device to the fake cloud and
 * opens the screen through the MelodyLightMainActivityTest helpers. Robolectric only records a
 * service start, so setUp creates the MusicPlayService the screen asked for by hand, then switches
 * to the music tab. The tests tap songs, use the play controls and check the status views, list
 * editing, the service's failure dialogs, and the disco button's effect on the cloud device.
 * ShadowMediaPlayer needs media info registered for a path before it can play it; a test that
 * skips this exercises the failure path.
 */
package com.belrifen.home.fragment.melodylight;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.melodylight.MelodyLightMainActivity;
import com.belrifen.home.activity.melodylight.MelodyLightMainActivityTest;
import com.belrifen.home.bean.SongInfo;
import com.belrifen.home.service.MusicPlayService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;

import cloud.CloudServer;

import static com.belrifen.home.TestSupport.waitFor;
import static com.belrifen.home.activity.melodylight.MelodyLightMainActivityTest.SN;
import static com.belrifen.home.activity.melodylight.MelodyLightMainActivityTest.click;
import static com.belrifen.home.activity.melodylight.MelodyLightMainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LightMusicFragmentTest {

    JSONObject device;
    MelodyLightMainActivity activity;
    RecyclerView songs;

    @Before
    public void setUp() throws Exception {
        device = CloudServer.start().addDevice("user", SN, "Bedroom");
        activity = MelodyLightMainActivityTest.open();
        // the player the screen started
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // startCommand hands the recorded intent, with its song list, to the service.
        Robolectric.buildService(MusicPlayService.class, started).create().startCommand(0, 1);
        click(activity, R.id.light_music_fragment_rb);
        songs = (RecyclerView) activity.findViewById(R.id.rcv_root);
    }

    void tapSong(int position) {
        // Lays the list out first so findViewHolderForAdapterPosition has a holder to return.
        MelodyLightMainActivityTest.layout(songs);
        songs.findViewHolderForAdapterPosition(position).itemView.performClick();
        click(activity, R.id.rcv_root);
    }

    @Test
    public void playsPausesAndChangesTheMode() {
        // Registers the path with a 180000 ms duration and no preparation delay, so the service's
        // prepare succeeds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/morning.mp3"), new ShadowMediaPlayer.MediaInfo(180000, 0));
        tapSong(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.music_play_status_ll).getVisibility());
        assertEquals("Morning", text(activity, R.id.song_title_tv));
        assertEquals("Band", text(activity, R.id.song_singer_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.music_play_status_iv).getVisibility());

        // One tap pauses and hides the playing icon; the next tap resumes and shows it again.
        click(activity, R.id.music_status_iv);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.music_play_status_iv).getVisibility());
        click(activity, R.id.music_status_iv);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.music_play_status_iv).getVisibility());

        click(activity, R.id.music_play_mode_iv);
        // The list holds one song, so next lands on it again in any mode.
        click(activity, R.id.music_next_iv);
        assertEquals("Morning", text(activity, R.id.song_title_tv));
    }

    @Test
    public void aNewListKeepsTheSongPlaying() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/morning.mp3"), new ShadowMediaPlayer.MediaInfo(180000, 0));
        tapSong(0);
        // Found by type so the test can hand the fragment a new list directly.
        LightMusicFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LightMusicFragment) {
                fragment = (LightMusicFragment) f;
            }
        }
        // the playing song moves to the second row
        fragment.updateSongListData(new ArrayList<>(Arrays.asList(new SongInfo(8, "Evening", "Band", "/sdcard/Music/evening.mp3", 200000),
                new SongInfo(7, "Morning", "Band", "/sdcard/Music/morning.mp3", 180000))), true);
        ShadowLooper.idleMainLooper();
        assertEquals("Morning", text(activity, R.id.song_title_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.music_play_status_iv).getVisibility());
    }

    @Test
    public void aSongThatCannotPlayIsReported() {
        // No media info is registered for the path, so the player cannot play it and the service
        // reports fail type 2.
        tapSong(0);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals(activity.getString(R.string.play_play_fail), message.getText().toString());
    }

    @Test
    public void takesSongsOffTheListAndRefreshesIt() {
        click(activity, R.id.music_edit_tv);
        // Edit mode swaps in the second toolbar, where a tap selects a row instead of playing it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.music_tools_2_rl).getVisibility());
        tapSong(0);
        assertEquals("1 selected", text(activity, R.id.music_choose_number_tv));
        click(activity, R.id.music_delete_btn);
        // Deleting the only song empties the list, and the normal toolbar returns.
        assertEquals(0, songs.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.music_tools).getVisibility());

        // the player has no songs left
        click(activity, R.id.music_status_iv);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
        // With an empty list the service reports fail type 1, shown as this message.
        assertEquals(activity.getString(R.string.music_play_music_size_zero), message.getText().toString());

        click(activity, R.id.music_refresh_iv);
        // Refresh finds the one song again.
        assertEquals(1, songs.getAdapter().getItemCount());
    }

    @Test
    public void discoGoesToTheLight() {
        click(activity, R.id.music_disco_btn);
        // Waits for the cloud device's light record to hold disco 1.
        waitFor(() -> device.optJSONObject("light") != null && device.optJSONObject("light").optInt("disco") == 1);
    }
}
