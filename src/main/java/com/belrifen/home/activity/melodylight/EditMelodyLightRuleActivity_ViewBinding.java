/*
 * Binds the views of an inflated rule-editing screen into the activity's fields, sends clicks on
 * three of them to the activity's onClick, and undoes all of this in unbind. The constructor looks
 * up each view by resource id and casts it to the field's type. It keeps the three clickable views
 * in its own fields so that unbind can detach their listeners later. unbind works once: it clears
 * target at the end, and a second call throws.
 */
package com.belrifen.home.activity.melodylight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.ColorBar;

public class EditMelodyLightRuleActivity_ViewBinding<T extends EditMelodyLightRuleActivity> implements Unbinder {
  /**
   * Holds the activity whose fields get filled; it is null after unbind, and unbind uses that to
   * refuse a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on the time view; the next two fields do
   * the same for the date view and the alarm row.
   */
  private View view2131297215;

  private View view2131297214;

  private View view2131297171;

  @UiThread
  public EditMelodyLightRuleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception thrown when the view is missing or has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.light_edit_rules_time, "field 'lightEditRulesTime' and method 'onClick'");
    target.lightEditRulesTime = Utils.castView(view, R.id.light_edit_rules_time, "field 'lightEditRulesTime'", TextView.class);
    view2131297215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same onClick on the activity and pass the clicked
        // view, so the activity must tell them apart by that view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_edit_rules_date, "field 'lightEditRulesDate' and method 'onClick'");
    target.lightEditRulesDate = Utils.castView(view, R.id.light_edit_rules_date, "field 'lightEditRulesDate'", TextView.class);
    view2131297214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener need only the typed lookup, and no reference to them is kept
    // here.
    target.lightWeekRecyclerView = Utils.findRequiredViewAsType(source, R.id.light_week_recyclerView, "field 'lightWeekRecyclerView'", RecyclerView.class);
    target.lightEditRulesOnCb = Utils.findRequiredViewAsType(source, R.id.light_edit_rues_cb, "field 'lightEditRulesOnCb'", CheckBox.class);
    target.brightSeekBar = Utils.findRequiredViewAsType(source, R.id.bright_seek_bar, "field 'brightSeekBar'", SeekBar.class);
    target.lightDarkTimeTv = Utils.findRequiredViewAsType(source, R.id.light_dark_time_tv, "field 'lightDarkTimeTv'", TextView.class);
    target.lightDarSeekBar = Utils.findRequiredViewAsType(source, R.id.light_dar_seek_bar, "field 'lightDarSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.light_alarm_rl, "field 'lightAlarmRl' and method 'onClick'");
    target.lightAlarmRl = Utils.castView(view, R.id.light_alarm_rl, "field 'lightAlarmRl'", RelativeLayout.class);
    view2131297171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lightCompleteTimeTv = Utils.findRequiredViewAsType(source, R.id.light_dark_complete_time_tv, "field 'lightCompleteTimeTv'", TextView.class);
    target.lightColorBar = Utils.findRequiredViewAsType(source, R.id.light_edit_rule_colorBar, "field 'lightColorBar'", ColorBar.class);
    target.lightBrightTv = Utils.findRequiredViewAsType(source, R.id.light_brightness_tv, "field 'lightBrightTv'", TextView.class);
    target.lightColorTv = Utils.findRequiredViewAsType(source, R.id.light_color_tv, "field 'lightColorTv'", TextView.class);
    target.lightDarkZeroMinTv = Utils.findRequiredViewAsType(source, R.id.light_dark_zero_min_tv, "field 'lightDarkZeroMinTv'", TextView.class);
    target.lightDar30MinTv = Utils.findRequiredViewAsType(source, R.id.light_dark_30_min_tv, "field 'lightDar30MinTv'", TextView.class);
    target.lightDarkCompleteTimeTv = Utils.findRequiredViewAsType(source, R.id.light_dark_complete_tv, "field 'lightDarkCompleteTimeTv'", TextView.class);
    target.alarmSoundTv = Utils.findRequiredViewAsType(source, R.id.alarmSound_tv, "field 'alarmSoundTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local so the null check and every clearing step below use the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the views it no longer owns after
    // unbind.
    target.lightEditRulesTime = null;
    target.lightEditRulesDate = null;
    target.lightWeekRecyclerView = null;
    target.lightEditRulesOnCb = null;
    target.brightSeekBar = null;
    target.lightDarkTimeTv = null;
    target.lightDarSeekBar = null;
    target.lightAlarmRl = null;
    target.lightCompleteTimeTv = null;
    target.lightColorBar = null;
    target.lightBrightTv = null;
    target.lightColorTv = null;
    target.lightDarkZeroMinTv = null;
    target.lightDar30MinTv = null;
    target.lightDarkCompleteTimeTv = null;
    target.alarmSoundTv = null;

    // Listeners come off before the references are dropped, because each anonymous listener
    // captures target and would keep the activity reachable from its view.
    view2131297215.setOnClickListener(null);
    view2131297215 = null;
    view2131297214.setOnClickListener(null);
    view2131297214 = null;
    view2131297171.setOnClickListener(null);
    view2131297171 = null;

    // Cleared last, so any further unbind call fails the guard above instead of clearing twice.
    this.target = null;
  }
}
