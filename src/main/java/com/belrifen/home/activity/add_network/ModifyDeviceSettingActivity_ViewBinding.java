/*
 * Connects ModifyDeviceSettingActivity to its layout. The constructor finds each required view,
 * stores it in the activity's field, and attaches a debouncing click listener that forwards to the
 * activity's onClick. Views with click handlers are also kept here so unbind can remove the
 * listeners and clear every reference. A missing view or a wrong type makes the Utils lookups
 * throw during construction.
 */
package com.belrifen.home.activity.add_network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class ModifyDeviceSettingActivity_ViewBinding<T extends ModifyDeviceSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listener.
   */
  private View smartCbView;

  private View doorCbView;

  private View deviceSettingNameRlView;

  private View modifyNextBtnView;

  @UiThread
  public ModifyDeviceSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.modify_titleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.deviceSettingName = Utils.findRequiredViewAsType(source, R.id.add_device_setting_name, "field 'deviceSettingName'", TextView.class);
    // This view is both the mSmartRb field and a click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.smart_cb, "field 'mSmartRb' and method 'onClick'");
    target.mSmartRb = Utils.castView(view, R.id.smart_cb, "field 'mSmartRb'", CheckBox.class);
    smartCbView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.door_cb, "field 'mDoorRb' and method 'onClick'");
    target.mDoorRb = Utils.castView(view, R.id.door_cb, "field 'mDoorRb'", CheckBox.class);
    doorCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFunctionLl = Utils.findRequiredViewAsType(source, R.id.function_ll, "field 'mFunctionLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.device_setting_name_rl, "method 'onClick'");
    deviceSettingNameRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_next_btn, "method 'onClick'");
    modifyNextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myTitleBar = null;
    target.deviceSettingName = null;
    target.mSmartRb = null;
    target.mDoorRb = null;
    target.mFunctionLl = null;

    smartCbView.setOnClickListener(null);
    smartCbView = null;
    doorCbView.setOnClickListener(null);
    doorCbView = null;
    deviceSettingNameRlView.setOnClickListener(null);
    deviceSettingNameRlView = null;
    modifyNextBtnView.setOnClickListener(null);
    modifyNextBtnView = null;

    // Cleared last, because it is the marker the check above uses.
    this.target = null;
  }
}
