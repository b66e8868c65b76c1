/*
 * Plays a list of songs with one MediaPlayer and keeps three pieces of shared state: mSongs,
 * mPosition and mMode. Commands arrive through the local receiver registered in onCreate; a new
 * list can also come with the start intent. Each change ends in send, which broadcasts a full
 * snapshot so the screens can redraw from it alone. mPrepared records whether the player holds the
 * current song, so play/pause can resume instead of loading again. Preparation runs synchronously
 * on the calling thread, and song completion moves on according to the mode.
 */
package com.belrifen.home.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.belrifen.home.bean.SongInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Plays the phone's songs for the melody light screens. Started with the list ("songListInfo"), it
 * talks to the screens by local broadcasts: in "music_cur_play" (which song now?) and
 * "music_control" (extra "type", see CONTROL_*); out "musicNotification.To.PLAY" on each change,
 * "musicNotification.To.Cur_PLAY" as the answer, and "music_play_fail" (fail_type 1 no songs,
 * 2 the song cannot be played). The state goes in the extras "songInfo", "position", "isPlaying",
 * "mode" and "progress" (milliseconds).
 */
public class MusicPlayService extends Service implements MediaPlayer.OnCompletionListener {

    public static final String ACTION_CONTROL = "music_control";
    public static final int CONTROL_PLAY_PAUSE = 0;
    public static final int CONTROL_NEXT = 1;
    /** Plays the song at extra "position". */
    public static final int CONTROL_POSITION = 2;
    /** Sets the play mode from extra "mode". */
    public static final int CONTROL_MODE = 3;
    /** Replaces the list with extra "songListInfo". */
    public static final int CONTROL_LIST = 4;

    public static final int MODE_ORDER = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_RANDOM = 2;

    /**
     * Replaced whole by setSongs and never null.
     */
    private List<SongInfo> mSongs = new ArrayList<>();
    /**
     * play wraps this into the list's range. setSongs resets it to 0 when the old song is gone.
     */
    private int mPosition;
    private int mMode = MODE_ORDER;
    /** Whether the player holds the song at mPosition, playing or paused. */
    private boolean mPrepared;
    private MediaPlayer mPlayer;
    private LocalBroadcastManager mBroadcastManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(this);
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter(ACTION_CONTROL);
        filter.addAction("music_cur_play");
        mBroadcastManager.registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without the extra leaves the current list as it is.
        if (intent != null && intent.hasExtra("songListInfo")) {
            setSongs(intent.getParcelableArrayListExtra("songListInfo"));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered before release, so no command reaches a released player.
        mBroadcastManager.unregisterReceiver(receiver);
        mPlayer.release();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void setSongs(List<SongInfo> songs) {
        // The song playing stays on if it is still listed; otherwise the player stops.
        SongInfo current = mPrepared ? currentSong() : null;
        mSongs = songs == null ? new ArrayList<>() : songs;
        mPrepared = false;
        // Matching is by id. For example, song id 7 playing at row 0, then a new list [8, 7],
        // gives mPosition 1 and the player keeps going. With duplicate ids the last match wins.
        for (int i = 0; current != null && i < mSongs.size(); i++) {
            if (mSongs.get(i).getId() == current.getId()) {
                mPosition = i;
                mPrepared = true;
            }
        }
        if (!mPrepared) {
            // reset drops the old source, so the next play/pause falls through to play(0) on the
            // new list.
            mPlayer.reset();
            mPosition = 0;
        }
        send("musicNotification.To.PLAY");
    }

    private SongInfo currentSong() {
        // Null when mPosition is past the end, for example after an empty list.
        return mPosition < mSongs.size() ? mSongs.get(mPosition) : null;
    }

    private void play(int position) {
        if (mSongs.isEmpty()) {
            fail(1);
            return;
        }
        // Wraps one step either way: with 5 songs, position 5 becomes 0 and -1 becomes 4.
        mPosition = (position + mSongs.size()) % mSongs.size();
        try {
            mPlayer.reset();
            mPlayer.setDataSource(mSongs.get(mPosition).getPath());
            // prepare blocks until the file is ready. A missing or unreadable file lands in the
            // catch as fail type 2, and the snapshot still follows with isPlaying false.
            mPlayer.prepare();
            mPlayer.start();
            mPrepared = true;
        } catch (Exception e) {
            mPrepared = false;
            fail(2);
        }
        send("musicNotification.To.PLAY");
    }

    private void playOrPause() {
        // Three cases: playing pauses, a paused song resumes, and anything else loads the song at
        // mPosition.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else if (mPrepared) {
            mPlayer.start();
        } else {
            // play sends its own snapshot, so the return avoids a second one.
            play(mPosition);
            return;
        }
        send("musicNotification.To.PLAY");
    }

    private void next() {
        // Random needs more than one song and may pick the current one again. With one song,
        // mPosition + 1 wraps back to 0, the same song.
        play(mMode == MODE_RANDOM && mSongs.size() > 1 ? new Random().nextInt(mSongs.size()) : mPosition + 1);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Single mode repeats the song. Other modes go through next, which in order mode wraps
        // from the last song to the first.
        if (mMode == MODE_SINGLE) {
            play(mPosition);
        } else {
            next();
        }
    }

    private void fail(int type) {
        mBroadcastManager.sendBroadcast(new Intent("music_play_fail").putExtra("fail_type", type));
    }

    private void send(String action) {
        Intent intent = new Intent(action);
        intent.putExtra("songInfo", currentSong());
        intent.putExtra("position", mPosition);
        intent.putExtra("isPlaying", mPlayer.isPlaying());
        intent.putExtra("mode", mMode);
        // The position is read only while the player holds a song; otherwise 0 is sent.
        intent.putExtra("progress", mPrepared ? mPlayer.getCurrentPosition() : 0);
        mBroadcastManager.sendBroadcast(intent);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A query only answers with the snapshot and changes nothing.
            if ("music_cur_play".equals(intent.getAction())) {
                send("musicNotification.To.Cur_PLAY");
                return;
            }
            // A missing "type" gives -1, which, like any unknown value, does nothing.
            switch (intent.getIntExtra("type", -1)) {
                case CONTROL_PLAY_PAUSE:
                    playOrPause();
                    break;
                case CONTROL_NEXT:
                    next();
                    break;
                case CONTROL_POSITION:
                    play(intent.getIntExtra("position", 0));
                    break;
                case CONTROL_MODE:
                    // Stored as given; any value other than MODE_SINGLE and MODE_RANDOM behaves as
                    // order mode on completion.
                    mMode = intent.getIntExtra("mode", MODE_ORDER);
                    send("musicNotification.To.PLAY");
                    break;
                case CONTROL_LIST:
                    setSongs(intent.getParcelableArrayListExtra("songListInfo"));
                    break;
            }
        }
    };
}
