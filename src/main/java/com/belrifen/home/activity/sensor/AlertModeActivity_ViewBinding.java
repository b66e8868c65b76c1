/*
 * Fills AlertModeActivity's six annotated fields from an inflated layout. Taps on the condition
 * row and the time row go to the activity's single onClick(View), which switches on the view ID.
 * unbind reverses this: it nulls the fields, removes both listeners and clears the target, so a
 * second call throws IllegalStateException.
 */
package com.belrifen.home.activity.sensor;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class AlertModeActivity_ViewBinding<T extends AlertModeActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable rows are kept separately so unbind can detach their listeners.
   */
  private View conditionRlView;

  private View timeRlView;

  @UiThread
  public AlertModeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.alert_mode_title, "field 'titleBar'", MyTitleBar.class);
    target.mConditionTv = Utils.findRequiredViewAsType(source, R.id.alert_mode_condition_value, "field 'mConditionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.alert_mode_condition_rl, "field 'mConditionRl' and method 'onClick'");
    target.mConditionRl = Utils.castView(view, R.id.alert_mode_condition_rl, "field 'mConditionRl'", RelativeLayout.class);
    conditionRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the tapped view lets one onClick handle both rows by ID.
        target.onClick(p0);
      }
    });
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.alert_mode_time_value, "field 'mTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.alert_mode_time_rl, "field 'mTimeRl' and method 'onClick'");
    target.mTimeRl = Utils.castView(view, R.id.alert_mode_time_rl, "field 'mTimeRl'", RelativeLayout.class);
    timeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDeviceRv = Utils.findRequiredViewAsType(source, R.id.alert_mode_device_rv, "field 'mDeviceRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mConditionTv = null;
    target.mConditionRl = null;
    target.mTimeTv = null;
    target.mTimeRl = null;
    target.mDeviceRv = null;

    conditionRlView.setOnClickListener(null);
    conditionRlView = null;
    timeRlView.setOnClickListener(null);
    timeRlView = null;

    this.target = null;
  }
}
