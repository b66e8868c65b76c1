/*
 * Connects PowerFragment to its layout through ButterKnife: the constructor resolves every view by
 * resource ID into the fragment's fields, wires sixteen clickable views to one shared onClick, and
 * unbind clears those fields and listeners. The layout contains several alternative panels (a
 * two-port block, a one-port wall block, a one-port block and a block of checkboxes and switches
 * indexed 0 to 4); all of them are bound unconditionally, so the layout must always define every
 * ID even when only one panel is shown. The fragment receives each click as a View and has to
 * branch on it itself. Call unbind once, after which neither the fragment fields nor this binder
 * may be used.
 */
package com.belrifen.home.fragment.plug;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.PowerPanelView;
import com.belrifen.home.view.SwitchButton;

/**
 * Bound to T rather than PowerFragment directly so a subclass can be bound with the same code;
 * only members declared on PowerFragment are accessed.
 */
public class PowerFragment_ViewBinding<T extends PowerFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * The private View fields each keep one clickable view so unbind can detach its listener; views
   * without a listener get no such field.
   */
  private View powerDetailsView;

  private View powerSwitchSbView;

  /**
   * Kept as plain View references even though the fragment also holds the typed CheckBox, so
   * clearing here does not depend on the fragment's field still being set.
   */
  private View twoPower1CbView;

  private View twoPower2CbView;

  private View onePowerWallSbView;

  private View onePowerSbView;

  /**
   * The five checkbox fields indexed 0 to 4 pair with the five status switch fields below by the
   * same index.
   */
  private View fourPower0NoWattCbView;

  private View fourPower1NoWattCbView;

  private View fourPower2NoWattCbView;

  private View fourPower3NoWattCbView;

  private View fourPower4NoWattCbView;

  private View fourPower0NoWattStatusSbView;

  private View fourPower1NoWattStatusSbView;

  private View fourPower2NoWattStatusSbView;

  private View fourPower3NoWattStatusSbView;

  private View fourPower4NoWattStatusSbView;

  /**
   * Any ID absent from source makes findRequiredView throw IllegalStateException naming the field
   * from the description string, and castView throws when the found view is not the stated type,
   * so a mismatched layout fails during construction.
   */
  public PowerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup and the type check for views that need no
    // listener.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.power_titleBar, "field 'titleBar'", MyTitleBar.class);
    // For clickable views the untyped View is looked up first, because that same reference is both
    // cast into the fragment field and stored privately for unbind.
    view = Utils.findRequiredView(source, R.id.power_details, "field 'powerDetails' and method 'onClick'");
    target.powerDetails = Utils.castView(view, R.id.power_details, "field 'powerDetails'", TextView.class);
    powerDetailsView = view;
    // Uses ButterKnife's debouncing listener, which ignores clicks arriving before its shared flag
    // is reset on the main thread, so a quick double tap on any bound view triggers one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same method, so onClick receives the tapped
        // view and must identify it itself.
        target.onClick(p0);
      }
    });
    // The panel, icon and value views are display-only fields that the fragment updates; no
    // listener is attached to them.
    target.powerPanelView = Utils.findRequiredViewAsType(source, R.id.power_panelView, "field 'powerPanelView'", PowerPanelView.class);
    target.powerIcon = Utils.findRequiredViewAsType(source, R.id.power_icon, "field 'powerIcon'", ImageView.class);
    target.powerValue = Utils.findRequiredViewAsType(source, R.id.power_value, "field 'powerValue'", TextView.class);
    // The SwitchButton is cast to its own type, but clicks are still delivered through the generic
    // View listener like the other controls.
    view = Utils.findRequiredView(source, R.id.power_switch_sb, "field 'switchSb' and method 'onClick'");
    target.switchSb = Utils.castView(view, R.id.power_switch_sb, "field 'switchSb'", SwitchButton.class);
    powerSwitchSbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view's resource ID, textWatt, does not follow the power_ prefix of the others, so
    // renaming layout IDs must cover it separately.
    target.wattTv = Utils.findRequiredViewAsType(source, R.id.textWatt, "field 'wattTv'", TextView.class);
    target.detailsRl = Utils.findRequiredViewAsType(source, R.id.power_details_rl, "field 'detailsRl'", RelativeLayout.class);
    target.powerRl = Utils.findRequiredViewAsType(source, R.id.power_rl, "field 'powerRl'", RelativeLayout.class);
    // The container layouts are bound so the fragment can show or hide whole panels; their
    // children are bound individually below.
    target.twoPowerRl = Utils.findRequiredViewAsType(source, R.id.power_two_port_rl, "field 'twoPowerRl'", RelativeLayout.class);
    // Each two-port checkbox is bound with a listener, and its name text view, bound right after,
    // is display-only.
    view = Utils.findRequiredView(source, R.id.power_two_port1_cb, "field 'twoPower1Cb' and method 'onClick'");
    target.twoPower1Cb = Utils.castView(view, R.id.power_two_port1_cb, "field 'twoPower1Cb'", CheckBox.class);
    twoPower1CbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.twoPower1NameTV = Utils.findRequiredViewAsType(source, R.id.power_two_port1_tv, "field 'twoPower1NameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.power_two_port2_cb, "field 'twoPower2Cb' and method 'onClick'");
    target.twoPower2Cb = Utils.castView(view, R.id.power_two_port2_cb, "field 'twoPower2Cb'", CheckBox.class);
    twoPower2CbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.twoPower2NameTV = Utils.findRequiredViewAsType(source, R.id.power_two_port2_tv, "field 'twoPower2NameTV'", TextView.class);
    // Both one-port containers are bound even though their switches are separate controls,
    // allowing either block to be toggled as a unit.
    target.onePowerWallRl = Utils.findRequiredViewAsType(source, R.id.power_one_port_wall_rl, "field 'onePowerWallRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.power_one_port_wall_sb, "field 'onePowerWallSb' and method 'onClick'");
    target.onePowerWallSb = Utils.castView(view, R.id.power_one_port_wall_sb, "field 'onePowerWallSb'", SwitchButton.class);
    onePowerWallSbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.onePowerRl = Utils.findRequiredViewAsType(source, R.id.power_one_port_rl, "field 'onePowerRl'", RelativeLayout.class);
    // Like the other switches, this one reports taps through onClick rather than a checked-change
    // listener, so state read inside onClick is whatever the widget holds at click time.
    view = Utils.findRequiredView(source, R.id.power_one_port_sb, "field 'onePowerSb' and method 'onClick'");
    target.onePowerSb = Utils.castView(view, R.id.power_one_port_sb, "field 'onePowerSb'", SwitchButton.class);
    onePowerSbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.onePowerStatusTv = Utils.findRequiredViewAsType(source, R.id.power_one_port_status_tv, "field 'onePowerStatusTv'", TextView.class);
    // This ScrollView wraps the indexed 0 to 4 rows; only its reference is kept, with no scroll
    // handling wired here.
    target.fourPowerNoWattSv = Utils.findRequiredViewAsType(source, R.id.power_four_port_no_watt_sv, "field 'fourPowerNoWattSv'", ScrollView.class);
    // The five indexed checkboxes are bound with identical code differing only by ID and field, so
    // adding a sixth row needs a new ID, field, lookup, listener and matching clearing in unbind.
    view = Utils.findRequiredView(source, R.id.power_four_port0_no_watt_cb, "field 'fourPower0NoWattCB' and method 'onClick'");
    target.fourPower0NoWattCB = Utils.castView(view, R.id.power_four_port0_no_watt_cb, "field 'fourPower0NoWattCB'", CheckBox.class);
    fourPower0NoWattCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.power_four_port1_no_watt_cb, "field 'fourPower1NoWattCB' and method 'onClick'");
    target.fourPower1NoWattCB = Utils.castView(view, R.id.power_four_port1_no_watt_cb, "field 'fourPower1NoWattCB'", CheckBox.class);
    fourPower1NoWattCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.power_four_port2_no_watt_cb, "field 'fourPower2NoWattCB' and method 'onClick'");
    target.fourPower2NoWattCB = Utils.castView(view, R.id.power_four_port2_no_watt_cb, "field 'fourPower2NoWattCB'", CheckBox.class);
    fourPower2NoWattCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.power_four_port3_no_watt_cb, "field 'fourPower3NoWattCB' and method 'onClick'");
    target.fourPower3NoWattCB = Utils.castView(view, R.id.power_four_port3_no_watt_cb, "field 'fourPower3NoWattCB'", CheckBox.class);
    fourPower3NoWattCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.power_four_port4_no_watt_cb, "field 'fourPower4NoWattCB' and method 'onClick'");
    target.fourPower4NoWattCB = Utils.castView(view, R.id.power_four_port4_no_watt_cb, "field 'fourPower4NoWattCB'", CheckBox.class);
    fourPower4NoWattCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five name text views carry no listener, so taps on a row's label reach onClick only
    // through its checkbox or switch.
    target.fourPower0NoWattNameTv = Utils.findRequiredViewAsType(source, R.id.power_four_port0_no_watt_name_tv, "field 'fourPower0NoWattNameTv'", TextView.class);
    target.fourPower1NoWattNameTv = Utils.findRequiredViewAsType(source, R.id.power_four_port1_no_watt_name_tv, "field 'fourPower1NoWattNameTv'", TextView.class);
    target.fourPower2NoWattNameTv = Utils.findRequiredViewAsType(source, R.id.power_four_port2_no_watt_name_tv, "field 'fourPower2NoWattNameTv'", TextView.class);
    target.fourPower3NoWattNameTv = Utils.findRequiredViewAsType(source, R.id.power_four_port3_no_watt_name_tv, "field 'fourPower3NoWattNameTv'", TextView.class);
    target.fourPower4NoWattNameTv = Utils.findRequiredViewAsType(source, R.id.power_four_port4_no_watt_name_tv, "field 'fourPower4NoWattNameTv'", TextView.class);
    // The indexed status switches share the same onClick as the checkboxes above, so the fragment
    // must distinguish a row's checkbox tap from its switch tap by the view passed in.
    view = Utils.findRequiredView(source, R.id.power_four_port0_no_watt_status_sb, "field 'fourPower0NoWattStatusSb' and method 'onClick'");
    target.fourPower0NoWattStatusSb = Utils.castView(view, R.id.power_four_port0_no_watt_status_sb, "field 'fourPower0NoWattStatusSb'", SwitchButton.class);
    fourPower0NoWattStatusSbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.power_four_port1_no_watt_status_sb, "field 'fourPower1NoWattStatusSb' and method 'onClick'");
    target.fourPower1NoWattStatusSb = Utils.castView(view, R.id.power_four_port1_no_watt_status_sb, "field 'fourPower1NoWattStatusSb'", SwitchButton.class);
    fourPower1NoWattStatusSbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.power_four_port2_no_watt_status_sb, "field 'fourPower2NoWattStatusSb' and method 'onClick'");
    target.fourPower2NoWattStatusSb = Utils.castView(view, R.id.power_four_port2_no_watt_status_sb, "field 'fourPower2NoWattStatusSb'", SwitchButton.class);
    fourPower2NoWattStatusSbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.power_four_port3_no_watt_status_sb, "field 'fourPower3NoWattStatusSb' and method 'onClick'");
    target.fourPower3NoWattStatusSb = Utils.castView(view, R.id.power_four_port3_no_watt_status_sb, "field 'fourPower3NoWattStatusSb'", SwitchButton.class);
    fourPower3NoWattStatusSbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.power_four_port4_no_watt_status_sb, "field 'fourPower4NoWattStatusSb' and method 'onClick'");
    target.fourPower4NoWattStatusSb = Utils.castView(view, R.id.power_four_port4_no_watt_status_sb, "field 'fourPower4NoWattStatusSb'", SwitchButton.class);
    fourPower4NoWattStatusSbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local so one reference is checked and used for all the field clearing.
    T target = this.target;
    // Calling unbind twice throws here, before any of the already-nulled private view fields are
    // dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All thirty-five fragment fields set by the constructor are cleared, both clickable and
    // display-only, so the fragment holds no views from the torn-down layout.
    target.titleBar = null;
    target.powerDetails = null;
    target.powerPanelView = null;
    target.powerIcon = null;
    target.powerValue = null;
    target.switchSb = null;
    target.wattTv = null;
    target.detailsRl = null;
    target.powerRl = null;
    target.twoPowerRl = null;
    target.twoPower1Cb = null;
    target.twoPower1NameTV = null;
    target.twoPower2Cb = null;
    target.twoPower2NameTV = null;
    target.onePowerWallRl = null;
    target.onePowerWallSb = null;
    target.onePowerRl = null;
    target.onePowerSb = null;
    target.onePowerStatusTv = null;
    target.fourPowerNoWattSv = null;
    target.fourPower0NoWattCB = null;
    target.fourPower1NoWattCB = null;
    target.fourPower2NoWattCB = null;
    target.fourPower3NoWattCB = null;
    target.fourPower4NoWattCB = null;
    target.fourPower0NoWattNameTv = null;
    target.fourPower1NoWattNameTv = null;
    target.fourPower2NoWattNameTv = null;
    target.fourPower3NoWattNameTv = null;
    target.fourPower4NoWattNameTv = null;
    target.fourPower0NoWattStatusSb = null;
    target.fourPower1NoWattStatusSb = null;
    target.fourPower2NoWattStatusSb = null;
    target.fourPower3NoWattStatusSb = null;
    target.fourPower4NoWattStatusSb = null;

    // Each of the sixteen listeners captures target, so it is removed before the view reference is
    // dropped; otherwise a retained view would keep the fragment alive.
    powerDetailsView.setOnClickListener(null);
    powerDetailsView = null;
    powerSwitchSbView.setOnClickListener(null);
    powerSwitchSbView = null;
    twoPower1CbView.setOnClickListener(null);
    twoPower1CbView = null;
    twoPower2CbView.setOnClickListener(null);
    twoPower2CbView = null;
    onePowerWallSbView.setOnClickListener(null);
    onePowerWallSbView = null;
    onePowerSbView.setOnClickListener(null);
    onePowerSbView = null;
    fourPower0NoWattCbView.setOnClickListener(null);
    fourPower0NoWattCbView = null;
    fourPower1NoWattCbView.setOnClickListener(null);
    fourPower1NoWattCbView = null;
    fourPower2NoWattCbView.setOnClickListener(null);
    fourPower2NoWattCbView = null;
    fourPower3NoWattCbView.setOnClickListener(null);
    fourPower3NoWattCbView = null;
    fourPower4NoWattCbView.setOnClickListener(null);
    fourPower4NoWattCbView = null;
    fourPower0NoWattStatusSbView.setOnClickListener(null);
    fourPower0NoWattStatusSbView = null;
    fourPower1NoWattStatusSbView.setOnClickListener(null);
    fourPower1NoWattStatusSbView = null;
    fourPower2NoWattStatusSbView.setOnClickListener(null);
    fourPower2NoWattStatusSbView = null;
    fourPower3NoWattStatusSbView.setOnClickListener(null);
    fourPower3NoWattStatusSbView = null;
    fourPower4NoWattStatusSbView.setOnClickListener(null);
    fourPower4NoWattStatusSbView = null;

    // Nulled last so the guard above marks the binder as cleared only after every field and
    // listener has been released.
    this.target = null;
  }
}
