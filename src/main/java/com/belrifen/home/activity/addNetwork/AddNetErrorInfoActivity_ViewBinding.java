/*
 * Butter Knife binding that fills the three view fields of AddNetErrorInfoActivity from the
 * inflated layout and clears them again. The constructor sets target first, and unbind checks it
 * so a second unbind throws.
 */
package com.belrifen.home.activity.addNetwork;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class AddNetErrorInfoActivity_ViewBinding<T extends AddNetErrorInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddNetErrorInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has the wrong type, and
    // the quoted text names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.connect_failure_info_titleBar, "field 'mTitleBar'", MyTitleBar.class);
    target.mKeyTv = Utils.findRequiredViewAsType(source, R.id.connect_failure_info_key_tv, "field 'mKeyTv'", TextView.class);
    target.mValueTv = Utils.findRequiredViewAsType(source, R.id.connect_failure_info_value_tv, "field 'mValueTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mKeyTv = null;
    target.mValueTv = null;

    this.target = null;
  }
}
