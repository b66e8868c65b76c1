/*
 * Looks up the activity's title bar and sound list in the inflated view and assigns them to its
 * fields, then nulls those fields again on unbind. Utils.findRequiredViewAsType throws if an id is
 * missing or has the wrong view type, so the layout must contain both views.
 */
package com.belrifen.home.activity.melodylight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class MelodyLightSettingAlertActivity_ViewBinding<T extends MelodyLightSettingAlertActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MelodyLightSettingAlertActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.light_alert_titleBal, "field 'titleBar'", MyTitleBar.class);
    target.alertSoundLv = Utils.findRequiredViewAsType(source, R.id.alert_sound_lv, "field 'alertSoundLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.alertSoundLv = null;

    this.target = null;
  }
}
