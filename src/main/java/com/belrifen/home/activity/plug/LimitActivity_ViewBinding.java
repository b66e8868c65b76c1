/*
 * Binds LimitActivity's four tick images and four row views found under a source view, and routes
 * clicks on each row to the activity's onClick. The row views are kept in fields only so that
 * unbind can detach their listeners. Unbind clears every binding and can run only once; after it
 * the target is null and a second call throws.
 */
package com.belrifen.home.activity.plug;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;

/**
 * Provides unbinding capabilities for <code>com.belrifen.home.activity.plug.LimitActivity</code>.
 */
public class LimitActivity_ViewBinding<T extends com.belrifen.home.activity.plug.LimitActivity> implements Unbinder {
  protected T target;

  private View lowRl;

  private View mediumRl;

  private View highRl;

  private View peakRl;

  /**
   * Each required lookup throws if its id is missing or the view has the wrong type, and the
   * quoted string names the field or method in that error.
   */
  public LimitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.limitLowTick = Utils.findRequiredViewAsType(source, R.id.limit_low_tick, "field 'limitLowTick'", ImageView.class);
    target.limitMediumTick = Utils.findRequiredViewAsType(source, R.id.limit_medium_tick, "field 'limitMediumTick'", ImageView.class);
    target.limitHighTick = Utils.findRequiredViewAsType(source, R.id.limit_high_tick, "field 'limitHighTick'", ImageView.class);
    target.limitPeakTick = Utils.findRequiredViewAsType(source, R.id.limit_peak_tick, "field 'limitPeakTick'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.limit_low_rl, "method 'onClick'");
    lowRl = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.limit_medium_rl, "method 'onClick'");
    mediumRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.limit_high_rl, "method 'onClick'");
    highRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.limit_peak_rl, "method 'onClick'");
    peakRl = view;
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
    // The target is cleared at the end of unbind, so this check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.limitLowTick = null;
    target.limitMediumTick = null;
    target.limitHighTick = null;
    target.limitPeakTick = null;

    // Listeners are removed before the fields are nulled, so the rows no longer point back to the
    // activity.
    lowRl.setOnClickListener(null);
    lowRl = null;
    mediumRl.setOnClickListener(null);
    mediumRl = null;
    highRl.setOnClickListener(null);
    highRl = null;
    peakRl.setOnClickListener(null);
    peakRl = null;

    this.target = null;
  }
}
