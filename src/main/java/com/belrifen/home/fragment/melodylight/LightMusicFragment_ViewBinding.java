/*
 * ButterKnife binding for LightMusicFragment: the constructor looks up each required view by ID in
 * source and assigns seventeen fragment fields. Eight views forward clicks to the fragment's
 * single onClick through debouncing listeners; music_refresh_iv is click-only and gets no field.
 * unbind clears the target reference, nulls every field and detaches all eight listeners, and it
 * may run only once.
 */
package com.belrifen.home.fragment.melodylight;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.AudioRecorderImageButton;
import com.belrifen.home.view.CircleProgressButton;

public class LightMusicFragment_ViewBinding<T extends LightMusicFragment> implements Unbinder {
  /**
   * Cleared in unbind so the binding no longer holds the fragment.
   */
  protected T target;

  /**
   * Each clicked view is kept in its own field so unbind can remove exactly the listener it set.
   */
  private View view2131297401;

  private View view2131297403;

  private View view2131297407;

  private View view2131297398;

  private View view2131297406;

  private View view2131297414;

  private View view2131297400;

  private View view2131297411;

  public LightMusicFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are looked up once, then cast to the field type and given a listener, so a
    // single lookup serves both the field and the click.
    view = Utils.findRequiredView(source, R.id.music_disco_btn, "field 'musicDiscoBtn' and method 'onClick'");
    // castView throws if the found view is not a CheckBox, reporting the field name.
    target.musicDiscoBtn = Utils.castView(view, R.id.music_disco_btn, "field 'musicDiscoBtn'", CheckBox.class);
    view2131297401 = view;
    // Every listener calls the same onClick, which must tell the views apart by ID; debouncing
    // drops quick repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_edit_tv, "field 'musicEditTv' and method 'onClick'");
    target.musicEditTv = Utils.castView(view, R.id.music_edit_tv, "field 'musicEditTv'", ImageView.class);
    view2131297403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_play_mode_iv, "field 'musicPlayModeIv' and method 'onClick'");
    target.musicPlayModeIv = Utils.castView(view, R.id.music_play_mode_iv, "field 'musicPlayModeIv'", ImageView.class);
    view2131297407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are bound by one typed lookup and get no listener.
    target.musicTools = Utils.findRequiredViewAsType(source, R.id.music_tools, "field 'musicTools'", RelativeLayout.class);
    // The field named musicSelectAllCb is bound to the ID music_select_all_rb as a CheckBox.
    target.musicSelectAllCb = Utils.findRequiredViewAsType(source, R.id.music_select_all_rb, "field 'musicSelectAllCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.music_cancel_edit_tv, "field 'musicCancelEditTv' and method 'onClick'");
    target.musicCancelEditTv = Utils.castView(view, R.id.music_cancel_edit_tv, "field 'musicCancelEditTv'", TextView.class);
    view2131297398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.musicChooseNumberTv = Utils.findRequiredViewAsType(source, R.id.music_choose_number_tv, "field 'musicChooseNumberTv'", TextView.class);
    target.musicTools2Rl = Utils.findRequiredViewAsType(source, R.id.music_tools_2_rl, "field 'musicTools2Rl'", RelativeLayout.class);
    target.musicPlayStatusIv = Utils.findRequiredViewAsType(source, R.id.music_play_status_iv, "field 'musicPlayStatusIv'", ImageView.class);
    target.songTitleTv = Utils.findRequiredViewAsType(source, R.id.song_title_tv, "field 'songTitleTv'", TextView.class);
    target.songSingerTv = Utils.findRequiredViewAsType(source, R.id.song_singer_tv, "field 'songSingerTv'", TextView.class);
    target.musicPlayStatusLl = Utils.findRequiredViewAsType(source, R.id.music_play_status_ll, "field 'musicPlayStatusLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.music_next_iv, "field 'musicNextIv' and method 'onClick'");
    target.musicNextIv = Utils.castView(view, R.id.music_next_iv, "field 'musicNextIv'", ImageView.class);
    view2131297406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_status_iv, "field 'musicStatusIv' and method 'onClick'");
    // The status button is a CircleProgressButton; the cast fails if the layout uses another type.
    target.musicStatusIv = Utils.castView(view, R.id.music_status_iv, "field 'musicStatusIv'", CircleProgressButton.class);
    view2131297414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_delete_btn, "field 'musicDeleteBtn' and method 'onClick'");
    target.musicDeleteBtn = Utils.castView(view, R.id.music_delete_btn, "field 'musicDeleteBtn'", TextView.class);
    view2131297400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The recycler list and recorder button are bound as fields only, with no click listener set
    // here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_root, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecorderImageButton = Utils.findRequiredViewAsType(source, R.id.recorder_ib, "field 'mRecorderImageButton'", AudioRecorderImageButton.class);
    // The refresh view has no fragment field; it is reachable only through view2131297411 for
    // unbind.
    view = Utils.findRequiredView(source, R.id.music_refresh_iv, "method 'onClick'");
    view2131297411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all seventeen fields so the fragment holds no views after unbind.
    target.musicDiscoBtn = null;
    target.musicEditTv = null;
    target.musicPlayModeIv = null;
    target.musicTools = null;
    target.musicSelectAllCb = null;
    target.musicCancelEditTv = null;
    target.musicChooseNumberTv = null;
    target.musicTools2Rl = null;
    target.musicPlayStatusIv = null;
    target.songTitleTv = null;
    target.songSingerTv = null;
    target.musicPlayStatusLl = null;
    target.musicNextIv = null;
    target.musicStatusIv = null;
    target.musicDeleteBtn = null;
    target.mRecyclerView = null;
    target.mRecorderImageButton = null;

    // Clears each listener before dropping the reference, so a released view no longer calls into
    // the fragment.
    view2131297401.setOnClickListener(null);
    view2131297401 = null;
    view2131297403.setOnClickListener(null);
    view2131297403 = null;
    view2131297407.setOnClickListener(null);
    view2131297407 = null;
    view2131297398.setOnClickListener(null);
    view2131297398 = null;
    view2131297406.setOnClickListener(null);
    view2131297406 = null;
    view2131297414.setOnClickListener(null);
    view2131297414 = null;
    view2131297400.setOnClickListener(null);
    view2131297400 = null;
    view2131297411.setOnClickListener(null);
    view2131297411 = null;
  }
}
