/*
 * Connects EnergyFragment to its inflated layout through the ButterKnife library: the constructor
 * looks up each view by resource ID, stores it in the fragment's fields and attaches click
 * listeners, and unbind reverses all of that. Nine views are clickable, and every one of their
 * listeners forwards to the same target.onClick, so the fragment must tell the clicks apart by the
 * View it receives. Two of those nine, energy_title_left and energy_cost_rb, get a listener but no
 * fragment field. Construct once after the layout exists and call unbind exactly once when the
 * views are torn down.
 */
package com.belrifen.home.fragment.plug;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.CustomScrollView;
import com.belrifen.home.view.EnergyBarChartView;

/**
 * T lets a subclass of EnergyFragment reuse this binder, since only fields and onClick declared on
 * EnergyFragment are touched.
 */
public class EnergyFragment_ViewBinding<T extends EnergyFragment> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind sets it to null and uses null to detect a
   * second call.
   */
  protected T target;

  /**
   * Each private View field holds a clicked view only so unbind can remove its listener later; for
   * the title-left and cost views these are the binder's only references.
   */
  private View energyEnergyRbView;

  private View energyTitleRightView;

  private View energyHourRbView;

  private View energyDayRbView;

  private View energyMonthRbView;

  private View energyPowerStripView;

  private View energyNowView;

  private View energyTitleLeftView;

  private View energyCostRbView;

  /**
   * Every ID must exist in source, or findRequiredView throws IllegalStateException whose message
   * includes the quoted description string, so a layout missing any of these views fails here at
   * bind time rather than later on null fields.
   */
  public EnergyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.energy_energy_rb, "field 'energyEnergyRb' and method 'onClick'");
    // castView checks the found view against RadioButton and throws if the layout declares a
    // different widget type under this ID.
    target.energyEnergyRb = Utils.castView(view, R.id.energy_energy_rb, "field 'energyEnergyRb'", RadioButton.class);
    energyEnergyRbView = view;
    // ButterKnife's debouncing listener drops a click that arrives before its shared enabled flag
    // is re-enabled on the main thread, so rapid double taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.energy_title_right, "field 'energyTitleRight' and method 'onClick'");
    target.energyTitleRight = Utils.castView(view, R.id.energy_title_right, "field 'energyTitleRight'", TextView.class);
    energyTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.energy_hour_rb, "field 'energyHourRb' and method 'onClick'");
    target.energyHourRb = Utils.castView(view, R.id.energy_hour_rb, "field 'energyHourRb'", RadioButton.class);
    energyHourRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.energy_day_rb, "field 'energyDayRb' and method 'onClick'");
    target.energyDayRb = Utils.castView(view, R.id.energy_day_rb, "field 'energyDayRb'", RadioButton.class);
    energyDayRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.energy_month_rb, "field 'energyMonthRb' and method 'onClick'");
    target.energyMonthRb = Utils.castView(view, R.id.energy_month_rb, "field 'energyMonthRb'", RadioButton.class);
    energyMonthRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.energy_power_strip, "field 'energyPowerStrip' and method 'onClick'");
    target.energyPowerStrip = Utils.castView(view, R.id.energy_power_strip, "field 'energyPowerStrip'", TextView.class);
    energyPowerStripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.energy_now, "field 'energyNow' and method 'onClick'");
    target.energyNow = Utils.castView(view, R.id.energy_now, "field 'energyNow'", TextView.class);
    energyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views are only stored for the fragment to update; no listener is attached, so
    // unbind only nulls their fields.
    target.energyKwh = Utils.findRequiredViewAsType(source, R.id.energy_kwh, "field 'energyKwh'", TextView.class);
    target.energyDate = Utils.findRequiredViewAsType(source, R.id.energy_date, "field 'energyDate'", TextView.class);
    target.chartView = Utils.findRequiredViewAsType(source, R.id.energy_chart_view, "field 'chartView'", EnergyBarChartView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.energy_chart_view_sv, "field 'scrollView'", CustomScrollView.class);
    // Looked up for its click alone: the fragment keeps no field for this view, so the local field
    // below is the only handle unbind has to detach the listener.
    view = Utils.findRequiredView(source, R.id.energy_title_left, "method 'onClick'");
    energyTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.energy_cost_rb, "method 'onClick'");
    energyCostRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and all field clearing work on one reference.
    T target = this.target;
    // A second unbind, or unbind on a cleared binder, fails fast instead of dereferencing the
    // already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields drops its references to the old view hierarchy after the
    // views are destroyed.
    target.energyEnergyRb = null;
    target.energyTitleRight = null;
    target.energyHourRb = null;
    target.energyDayRb = null;
    target.energyMonthRb = null;
    target.energyPowerStrip = null;
    target.energyNow = null;
    target.energyKwh = null;
    target.energyDate = null;
    target.chartView = null;
    target.scrollView = null;

    // Removing each listener matters because every listener captures target, so a view that
    // outlives the binding would otherwise keep the fragment reachable.
    energyEnergyRbView.setOnClickListener(null);
    energyEnergyRbView = null;
    energyTitleRightView.setOnClickListener(null);
    energyTitleRightView = null;
    energyHourRbView.setOnClickListener(null);
    energyHourRbView = null;
    energyDayRbView.setOnClickListener(null);
    energyDayRbView = null;
    energyMonthRbView.setOnClickListener(null);
    energyMonthRbView = null;
    energyPowerStripView.setOnClickListener(null);
    energyPowerStripView = null;
    energyNowView.setOnClickListener(null);
    energyNowView = null;
    energyTitleLeftView.setOnClickListener(null);
    energyTitleLeftView = null;
    energyCostRbView.setOnClickListener(null);
    energyCostRbView = null;

    // Done last so the guard above only trips once all clearing has completed.
    this.target = null;
  }
}
