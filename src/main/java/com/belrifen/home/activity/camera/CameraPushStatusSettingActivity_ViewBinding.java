/*
 * Connects CameraPushStatusSettingActivity's title bar, toggle, time text, time row and arrow to
 * its fields through ButterKnife. It routes debounced clicks on the time row to the activity's
 * onClick. unbind nulls those fields and removes the listener; it can run only once, because a
 * second call finds target null and throws.
 */
package com.belrifen.home.activity.camera;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.toggleButton.ToggleButton;

public class CameraPushStatusSettingActivity_ViewBinding<T extends CameraPushStatusSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the time row's listener.
   */
  private View mFwdndTimeRlClick;

  public CameraPushStatusSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.ipc_push_title, "field 'titleBar'", MyTitleBar.class);
    target.mFwdndTb = Utils.findRequiredViewAsType(source, R.id.ipc_push_fwdnd_tb, "field 'mFwdndTb'", ToggleButton.class);
    target.mFwdndTimeTv = Utils.findRequiredViewAsType(source, R.id.ipc_push_fwdnd_time_tv, "field 'mFwdndTimeTv'", TextView.class);
    View view;
    // One lookup fills mFwdndTimeRl and receives the click listener; a missing id, or a view that
    // is not a RelativeLayout, makes it throw.
    view = Utils.findRequiredView(source, R.id.ipc_push_fwdnd_time_rl, "field 'mFwdndTimeRl' and method 'onClick'");
    target.mFwdndTimeRl = Utils.castView(view, R.id.ipc_push_fwdnd_time_rl, "field 'mFwdndTimeRl'", RelativeLayout.class);
    mFwdndTimeRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFwdndArrow = Utils.findRequiredView(source, R.id.ipc_push_fwdnd_arrow, "field 'mFwdndArrow'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mFwdndTb = null;
    target.mFwdndTimeTv = null;
    target.mFwdndTimeRl = null;
    target.mFwdndArrow = null;

    // Detaching drops the listener that captures target.
    mFwdndTimeRlClick.setOnClickListener(null);
    mFwdndTimeRlClick = null;

    this.target = null;
  }
}
