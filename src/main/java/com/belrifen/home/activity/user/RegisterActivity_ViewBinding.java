/*
 * Connects RegisterActivity's view fields to the layout and routes its clicks to the activity. The
 * constructor finds each view by id in the source view, casts it into the matching target field,
 * and gives the five clickable views a debouncing listener that forwards to target.onClick. Those
 * five views are also kept here, so unbind can detach their listeners later. unbind clears every
 * field it set and may run only once.
 */
package com.belrifen.home.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets this to null to mark the bindings as
     * cleared.
     */
    protected T target;

    /**
     * Holds the email clear button so unbind can remove its click listener.
     */
    private View view2131297710;

    private View view2131297715;

    private View view2131297708;

    private View view2131297716;

    private View view2131297712;

    /**
     * Each required lookup fails, giving its quoted description, when the id is absent from source
     * or the view has the wrong type, so the layout must contain all nine ids.
     */
    public RegisterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.signUpName = Utils.findRequiredViewAsType(source, R.id.signUp_name, "field 'signUpName'", EditText.class);
        target.signUpEmail = Utils.findRequiredViewAsType(source, R.id.signUp_email, "field 'signUpEmail'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.signUp_email_clean, "field 'signUpEmailClean' and method 'onClick'");
        target.signUpEmailClean = Utils.castView(view, R.id.signUp_email_clean, "field 'signUpEmailClean'", Button.class);
        view2131297710 = view;
        // DebouncingOnClickListener suppresses a repeat click that arrives before earlier clicks
        // are re-enabled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.signUpPassword = Utils.findRequiredViewAsType(source, R.id.signUp_password, "field 'signUpPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.signUp_password_clean, "field 'signUpPasswordClean' and method 'onClick'");
        target.signUpPasswordClean = Utils.castView(view, R.id.signUp_password_clean, "field 'signUpPasswordClean'", Button.class);
        view2131297715 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.signUpConfirmPassword = Utils.findRequiredViewAsType(source, R.id.signUp_confirm_password, "field 'signUpConfirmPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.signUp_confirm_password_clean, "field 'signUpConfirmPasswordClean' and method 'onClick'");
        target.signUpConfirmPasswordClean = Utils.castView(view, R.id.signUp_confirm_password_clean, "field 'signUpConfirmPasswordClean'", Button.class);
        view2131297708 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.signUpErrorHint = Utils.findRequiredViewAsType(source, R.id.signUp_error_hint, "field 'signUpErrorHint'", TextView.class);
        target.mProtocolTv = Utils.findRequiredViewAsType(source, R.id.register_protocol, "field 'mProtocolTv'", TextView.class);
        // The sign-up button has no target field. It is kept only in view2131297716 so its
        // listener can be removed.
        view = Utils.findRequiredView(source, R.id.signUp_signUp, "method 'onClick'");
        view2131297716 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The have-account view is likewise bound only for its click and kept in view2131297712.
        view = Utils.findRequiredView(source, R.id.signUp_have_account, "method 'onClick'");
        view2131297712 = view;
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
        // A second call finds target already null and throws instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.signUpName = null;
        target.signUpEmail = null;
        target.signUpEmailClean = null;
        target.signUpPassword = null;
        target.signUpPasswordClean = null;
        target.signUpConfirmPassword = null;
        target.signUpConfirmPasswordClean = null;
        target.signUpErrorHint = null;
        target.mProtocolTv = null;

        // Each listener is detached before its reference is dropped, so the views no longer call
        // back into the activity.
        view2131297710.setOnClickListener(null);
        view2131297710 = null;
        view2131297715.setOnClickListener(null);
        view2131297715 = null;
        view2131297708.setOnClickListener(null);
        view2131297708 = null;
        view2131297716.setOnClickListener(null);
        view2131297716 = null;
        view2131297712.setOnClickListener(null);
        view2131297712 = null;

        // Clearing target last makes any later unbind call fail the check above.
        this.target = null;
    }
}
