/*
 * Connects a NightLightModeViewPager's four view fields to views found under a root view, and
 * clears them again on unbind. The constructor throws if any of the four ids is missing from the
 * layout or has another view type.
 */
package com.belrifen.home.fragment.sensor;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.sensor.NightLightColorView;

public class NightLightModeViewPager_ViewBinding<T extends NightLightModeViewPager> implements Unbinder {
  /**
   * Held only from construction until unbind.
   */
  protected T target;

  public NightLightModeViewPager_ViewBinding(T target, View source) {
    this.target = target;

    target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'mColorView'", NightLightColorView.class);
    target.mSwitchCb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mSwitchCb'", CheckBox.class);
    target.mSet = Utils.findRequiredViewAsType(source, R.id.set, "field 'mSet'", TextView.class);
    target.mSwitchRL = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mSwitchRL'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mColorView = null;
    target.mSwitchCb = null;
    target.mSet = null;
    target.mSwitchRL = null;

    this.target = null;
  }
}
