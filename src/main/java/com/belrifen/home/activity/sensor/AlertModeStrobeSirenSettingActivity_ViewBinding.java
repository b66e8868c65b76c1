/*
 * Wires an alert-mode settings screen to its layout. The constructor looks up fifteen views in the
 * source hierarchy and stores them into the target activity's fields. It also attaches click
 * listeners to six radio buttons, three light levels and three sound levels, and every one of them
 * forwards to the target's onClick(View). unbind reverses all of this by nulling those fields,
 * detaching the six listeners and dropping the target, so it must run once, after the constructor,
 * and never again.
 */
package com.belrifen.home.activity.sensor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.toggleButton.ToggleButton;

public class AlertModeStrobeSirenSettingActivity_ViewBinding<T extends AlertModeStrobeSirenSettingActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; it becomes null after unbind, which is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * Each of these six view fields keeps one clickable radio button so that unbind can remove its
   * listener; they are assigned only in the constructor.
   */
  private View view2131297789;

  private View view2131297790;

  private View view2131297788;

  private View view2131297805;

  private View view2131297806;

  private View view2131297804;

  /**
   * Every required lookup throws if the id is missing from source or the view has a different
   * type, and the quoted text names the field or method in that error message.
   */
  public AlertModeStrobeSirenSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.strobe_siren_bar, "field 'titleBar'", MyTitleBar.class);
    target.mEnableTb = Utils.findRequiredViewAsType(source, R.id.strobe_siren_enable_tb, "field 'mEnableTb'", ToggleButton.class);
    target.mModeOneRb = Utils.findRequiredViewAsType(source, R.id.strobe_radio_group_one, "field 'mModeOneRb'", RadioButton.class);
    target.mModeTwoRb = Utils.findRequiredViewAsType(source, R.id.strobe_radio_group_two, "field 'mModeTwoRb'", RadioButton.class);
    target.mModeThreeRb = Utils.findRequiredViewAsType(source, R.id.strobe_radio_group_three, "field 'mModeThreeRb'", RadioButton.class);
    target.mModeRg = Utils.findRequiredViewAsType(source, R.id.strobe_radio_group_rg, "field 'mModeRg'", RadioGroup.class);
    // Views that also take clicks are fetched untyped first, so the same reference can be cast for
    // the field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.strobe_light_low_rb, "field 'mLightLowRb' and method 'onClick'");
    target.mLightLowRb = Utils.castView(view, R.id.strobe_light_low_rb, "field 'mLightLowRb'", RadioButton.class);
    view2131297789 = view;
    // The debouncing listener drops clicks fired in quick succession, so one tap reaches onClick
    // once; all six level buttons share this handler and pass the clicked view on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.strobe_light_middle_rb, "field 'mLightMiddleRb' and method 'onClick'");
    target.mLightMiddleRb = Utils.castView(view, R.id.strobe_light_middle_rb, "field 'mLightMiddleRb'", RadioButton.class);
    view2131297790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.strobe_light_high_rb, "field 'mLightHighRb' and method 'onClick'");
    target.mLightHighRb = Utils.castView(view, R.id.strobe_light_high_rb, "field 'mLightHighRb'", RadioButton.class);
    view2131297788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLightRl = Utils.findRequiredViewAsType(source, R.id.alarm_light_rl, "field 'mLightRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.strobe_sound_low_rb, "field 'mSoundLowRb' and method 'onClick'");
    target.mSoundLowRb = Utils.castView(view, R.id.strobe_sound_low_rb, "field 'mSoundLowRb'", RadioButton.class);
    view2131297805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.strobe_sound_middle_rb, "field 'mSoundMiddleRb' and method 'onClick'");
    target.mSoundMiddleRb = Utils.castView(view, R.id.strobe_sound_middle_rb, "field 'mSoundMiddleRb'", RadioButton.class);
    view2131297806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.strobe_sound_high_rb, "field 'mSoundHighRb' and method 'onClick'");
    target.mSoundHighRb = Utils.castView(view, R.id.strobe_sound_high_rb, "field 'mSoundHighRb'", RadioButton.class);
    view2131297804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSoundRl = Utils.findRequiredViewAsType(source, R.id.alarm_sound_rl, "field 'mSoundRl'", RelativeLayout.class);
    target.mSetLy = Utils.findRequiredViewAsType(source, R.id.strobe_siren_set_ly, "field 'mSetLy'", LinearLayout.class);
  }

  /**
   * Fields are cleared first and listeners second, which releases every view reference held by
   * both objects; afterwards the target's bound fields and this binding's view fields are all
   * null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mEnableTb = null;
    target.mModeOneRb = null;
    target.mModeTwoRb = null;
    target.mModeThreeRb = null;
    target.mModeRg = null;
    target.mLightLowRb = null;
    target.mLightMiddleRb = null;
    target.mLightHighRb = null;
    target.mLightRl = null;
    target.mSoundLowRb = null;
    target.mSoundMiddleRb = null;
    target.mSoundHighRb = null;
    target.mSoundRl = null;
    target.mSetLy = null;

    // Listeners are removed so that the anonymous handlers, which capture target, no longer keep
    // the activity reachable through the views.
    view2131297789.setOnClickListener(null);
    view2131297789 = null;
    view2131297790.setOnClickListener(null);
    view2131297790 = null;
    view2131297788.setOnClickListener(null);
    view2131297788 = null;
    view2131297805.setOnClickListener(null);
    view2131297805 = null;
    view2131297806.setOnClickListener(null);
    view2131297806 = null;
    view2131297804.setOnClickListener(null);
    view2131297804 = null;

    this.target = null;
  }
}
