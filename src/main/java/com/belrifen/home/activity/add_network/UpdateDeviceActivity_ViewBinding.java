/*
 * Wires UpdateDeviceActivity's annotated fields to views in the given source view and routes taps
 * on the next button to its onClick; unbind undoes all of it.
 */
package com.belrifen.home.activity.add_network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.RoundProgressBar;

public class UpdateDeviceActivity_ViewBinding<T extends UpdateDeviceActivity> implements Unbinder {
  protected T target;

  private View view2131297919;

  @UiThread
  public UpdateDeviceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted string names the field in that error.
    target.roundProgressbar = Utils.findRequiredViewAsType(source, R.id.round_progressbar, "field 'roundProgressbar'", RoundProgressBar.class);
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.device_Name_tv, "field 'deviceNameTv'", TextView.class);
    // The button is looked up once and serves both as the field and as the click target kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.updateDevice_next_btn, "field 'updateDeviceNextBtn' and method 'onClick'");
    target.updateDeviceNextBtn = Utils.castView(view, R.id.updateDevice_next_btn, "field 'updateDeviceNextBtn'", TextView.class);
    view2131297919 = view;
    // DebouncingOnClickListener ignores a tap that follows another too quickly, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundProgressbar = null;
    target.deviceNameTv = null;
    target.updateDeviceNextBtn = null;

    // Removing the listener stops the view from holding a reference back to the activity.
    view2131297919.setOnClickListener(null);
    view2131297919 = null;

    this.target = null;
  }
}
