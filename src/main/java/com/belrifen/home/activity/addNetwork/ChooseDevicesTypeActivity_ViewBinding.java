/*
 * Connects ChooseDevicesTypeActivity to its layout. Only the title bar is stored as a field. The
 * six category and scan tiles are looked up just to attach debouncing click listeners that forward
 * to the activity's onClick, where the tapped view's id chooses the action. Each tile is kept in a
 * private field so that unbind can detach its listener later. The constructor fails if any
 * required id is missing from the layout. unbind clears the title bar, the six listeners and the
 * target, and throws if the bindings were already cleared.
 */
package com.belrifen.home.activity.addNetwork;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class ChooseDevicesTypeActivity_ViewBinding<T extends ChooseDevicesTypeActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these six fields holds one clickable tile, kept only so its listener can be removed in
   * unbind.
   */
  private View view2131296600;

  private View view2131296602;

  private View view2131296598;

  private View view2131296606;

  private View view2131296596;

  private View view2131296604;

  public ChooseDevicesTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.choose_Device_titleBar, "field 'mTitleBar'", MyTitleBar.class);
    // The description mentions only the method, because the tile is not stored on the activity; a
    // missing id still throws with this text.
    view = Utils.findRequiredView(source, R.id.choose_devices_type_power_plug_rl, "method 'onClick'");
    view2131296600 = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not open two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_devices_type_power_strip_rl, "method 'onClick'");
    view2131296602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_devices_type_light_rl, "method 'onClick'");
    view2131296598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_devices_type_sense_rl, "method 'onClick'");
    view2131296606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_devices_type_camera_rl, "method 'onClick'");
    view2131296596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_devices_type_scan_rl, "method 'onClick'");
    view2131296604 = view;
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
    // A second unbind throws here rather than failing on the views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;

    // Every tile bound in the constructor has its listener removed here, so none keeps the
    // activity alive after unbinding.
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131296602.setOnClickListener(null);
    view2131296602 = null;
    view2131296598.setOnClickListener(null);
    view2131296598 = null;
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
    view2131296596.setOnClickListener(null);
    view2131296596 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;

    this.target = null;
  }
}
