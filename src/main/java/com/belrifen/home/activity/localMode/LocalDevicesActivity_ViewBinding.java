/*
 * ButterKnife binding for the local devices screen: the constructor finds the list, refresh
 * layout, pressure, humidity and temperature text views and the temperature row in source and
 * assigns them to the activity's fields. It also attaches a debounced click listener to the head
 * portrait view that forwards to the activity's onClick. unbind reverses this once, nulling the
 * fields and removing the listener.
 */
package com.belrifen.home.activity.localMode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;

public class LocalDevicesActivity_ViewBinding<T extends LocalDevicesActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the head portrait view so unbind can remove its click listener; the view has no field in
   * the activity.
   */
  private View view2131296963;

  @UiThread
  public LocalDevicesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.main_SwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mPressure = Utils.findRequiredViewAsType(source, R.id.main_pressure, "field 'mPressure'", TextView.class);
    target.mHumidity = Utils.findRequiredViewAsType(source, R.id.main_humidity, "field 'mHumidity'", TextView.class);
    target.mTemperature = Utils.findRequiredViewAsType(source, R.id.main_temperature, "field 'mTemperature'", TextView.class);
    target.temRl = Utils.findRequiredViewAsType(source, R.id.main_tem_rl, "field 'temRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.head_portrait_iv, "method 'onClick'");
    view2131296963 = view;
    // Debouncing drops rapid repeated taps, so onClick runs once for a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again after the target is cleared throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
    target.mPressure = null;
    target.mHumidity = null;
    target.mTemperature = null;
    target.temRl = null;

    view2131296963.setOnClickListener(null);
    view2131296963 = null;
  }
}
