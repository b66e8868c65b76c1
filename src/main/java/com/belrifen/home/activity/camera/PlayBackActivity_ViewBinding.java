/*
 * Binds the title bar, monitor, its container, loading indicator and status text of the portrait
 * playback layout into a PlayBackActivity's fields, and attaches a debouncing click listener to
 * the status text only. Unbind clears those fields, removes the listener and can run once per
 * binding.
 */
package com.belrifen.home.activity.camera;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.AVLoadingIndicatorView;
import com.belrifen.home.view.MyTitleBar;
import com.tutk.IOTC.Monitor;

/**
 * Generic over T so subclasses of PlayBackActivity are bound by the same code.
 */
public class PlayBackActivity_ViewBinding<T extends PlayBackActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the status text's listener.
   */
  private View view2131297467;

  public PlayBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or has the wrong type, so these fields
    // are never left null after construction.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.play_back_portrait_title, "field 'mTitle'", MyTitleBar.class);
    target.mMonitor = Utils.findRequiredViewAsType(source, R.id.play_back_portrait_monitor, "field 'mMonitor'", Monitor.class);
    target.mMonitorRl = Utils.findRequiredViewAsType(source, R.id.play_back_portrait_monitor_rl, "field 'mMonitorRl'", RelativeLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.play_back_portrait_loading, "field 'mLoading'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.play_back_portrait_status_tv, "field 'mStatusTv' and method 'onViewClicked'");
    target.mStatusTv = Utils.castView(view, R.id.play_back_portrait_status_tv, "field 'mStatusTv'", TextView.class);
    view2131297467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Calls the no-argument onViewClicked, since the status text is the only click source
        // bound here.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mMonitor = null;
    target.mMonitorRl = null;
    target.mLoading = null;
    target.mStatusTv = null;

    // Removing the listener releases its captured reference to the activity.
    view2131297467.setOnClickListener(null);
    view2131297467 = null;

    this.target = null;
  }
}
