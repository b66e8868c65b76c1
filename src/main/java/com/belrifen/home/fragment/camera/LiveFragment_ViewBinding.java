/*
 * Connects a LiveFragment's view fields to the views of its layout and sends clicks on four of
 * them to the fragment's onViewClicked. The constructor finds each id in the source view, casts it
 * to the field's type and assigns it. unbind reverses this by nulling every field and removing the
 * listeners. The four clickable views are also kept in this object's own fields, so unbind can
 * still reach them after the target's fields are cleared. The constructor must run first, and
 * unbind may run only once.
 */
package com.belrifen.home.fragment.camera;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.AVLoadingIndicatorView;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.camera.SpeakButton;
import com.tutk.IOTC.IMonitor;

public class LiveFragment_ViewBinding<T extends LiveFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled in; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Snapshot view, held here only so unbind can remove its click listener; the next three fields
   * play the same role for the other clickable views.
   */
  private View view2131297268;

  private View view2131297256;

  private View view2131297261;

  private View view2131297266;

  /**
   * Every lookup is required, so a missing id or a view of another class stops binding with an
   * exception; the layout must contain all of these ids.
   */
  public LiveFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, because those views need both a field assignment and a
    // listener.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.live_land_title, "field 'titleBar'", MyTitleBar.class);
    target.mSoftWareMonitor = Utils.findRequiredViewAsType(source, R.id.live_software_monitor, "field 'mSoftWareMonitor'", IMonitor.class);
    target.mHardMonitorRl = Utils.findRequiredViewAsType(source, R.id.live_hard_monitor_rl, "field 'mHardMonitorRl'", RelativeLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.live_port_loading, "field 'mLoading'", AVLoadingIndicatorView.class);
    target.mPortLy = Utils.findRequiredViewAsType(source, R.id.live_port_ly, "field 'mPortLy'", LinearLayout.class);
    target.mListenCb = Utils.findRequiredViewAsType(source, R.id.live_port_listen_cb, "field 'mListenCb'", CheckBox.class);
    target.mRecordingCb = Utils.findRequiredViewAsType(source, R.id.live_port_recording_cb, "field 'mRecordingCb'", CheckBox.class);
    target.mSpeakTv = Utils.findRequiredViewAsType(source, R.id.live_port_speak_tv, "field 'mSpeakTv'", SpeakButton.class);
    // Found first as a plain View, so the same reference can be cast for the field, stored for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.live_port_snapshot_tv, "field 'mSnapshotTv' and method 'onViewClicked'");
    target.mSnapshotTv = Utils.castView(view, R.id.live_port_snapshot_tv, "field 'mSnapshotTv'", TextView.class);
    view2131297268 = view;
    // The debouncing listener drops rapid repeat clicks. All four clickable views share one
    // onViewClicked handler, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_port_configuration_tv, "field 'mConfigurationTv' and method 'onViewClicked'");
    target.mConfigurationTv = Utils.castView(view, R.id.live_port_configuration_tv, "field 'mConfigurationTv'", TextView.class);
    view2131297256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolLy = Utils.findRequiredViewAsType(source, R.id.live_port_tool_ly, "field 'mToolLy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.live_port_quality_tv, "field 'mQualityTv' and method 'onViewClicked'");
    target.mQualityTv = Utils.castView(view, R.id.live_port_quality_tv, "field 'mQualityTv'", TextView.class);
    view2131297261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBpsTv = Utils.findRequiredViewAsType(source, R.id.live_port_bps_tv, "field 'mBpsTv'", TextView.class);
    target.mRecordingTimeTv = Utils.findRequiredViewAsType(source, R.id.live_port_recording_time_tv, "field 'mRecordingTimeTv'", TextView.class);
    target.mRecordingRl = Utils.findRequiredViewAsType(source, R.id.live_port_recording_rl, "field 'mRecordingRl'", RelativeLayout.class);
    target.mRecordingTimeIv = Utils.findRequiredViewAsType(source, R.id.live_port_recording_time_iv, "field 'mRecordingTimeIv'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.camera_live_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.camera_live_srl, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.live_port_refresh, "field 'mRefreshBt' and method 'onViewClicked'");
    target.mRefreshBt = Utils.castView(view, R.id.live_port_refresh, "field 'mRefreshBt'", ImageButton.class);
    view2131297266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRefreshTv = Utils.findRequiredViewAsType(source, R.id.live_port_refresh_tv, "field 'mRefreshTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mSoftWareMonitor = null;
    target.mHardMonitorRl = null;
    target.mLoading = null;
    target.mPortLy = null;
    target.mListenCb = null;
    target.mRecordingCb = null;
    target.mSpeakTv = null;
    target.mSnapshotTv = null;
    target.mConfigurationTv = null;
    target.mToolLy = null;
    target.mQualityTv = null;
    target.mBpsTv = null;
    target.mRecordingTimeTv = null;
    target.mRecordingRl = null;
    target.mRecordingTimeIv = null;
    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
    target.mRefreshBt = null;
    target.mRefreshTv = null;

    // Each anonymous listener captures the target, so clearing the listeners stops the views from
    // keeping the fragment reachable.
    view2131297268.setOnClickListener(null);
    view2131297268 = null;
    view2131297256.setOnClickListener(null);
    view2131297256 = null;
    view2131297261.setOnClickListener(null);
    view2131297261 = null;
    view2131297266.setOnClickListener(null);
    view2131297266 = null;

    // Marks the binding as cleared for the check at the start of this method.
    this.target = null;
  }
}
