/*
 * Butter Knife binding for AddNetHintActivity. The constructor fills the six view fields from the
 * layout and sends clicks on the Next view to onViewClicked. unbind clears those fields, detaches
 * that click listener and drops the target, so a second unbind throws.
 */
package com.belrifen.home.activity.add_network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class AddNetHintActivity_ViewBinding<T extends AddNetHintActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View nextClickView;

  @UiThread
  public AddNetHintActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.add_net_hint_title_Bar, "field 'mTitleBar'", MyTitleBar.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.add_net_hint_name, "field 'mNameTv'", TextView.class);
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.add_net_hint_prompt, "field 'mPromptTv'", TextView.class);
    target.mIconIv = Utils.findRequiredViewAsType(source, R.id.add_net_hint_icon, "field 'mIconIv'", ImageView.class);
    target.mHintCb = Utils.findRequiredViewAsType(source, R.id.add_net_hint_cb, "field 'mHintCb'", CheckBox.class);
    // Looked up once as a plain View because it backs both the mNextTv field and the click
    // binding; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.bottom_add_net_hint_bt, "field 'mNextTv' and method 'onViewClicked'");
    target.mNextTv = Utils.castView(view, R.id.bottom_add_net_hint_bt, "field 'mNextTv'", TextView.class);
    nextClickView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mNameTv = null;
    target.mPromptTv = null;
    target.mIconIv = null;
    target.mHintCb = null;
    target.mNextTv = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the activity.
    nextClickView.setOnClickListener(null);
    nextClickView = null;

    this.target = null;
  }
}
