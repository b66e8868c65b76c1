/*
 * Connects PowerPlugMainActivity's view fields to its layout with Butterknife. The constructor
 * looks up each required view by id and stores it in the activity. For the four tab buttons it
 * also routes clicks to the activity's onClick and keeps each button in a field, so unbind can
 * later detach the listeners. unbind reverses all of this and may run only once.
 */
package com.belrifen.home.activity.plug;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;

public class PowerPlugMainActivity_ViewBinding<T extends PowerPlugMainActivity> implements Unbinder {
  protected T target;

  private View view2131297470;

  private View view2131297469;

  private View view2131297477;

  private View view2131297472;

  public PowerPlugMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, citing this field and method text, when the id is absent from the
    // layout, so a missing button fails at bind time.
    view = Utils.findRequiredView(source, R.id.plug_power_fragment_rb, "field 'plugPowerFragmentRb' and method 'onClick'");
    // castView checks that the view really is a RadioButton before it is assigned.
    target.plugPowerFragmentRb = Utils.castView(view, R.id.plug_power_fragment_rb, "field 'plugPowerFragmentRb'", RadioButton.class);
    // Kept only so unbind can clear this button's listener.
    view2131297470 = view;
    // Butterknife's debouncing listener filters rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plug_energy_fragment_rb, "field 'plugEnergyFragmentRb' and method 'onClick'");
    target.plugEnergyFragmentRb = Utils.castView(view, R.id.plug_energy_fragment_rb, "field 'plugEnergyFragmentRb'", RadioButton.class);
    view2131297469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plug_timer_fragment_rb, "field 'plugTimerFragmentRb' and method 'onClick'");
    target.plugTimerFragmentRb = Utils.castView(view, R.id.plug_timer_fragment_rb, "field 'plugTimerFragmentRb'", RadioButton.class);
    view2131297477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plug_schedule_fragment_rb, "field 'plugScheduleFragmentRb' and method 'onClick'");
    target.plugScheduleFragmentRb = Utils.castView(view, R.id.plug_schedule_fragment_rb, "field 'plugScheduleFragmentRb'", RadioButton.class);
    view2131297472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The divider needs no particular type, while the bar must be a LinearLayout; neither view
    // gets a listener.
    target.lineVw = Utils.findRequiredView(source, R.id.mainFragment_line, "field 'lineVw'");
    target.navigationLy = Utils.findRequiredViewAsType(source, R.id.mainFragment_navigation, "field 'navigationLy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.plugPowerFragmentRb = null;
    target.plugEnergyFragmentRb = null;
    target.plugTimerFragmentRb = null;
    target.plugScheduleFragmentRb = null;
    target.lineVw = null;
    target.navigationLy = null;

    // Clearing the listeners drops the buttons' callbacks into the activity along with the
    // references.
    view2131297470.setOnClickListener(null);
    view2131297470 = null;
    view2131297469.setOnClickListener(null);
    view2131297469 = null;
    view2131297477.setOnClickListener(null);
    view2131297477 = null;
    view2131297472.setOnClickListener(null);
    view2131297472 = null;

    this.target = null;
  }
}
