/*
 * Binds only the bottom button's clicks to the no-argument onClick, through a debouncing listener
 * that drops rapid repeat taps. unbind detaches that listener and throws if the bindings were
 * already cleared.
 */
package com.belrifen.home.activity.addNetwork;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;

public class ConnectSuccessActivity_ViewBinding<T extends ConnectSuccessActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the bound button so unbind can remove its listener.
   */
  private View view2131296539;

  @UiThread
  public ConnectSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bottom_pic_bt, "method 'onClick'");
    view2131296539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131296539.setOnClickListener(null);
    view2131296539 = null;

    this.target = null;
  }
}
