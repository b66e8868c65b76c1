/*
 * Binds the views of one inflated layout to the fields of a LandLiveActivity, hooks four of them
 * to its onViewClicked(View), and undoes all of it in unbind. The constructor looks up each view
 * by id under the source view, casts it to the field's type and writes it into the target's
 * fields, so the target has views only between construction and unbind. The four clickable views
 * are also held here so unbind can detach their listeners. Unbind works once per binding: a second
 * call finds the target cleared and throws.
 */
package com.belrifen.home.activity.camera;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.AVLoadingIndicatorView;
import com.belrifen.home.view.camera.SpeakButton;
import com.tutk.IOTC.IMonitor;

/**
 * Generic over T so a subclass of LandLiveActivity can be bound by the same code.
 */
public class LandLiveActivity_ViewBinding<T extends LandLiveActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null here is how unbind detects
   * that the bindings were already released.
   */
  protected T target;

  /**
   * Held only so unbind can remove the listener the constructor put on the back view; the next
   * three fields do the same for the quality, snapshot and refresh views.
   */
  private View view2131297109;

  private View view2131297117;

  private View view2131297125;

  private View view2131297122;

  public LandLiveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, which must stay a plain View so it can take a listener after
    // being cast into the target's field.
    View view;
    // ButterKnife throws here if the id is absent under source or the view has another type, so a
    // layout missing any of these ids fails at bind time instead of leaving a null field.
    target.mSoftWareMonitor = Utils.findRequiredViewAsType(source, R.id.land_live_software_monitor, "field 'mSoftWareMonitor'", IMonitor.class);
    target.mHardMonitorRl = Utils.findRequiredViewAsType(source, R.id.land_live_hard_monitor_rl, "field 'mHardMonitorRl'", RelativeLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.land_live_loading, "field 'mLoading'", AVLoadingIndicatorView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.land_live_name_tv, "field 'nameTv'", TextView.class);
    // Looked up and cast in two steps so the same view can also get a listener; the description
    // names both the field and the click method for ButterKnife's error message.
    view = Utils.findRequiredView(source, R.id.land_live_back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.land_live_back_iv, "field 'mBackIv'", ImageView.class);
    view2131297109 = view;
    // The debouncing listener drops clicks that come in before the previous one has been handled,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the tapped view on, so the one onViewClicked method receives which of the four
        // views was clicked.
        target.onViewClicked(clicked);
      }
    });
    target.mTitleRl = Utils.findRequiredViewAsType(source, R.id.land_live_title_rl, "field 'mTitleRl'", RelativeLayout.class);
    target.mRecordingTimeIv = Utils.findRequiredViewAsType(source, R.id.land_live_recording_time_iv, "field 'mRecordingTimeIv'", ImageView.class);
    target.mRecordingTimeTv = Utils.findRequiredViewAsType(source, R.id.land_live_recording_time_tv, "field 'mRecordingTimeTv'", TextView.class);
    target.mRecordingRl = Utils.findRequiredViewAsType(source, R.id.land_live_recording_rl, "field 'mRecordingRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.land_live_quality_tv, "field 'mQualityTv' and method 'onViewClicked'");
    target.mQualityTv = Utils.castView(view, R.id.land_live_quality_tv, "field 'mQualityTv'", TextView.class);
    view2131297117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mBpsTv = Utils.findRequiredViewAsType(source, R.id.land_live_bps_tv, "field 'mBpsTv'", TextView.class);
    target.mDisplayRl = Utils.findRequiredViewAsType(source, R.id.land_live_display_rl, "field 'mDisplayRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.land_live_snapshot_tv, "field 'mSnapshotTv' and method 'onViewClicked'");
    target.mSnapshotTv = Utils.castView(view, R.id.land_live_snapshot_tv, "field 'mSnapshotTv'", TextView.class);
    view2131297125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The speak button and both check boxes are bound without listeners here.
    target.mSpeakTv = Utils.findRequiredViewAsType(source, R.id.land_live_speak_tv, "field 'mSpeakTv'", SpeakButton.class);
    target.mRecordingCb = Utils.findRequiredViewAsType(source, R.id.land_live_recording_cb, "field 'mRecordingCb'", CheckBox.class);
    target.mToolRl = Utils.findRequiredViewAsType(source, R.id.land_live_tool_rl, "field 'mToolRl'", RelativeLayout.class);
    target.mListenCb = Utils.findRequiredViewAsType(source, R.id.land_live_listen_cb, "field 'mListenCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.land_live_refresh, "field 'mRefreshBt' and method 'onViewClicked'");
    target.mRefreshBt = Utils.castView(view, R.id.land_live_refresh, "field 'mRefreshBt'", ImageButton.class);
    view2131297122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRefreshTv = Utils.findRequiredViewAsType(source, R.id.land_live_refresh_tv, "field 'mRefreshTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or unbind on a binding already cleared, throws instead of touching null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSoftWareMonitor = null;
    target.mHardMonitorRl = null;
    target.mLoading = null;
    target.nameTv = null;
    target.mBackIv = null;
    target.mTitleRl = null;
    target.mRecordingTimeIv = null;
    target.mRecordingTimeTv = null;
    target.mRecordingRl = null;
    target.mQualityTv = null;
    target.mBpsTv = null;
    target.mDisplayRl = null;
    target.mSnapshotTv = null;
    target.mSpeakTv = null;
    target.mRecordingCb = null;
    target.mToolRl = null;
    target.mListenCb = null;
    target.mRefreshBt = null;
    target.mRefreshTv = null;

    // Each anonymous listener captures target, so removing the listeners releases the activity as
    // well as the views.
    view2131297109.setOnClickListener(null);
    view2131297109 = null;
    view2131297117.setOnClickListener(null);
    view2131297117 = null;
    view2131297125.setOnClickListener(null);
    view2131297125 = null;
    view2131297122.setOnClickListener(null);
    view2131297122 = null;

    // Cleared last so the guard above trips on any later unbind.
    this.target = null;
  }
}
