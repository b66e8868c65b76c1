/*
 * Connects an anti-theft light activity's layout to its fields and click handler. The constructor
 * fills six fields of the target from the given root view. It gives three rows (start, end and OK)
 * debounced listeners that all call the target's onClick. unbind reverses this: it nulls the
 * fields, removes the listeners and drops the target, so it can run only once.
 */
package com.belrifen.home.activity.colorlight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.toggleButton.ToggleButton;

/**
 * Binds the anti-theft layout's views into the activity fields and routes the start, end and OK
 * rows to onClick.
 */
public class AntitheftLightActivity_ViewBinding<T extends AntitheftLightActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to refuse a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can take the listener off this row; the target has no field for it.
   */
  private View viewRandomStartRl;

  private View viewRandomEndRl;

  private View viewRandomOkTv;

  @UiThread
  public AntitheftLightActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has a different type,
    // and the quoted field name appears in the message.
    target.mDeviceRandomSwitch = Utils.findRequiredViewAsType(source, R.id.device_random_switch, "field 'mDeviceRandomSwitch'", ToggleButton.class);
    target.mRandomTitleBar = Utils.findRequiredViewAsType(source, R.id.random_titleBar, "field 'mRandomTitleBar'", MyTitleBar.class);
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'mStartTimeTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'mEndTimeTv'", TextView.class);
    target.weekRecyclerView = Utils.findRequiredViewAsType(source, R.id.random_week_recyclerView, "field 'weekRecyclerView'", RecyclerView.class);
    target.mRandomEnabledRl = Utils.findRequiredViewAsType(source, R.id.random_enabled_rl, "field 'mRandomEnabledRl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.random_start_rl, "method 'onClick'");
    viewRandomStartRl = view;
    // ButterKnife's debouncing listener drops a tap that arrives while another bound tap is still
    // pending, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three rows call the same target method, so the activity has to tell them apart by
        // the id of the view it is passed.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.random_end_rl, "method 'onClick'");
    viewRandomEndRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.random_ok_tv, "method 'onClick'");
    viewRandomOkTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDeviceRandomSwitch = null;
    target.mRandomTitleBar = null;
    target.mStartTimeTv = null;
    target.mEndTimeTv = null;
    target.weekRecyclerView = null;
    target.mRandomEnabledRl = null;

    // The listener is removed before the reference is dropped, because the anonymous listener
    // holds the target and the view would otherwise keep the activity reachable.
    viewRandomStartRl.setOnClickListener(null);
    viewRandomStartRl = null;
    viewRandomEndRl.setOnClickListener(null);
    viewRandomEndRl = null;
    viewRandomOkTv.setOnClickListener(null);
    viewRandomOkTv = null;

    this.target = null;
  }
}
