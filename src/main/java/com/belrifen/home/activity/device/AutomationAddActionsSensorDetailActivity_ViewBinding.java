/*
 * Binds the title bar and list view of AutomationAddActionsSensorDetailActivity from source into
 * its fields, with no click wiring. unbind clears both fields and the target, and a second unbind
 * throws IllegalStateException.
 */
package com.belrifen.home.activity.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class AutomationAddActionsSensorDetailActivity_ViewBinding<T extends AutomationAddActionsSensorDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AutomationAddActionsSensorDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field when the id is missing
        // or the view has another type, so a layout mismatch shows up here rather than later as a
        // null field.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.actions_detail_title, "field 'titleBar'", MyTitleBar.class);
        target.mLv = Utils.findRequiredViewAsType(source, R.id.actions_detail_sensor_lv, "field 'mLv'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.mLv = null;

        this.target = null;
    }
}
