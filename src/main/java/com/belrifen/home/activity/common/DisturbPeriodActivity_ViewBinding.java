/*
 * Wires a DisturbPeriodActivity to its layout. The constructor finds the title bar and the start
 * and end time text views in the source view and stores them in the target's fields. It also sends
 * clicks on the start and end time rows to the target's onClick. unbind undoes all of this and
 * works only once per binding.
 */
package com.belrifen.home.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class DisturbPeriodActivity_ViewBinding<T extends DisturbPeriodActivity> implements Unbinder {
  /**
   * Stays set until unbind runs. Null afterwards marks the binding as cleared, which is how a
   * second unbind call is caught.
   */
  protected T target;

  /**
   * Kept so that unbind can remove the listener from the start-time row after the target's fields
   * are cleared.
   */
  private View view2131297476;

  private View view2131297473;

  @UiThread
  public DisturbPeriodActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.period_title, "field 'titleBar'", MyTitleBar.class);
    target.mStartTv = Utils.findRequiredViewAsType(source, R.id.period_start_time_tv, "field 'mStartTv'", TextView.class);
    target.mEndTv = Utils.findRequiredViewAsType(source, R.id.period_end_time_tv, "field 'mEndTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.period_start_time_rl, "method 'onClick'");
    view2131297476 = view;
    // The debouncing listener drops clicks that arrive too close together, so a quick double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.period_end_time_rl, "method 'onClick'");
    view2131297473 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mStartTv = null;
    target.mEndTv = null;

    view2131297476.setOnClickListener(null);
    view2131297476 = null;
    view2131297473.setOnClickListener(null);
    view2131297473 = null;

    this.target = null;
  }
}
