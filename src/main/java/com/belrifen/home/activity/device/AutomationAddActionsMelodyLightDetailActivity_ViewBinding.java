/*
 * Wires an AutomationAddActionsMelodyLightDetailActivity to its layout. The constructor finds
 * eight views (title bar, status radio group, colour bar, brightness seek bar, flashing toggle,
 * light container, sound value text and sound row) and stores each in the target's matching field.
 * It also sends debounced clicks on the sound row to the target's onClick. unbind clears all eight
 * fields and the row's listener, then nulls target, so calling it again throws.
 */
package com.belrifen.home.activity.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.ColorBar;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.toggleButton.ToggleButton;

public class AutomationAddActionsMelodyLightDetailActivity_ViewBinding<T extends AutomationAddActionsMelodyLightDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind checks it to reject a second call.
   */
  protected T target;

  /**
   * The sound row, kept so unbind can remove its click listener after the target's fields have
   * been cleared.
   */
  private View view2131296347;

  @UiThread
  public AutomationAddActionsMelodyLightDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the view is missing or has
    // another type. A layout mismatch therefore shows up at bind time rather than on first use.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'titleBar'", MyTitleBar.class);
    target.mGroupRg = Utils.findRequiredViewAsType(source, R.id.action_light_status_rg, "field 'mGroupRg'", RadioGroup.class);
    target.mColorBar = Utils.findRequiredViewAsType(source, R.id.action_light_colorBar, "field 'mColorBar'", ColorBar.class);
    target.mBrightBar = Utils.findRequiredViewAsType(source, R.id.action_light_bright_seek_bar, "field 'mBrightBar'", SeekBar.class);
    target.mFlashingSwitch = Utils.findRequiredViewAsType(source, R.id.action_light_flashing_switch, "field 'mFlashingSwitch'", ToggleButton.class);
    target.mLightLy = Utils.findRequiredViewAsType(source, R.id.action_light_ly, "field 'mLightLy'", LinearLayout.class);
    target.mSoundValue = Utils.findRequiredViewAsType(source, R.id.action_sound_value, "field 'mSoundValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_sound_rl, "field 'mSoundRl' and method 'onClick'");
    target.mSoundRl = Utils.castView(view, R.id.action_sound_rl, "field 'mSoundRl'", RelativeLayout.class);
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mGroupRg = null;
    target.mColorBar = null;
    target.mBrightBar = null;
    target.mFlashingSwitch = null;
    target.mLightLy = null;
    target.mSoundValue = null;
    target.mSoundRl = null;

    view2131296347.setOnClickListener(null);
    view2131296347 = null;

    this.target = null;
  }
}
