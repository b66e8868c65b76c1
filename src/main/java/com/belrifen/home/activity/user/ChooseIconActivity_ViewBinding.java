/*
 * Holds a ChooseIconActivity and sets its two view fields from the source view when constructed.
 * unbind sets them back to null and drops the target, so each binding can be unbound only once.
 */
package com.belrifen.home.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrifen.home.R;

/**
 * Binds the page dots and the icon pages.
 */
public class ChooseIconActivity_ViewBinding<T extends ChooseIconActivity> implements Unbinder {
  protected T target;

  /**
   * The annotation marks the constructor for the main thread, where view lookups belong.
   */
  @UiThread
  public ChooseIconActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.chooseIconDotLy = Utils.findRequiredViewAsType(source, R.id.choose_icon_dot_ly, "field 'chooseIconDotLy'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.choose_icon_viewPager, "field 'mViewPager'", ViewPager.class);
  }

  /**
   * Subclasses that override unbind must call this version, which is the one that clears the two
   * fields and releases the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is null only after an earlier unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chooseIconDotLy = null;
    target.mViewPager = null;

    this.target = null;
  }
}
