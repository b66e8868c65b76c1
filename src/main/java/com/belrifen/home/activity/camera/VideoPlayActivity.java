/*
 * Plays a saved album recording with the standard media controls and shows its time as the title.
 */
package com.belrifen.home.activity.camera;

import android.widget.MediaController;
import android.widget.VideoView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.bean.album.PhotoInfo;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;

import java.util.Date;

/**
 * Plays one recording of the album.
 */
public class VideoPlayActivity extends BaseActivity {

    private MyTitleBar mTitleBar;
    private VideoView mVideoView;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_video_play);
        mTitleBar = (MyTitleBar) findViewById(R.id.video_play_title);
        mVideoView = (VideoView) findViewById(R.id.video_play_vv);
    }

    @Override
    protected void setTitleBar() {
        mTitleBar.initViewsVisible(true, true, false, false, false, true);
        mTitleBar.setLeftIcon(R.drawable.selector_back);
        mTitleBar.setOnLeftButtonClickListener(v -> defaultFinish());
    }

    @Override
    protected void inits() {
        // The "photoInfo" extra is required. Its mTime, which Date reads as milliseconds, becomes
        // the title, and its path is the file played.
        PhotoInfo photoInfo = (PhotoInfo) getIntent().getSerializableExtra("photoInfo");
        mTitleBar.setAppTitle(StaticUtils.dateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(photoInfo.mTime)));
        // MediaController adds play, pause and seek over the video. Playback starts at once,
        // without waiting for the user.
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setVideoPath(photoInfo.path);
        mVideoView.start();
    }
}
