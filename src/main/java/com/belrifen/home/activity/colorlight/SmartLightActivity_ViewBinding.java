/*
 * Binds SmartLightActivity's view fields by looking up each id in the source view, and sends
 * clicks on the four tab rows and the two title buttons to onViewClicked. The required lookups
 * throw if an id is missing or has the wrong view type, so the layout must contain all sixteen
 * views. The six clickable views are kept in fields so unbind can detach their listeners; unbind
 * then nulls the target's fields and works only once.
 */
package com.belrifen.home.activity.colorlight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;

public class SmartLightActivity_ViewBinding<T extends SmartLightActivity> implements Unbinder {
  /**
   * Null after unbind; a second unbind finds it null and throws.
   */
  protected T target;

  /**
   * These six fields hold, in the order they are assigned below, the color temperature, effects,
   * timer and schedule rows and the back and right title buttons. They are kept only so unbind can
   * clear their listeners.
   */
  private View view2131297339;

  private View view2131297348;

  private View view2131297365;

  private View view2131297358;

  private View view2131297134;

  private View view2131297131;

  /**
   * Must run on the UI thread; target is final so the anonymous listeners can call onViewClicked
   * on it.
   */
  @UiThread
  public SmartLightActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found, cast into the target field, stored, then given
    // its listener.
    View view;
    target.mMainSmartlightFram = Utils.findRequiredViewAsType(source, R.id.main_smartlight_fram, "field 'mMainSmartlightFram'", FrameLayout.class);
    target.mMainColortempIv = Utils.findRequiredViewAsType(source, R.id.main_colortemp_iv, "field 'mMainColortempIv'", ImageView.class);
    target.mMainColortempTv = Utils.findRequiredViewAsType(source, R.id.main_colortemp_tv, "field 'mMainColortempTv'", TextView.class);
    // The description names both the field and the method, so a missing id reports both bindings
    // that need it.
    view = Utils.findRequiredView(source, R.id.main_color_temp, "field 'mMainColorTemp' and method 'onViewClicked'");
    target.mMainColorTemp = Utils.castView(view, R.id.main_color_temp, "field 'mMainColorTemp'", LinearLayout.class);
    view2131297339 = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before doClick, which passes
    // the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMainEffectsIv = Utils.findRequiredViewAsType(source, R.id.main_effects_iv, "field 'mMainEffectsIv'", ImageView.class);
    target.mMainEffectsTv = Utils.findRequiredViewAsType(source, R.id.main_effects_tv, "field 'mMainEffectsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_effects, "field 'mMainEffects' and method 'onViewClicked'");
    target.mMainEffects = Utils.castView(view, R.id.main_effects, "field 'mMainEffects'", LinearLayout.class);
    view2131297348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMainTimerIv = Utils.findRequiredViewAsType(source, R.id.main_timer_iv, "field 'mMainTimerIv'", ImageView.class);
    target.mMainTimerTv = Utils.findRequiredViewAsType(source, R.id.main_timer_tv, "field 'mMainTimerTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_timer, "field 'mMainTimer' and method 'onViewClicked'");
    target.mMainTimer = Utils.castView(view, R.id.main_timer, "field 'mMainTimer'", LinearLayout.class);
    view2131297365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMainScheduleIv = Utils.findRequiredViewAsType(source, R.id.main_schedule_iv, "field 'mMainScheduleIv'", ImageView.class);
    target.mMainScheduleTv = Utils.findRequiredViewAsType(source, R.id.main_schedule_tv, "field 'mMainScheduleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_schedule, "field 'mMainSchedule' and method 'onViewClicked'");
    target.mMainSchedule = Utils.castView(view, R.id.main_schedule, "field 'mMainSchedule'", LinearLayout.class);
    view2131297358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivlLeftGoBack, "field 'mTitleLeft' and method 'onViewClicked'");
    target.mTitleLeft = Utils.castView(view, R.id.ivlLeftGoBack, "field 'mTitleLeft'", ImageView.class);
    view2131297134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleCenterTV = Utils.findRequiredViewAsType(source, R.id.tvCenterTitle, "field 'mTitleCenterTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivRightComplete, "field 'mTitleRight' and method 'onViewClicked'");
    // This is the button whose icon and visibility setChoseItem changes per tab.
    target.mTitleRight = Utils.castView(view, R.id.ivRightComplete, "field 'mTitleRight'", ImageView.class);
    view2131297131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so the activity no longer holds any bound view.
    target.mMainSmartlightFram = null;
    target.mMainColortempIv = null;
    target.mMainColortempTv = null;
    target.mMainColorTemp = null;
    target.mMainEffectsIv = null;
    target.mMainEffectsTv = null;
    target.mMainEffects = null;
    target.mMainTimerIv = null;
    target.mMainTimerTv = null;
    target.mMainTimer = null;
    target.mMainScheduleIv = null;
    target.mMainScheduleTv = null;
    target.mMainSchedule = null;
    target.mTitleLeft = null;
    target.mTitleCenterTV = null;
    target.mTitleRight = null;

    // Each listener captures target, so it is removed before the stored view is dropped; otherwise
    // the views would still reach the activity.
    view2131297339.setOnClickListener(null);
    view2131297339 = null;
    view2131297348.setOnClickListener(null);
    view2131297348 = null;
    view2131297365.setOnClickListener(null);
    view2131297365 = null;
    view2131297358.setOnClickListener(null);
    view2131297358 = null;
    view2131297134.setOnClickListener(null);
    view2131297134 = null;
    view2131297131.setOnClickListener(null);
    view2131297131 = null;

    this.target = null;
  }
}
