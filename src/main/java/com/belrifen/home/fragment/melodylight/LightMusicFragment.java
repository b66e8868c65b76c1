/*
 * Music screen of the light. It talks to MusicPlayService only through local broadcasts: control
 * sends commands tagged ACTION_CONTROL with a "type" extra. The receiver takes the service's play
 * reports and refreshes the bottom bar, the mode icon, the playing row and the progress ring;
 * between reports mTick moves the ring on locally. The song list is shared with the host through
 * updateSongListData. Deleting and refreshing edit that list in place and then push it to the
 * service with CONTROL_LIST. Edit mode swaps the tool bars and shows a box on each row, with the
 * count kept by updateChooseNumber. Disco is a request to the light that uses the DeviceInfo given
 * by updateFragmentData.
 */
package com.belrifen.home.fragment.melodylight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.bean.SongInfo;
import com.belrifen.home.fragment.plug.BasePowerFragment;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.service.MusicLoader;
import com.belrifen.home.service.MusicPlayService;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.AudioRecorderImageButton;
import com.belrifen.home.view.CircleProgressButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：氛围灯 ： 音乐页. The phone's songs, played by MusicPlayService: tap a song to play it; the
 * bar below shows the song with play/pause and next. Edit mode ticks songs to take them off the
 * list. Disco makes the light follow the music.
 */
public class LightMusicFragment extends BasePowerFragment {

    /** Filled in by LightMusicFragment_ViewBinding. */
    CheckBox musicDiscoBtn;
    ImageView musicEditTv;
    ImageView musicPlayModeIv;
    RelativeLayout musicTools;
    CheckBox musicSelectAllCb;
    TextView musicCancelEditTv;
    TextView musicChooseNumberTv;
    RelativeLayout musicTools2Rl;
    ImageView musicPlayStatusIv;
    TextView songTitleTv;
    TextView songSingerTv;
    LinearLayout musicPlayStatusLl;
    ImageView musicNextIv;
    CircleProgressButton musicStatusIv;
    TextView musicDeleteBtn;
    RecyclerView mRecyclerView;
    AudioRecorderImageButton mRecorderImageButton;

    /**
     * Indexed by the mode the service reports and cycled by (mMode + 1) % 3, so modes must stay 0
     * to 2.
     */
    private static final int[] MODE_ICONS = {R.drawable.music_mode_order, R.drawable.music_mode_single, R.drawable.music_mode_random};

    private DeviceInfo mDeviceInfo;
    private List<SongInfo> mSongList = new ArrayList<>();
    private SongAdapter mAdapter;
    private boolean isEdit;
    private int mMode;
    /**
     * -1 means no song; rows compare their position against it to show the playing mark.
     */
    private int mPlayPosition = -1;
    private boolean isPlaying;
    /**
     * Counted in milliseconds by mTick and shown against the song duration as the ring's maximum.
     */
    private int mProgress;
    private PopupWindow mVolumePopupWindow;
    /** Moves the progress ring on by a second each second while a song plays. */
    private final Handler mHandler = new Handler();
    /**
     * Reposts itself every second. The receiver removes it before posting again, so only one chain
     * runs, and onDestroyView stops it. Each report resets mProgress, so drift lasts only until
     * the next one.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mProgress += 1000;
            musicStatusIv.setProgress(mProgress);
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void setTitleBar() {
    }

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_light_music, container, false);
    }

    @Override
    protected void inits() {
        mAdapter = new SongAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        // Gives every song the box's new state, then refreshes the count and the rows.
        musicSelectAllCb.setOnClickListener(v -> {
            for (SongInfo song : mSongList) {
                song.setChecked(musicSelectAllCb.isChecked());
            }
            updateChooseNumber();
        });
        // Left unchecked if updateFragmentData has not run before inits.
        musicDiscoBtn.setChecked(mDeviceInfo != null && mDeviceInfo.getLightStateInfo().getDisco() == 1);
        IntentFilter filter = new IntentFilter("musicNotification.To.PLAY");
        filter.addAction("musicNotification.To.Cur_PLAY");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        // Registered per view here and unregistered in onDestroyView.
        manager.registerReceiver(receiver, filter);
        // The service answers with the song it holds.
        manager.sendBroadcast(new Intent("music_cur_play"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacks(mTick);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    /**
     * Shows the songs; with isRefresh the player gets the list too.
     */
    public void updateSongListData(List<SongInfo> list, boolean isRefresh) {
        // The host passes its own list, null until storage may be read; that keeps the current one.
        if (list != null) {
            // Adopts the caller's list by reference, so later in-place edits here also change the
            // host's list.
            mSongList = list;
        }
        // Null before inits, when the host may already be passing songs.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (isRefresh) {
            // A copy goes in the extra, so the service gets the list as it is now.
            control(new Intent().putExtra("type", MusicPlayService.CONTROL_LIST)
                    .putParcelableArrayListExtra("songListInfo", new ArrayList<>(mSongList)));
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.music_disco_btn:
                // The click has already toggled the box, so its state is the value to send.
                setDisco(musicDiscoBtn.isChecked() ? 1 : 0);
                break;
            case R.id.music_edit_tv:
                setEdit(true);
                break;
            case R.id.music_cancel_edit_tv:
                setEdit(false);
                break;
            case R.id.music_play_mode_iv:
                // Asks for the next mode, e.g. 2 → (2 + 1) % 3 = 0; the icon changes only when the
                // service reports back.
                control(new Intent().putExtra("type", MusicPlayService.CONTROL_MODE).putExtra("mode", (mMode + 1) % MODE_ICONS.length));
                break;
            case R.id.music_next_iv:
                control(new Intent().putExtra("type", MusicPlayService.CONTROL_NEXT));
                break;
            case R.id.music_status_iv:
                control(new Intent().putExtra("type", MusicPlayService.CONTROL_PLAY_PAUSE));
                break;
            case R.id.music_delete_btn:
                // Removing through the iterator avoids ConcurrentModificationException and edits
                // the shared list in place.
                for (Iterator<SongInfo> it = mSongList.iterator(); it.hasNext(); ) {
                    if (it.next().isChecked()) {
                        it.remove();
                    }
                }
                setEdit(false);
                // Null keeps the current, trimmed list; true sends it to the service.
                updateSongListData(null, true);
                break;
            case R.id.music_refresh_iv:
                // Refilled in place, so the host's list follows.
                List<SongInfo> songs = new MusicLoader(getActivity()).querySongList();
                mSongList.clear();
                mSongList.addAll(songs);
                updateSongListData(null, true);
                break;
        }
    }

    private void control(Intent intent) {
        // The action is set here, so callers only add the extras.
        intent.setAction(MusicPlayService.ACTION_CONTROL);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    private void setEdit(boolean edit) {
        isEdit = edit;
        // Entering or leaving edit mode clears every tick and the select-all box.
        for (SongInfo song : mSongList) {
            song.setChecked(false);
        }
        musicSelectAllCb.setChecked(false);
        musicTools.setVisibility(edit ? View.GONE : View.VISIBLE);
        musicTools2Rl.setVisibility(edit ? View.VISIBLE : View.GONE);
        updateChooseNumber();
    }

    private void updateChooseNumber() {
        int count = 0;
        for (SongInfo song : mSongList) {
            if (song.isChecked()) count++;
        }
        musicChooseNumberTv.setText(getString(R.string.music_choose_number, count));
        // Also refreshes the rows so their boxes show or hide and match the ticks.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Turns disco on or off, keeping the save setting; the box goes back if the light refuses.
     */
    private void setDisco(int disco) {
        // Needs mDeviceInfo set by updateFragmentData; with null this throws NullPointerException.
        RequestClient.setLightSystemInfo(getActivity(), mDeviceInfo.isRound(), mDeviceInfo.getLocalIp(), mDeviceInfo.getSn(), disco,
                mDeviceInfo.getLightStateInfo().getSave(), new RequestCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // On success only the local copy is updated. On refusal the box is flipped
                        // back: a refused disco 1 leaves it unchecked, and the null test covers a
                        // view already torn down.
                        if (JSONParseUtils.isSuccessRequest(getActivity(), response)) {
                            mDeviceInfo.getLightStateInfo().setDisco(disco);
                        } else if (musicDiscoBtn != null) {
                            musicDiscoBtn.setChecked(disco == 0);
                        }
                    }
                });
    }

    /**
     * Drops the music volume below the title bar.
     */
    public void showPopupWindow(View anchor) {
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Built once and reused; each call resets the bar from the current system volume, so
        // changes made with the hardware keys show.
        if (mVolumePopupWindow == null) {
            SeekBar volumeSb = new SeekBar(getActivity());
            volumeSb.setId(R.id.music_volume_sb);
            // The bar's range is 0 to the music stream's maximum volume.
            volumeSb.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user moves set the volume, so the setProgress below does not write the
                    // volume back.
                    if (fromUser) audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            mVolumePopupWindow = new PopupWindow(volumeSb, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mVolumePopupWindow.setOutsideTouchable(true);
            mVolumePopupWindow.setBackgroundDrawable(new ColorDrawable(0xcc000000));
        }
        ((SeekBar) mVolumePopupWindow.getContentView()).setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        mVolumePopupWindow.showAsDropDown(anchor);
    }

    @Override
    public void updateFragmentData(DeviceInfo info) {
        // Only stored; the disco box reads it at the next inits.
        mDeviceInfo = info;
    }

    @Override
    public DeviceInfo getPowerPlugInfo() {
        return mDeviceInfo;
    }

    /** Shows what the player reports. */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SongInfo song = intent.getParcelableExtra("songInfo");
            isPlaying = intent.getBooleanExtra("isPlaying", false);
            mMode = intent.getIntExtra("mode", 0);
            // Without a song the position is -1, the bar is hidden and the ring gets a maximum of
            // 1 instead of a duration.
            mPlayPosition = song == null ? -1 : intent.getIntExtra("position", -1);
            musicPlayStatusLl.setVisibility(song == null ? View.GONE : View.VISIBLE);
            songTitleTv.setText(song == null ? "" : song.getTitle());
            songSingerTv.setText(song == null ? "" : song.getSinger());
            musicPlayStatusIv.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
            musicStatusIv.setImageResource(isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
            musicStatusIv.setMax(song == null ? 1 : song.getDuration());
            mProgress = intent.getIntExtra("progress", 0);
            musicStatusIv.setProgress(mProgress);
            musicPlayModeIv.setImageResource(MODE_ICONS[mMode]);
            // Cleared before posting again, so repeated reports never stack tick chains.
            mHandler.removeCallbacks(mTick);
            if (isPlaying) mHandler.postDelayed(mTick, 1000);
            mAdapter.notifyDataSetChanged();
        }
    };

    /** One song a row; the row playing is marked, and in edit mode each row has a tick box. */
    private class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An empty subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_light_song, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View view = holder.itemView;
            SongInfo song = mSongList.get(position);
            ((TextView) view.findViewById(R.id.item_song_title_tv)).setText(StaticUtils.stringFormat("%d. %s", position + 1, song.getTitle()));
            ((TextView) view.findViewById(R.id.item_song_singer_tv)).setText(song.getSinger());
            // Only the row at the reported position shows the playing mark.
            view.findViewById(R.id.item_song_playing_iv).setVisibility(position == mPlayPosition ? View.VISIBLE : View.INVISIBLE);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_song_cb);
            checkBox.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            checkBox.setChecked(song.isChecked());
            view.setOnClickListener(v -> {
                // Read at click time from the holder, since the bound position goes stale once
                // rows move.
                int at = holder.getAdapterPosition();
                if (isEdit) {
                    mSongList.get(at).setChecked(!mSongList.get(at).isChecked());
                    updateChooseNumber();
                } else {
                    // Outside edit mode a tap asks the service to play the row at this index.
                    control(new Intent().putExtra("type", MusicPlayService.CONTROL_POSITION).putExtra("position", at));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mSongList.size();
        }
    }
}
