/*
 * Binds the bulb settings screen. The constructor stores four views from the source hierarchy into
 * the target activity and routes clicks on the switch checkbox to the target's no-argument
 * onClick. unbind clears those four fields, removes that one listener and drops the target.
 */
package com.belrifen.home.activity.sensor;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.PlaySongProgressSeekBar;

public class BulbSettingActivity_ViewBinding<T extends BulbSettingActivity> implements Unbinder {

  protected T target;

  private View view2131296546;

  /**
   * Each lookup throws if the id is missing or the view has a different type; the switch is
   * fetched untyped so the same reference can be kept for removing its listener later.
   */
  public BulbSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.bulb_setting_bar, "field 'titleBar'", MyTitleBar.class);
    view = Utils.findRequiredView(source, R.id.bulb_switch_cb, "field 'mBulbSwitchCb' and method 'onClick'");
    target.mBulbSwitchCb = Utils.castView(view, R.id.bulb_switch_cb, "field 'mBulbSwitchCb'", CheckBox.class);
    view2131296546 = view;
    // The debouncing listener drops rapid repeat clicks, and it ignores the clicked view because
    // the target's handler takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mBrightSeekBar = Utils.findRequiredViewAsType(source, R.id.bright_seek_bar, "field 'mBrightSeekBar'", PlaySongProgressSeekBar.class);
    target.mBulbSettingRl = Utils.findRequiredViewAsType(source, R.id.bulb_setting_rl, "field 'mBulbSettingRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second call, when target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mBulbSwitchCb = null;
    target.mBrightSeekBar = null;
    target.mBulbSettingRl = null;

    view2131296546.setOnClickListener(null);
    view2131296546 = null;

    this.target = null;
  }
}
