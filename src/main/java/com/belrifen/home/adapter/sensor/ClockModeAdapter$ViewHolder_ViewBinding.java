/*
 * Connects a ClockModeAdapter.ViewHolder's six view fields to the views of an inflated row,
 * finding each by id and checking its type. unbind sets those fields back to null. The constructor
 * must run before the fields are read. unbind works only once; a second call throws.
 */
package com.belrifen.home.adapter.sensor;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.toggleButton.ToggleButton;

public class ClockModeAdapter$ViewHolder_ViewBinding<T extends ClockModeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ClockModeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name goes into that error's message.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.item_clock_time, "field 'mTime'", TextView.class);
    target.mWeek = Utils.findRequiredViewAsType(source, R.id.item_clock_week, "field 'mWeek'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.item_clock_switch, "field 'mSwitch'", ToggleButton.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.item_clock_time_rl, "field 'mRl'", RelativeLayout.class);
    target.mMiddleLine = Utils.findRequiredView(source, R.id.item_clock_middle_line, "field 'mMiddleLine'");
    target.mBottomLine = Utils.findRequiredView(source, R.id.item_clock_bottom_line, "field 'mBottomLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind clears target at its end, so this check catches a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTime = null;
    target.mWeek = null;
    target.mSwitch = null;
    target.mRl = null;
    target.mMiddleLine = null;
    target.mBottomLine = null;

    this.target = null;
  }
}
