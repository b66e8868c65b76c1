/*
 * Butter Knife binding for AlertModeChooseSensorActivity. The constructor looks up the title bar
 * and the list in the source view and assigns them to the activity's fields; it fails if either id
 * is missing or has another type. unbind nulls those fields and the target, so a second call
 * throws IllegalStateException.
 */
package com.belrifen.home.activity.sensor;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class AlertModeChooseSensorActivity_ViewBinding<T extends AlertModeChooseSensorActivity> implements Unbinder {
  protected T target;

  public AlertModeChooseSensorActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.choose_list_title, "field 'titleBar'", MyTitleBar.class);
    target.mlist = Utils.findRequiredViewAsType(source, R.id.choose_list_lv, "field 'mlist'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mlist = null;

    this.target = null;
  }
}
