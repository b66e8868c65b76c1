/*
 * Connects ModifyDeviceSettingActivity to its layout with ButterKnife. The constructor looks up
 * each view by id in source and casts it into the activity's field. The two check boxes, the name
 * row and the next button each get a DebouncingOnClickListener that forwards to the activity's
 * onClick. Those four clickable views are also held here so unbind can detach their listeners;
 * unbind clears the activity's fields and may run once, a second call throwing
 * IllegalStateException.
 */
package com.belrifen.home.activity.addNetwork;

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
   * Clickable views kept only so unbind can remove their listeners; the name row and next button
   * have no field in the activity.
   */
  private View view2131297744;

  private View view2131296787;

  private View view2131296751;

  private View view2131297393;

  public ModifyDeviceSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.modify_titleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.deviceSettingName = Utils.findRequiredViewAsType(source, R.id.add_device_setting_name, "field 'deviceSettingName'", TextView.class);
    // findRequiredView throws if the layout lacks the id, so the layout must contain each of these
    // views.
    view = Utils.findRequiredView(source, R.id.smart_cb, "field 'mSmartRb' and method 'onClick'");
    target.mSmartRb = Utils.castView(view, R.id.smart_cb, "field 'mSmartRb'", CheckBox.class);
    view2131297744 = view;
    // The debouncing listener drops repeat taps that arrive in quick succession before forwarding
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.door_cb, "field 'mDoorRb' and method 'onClick'");
    target.mDoorRb = Utils.castView(view, R.id.door_cb, "field 'mDoorRb'", CheckBox.class);
    view2131296787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFunctionLl = Utils.findRequiredViewAsType(source, R.id.function_ll, "field 'mFunctionLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.device_setting_name_rl, "method 'onClick'");
    view2131296751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_next_btn, "method 'onClick'");
    view2131297393 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above rather than detach
    // listeners twice.
    this.target = null;

    target.myTitleBar = null;
    target.deviceSettingName = null;
    target.mSmartRb = null;
    target.mDoorRb = null;
    target.mFunctionLl = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    view2131297744.setOnClickListener(null);
    view2131297744 = null;
    view2131296787.setOnClickListener(null);
    view2131296787 = null;
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
    view2131297393.setOnClickListener(null);
    view2131297393 = null;
  }
}
