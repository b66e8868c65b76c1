/*
 * Butter Knife binding for SceneAddActionsTemperatureLightDetailActivity. The constructor looks up
 * the power and colour texts, the colour row and the title bar in the source view and writes them
 * into the activity's fields. It routes clicks on the colour row and the power row to the
 * activity's onViewClicked. unbind nulls those fields, detaches both listeners and drops the
 * target, so a second call throws.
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

/**
 * Binds the views and click handlers of the bulb's scene action screen; unbind releases them once.
 */
public class SceneAddActionsTemperatureLightDetailActivity_ViewBinding<T extends SceneAddActionsTemperatureLightDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  protected T target;

  /**
   * Both row views are kept only so unbind can detach their listeners; the power row has no field
   * in the activity.
   */
  private View colorRlView;

  private View powerRlView;

  @UiThread
  public SceneAddActionsTemperatureLightDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired and castView helpers throw IllegalStateException naming the field when the
    // id is absent or the view has another type.
    target.mPower = Utils.findRequiredViewAsType(source, R.id.action_temperature_power, "field 'mPower'", TextView.class);
    target.mColor = Utils.findRequiredViewAsType(source, R.id.action_temperature_color, "field 'mColor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_temperature_color_rl, "field 'mColorRl' and method 'onViewClicked'");
    target.mColorRl = Utils.castView(view, R.id.action_temperature_color_rl, "field 'mColorRl'", RelativeLayout.class);
    colorRlView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable, posted to the main
    // thread, has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.actions_detail_title, "field 'titleBar'", MyTitleBar.class);
    view = Utils.findRequiredView(source, R.id.action_temperature_power_rl, "method 'onViewClicked'");
    powerRlView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPower = null;
    target.mColor = null;
    target.mColorRl = null;
    target.titleBar = null;

    // Removing the listeners stops the views from keeping a reference to this target.
    colorRlView.setOnClickListener(null);
    colorRlView = null;
    powerRlView.setOnClickListener(null);
    powerRlView = null;

    this.target = null;
  }
}
