/*
 * Binds AddNetWorkActivity's title bar, texts, device icon and checkbox from the inflated layout
 * into the activity's fields. It also routes taps on the prompt text and the bottom button to the
 * activity's onClick through debouncing listeners. The constructor looks up each view by id and
 * fails if a required view is missing or has the wrong type. It keeps the two clickable views so
 * that unbind can detach their listeners. unbind is meant to run once after construction; a second
 * call throws because the target has already been cleared.
 */
package com.belrifen.home.activity.addNetwork;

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

  private View view2131296434;

  private View view2131296531;

  public AddNetWorkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mMyTitleBar = Utils.findRequiredViewAsType(source, R.id.add_net_titleBar, "field 'mMyTitleBar'", MyTitleBar.class);
    target.addPlcTitle = Utils.findRequiredViewAsType(source, R.id.add_plc_title, "field 'addPlcTitle'", TextView.class);
    // A single lookup feeds both the field and the click listener, so the description names both
    // for the error message a missing view would produce.
    view = Utils.findRequiredView(source, R.id.add_network_prompt, "field 'addNetworkPrompt' and method 'onClick'");
    target.addNetworkPrompt = Utils.castView(view, R.id.add_network_prompt, "field 'addNetworkPrompt'", TextView.class);
    // The view is kept here only so unbind can remove the listener it is about to receive.
    view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.instructionsPrompt = Utils.findRequiredViewAsType(source, R.id.instructions_prompt, "field 'instructionsPrompt'", TextView.class);
    target.deviceIconIv = Utils.findRequiredViewAsType(source, R.id.device_icon_iv, "field 'deviceIconIv'", ImageView.class);
    target.mHintCb = Utils.findRequiredViewAsType(source, R.id.add_net_work_cb, "field 'mHintCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bottom_add_net_bt, "field 'mNextTv' and method 'onClick'");
    target.mNextTv = Utils.castView(view, R.id.bottom_add_net_bt, "field 'mNextTv'", TextView.class);
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target marks an earlier unbind, so repeating it is reported instead of failing
    // later on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMyTitleBar = null;
    target.addPlcTitle = null;
    target.addNetworkPrompt = null;
    target.instructionsPrompt = null;
    target.deviceIconIv = null;
    target.mHintCb = null;
    target.mNextTv = null;

    // Removing the listener first stops the view from holding the anonymous listener, which in
    // turn holds the activity.
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;

    this.target = null;
  }
}
