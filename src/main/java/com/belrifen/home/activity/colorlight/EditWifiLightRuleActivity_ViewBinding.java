/*
 * Binds the 26 views that EditWifiLightRuleActivity uses into its fields, looking each one up by
 * id under a source view, and clears them all again on unbind. The constructor must run once the
 * layout holding these ids exists; each lookup throws if its id is missing or its view has another
 * type. unbind sets the same 26 fields to null and then drops the target, so a second call fails
 * instead of silently doing nothing.
 */
package com.belrifen.home.activity.colorlight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrifen.home.R;

/**
 * Typed on T so the same binding also serves subclasses of the activity, whose inherited fields
 * are filled the same way.
 */
public class EditWifiLightRuleActivity_ViewBinding<T extends EditWifiLightRuleActivity> implements Unbinder {
    /**
     * Activity whose fields are set; it is null once unbind has run, which is the state the guard
     * in unbind checks.
     */
    protected T target;

    /**
     * source is the view the ids are searched under; the quoted field text is what the error names
     * when a lookup fails, for example a light_temp_seek id that resolves to a TextView reports
     * field 'mLightTempSeek'.
     */
    @UiThread
    public EditWifiLightRuleActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Title bar controls: the back icon, the centred title and the right-hand complete icon.
        target.mIvlLeftGoBack = Utils.findRequiredViewAsType(source, R.id.ivlLeftGoBack, "field 'mIvlLeftGoBack'", ImageView.class);
        target.mTvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tvCenterTitle, "field 'mTvCenterTitle'", TextView.class);
        target.mIvRightComplete = Utils.findRequiredViewAsType(source, R.id.ivRightComplete, "field 'mIvRightComplete'", ImageView.class);
        // Rule settings follow: the power checkbox, the time and date texts, then the temperature
        // and brightening seek bars with their number labels.
        target.mLightEditPowerCb = Utils.findRequiredViewAsType(source, R.id.light_edit_power_cb, "field 'mLightEditPowerCb'", CheckBox.class);
        target.mLightEditRulesTime = Utils.findRequiredViewAsType(source, R.id.light_edit_rules_time, "field 'mLightEditRulesTime'", TextView.class);
        target.mLightEditRulesDate = Utils.findRequiredViewAsType(source, R.id.light_edit_rules_date, "field 'mLightEditRulesDate'", TextView.class);
        target.mLightTemperatureNumTv = Utils.findRequiredViewAsType(source, R.id.light_temperature_num_tv, "field 'mLightTemperatureNumTv'", TextView.class);
        target.mLightTempSeek = Utils.findRequiredViewAsType(source, R.id.light_temp_seek, "field 'mLightTempSeek'", SeekBar.class);
        target.mLightBrighteningSeek = Utils.findRequiredViewAsType(source, R.id.light_brightening_seek, "field 'mLightBrighteningSeek'", SeekBar.class);
        target.mLightBrighteningNumTv = Utils.findRequiredViewAsType(source, R.id.light_brightening_num_tv, "field 'mLightBrighteningNumTv'", TextView.class);
        // Seven repeat-day checkboxes, Monday through Sunday, with one field each.
        target.mEditRulesRepeatMon = Utils.findRequiredViewAsType(source, R.id.edit_rules_repeat_mon, "field 'mEditRulesRepeatMon'", CheckBox.class);
        target.mEditRulesRepeatTue = Utils.findRequiredViewAsType(source, R.id.edit_rules_repeat_tue, "field 'mEditRulesRepeatTue'", CheckBox.class);
        target.mEditRulesRepeatWed = Utils.findRequiredViewAsType(source, R.id.edit_rules_repeat_wed, "field 'mEditRulesRepeatWed'", CheckBox.class);
        target.mEditRulesRepeatThu = Utils.findRequiredViewAsType(source, R.id.edit_rules_repeat_thu, "field 'mEditRulesRepeatThu'", CheckBox.class);
        target.mEditRulesRepeatFri = Utils.findRequiredViewAsType(source, R.id.edit_rules_repeat_fri, "field 'mEditRulesRepeatFri'", CheckBox.class);
        target.mEditRulesRepeatSat = Utils.findRequiredViewAsType(source, R.id.edit_rules_repeat_sat, "field 'mEditRulesRepeatSat'", CheckBox.class);
        target.mEditRulesRepeatSun = Utils.findRequiredViewAsType(source, R.id.edit_rules_repeat_sun, "field 'mEditRulesRepeatSun'", CheckBox.class);
        // The save text and the remaining labels, seek bar and layouts of the rule editor.
        target.mLightSaveTv = Utils.findRequiredViewAsType(source, R.id.light_save_tv, "field 'mLightSaveTv'", TextView.class);
        target.mLightBrighteningFinishNumTv = Utils.findRequiredViewAsType(source, R.id.light_brightening_finish_num_tv, "field 'mLightBrighteningFinishNumTv'", TextView.class);
        target.mLightBrightnessSeek = Utils.findRequiredViewAsType(source, R.id.light_brightness_seek, "field 'mLightBrightnessSeek'", SeekBar.class);
        target.mlightCaiseTv = Utils.findRequiredViewAsType(source, R.id.light_caise_tv, "field 'mlightCaiseTv'", TextView.class);
        target.mLightColorRl = Utils.findRequiredViewAsType(source, R.id.light_color_rl, "field 'mLightColorRl'", RelativeLayout.class);
        target.mLightColortempRl = Utils.findRequiredViewAsType(source, R.id.light_colortemp_rl, "field 'mLightColortempRl'", RelativeLayout.class);
        target.mLightBrRl = Utils.findRequiredViewAsType(source, R.id.light_br_rl, "field 'mLightBrRl'", RelativeLayout.class);
        target.mLightBrighteningTv = Utils.findRequiredViewAsType(source, R.id.light_brightening_tv, "field 'mLightBrighteningTv'", TextView.class);
        target.mLightBrighteningFinishTv = Utils.findRequiredViewAsType(source, R.id.light_brightening_finish_tv, "field 'mLightBrighteningFinishTv'", TextView.class);
    }

    /**
     * Subclasses that override unbind must call this one, as CallSuper marks, or the fields bound
     * here stay set.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind: after the first call target is null, so this throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field lets the activity stop holding its views once unbound; the order
        // matches the constructor.
        target.mIvlLeftGoBack = null;
        target.mTvCenterTitle = null;
        target.mIvRightComplete = null;
        target.mLightEditPowerCb = null;
        target.mLightEditRulesTime = null;
        target.mLightEditRulesDate = null;
        target.mLightTemperatureNumTv = null;
        target.mLightTempSeek = null;
        target.mLightBrighteningSeek = null;
        target.mLightBrighteningNumTv = null;
        target.mEditRulesRepeatMon = null;
        target.mEditRulesRepeatTue = null;
        target.mEditRulesRepeatWed = null;
        target.mEditRulesRepeatThu = null;
        target.mEditRulesRepeatFri = null;
        target.mEditRulesRepeatSat = null;
        target.mEditRulesRepeatSun = null;
        target.mLightSaveTv = null;
        target.mLightBrighteningFinishNumTv = null;
        target.mLightBrightnessSeek = null;
        target.mlightCaiseTv = null;
        target.mLightColorRl = null;
        target.mLightColortempRl = null;
        target.mLightBrRl = null;
        target.mLightBrighteningTv = null;
        target.mLightBrighteningFinishTv = null;

        // Cleared last, so the guard above trips on any later call.
        this.target = null;
    }
}
