/*
 * Binds the views of an AutomationAddActionsPowerDetailActivity into its fields and sends clicks
 * on one row to the activity's no-argument onClick. unbind reverses this. The constructor needs
 * the activity's layout already in source so that every lookup finds its view. unbind may run only
 * once: it clears target, so a second call throws.
 */
package com.belrifen.home.activity.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class AutomationAddActionsPowerDetailActivity_ViewBinding<T extends AutomationAddActionsPowerDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the clickable delay-time row so that unbind can remove the listener installed on it.
     */
    private View view2131296367;

    @UiThread
    public AutomationAddActionsPowerDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field when the id is absent
        // from source or, for the typed variant, the view has another class.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.actions_detail_title, "field 'titleBar'", MyTitleBar.class);
        target.mOnePortOpenRb = Utils.findRequiredViewAsType(source, R.id.actions_detail_one_port_open_rb, "field 'mOnePortOpenRb'", RadioButton.class);
        target.mOnePortCloseRb = Utils.findRequiredViewAsType(source, R.id.actions_detail_one_port_close_rb, "field 'mOnePortCloseRb'", RadioButton.class);
        target.mOnePortRg = Utils.findRequiredViewAsType(source, R.id.actions_detail_one_port_rg, "field 'mOnePortRg'", RadioGroup.class);
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.actions_detail_delay_time, "field 'mTimeTv'", TextView.class);
        target.mTimeHintTv = Utils.findRequiredViewAsType(source, R.id.actions_detail_delay_time_hint, "field 'mTimeHintTv'", TextView.class);
        view2131296367 = Utils.findRequiredView(source, R.id.actions_detail_delay_time_rl, "method 'onClick'");
        // DebouncingOnClickListener filters clicks that arrive in quick succession, so a fast
        // double tap calls target.onClick once.
        view2131296367.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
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
        target.mOnePortOpenRb = null;
        target.mOnePortCloseRb = null;
        target.mOnePortRg = null;
        target.mTimeTv = null;
        target.mTimeHintTv = null;
        // The listener is removed from the row before the reference is dropped, so a later tap no
        // longer reaches target.onClick.
        view2131296367.setOnClickListener(null);
        view2131296367 = null;

        this.target = null;
    }
}
