/*
 * Wires an AutomationAddActionsActivity to its layout. The constructor stores the title bar, the
 * recycler view and the message row in the target's fields and sends debounced clicks on the
 * message row to onViewClicked. unbind nulls those fields, removes the click listener and clears
 * target, so a second unbind throws IllegalStateException.
 */
package com.belrifen.home.activity.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class AutomationAddActionsActivity_ViewBinding<T extends AutomationAddActionsActivity> implements Unbinder {
  protected T target;

  private View view2131296413;

  @UiThread
  public AutomationAddActionsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.add_actions_title, "field 'mTitle'", MyTitleBar.class);
    target.mActionRv = Utils.findRequiredViewAsType(source, R.id.add_actions_lv, "field 'mActionRv'", RecyclerView.class);
    // The message row is looked up once and used both as the mMessageRl field and as the click
    // source. castView checks that it really is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.add_actions_message_rl, "field 'mMessageRl' and method 'onViewClicked'");
    target.mMessageRl = Utils.castView(view, R.id.add_actions_message_rl, "field 'mMessageRl'", RelativeLayout.class);
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mActionRv = null;
    target.mMessageRl = null;

    view2131296413.setOnClickListener(null);
    view2131296413 = null;

    this.target = null;
  }
}
