/*
 * Connects the rule-editing layout to an EditPowerPlugRuleActivity. The constructor looks up each
 * required view and writes it into the activity's package-private fields. Clicks on the time and
 * date labels and on the two single-port radio buttons go to the activity's onClick. unbind nulls
 * those fields, detaches the four listeners and drops the target, and it can succeed only once.
 */
package com.belrifen.home.activity.plug;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;

public class EditPowerPlugRuleActivity_ViewBinding<T extends EditPowerPlugRuleActivity> implements Unbinder {
    /**
     * Activity that receives the views; it is null after unbind, which marks the bindings as
     * cleared.
     */
    protected T target;

    /**
     * These view fields are kept only so that unbind can remove the listener from each of the four
     * clickable views.
     */
    private View view2131296845;

    private View view2131296833;

    private View view2131296835;

    private View view2131296834;

    /**
     * If any of the seven ids is missing from source, findRequiredView or findRequiredViewAsType
     * throws with the quoted field name, so the layout must contain all of them. Every click
     * reaches the same target.onClick, which dispatches on the view id.
     */
    public EditPowerPlugRuleActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.edit_rules_time, "field 'editRulesTime' and method 'onClick'");
        target.editRulesTime = Utils.castView(view, R.id.edit_rules_time, "field 'editRulesTime'", TextView.class);
        view2131296845 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_rules_date, "field 'editRulesDate' and method 'onClick'");
        target.editRulesDate = Utils.castView(view, R.id.edit_rules_date, "field 'editRulesDate'", TextView.class);
        view2131296833 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The two recycler views and the radio group get no click handler; the activity sets their
        // adapters, layout managers and visibility in inits.
        target.weekRecyclerView = Utils.findRequiredViewAsType(source, R.id.week_recyclerView, "field 'weekRecyclerView'", RecyclerView.class);
        target.sixPortRecyclerView = Utils.findRequiredViewAsType(source, R.id.six_port_RecyclerView, "field 'sixPortRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.edit_rules_one_port_on_rb, "field 'editRulesOnePortOnRb' and method 'onClick'");
        target.editRulesOnePortOnRb = Utils.castView(view, R.id.edit_rules_one_port_on_rb, "field 'editRulesOnePortOnRb'", RadioButton.class);
        view2131296835 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_rules_one_port_off_rb, "field 'editRulesOnePortOffRb' and method 'onClick'");
        target.editRulesOnePortOffRb = Utils.castView(view, R.id.edit_rules_one_port_off_rb, "field 'editRulesOnePortOffRb'", RadioButton.class);
        view2131296834 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.editRulesOnePortRg = Utils.findRequiredViewAsType(source, R.id.edit_rules_one_port_rg, "field 'editRulesOnePortRg'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind fails here instead of touching view fields that the first call
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.editRulesTime = null;
        target.editRulesDate = null;
        target.weekRecyclerView = null;
        target.sixPortRecyclerView = null;
        target.editRulesOnePortOnRb = null;
        target.editRulesOnePortOffRb = null;
        target.editRulesOnePortRg = null;

        // Removing the listeners drops the references to the activity held by the anonymous
        // listeners.
        view2131296845.setOnClickListener(null);
        view2131296845 = null;
        view2131296833.setOnClickListener(null);
        view2131296833 = null;
        view2131296835.setOnClickListener(null);
        view2131296835 = null;
        view2131296834.setOnClickListener(null);
        view2131296834 = null;

        // Clearing the target last is what makes a later unbind hit the guard above.
        this.target = null;
    }
}
