/*
 * Binds nine views of AutomationAddActionsSensorDetailNextActivity into its fields. It routes
 * clicks on four rows (open alert, close alert, open light, close light) to the activity's
 * onClick(View), passing the clicked row so the activity can switch on its id. Each row is kept in
 * its own field so that unbind can detach exactly the listeners added here. Binding needs the
 * layout already in source. unbind runs once: it clears the nine fields, the four listeners and
 * target, and throws IllegalStateException on a repeat call.
 */
package com.belrifen.home.activity.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class AutomationAddActionsSensorDetailNextActivity_ViewBinding<T extends AutomationAddActionsSensorDetailNextActivity> implements Unbinder {
    protected T target;

    /**
     * The four clickable rows, in the order they are wired below: open alert, close alert, open
     * light, close light.
     */
    private View view2131296386;
    private View view2131296361;
    private View view2131296388;
    private View view2131296363;

    @UiThread
    public AutomationAddActionsSensorDetailNextActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each typed lookup throws IllegalStateException naming the quoted field if the id is
        // missing from source or the view is of another class.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.actions_detail_title, "field 'titleBar'", MyTitleBar.class);
        target.mOpenAlertIv = Utils.findRequiredViewAsType(source, R.id.actions_open_alert_iv, "field 'mOpenAlertIv'", ImageView.class);
        target.mCloseAlertIv = Utils.findRequiredViewAsType(source, R.id.actions_close_alert_iv, "field 'mCloseAlertIv'", ImageView.class);
        target.mAlertLy = Utils.findRequiredViewAsType(source, R.id.actions_alert_ly, "field 'mAlertLy'", LinearLayout.class);
        target.mOpenLightIv = Utils.findRequiredViewAsType(source, R.id.actions_open_light_iv, "field 'mOpenLightIv'", ImageView.class);
        target.mCloseLightIv = Utils.findRequiredViewAsType(source, R.id.actions_close_light_iv, "field 'mCloseLightIv'", ImageView.class);
        target.mLightLy = Utils.findRequiredViewAsType(source, R.id.actions_light_ly, "field 'mLightLy'", LinearLayout.class);
        target.mBrightBar = Utils.findRequiredViewAsType(source, R.id.actions_light_brightness_seek_bar, "field 'mBrightBar'", SeekBar.class);
        target.mBrightnessRl = Utils.findRequiredViewAsType(source, R.id.actions_light_brightness_rl, "field 'mBrightnessRl'", RelativeLayout.class);
        // An untyped lookup is enough because only a click listener is attached. The quoted text
        // names onClick in the error raised if the row is missing.
        view2131296386 = Utils.findRequiredView(source, R.id.actions_open_alert_rl, "method 'onClick'");
        // Debouncing filters clicks that arrive in quick succession, so a fast double tap calls
        // onClick once.
        view2131296386.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed on, and onClick tells the four rows apart by its id.
                target.onClick(clicked);
            }
        });
        view2131296361 = Utils.findRequiredView(source, R.id.actions_close_alert_rl, "method 'onClick'");
        view2131296361.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view2131296388 = Utils.findRequiredView(source, R.id.actions_open_light_rl, "method 'onClick'");
        view2131296388.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view2131296363 = Utils.findRequiredView(source, R.id.actions_close_light_rl, "method 'onClick'");
        view2131296363.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After the first call target is null, which makes a repeated unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.mOpenAlertIv = null;
        target.mCloseAlertIv = null;
        target.mAlertLy = null;
        target.mOpenLightIv = null;
        target.mCloseLightIv = null;
        target.mLightLy = null;
        target.mBrightBar = null;
        target.mBrightnessRl = null;
        // Each listener is removed from its row before the field is cleared, so a later tap on a
        // row no longer reaches target.onClick.
        view2131296386.setOnClickListener(null);
        view2131296386 = null;
        view2131296361.setOnClickListener(null);
        view2131296361 = null;
        view2131296388.setOnClickListener(null);
        view2131296388 = null;
        view2131296363.setOnClickListener(null);
        view2131296363 = null;

        this.target = null;
    }
}
