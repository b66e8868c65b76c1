/*
 * Binds a TriggerSensorGroupListActivity's title bar and group list to views found in the given
 * source view, and unbind later clears both fields. The constructor does all the lookups at once,
 * and unbind must come after it and at most once.
 */
package com.belrifen.home.activity.sensor;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class TriggerSensorGroupListActivity_ViewBinding<T extends TriggerSensorGroupListActivity> implements Unbinder {
  protected T target;

  public TriggerSensorGroupListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing or the view has another type, so a
    // broken layout fails here at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", MyTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sensor_trigger_group_list_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled below, so a second unbind lands here and throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
