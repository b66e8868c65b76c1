/*
 * Binds ConnectFailureActivity's views to its fields from the source view. It finds the list, both
 * buttons and the divider, casting them to the declared types. Both buttons send their clicks to
 * target.onClick with the clicked view, so onClick tells them apart by id. unbind nulls the
 * fields, detaches the listeners and refuses a second call.
 */
package com.belrifen.home.activity.addNetwork;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;

public class ConnectFailureActivity_ViewBinding<T extends ConnectFailureActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the retry button so unbind can detach its listener after the field is cleared.
   */
  private View view2131296935;

  /**
   * Keeps the AP button for the same reason.
   */
  private View view2131296933;

  @UiThread
  public ConnectFailureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mLv = Utils.findRequiredViewAsType(source, R.id.connect_failure_error_lv, "field 'mLv'", ListView.class);
    // A required lookup throws when the layout lacks the id, so the screen fails at bind time
    // rather than on a later null.
    view = Utils.findRequiredView(source, R.id.failure_retry, "field 'mRetryBt' and method 'onClick'");
    target.mRetryBt = Utils.castView(view, R.id.failure_retry, "field 'mRetryBt'", TextView.class);
    view2131296935 = view;
    // The debouncing listener drops repeated taps that come in quick succession, so one burst
    // starts only one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.failure_ap, "field 'mApBt' and method 'onClick'");
    target.mApBt = Utils.castView(view, R.id.failure_ap, "field 'mApBt'", TextView.class);
    view2131296933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLine = Utils.findRequiredView(source, R.id.failure_line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first call target is null, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLv = null;
    target.mRetryBt = null;
    target.mApBt = null;
    target.mLine = null;

    view2131296935.setOnClickListener(null);
    view2131296935 = null;
    view2131296933.setOnClickListener(null);
    view2131296933 = null;

    this.target = null;
  }
}
