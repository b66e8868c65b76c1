/*
 * Generated ButterKnife binding for the settings activity. The constructor looks up each required
 * view in the inflated layout and assigns it to the matching field of the target. It routes clicks
 * on four views to the target's single onClick, where the view id decides the action. unbind
 * reverses this: it nulls the target's fields, detaches the listeners and drops the target, so it
 * may be called only once.
 */
package com.belrifen.home.activity.melodylight;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.toggleButton.ToggleButton;

public class MelodyLightDeviceSettingActivity_ViewBinding<T extends MelodyLightDeviceSettingActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  protected T target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View lightUpdateView;
  private View resetView;
  private View aboutView;
  private View nameView;

  public MelodyLightDeviceSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout throws at bind time, and the string names the field in that
    // error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.light_setting_titleBar, "field 'titleBar'", MyTitleBar.class);
    target.lightDeviceSettingName = Utils.findRequiredViewAsType(source, R.id.light_device_setting_name, "field 'lightDeviceSettingName'", TextView.class);
    target.lightDeviceSettingVersionTv = Utils.findRequiredViewAsType(source, R.id.light_device_setting_version_tv, "field 'lightDeviceSettingVersionTv'", TextView.class);
    target.lightDeviceSettingCurrent = Utils.findRequiredViewAsType(source, R.id.light_device_setting_current, "field 'lightDeviceSettingCurrent'", TextView.class);
    target.lightDeviceSettingNewVersionTv = Utils.findRequiredViewAsType(source, R.id.light_device_setting_newVersion_tv, "field 'lightDeviceSettingNewVersionTv'", TextView.class);
    target.lightDeviceSettingSaveColor = Utils.findRequiredViewAsType(source, R.id.light_device_setting_save_color, "field 'lightDeviceSettingSaveColor'", ToggleButton.class);
    // This id is needed both as the lightUpdateTv field and as a click source. It is found once as
    // a plain View and then cast.
    view = Utils.findRequiredView(source, R.id.light_device_setting_update, "field 'lightUpdateTv' and method 'onClick'");
    target.lightUpdateTv = Utils.castView(view, R.id.light_device_setting_update, "field 'lightUpdateTv'", TextView.class);
    lightUpdateView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap starts one update, not
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the two after it are click targets only; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.light_device_setting_reset, "method 'onClick'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_device_setting_about_rl, "method 'onClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_device_setting_name_rl, "method 'onClick'");
    nameView = view;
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
    // Guards against a second unbind, when the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.lightDeviceSettingName = null;
    target.lightDeviceSettingVersionTv = null;
    target.lightDeviceSettingCurrent = null;
    target.lightDeviceSettingNewVersionTv = null;
    target.lightDeviceSettingSaveColor = null;
    target.lightUpdateTv = null;

    // Removing the listeners stops the anonymous classes, which capture the target, from keeping
    // the activity alive.
    lightUpdateView.setOnClickListener(null);
    lightUpdateView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    nameView.setOnClickListener(null);
    nameView = null;

    // Cleared last, so a repeated call hits the guard above.
    this.target = null;
  }
}
