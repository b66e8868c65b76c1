/*
 * A drop-down popup that shows the song now playing, a play/pause button, a next button and a seek
 * bar for the music volume. Song and play state come in as intents through setType or
 * setFirstDisplay. The two buttons send control broadcasts to MusicPlayService.ACTION_CONTROL
 * through LocalBroadcastManager, and the seek bar writes straight to the AudioManager music
 * stream. One main-looper Handler holds the pending dismiss: showAtLocation, each click and each
 * user volume change restart it, so the popup closes SHOW_TIME ms after the last of these, and
 * removeHandlerMessage cancels it.
 */
package com.belrifen.home.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.SongInfo;
import com.belrifen.home.service.MusicPlayService;

/**
 * The song now playing, dropped from the top of the melody light screen: title and singer,
 * play/pause, next and the music volume. It hides itself a few seconds after the last touch.
 */
public class CurrentPlayPopupWindow extends PopupWindow implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Auto-dismiss delay in milliseconds: 5000 ms is five seconds after the last touch.
     */
    private static final int SHOW_TIME = 5000;

    private final Context mContext;
    private final AudioManager mAudioManager;
    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread whichever thread
     * builds the popup; it holds only dismiss callbacks, so clearing all of them is enough to
     * cancel.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextView mSongTv;
    private final TextView mSingerTv;
    private final ImageView mStatusIv;
    private final SeekBar mVolumeSb;

    public CurrentPlayPopupWindow(Context context, int statusBarHeight, DeviceInfo info) {
        // The final true makes the popup focusable so it takes touches and the back key; it spans
        // the full width and wraps its content's height.
        super(LayoutInflater.from(context).inflate(R.layout.popup_current_play, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        View view = getContentView();
        // Drops below the status bar.
        view.setPadding(0, statusBarHeight, 0, 0);
        ((TextView) view.findViewById(R.id.current_play_device_tv)).setText(info == null ? "" : info.getName());
        mSongTv = (TextView) view.findViewById(R.id.current_play_song_tv);
        mSingerTv = (TextView) view.findViewById(R.id.current_play_singer_tv);
        mStatusIv = (ImageView) view.findViewById(R.id.current_play_status_iv);
        mVolumeSb = (SeekBar) view.findViewById(R.id.current_play_volume_sb);
        mStatusIv.setOnClickListener(this);
        view.findViewById(R.id.current_play_next_iv).setOnClickListener(this);
        // The seek bar runs from 0 to the stream's maximum index, so progress maps one-to-one onto
        // volume: with a maximum of 15, progress 7 sets index 7.
        mVolumeSb.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        mVolumeSb.setOnSeekBarChangeListener(this);
        // Outside touches dismiss the popup; the transparent background set next keeps only the
        // content layout visible.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.popupWindowAnimation);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Starts the countdown only once the popup is on screen.
        hideLater();
    }

    private void hideLater() {
        // Clearing first keeps at most one pending dismiss, so each touch pushes the deadline five
        // seconds out instead of stacking dismisses.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(this::dismiss, SHOW_TIME);
    }

    /**
     * Shows the phone's music volume.
     */
    public void setCurrentVolume() {
        // A programmatic setProgress reaches onProgressChanged with fromUser false, so this
        // neither writes the volume back nor restarts the countdown.
        mVolumeSb.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * Shows the song and play state of a "musicNotification.To.PLAY" broadcast.
     */
    public void setType(Intent intent) {
        // Without a songInfo extra both text views are emptied rather than keeping the previous
        // song.
        SongInfo song = intent.getParcelableExtra("songInfo");
        mSongTv.setText(song == null ? "" : song.getTitle());
        mSingerTv.setText(song == null ? "" : song.getSinger());
        // A missing isPlaying extra counts as paused and shows the play icon; the pause icon means
        // a tap will pause.
        mStatusIv.setImageResource(intent.getBooleanExtra("isPlaying", false)
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * Shows the service's answer to "music_cur_play", the state when the screen opens.
     */
    public void setFirstDisplay(Intent intent) {
        setType(intent);
    }

    public void removeHandlerMessage() {
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        // Only the next button has this id; any other click here is the status icon, so it means
        // play/pause.
        int type = v.getId() == R.id.current_play_next_iv ? MusicPlayService.CONTROL_NEXT : MusicPlayService.CONTROL_PLAY_PAUSE;
        // The broadcast stays inside the app and carries the chosen control in the "type" extra.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(MusicPlayService.ACTION_CONTROL).putExtra("type", type));
        hideLater();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Flags 0 change the volume without showing the system volume panel or playing a
            // sound.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            hideLater();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
