/*
 * Routes taps on the item_clock_time_rl view inside source to ClockModeAdapter.onClick through a
 * debouncing listener, and detaches that listener on unbind.
 */
package com.belrifen.home.adapter.sensor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;

public class ClockModeAdapter_ViewBinding<T extends ClockModeAdapter> implements Unbinder {
  protected T target;

  private View itemClockTimeRlView;

  public ClockModeAdapter_ViewBinding(final T target, View source) {
    this.target = target;

    itemClockTimeRlView = Utils.findRequiredView(source, R.id.item_clock_time_rl, "method 'onClick'");
    itemClockTimeRlView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the listener drops the anonymous class's hold on the adapter.
    itemClockTimeRlView.setOnClickListener(null);
    itemClockTimeRlView = null;

    this.target = null;
  }
}
