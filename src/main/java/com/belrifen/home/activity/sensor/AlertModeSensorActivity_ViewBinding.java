/*
 * Connects AlertModeSensorActivity's view fields to the views under a given root and wires two row
 * clicks. The sound row calls onClick() and the time row calls onViewClicked(). Each lookup throws
 * if the id is absent or the view has the wrong type, and the message names the field or method.
 * unbind nulls the fields, detaches both listeners and clears target, so calling it a second time
 * throws.
 */
package com.belrifen.home.activity.sensor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;
import com.belrifen.home.view.toggleButton.ToggleButton;

public class AlertModeSensorActivity_ViewBinding<T extends AlertModeSensorActivity> implements Unbinder {
    protected T target;

    /**
     * Clickable rows kept only so unbind can detach their listeners.
     */
    private View view2131296492;
    private View view2131296495;

    public AlertModeSensorActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.alert_sensor_title, "field 'titleBar'", MyTitleBar.class);
        target.mEnableTb = Utils.findRequiredViewAsType(source, R.id.alert_sensor_enable_tb, "field 'mEnableTb'", ToggleButton.class);
        target.mSoundTv = Utils.findRequiredViewAsType(source, R.id.alert_sensor_sound_value, "field 'mSoundTv'", TextView.class);
        target.mSetLy = Utils.findRequiredViewAsType(source, R.id.alert_sensor_set_ly, "field 'mSetLy'", LinearLayout.class);
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.alert_sensor_time_tv, "field 'mTimeTv'", TextView.class);
        target.mPushTb = Utils.findRequiredViewAsType(source, R.id.alert_sensor_phone_push_tb, "field 'mPushTb'", ToggleButton.class);
        view = Utils.findRequiredView(source, R.id.alert_sensor_sound_rl, "method 'onClick'");
        view2131296492 = view;
        // DebouncingOnClickListener ignores a burst of rapid repeated clicks, so a quick double
        // tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.alert_sensor_time_rl, "method 'onViewClicked'");
        view2131296495 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so this check catches a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.mEnableTb = null;
        target.mSoundTv = null;
        target.mSetLy = null;
        target.mTimeTv = null;
        target.mPushTb = null;

        view2131296492.setOnClickListener(null);
        view2131296492 = null;
        view2131296495.setOnClickListener(null);
        view2131296495 = null;

        this.target = null;
    }
}
