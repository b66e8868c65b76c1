/*
 * Connects the settings activity to its layout. The constructor looks up each view by id, casts it
 * to the field's type and stores it on the target, and gives eight views a
 * DebouncingOnClickListener that forwards to target.onClick. The clickable views are also kept in
 * this object's view fields so unbind can detach their listeners. unbind nulls every bound field
 * on the activity and then drops target, so a second call throws.
 */
package com.belrifen.home.activity.plug;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.toggleButton.ToggleButton;

/**
 * Holds the activity and the clickable views between binding and unbind; the type parameter lets a
 * subclass of the activity reuse the same binding.
 */
public class PowerPlugDeviceSettingActivity_ViewBinding<T extends PowerPlugDeviceSettingActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * These view fields exist so that unbind can clear each click listener.
     */
    private View view2131296751;
    private View view2131296745;
    private View view2131296764;
    private View view2131296759;
    private View view2131296767;
    private View view2131296738;
    private View view2131296733;
    private View view2131296762;

    /**
     * Uses source as the root for every lookup; a required lookup fails with the quoted
     * description when the id is absent, naming the field and method that needed it.
     */
    public PowerPlugDeviceSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mSettingNameTv = Utils.findRequiredViewAsType(source, R.id.device_setting_name, "field 'mSettingNameTv'", TextView.class);
        View view;
        // Rows that are both a field and a click target use findRequiredView and then castView, so
        // a single lookup serves both.
        view = Utils.findRequiredView(source, R.id.device_setting_edit_sockets_rl, "field 'mSettingEditSocketsRl' and method 'onClick'");
        target.mSettingEditSocketsRl = Utils.castView(view, R.id.device_setting_edit_sockets_rl, "field 'mSettingEditSocketsRl'", RelativeLayout.class);
        view2131296738 = view;
        // Debouncing ignores further taps until the current one has been handled, so a double tap
        // does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSettingMasterSlaveTv = Utils.findRequiredViewAsType(source, R.id.device_setting_master_slave, "field 'mSettingMasterSlaveTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.device_setting_master_slave_rl, "field 'mSettingMasterSlaveRl' and method 'onClick'");
        target.mSettingMasterSlaveRl = Utils.castView(view, R.id.device_setting_master_slave_rl, "field 'mSettingMasterSlaveRl'", RelativeLayout.class);
        view2131296745 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSettingVersionTv = Utils.findRequiredViewAsType(source, R.id.device_setting_version_tv, "field 'mSettingVersionTv'", TextView.class);
        target.mSettingCurrent = Utils.findRequiredViewAsType(source, R.id.device_setting_current, "field 'mSettingCurrent'", TextView.class);
        target.mSettingNewVersionTv = Utils.findRequiredViewAsType(source, R.id.device_setting_newVersion_tv, "field 'mSettingNewVersionTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.device_setting_update, "field 'mUpdateDeviceTv' and method 'onClick'");
        target.mUpdateDeviceTv = Utils.castView(view, R.id.device_setting_update, "field 'mUpdateDeviceTv'", TextView.class);
        view2131296767 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSettingRebootTv = Utils.findRequiredViewAsType(source, R.id.device_setting_reboot_tv, "field 'mSettingRebootTv'", TextView.class);
        // The reboot switch is bound but gets no listener here; inits assigns its click handler
        // for type 101.
        target.mSettingRebootTb = Utils.findRequiredViewAsType(source, R.id.device_setting_reboot_switch, "field 'mSettingRebootTb'", ToggleButton.class);
        target.mSettingReboot = Utils.findRequiredViewAsType(source, R.id.device_setting_reboot, "field 'mSettingReboot'", TextView.class);
        view = Utils.findRequiredView(source, R.id.device_setting_reboot_rl, "field 'mSettingRebootRl' and method 'onClick'");
        target.mSettingRebootRl = Utils.castView(view, R.id.device_setting_reboot_rl, "field 'mSettingRebootRl'", RelativeLayout.class);
        view2131296759 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSettingRebootArrowIv = Utils.findRequiredViewAsType(source, R.id.device_setting_reboot_arrow, "field 'mSettingRebootArrowIv'", ImageView.class);
        // The divider views are bound as plain View because inits only changes their visibility.
        target.mSettingEditSocketsView = Utils.findRequiredView(source, R.id.device_setting_edit_sockets_view, "field 'mSettingEditSocketsView'");
        target.mSettingMasterSlaveView = Utils.findRequiredView(source, R.id.device_setting_master_slave_view, "field 'mSettingMasterSlaveView'");
        // These four rows have no field; they are looked up only to attach the click handler, and
        // onClick tells them apart by id.
        view = Utils.findRequiredView(source, R.id.device_setting_name_rl, "method 'onClick'");
        view2131296751 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_setting_about_rl, "method 'onClick'");
        view2131296733 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_setting_reset, "method 'onClick'");
        view2131296762 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_setting_theft_rl, "method 'onClick'");
        view2131296764 = view;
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
        // Guards against a second unbind after target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this the view fields on the activity read null; the null check in visibilityReboot
        // covers callbacks that arrive later.
        target.mSettingNameTv = null;
        target.mSettingEditSocketsRl = null;
        target.mSettingMasterSlaveTv = null;
        target.mSettingMasterSlaveRl = null;
        target.mSettingVersionTv = null;
        target.mSettingCurrent = null;
        target.mSettingNewVersionTv = null;
        target.mUpdateDeviceTv = null;
        target.mSettingRebootTv = null;
        target.mSettingRebootTb = null;
        target.mSettingReboot = null;
        target.mSettingRebootRl = null;
        target.mSettingRebootArrowIv = null;
        target.mSettingEditSocketsView = null;
        target.mSettingMasterSlaveView = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the activity.
        view2131296738.setOnClickListener(null);
        view2131296738 = null;
        view2131296745.setOnClickListener(null);
        view2131296745 = null;
        view2131296767.setOnClickListener(null);
        view2131296767 = null;
        view2131296759.setOnClickListener(null);
        view2131296759 = null;
        view2131296751.setOnClickListener(null);
        view2131296751 = null;
        view2131296733.setOnClickListener(null);
        view2131296733 = null;
        view2131296762.setOnClickListener(null);
        view2131296762 = null;
        view2131296764.setOnClickListener(null);
        view2131296764 = null;

        // Cleared last so the check at the top of unbind fails on any later call.
        this.target = null;
    }
}
