/*
 * Binds ChooseDevicesTypeActivity's title bar and attaches click handlers to its six category
 * tiles, each forwarding to the activity's onClick. Every tile is kept in a field so unbind can
 * remove its listener. unbind then clears the title bar field and the target, and throws if it is
 * run twice.
 */
package com.belrifen.home.activity.add_network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class ChooseDevicesTypeActivity_ViewBinding<T extends ChooseDevicesTypeActivity> implements Unbinder {
    protected T target;

    /**
     * One field per tile, used only by unbind to detach listeners. None of them is stored on the
     * activity.
     */
    private View view2131296631;
    private View view2131296633;
    private View view2131296629;
    private View view2131296637;
    private View view2131296627;
    private View view2131296635;

    @UiThread
    public ChooseDevicesTypeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so
        // the layout must hold a MyTitleBar with this id.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.choose_Device_titleBar, "field 'mTitleBar'", MyTitleBar.class);
        View view;
        // Tiles are looked up as plain views because only their clicks are needed. The description
        // string is used in the error message when the id is absent.
        view = Utils.findRequiredView(source, R.id.choose_devices_type_power_plug_rl, "method 'onClick'");
        view2131296631 = view;
        // Each debounced listener passes on the tapped view, so onClick tells the tiles apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_devices_type_power_strip_rl, "method 'onClick'");
        view2131296633 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_devices_type_light_rl, "method 'onClick'");
        view2131296629 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_devices_type_sense_rl, "method 'onClick'");
        view2131296637 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_devices_type_camera_rl, "method 'onClick'");
        view2131296627 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_devices_type_scan_rl, "method 'onClick'");
        view2131296635 = view;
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
        // target also serves as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitleBar = null;

        view2131296631.setOnClickListener(null);
        view2131296631 = null;
        view2131296633.setOnClickListener(null);
        view2131296633 = null;
        view2131296629.setOnClickListener(null);
        view2131296629 = null;
        view2131296637.setOnClickListener(null);
        view2131296637 = null;
        view2131296627.setOnClickListener(null);
        view2131296627 = null;
        view2131296635.setOnClickListener(null);
        view2131296635 = null;
        this.target = null;
    }
}
