/*
 * Binds SwitchConnectActivity's views. The constructor stores the title bar, hint text,
 * illustration, bottom button and Wi-Fi label in the target's fields. It also sends taps on the
 * bottom button to the target's no-argument onClick(). unbind() nulls those fields, removes the
 * button listener, and throws if called a second time.
 */
package com.belrifen.home.activity.add_network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class SwitchConnectActivity_ViewBinding<T extends SwitchConnectActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind() can remove the click listener from the button after the target's field has
     * been cleared.
     */
    private View bottomConnectBtView;

    @UiThread
    public SwitchConnectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.switch_connect_titleBar, "field 'mTitle'", MyTitleBar.class);
        target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
        target.apNotConnectedBg = Utils.findRequiredViewAsType(source, R.id.ap_not_connected_bg, "field 'apNotConnectedBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.bottom_switch_connect_bt, "field 'bottomConnectBt' and method 'onClick'");
        target.bottomConnectBt = Utils.castView(view, R.id.bottom_switch_connect_bt, "field 'bottomConnectBt'", TextView.class);
        bottomConnectBtView = view;
        // The debouncing listener ignores a second tap that arrives before the first is handled,
        // so a quick double tap calls onClick() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
        target.mWifiTv = Utils.findRequiredViewAsType(source, R.id.ap_wifi, "field 'mWifiTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.searchTv = null;
        target.apNotConnectedBg = null;
        target.bottomConnectBt = null;
        target.mWifiTv = null;

        bottomConnectBtView.setOnClickListener(null);
        bottomConnectBtView = null;

        this.target = null;
    }
}
