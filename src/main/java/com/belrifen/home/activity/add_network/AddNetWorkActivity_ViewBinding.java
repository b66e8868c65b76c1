/*
 * Butter Knife binding for AddNetWorkActivity. The constructor fills the six view fields from the
 * layout and sends clicks on the prompt link and the Next button to the activity's single onClick.
 * unbind clears the fields, detaches both listeners and drops the target, so a second unbind
 * throws.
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

public class AddNetWorkActivity_ViewBinding<T extends AddNetWorkActivity> implements Unbinder {
  protected T target;

  /**
   * Both click views are kept so unbind can remove the listeners it installed.
   */
  private View promptClickView;
  private View nextClickView;

  @UiThread
  public AddNetWorkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mMyTitleBar = Utils.findRequiredViewAsType(source, R.id.add_net_titleBar, "field 'mMyTitleBar'", MyTitleBar.class);
    target.addPlcTitle = Utils.findRequiredViewAsType(source, R.id.add_plc_title, "field 'addPlcTitle'", TextView.class);
    // Looked up as a plain View because it backs both a field and a click binding; castView then
    // checks its type.
    view = Utils.findRequiredView(source, R.id.add_network_prompt, "field 'addNetworkPrompt' and method 'onClick'");
    target.addNetworkPrompt = Utils.castView(view, R.id.add_network_prompt, "field 'addNetworkPrompt'", TextView.class);
    promptClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onClick can tell the two buttons apart by id.
        target.onClick(p0);
      }
    });

    target.deviceIconIv = Utils.findRequiredViewAsType(source, R.id.device_icon_iv, "field 'deviceIconIv'", ImageView.class);
    target.mHintCb = Utils.findRequiredViewAsType(source, R.id.add_net_work_cb, "field 'mHintCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bottom_add_net_bt, "field 'mNextTv' and method 'onClick'");
    target.mNextTv = Utils.castView(view, R.id.bottom_add_net_bt, "field 'mNextTv'", TextView.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMyTitleBar = null;
    target.addPlcTitle = null;
    target.addNetworkPrompt = null;
    target.deviceIconIv = null;
    target.mHintCb = null;
    target.mNextTv = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    promptClickView.setOnClickListener(null);
    promptClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;

    this.target = null;
  }
}
