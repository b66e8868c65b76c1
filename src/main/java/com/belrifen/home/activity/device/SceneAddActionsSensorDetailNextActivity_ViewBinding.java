/*
 * Binds the views of a scene action detail screen to fields of the target activity and sends
 * clicks on five row layouts to the target's onClick. The constructor finds each required view in
 * the source view by resource id, stores the typed views in target fields, and keeps the clickable
 * rows so unbind can later detach their listeners. unbind clears the target fields, removes the
 * listeners and drops the target, so it can run only once per binding.
 */
package com.belrifen.home.activity.device;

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

/**
 * T can be the activity or any subclass of it, so one binding serves all of them; target stays set
 * until unbind.
 */
public class SceneAddActionsSensorDetailNextActivity_ViewBinding<T extends SceneAddActionsSensorDetailNextActivity> implements Unbinder {
    protected T target;
    /**
     * Holds the open alert row so unbind can remove its listener; the next four fields do the same
     * for the close alert, open light, close light and cut light rows.
     */
    private View view2131296387;
    private View view2131296360;
    private View view2131296389;
    private View view2131296362;
    private View view2131296364;

    public SceneAddActionsSensorDetailNextActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view has another type; the quoted
        // description is used only in that error message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.actions_detail_title, "field 'titleBar'", MyTitleBar.class);
        target.mOpenAlertIv = Utils.findRequiredViewAsType(source, R.id.actions_open_alert_iv, "field 'mOpenAlertIv'", ImageView.class);
        target.mCloseAlertIv = Utils.findRequiredViewAsType(source, R.id.actions_close_alert_iv, "field 'mCloseAlertIv'", ImageView.class);
        target.mAlertLy = Utils.findRequiredViewAsType(source, R.id.actions_alert_ly, "field 'mAlertLy'", LinearLayout.class);
        target.mOpenLightIv = Utils.findRequiredViewAsType(source, R.id.actions_open_light_iv, "field 'mOpenLightIv'", ImageView.class);
        target.mCloseLightIv = Utils.findRequiredViewAsType(source, R.id.actions_close_light_iv, "field 'mCloseLightIv'", ImageView.class);
        target.mCutLightIv = Utils.findRequiredViewAsType(source, R.id.actions_cut_light_iv, "field 'mCutLightIv'", ImageView.class);
        target.mLightLy = Utils.findRequiredViewAsType(source, R.id.actions_light_ly, "field 'mLightLy'", LinearLayout.class);
        target.mBrightBar = Utils.findRequiredViewAsType(source, R.id.actions_light_brightness_seek_bar, "field 'mBrightBar'", SeekBar.class);
        target.mBrightnessRl = Utils.findRequiredViewAsType(source, R.id.actions_light_brightness_rl, "field 'mBrightnessRl'", RelativeLayout.class);
        View view;
        // Clicks are taken on the surrounding row layouts, not on the image views inside them, and
        // all five rows share target.onClick, which must tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.actions_open_alert_rl, "method 'onClick'");
        this.view2131296387 = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // quick double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.actions_close_alert_rl, "method 'onClick'");
        this.view2131296360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.actions_open_light_rl, "method 'onClick'");
        this.view2131296389 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.actions_close_light_rl, "method 'onClick'");
        this.view2131296362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.actions_cut_light_rl, "method 'onClick'");
        this.view2131296364 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call, or one made after the bindings were cleared, fails here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields releases the views and makes any later use by the activity fail at
        // once.
        target.titleBar = null;
        target.mOpenAlertIv = null;
        target.mCloseAlertIv = null;
        target.mAlertLy = null;
        target.mOpenLightIv = null;
        target.mCloseLightIv = null;
        target.mCutLightIv = null;
        target.mLightLy = null;
        target.mBrightBar = null;
        target.mBrightnessRl = null;

        // Each anonymous listener holds the target, so a listener left on a view would keep the
        // activity reachable.
        this.view2131296387.setOnClickListener(null);
        this.view2131296387 = null;
        this.view2131296360.setOnClickListener(null);
        this.view2131296360 = null;
        this.view2131296389.setOnClickListener(null);
        this.view2131296389 = null;
        this.view2131296362.setOnClickListener(null);
        this.view2131296362 = null;
        this.view2131296364.setOnClickListener(null);
        this.view2131296364 = null;

        this.target = null;
    }
}
