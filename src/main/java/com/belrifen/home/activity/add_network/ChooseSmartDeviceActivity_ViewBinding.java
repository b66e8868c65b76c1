/*
 * Binds ChooseSmartDeviceActivity's title bar, both grids, the all-models label and the divider by
 * id. No click handlers are attached here, because the grids get item listeners in the activity.
 * unbind clears those five fields and the target, and throws if it is called a second time.
 */
package com.belrifen.home.activity.add_network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class ChooseSmartDeviceActivity_ViewBinding<T extends ChooseSmartDeviceActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ChooseSmartDeviceActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent from the layout, so all five views are required.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.choose_smart_titleBar, "field 'mTitleBar'", MyTitleBar.class);
        target.currentGv = Utils.findRequiredViewAsType(source, R.id.device_current_gv, "field 'currentGv'", GridView.class);
        target.allGv = Utils.findRequiredViewAsType(source, R.id.device_all_gv, "field 'allGv'", GridView.class);
        target.mAllTv = Utils.findRequiredViewAsType(source, R.id.device_all_tv, "field 'mAllTv'", TextView.class);
        // The divider is bound as a plain View, since the activity only changes its visibility.
        target.mDivider = Utils.findRequiredView(source, R.id.device_divider, "field 'mDivider'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitleBar = null;
        target.currentGv = null;
        target.allGv = null;
        target.mAllTv = null;
        target.mDivider = null;
        this.target = null;
    }
}
