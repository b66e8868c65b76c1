/*
 * Binds ChooseSmartDeviceActivity's title bar, both device grids, the all-devices heading and the
 * divider into its fields. The activity attaches its own item-click listeners, so no listeners are
 * created here. unbind clears the five fields and throws if it is called twice.
 */
package com.belrifen.home.activity.addNetwork;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class ChooseSmartDeviceActivity_ViewBinding<T extends ChooseSmartDeviceActivity> implements Unbinder {
  protected T target;

  public ChooseSmartDeviceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.choose_smart_titleBar, "field 'mTitleBar'", MyTitleBar.class);
    target.currentGv = Utils.findRequiredViewAsType(source, R.id.device_current_gv, "field 'currentGv'", GridView.class);
    target.allGv = Utils.findRequiredViewAsType(source, R.id.device_all_gv, "field 'allGv'", GridView.class);
    target.mAllTv = Utils.findRequiredViewAsType(source, R.id.device_all_tv, "field 'mAllTv'", TextView.class);
    // The divider is bound as a plain View, because the activity only toggles its visibility.
    target.mDivider = Utils.findRequiredView(source, R.id.device_divider, "field 'mDivider'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.currentGv = null;
    target.allGv = null;
    target.mAllTv = null;
    target.mDivider = null;

    this.target = null;
  }
}
