/*
 * Binds the sensor-type chooser screen. The constructor stores the title bar and six row layouts
 * into the target activity and attaches click listeners to nine views in all, each forwarding the
 * clicked view to the target's onClick(View). Three of those rows, the smart bulb, remote control
 * and strobe siren ones, get a listener but are never stored in target fields. unbind clears the
 * seven fields, removes all nine listeners and drops the target, and a second call throws.
 */
package com.belrifen.home.activity.sensor;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class ChooseAddNewSensorDeviceActivity_ViewBinding<T extends ChooseAddNewSensorDeviceActivity> implements Unbinder {
  /**
   * Set to null by unbind, and the null check there relies on that.
   */
  protected T target;

  /**
   * One field per clickable view, kept only so unbind can detach its listener; for the three
   * unstored rows this is the binding's only reference.
   */
  private View view2131296620;

  private View view2131296607;

  private View view2131296628;

  private View view2131296608;

  private View view2131296613;

  private View view2131296611;

  private View view2131296626;

  private View view2131296623;

  private View view2131296631;

  /**
   * Each required lookup throws if the id is absent or the cast fails, and the error names the
   * field or method from the quoted text.
   */
  public ChooseAddNewSensorDeviceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.choose_sensor_titleBar, "field 'titleBar'", MyTitleBar.class);
    // Fetched untyped first so that one reference serves both the typed field and the listener
    // field.
    view = Utils.findRequiredView(source, R.id.choose_motion, "field 'mMotion' and method 'onClick'");
    target.mMotion = Utils.castView(view, R.id.choose_motion, "field 'mMotion'", RelativeLayout.class);
    view2131296620 = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap on a row
    // forwards only one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_door, "field 'mDoor' and method 'onClick'");
    target.mDoor = Utils.castView(view, R.id.choose_door, "field 'mDoor'", RelativeLayout.class);
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_smoke, "field 'mSmoke' and method 'onClick'");
    target.mSmoke = Utils.castView(view, R.id.choose_smoke, "field 'mSmoke'", RelativeLayout.class);
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_door_bell, "field 'mDoorBell' and method 'onClick'");
    target.mDoorBell = Utils.castView(view, R.id.choose_door_bell, "field 'mDoorBell'", RelativeLayout.class);
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_humid, "field 'mHumid' and method 'onClick'");
    target.mHumid = Utils.castView(view, R.id.choose_humid, "field 'mHumid'", RelativeLayout.class);
    view2131296613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_flood, "field 'mFlood' and method 'onClick'");
    target.mFlood = Utils.castView(view, R.id.choose_flood, "field 'mFlood'", RelativeLayout.class);
    view2131296611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // There is no typed lookup here because the view only needs a listener; the description names
    // only the method.
    view = Utils.findRequiredView(source, R.id.choose_smart_bulb_rl, "method 'onClick'");
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_remote_control_rl, "method 'onClick'");
    view2131296623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_strobe_siren_rl, "method 'onClick'");
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Field clearing covers only the seven stored views, while listener removal covers all nine.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mMotion = null;
    target.mDoor = null;
    target.mSmoke = null;
    target.mDoorBell = null;
    target.mHumid = null;
    target.mFlood = null;

    // Removing the listeners releases the anonymous handlers that capture target, so the views no
    // longer reference the activity.
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131296613.setOnClickListener(null);
    view2131296613 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
    view2131296623.setOnClickListener(null);
    view2131296623 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;

    this.target = null;
  }
}
