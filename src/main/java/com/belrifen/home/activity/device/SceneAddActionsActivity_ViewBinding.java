/*
 * Connects the scene action screen's title bar, action list and message row to the target's
 * fields. The message row is looked up once and used both as a field and for a debounced click
 * that calls onViewClicked. unbind clears all four fields, takes the listener off the message row
 * and drops the target, so a second call throws.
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

/**
 * Binds the scene picker's title bar, device list and message row, and sends message-row taps to
 * onViewClicked.
 */
public class SceneAddActionsActivity_ViewBinding<T extends SceneAddActionsActivity> implements Unbinder {
  protected T target;

  private View messageRlView;

  @UiThread
  public SceneAddActionsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", MyTitleBar.class);
    target.mActionRv = Utils.findRequiredViewAsType(source, R.id.action_rv, "field 'mActionRv'", RecyclerView.class);
    // The description names both uses because this one view feeds the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.message_rl, "field 'mMessageRl' and method 'onViewClicked'");
    target.mMessageRl = Utils.castView(view, R.id.message_rl, "field 'mMessageRl'", RelativeLayout.class);
    messageRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view, so this row is its only caller.
        target.onViewClicked();
      }
    });
    // This view is bound as a field only and gets no listener.
    target.mMessageRlView = Utils.findRequiredView(source, R.id.message_rl_view, "field 'mMessageRlView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mActionRv = null;
    target.mMessageRl = null;
    target.mMessageRlView = null;

    // The listener holds the target, so it is removed before the reference is dropped.
    messageRlView.setOnClickListener(null);
    messageRlView = null;

    this.target = null;
  }
}
