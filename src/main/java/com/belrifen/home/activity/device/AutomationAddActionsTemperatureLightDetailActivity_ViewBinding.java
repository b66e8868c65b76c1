/*
 * ButterKnife binding for the temperature light action screen: the constructor finds the title
 * bar, power text, color swatch and color row in source and assigns them to the activity's fields.
 * It attaches debounced click listeners to the color row and the power row, and both forward to
 * onViewClicked, which tells them apart by view id. unbind nulls those fields and detaches both
 * listeners, and only the first call succeeds.
 */
package com.belrifen.home.activity.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class AutomationAddActionsTemperatureLightDetailActivity_ViewBinding<T extends AutomationAddActionsTemperatureLightDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the color row's click listener.
   */
  private View view2131296351;

  /**
   * Kept so unbind can remove the power row's click listener.
   */
  private View view2131296354;

  @UiThread
  public AutomationAddActionsTemperatureLightDetailActivity_ViewBinding(final T target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.action_temperature_title, "field 'titleBar'", MyTitleBar.class);
    target.mPower = Utils.findRequiredViewAsType(source, R.id.action_temperature_power, "field 'mPower'", TextView.class);
    target.mColor = Utils.findRequiredViewAsType(source, R.id.action_temperature_color, "field 'mColor'", TextView.class);
    // The color row is both a bound field and a click target, so it is found once and then cast to
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.action_temperature_color_rl, "field 'mColorRl' and method 'onViewClicked'");
    target.mColorRl = Utils.castView(view, R.id.action_temperature_color_rl, "field 'mColorRl'", RelativeLayout.class);
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The power row has no field in the activity; it is looked up only to receive clicks.
    view = Utils.findRequiredView(source, R.id.action_temperature_power_rl, "method 'onViewClicked'");
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mPower = null;
    target.mColor = null;
    target.mColorRl = null;

    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
  }
}
