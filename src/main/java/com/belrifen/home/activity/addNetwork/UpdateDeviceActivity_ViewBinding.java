/*
 * Binds UpdateDeviceActivity's progress bar, device name text and action button from the given
 * root view, and sends debounced clicks on the button to the activity's onClick. unbind nulls
 * those fields and the listener, and throws IllegalStateException if called twice.
 */
package com.belrifen.home.activity.addNetwork;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.RoundProgressBar;

public class UpdateDeviceActivity_ViewBinding<T extends UpdateDeviceActivity> implements Unbinder {
  protected T target;

  /**
   * The action button, kept so unbind can detach its click listener.
   */
  private View view2131297910;

  public UpdateDeviceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.roundProgressbar = Utils.findRequiredViewAsType(source, R.id.round_progressbar, "field 'roundProgressbar'", RoundProgressBar.class);
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.device_Name_tv, "field 'deviceNameTv'", TextView.class);
    // The button serves both as a field and as a click source, so it is found once here and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.updateDevice_next_btn, "field 'updateDeviceNextBtn' and method 'onClick'");
    target.updateDeviceNextBtn = Utils.castView(view, R.id.updateDevice_next_btn, "field 'updateDeviceNextBtn'", TextView.class);
    view2131297910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundProgressbar = null;
    target.deviceNameTv = null;
    target.updateDeviceNextBtn = null;

    view2131297910.setOnClickListener(null);
    view2131297910 = null;

    this.target = null;
  }
}
