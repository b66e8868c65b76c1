/*
 * Wires a light-timer fragment's views and click handlers to its fields, in the style of a
 * ButterKnife binder. The constructor looks up each view in `source` by resource id, casts it and
 * assigns it to a `target` field. The start and stop labels and the four preset buttons each get a
 * debouncing click listener that forwards to `target.onClick`. The binder keeps its own reference
 * to every clickable view so that `unbind` can detach those listeners and null the fields;
 * `unbind` may run only once per binding.
 */
package com.belrifen.home.fragment.melodylight;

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

public class LightTimerFragment_ViewBinding<T extends LightTimerFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of `unbind`; a null value is what makes a second
   * `unbind` call throw.
   */
  protected T target;

  /**
   * Clickable views are held here so `unbind` can remove their listeners without looking them up
   * again.
   */
  private View statusStartView;

  private View statusStopView;

  /**
   * The four preset timer views have no field on the target, so these binder fields are their only
   * references.
   */
  private View timer30sView;

  private View timer1mView;

  private View timer5mView;

  private View timer30mView;

  /**
   * Each required lookup throws if the id is missing from `source`; the quoted description names
   * the field or method in that error, so a layout without any of these ids fails here rather than
   * leaving a null field.
   */
  public LightTimerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lightTimerStatusTv = Utils.findRequiredViewAsType(source, R.id.light_timer_status_tv, "field 'lightTimerStatusTv'", TextView.class);
    target.lightTimerTurnOnCb = Utils.findRequiredViewAsType(source, R.id.light_timer_turn_on_cb, "field 'lightTimerTurnOnCb'", CheckBox.class);
    target.mHourNp = Utils.findRequiredViewAsType(source, R.id.light_timer_hour_np, "field 'mHourNp'", NumberPicker.class);
    target.mMinNp = Utils.findRequiredViewAsType(source, R.id.light_timer_min_np, "field 'mMinNp'", NumberPicker.class);
    target.lightTimerNumberPickerRl = Utils.findRequiredViewAsType(source, R.id.light_timer_numberPicker_rl, "field 'lightTimerNumberPickerRl'", RelativeLayout.class);
    target.mTimerHourTv = Utils.findRequiredViewAsType(source, R.id.light_timer_hour, "field 'mTimerHourTv'", TextView.class);
    target.mTimerMinTv = Utils.findRequiredViewAsType(source, R.id.light_timer_min, "field 'mTimerMinTv'", TextView.class);
    target.mTimerSecTv = Utils.findRequiredViewAsType(source, R.id.light_timer_sec, "field 'mTimerSecTv'", TextView.class);
    target.lightTimerTickViewRl = Utils.findRequiredViewAsType(source, R.id.light_timer_tickView_rl, "field 'lightTimerTickViewRl'", RelativeLayout.class);
    target.lightTimerKeyLy = Utils.findRequiredViewAsType(source, R.id.light_timer_key_ly, "field 'lightTimerKeyLy'", LinearLayout.class);
    // The view is fetched untyped first because it serves both as the typed
    // `lightTimerStatusStart` field and as the holder of the click listener.
    view = Utils.findRequiredView(source, R.id.light_timer_status_start, "field 'lightTimerStatusStart' and method 'onClick'");
    target.lightTimerStatusStart = Utils.castView(view, R.id.light_timer_status_start, "field 'lightTimerStatusStart'", TextView.class);
    statusStartView = view;
    // The debouncing listener drops a repeat click that arrives while a previous click is still
    // pending, so a double tap reaches `onClick` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same `onClick`, so the target must tell the buttons
        // apart by the passed view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_timer_status_stop, "field 'lightTimerStatusStop' and method 'onClick'");
    target.lightTimerStatusStop = Utils.castView(view, R.id.light_timer_status_stop, "field 'lightTimerStatusStop'", TextView.class);
    statusStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.timerLightPicLl = Utils.findRequiredViewAsType(source, R.id.timer_light_pic_ll, "field 'timerLightPicLl'", LinearLayout.class);
    target.mTickView = Utils.findRequiredViewAsType(source, R.id.light_timer_tickview, "field 'mTickView'", TickView.class);
    // Only a listener is attached here and no target field is assigned, as the description "method
    // 'onClick'" states.
    view = Utils.findRequiredView(source, R.id.light_timer_30s, "method 'onClick'");
    timer30sView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_timer_1m, "method 'onClick'");
    timer1mView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_timer_5m, "method 'onClick'");
    timer5mView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_timer_30m, "method 'onClick'");
    timer30mView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and the field clearing all work on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lightTimerStatusTv = null;
    target.lightTimerTurnOnCb = null;
    target.mHourNp = null;
    target.mMinNp = null;
    target.lightTimerNumberPickerRl = null;
    target.mTimerHourTv = null;
    target.mTimerMinTv = null;
    target.mTimerSecTv = null;
    target.lightTimerTickViewRl = null;
    target.lightTimerKeyLy = null;
    target.lightTimerStatusStart = null;
    target.lightTimerStatusStop = null;
    target.timerLightPicLl = null;
    target.mTickView = null;

    // Removing each listener also drops the anonymous instance, which captures `target`, so the
    // views no longer keep the fragment reachable.
    statusStartView.setOnClickListener(null);
    statusStartView = null;
    statusStopView.setOnClickListener(null);
    statusStopView = null;
    timer30sView.setOnClickListener(null);
    timer30sView = null;
    timer1mView.setOnClickListener(null);
    timer1mView = null;
    timer5mView.setOnClickListener(null);
    timer5mView = null;
    timer30mView.setOnClickListener(null);
    timer30mView = null;

    // Cleared last, so a repeated `unbind` hits the guard above instead of calling
    // `setOnClickListener` on the nulled views.
    this.target = null;
  }
}
