/*
 * Binds SwitchConnectActivity's title bar, text views and background image from the given root
 * view. It also routes clicks on the bottom connect button to the activity's onClick through a
 * debouncing listener. unbind clears those fields and the listener, and may run only once; a
 * second call throws IllegalStateException.
 */
package com.belrifen.home.activity.addNetwork;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class SwitchConnectActivity_ViewBinding<T extends SwitchConnectActivity> implements Unbinder {
  protected T target;

  /**
   * The connect button, kept so unbind can detach its click listener.
   */
  private View view2131296534;

  public SwitchConnectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type, so the
    // layout must contain all five views.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.switch_connect_titleBar, "field 'mTitle'", MyTitleBar.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    target.apNotConnectedBg = Utils.findRequiredViewAsType(source, R.id.ap_not_connected_bg, "field 'apNotConnectedBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bottom_switch_connect_bt, "field 'bottomConnectBt' and method 'onClick'");
    target.bottomConnectBt = Utils.castView(view, R.id.bottom_switch_connect_bt, "field 'bottomConnectBt'", TextView.class);
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mWifiTv = Utils.findRequiredViewAsType(source, R.id.ap_wifi, "field 'mWifiTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.searchTv = null;
    target.apNotConnectedBg = null;
    target.bottomConnectBt = null;
    target.mWifiTv = null;

    // Detaching the listener drops its reference to target along with the view's.
    view2131296534.setOnClickListener(null);
    view2131296534 = null;

    this.target = null;
  }
}
