/*
 * Finds the activity's views in the given layout, stores them in TimerActivity's fields and routes
 * clicks on the two status views and four preset buttons to TimerActivity.onClick. The constructor
 * does all the binding at once; unbind reverses it and may be called only once.
 */
package com.belrifen.home.activity.plug;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.TickView;

public class TimerActivity_ViewBinding<T extends TimerActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as released.
   */
  protected T target;

  /**
   * The six click views are kept only so unbind can detach their listeners.
   */
  private View viewTimerStatusStart;

  private View viewTimerStatusStop;

  private View viewTimer30s;

  private View viewTimer1m;

  private View viewTimer5m;

  private View viewTimer30m;

  public TimerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view type makes Utils throw, and the quoted
    // text names the field in that error.
    target.mTimerStatusTv = Utils.findRequiredViewAsType(source, R.id.timer_status_tv, "field 'mTimerStatusTv'", TextView.class);
    target.timerTurnOnCb = Utils.findRequiredViewAsType(source, R.id.timer_turn_on_cb, "field 'timerTurnOnCb'", CheckBox.class);
    target.mHourNp = Utils.findRequiredViewAsType(source, R.id.timer_hour_np, "field 'mHourNp'", NumberPicker.class);
    target.mMinNp = Utils.findRequiredViewAsType(source, R.id.timer_min_np, "field 'mMinNp'", NumberPicker.class);
    target.mTimerNumberPickerRl = Utils.findRequiredViewAsType(source, R.id.timer_numberPicker_rl, "field 'mTimerNumberPickerRl'", RelativeLayout.class);
    target.mTimerHourTv = Utils.findRequiredViewAsType(source, R.id.timer_hour, "field 'mTimerHourTv'", TextView.class);
    target.mTimerMinTv = Utils.findRequiredViewAsType(source, R.id.timer_min, "field 'mTimerMinTv'", TextView.class);
    target.mTimerSecTv = Utils.findRequiredViewAsType(source, R.id.timer_sec, "field 'mTimerSecTv'", TextView.class);
    target.mTimerTickViewRl = Utils.findRequiredViewAsType(source, R.id.timer_tickView_rl, "field 'mTimerTickViewRl'", RelativeLayout.class);
    // Start and stop are needed both as fields, for the visibility switching, and as click
    // sources, so each view is found once, cast into its field and given a listener.
    view = Utils.findRequiredView(source, R.id.timer_status_start, "field 'mTimerStatusStartTv' and method 'onClick'");
    target.mTimerStatusStartTv = Utils.castView(view, R.id.timer_status_start, "field 'mTimerStatusStartTv'", TextView.class);
    viewTimerStatusStart = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, on top of
    // the activity's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timer_status_stop, "field 'mTimerStatusStopTv' and method 'onClick'");
    target.mTimerStatusStopTv = Utils.castView(view, R.id.timer_status_stop, "field 'mTimerStatusStopTv'", TextView.class);
    viewTimerStatusStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTimerKeyLy = Utils.findRequiredViewAsType(source, R.id.timer_key_ll, "field 'mTimerKeyLy'", LinearLayout.class);
    target.mTimerPicLl = Utils.findRequiredViewAsType(source, R.id.timer_pic_ll, "field 'mTimerPicLl'", LinearLayout.class);
    target.mTickView = Utils.findRequiredViewAsType(source, R.id.timer_tickview, "field 'mTickView'", TickView.class);
    // The preset buttons have no field; only their click is bound.
    view = Utils.findRequiredView(source, R.id.timer_30s, "method 'onClick'");
    viewTimer30s = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timer_1m, "method 'onClick'");
    viewTimer1m = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timer_5m, "method 'onClick'");
    viewTimer5m = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timer_30m, "method 'onClick'");
    viewTimer30m = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of running on already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its view references.
    target.mTimerStatusTv = null;
    target.timerTurnOnCb = null;
    target.mHourNp = null;
    target.mMinNp = null;
    target.mTimerNumberPickerRl = null;
    target.mTimerHourTv = null;
    target.mTimerMinTv = null;
    target.mTimerSecTv = null;
    target.mTimerTickViewRl = null;
    target.mTimerStatusStartTv = null;
    target.mTimerStatusStopTv = null;
    target.mTimerKeyLy = null;
    target.mTimerPicLl = null;
    target.mTickView = null;

    // Listeners are removed so the views no longer hold the listeners that reference the target.
    viewTimerStatusStart.setOnClickListener(null);
    viewTimerStatusStart = null;
    viewTimerStatusStop.setOnClickListener(null);
    viewTimerStatusStop = null;
    viewTimer30s.setOnClickListener(null);
    viewTimer30s = null;
    viewTimer1m.setOnClickListener(null);
    viewTimer1m = null;
    viewTimer5m.setOnClickListener(null);
    viewTimer5m = null;
    viewTimer30m.setOnClickListener(null);
    viewTimer30m = null;

    // Set last so a repeat call hits the check above.
    this.target = null;
  }
}
