/*
 * Connects ForgetUserPwdActivity's fields to the views in its layout and routes clicks on five
 * views to the activity's onClick. The constructor looks up each view by id in source, casts it to
 * the field's type and stores it on the target. Clickable views are also kept in this class's own
 * fields so that unbind can detach their listeners. unbind clears the target's fields, the
 * listeners and the target, and may be called only once.
 */
package com.belrifen.home.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;

public class ForgetUserPwdActivity_ViewBinding<T extends ForgetUserPwdActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * This field and the four View fields below it are held only so unbind can remove the listeners
   * from these views.
   */
  private View emailCleanBtnView;

  private View passwordCleanBtnView;

  private View confirmPasswordCleanBtnView;

  private View getCodePwdBtnView;

  private View sendPwdBtnView;

  @UiThread
  public ForgetUserPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted strings only describe the binding in the error raised when a required view is
    // missing or has the wrong type.
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_btn, "field 'emailEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.email_clean_btn, "field 'emailCleanBtn' and method 'onClick'");
    target.emailCleanBtn = Utils.castView(view, R.id.email_clean_btn, "field 'emailCleanBtn'", Button.class);
    emailCleanBtnView = view;
    // The debouncing listener drops further taps that arrive before the current click has
    // finished, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.password_clean_btn, "field 'passwordCleanBtn' and method 'onClick'");
    target.passwordCleanBtn = Utils.castView(view, R.id.password_clean_btn, "field 'passwordCleanBtn'", Button.class);
    passwordCleanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.confirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_btn, "field 'confirmPasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_password_clean_btn, "field 'confirmPasswordCleanBtn' and method 'onClick'");
    target.confirmPasswordCleanBtn = Utils.castView(view, R.id.confirm_password_clean_btn, "field 'confirmPasswordCleanBtn'", Button.class);
    confirmPasswordCleanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.errorHintTv = Utils.findRequiredViewAsType(source, R.id.error_hint_tv, "field 'errorHintTv'", TextView.class);
    // The code and send buttons have no field on the activity; they are looked up only to attach
    // the click handler.
    view = Utils.findRequiredView(source, R.id.getCodePwd_btn, "method 'onClick'");
    getCodePwdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendPwd_btn, "method 'onClick'");
    sendPwdBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emailEt = null;
    target.emailCleanBtn = null;
    target.codeEt = null;
    target.passwordEt = null;
    target.passwordCleanBtn = null;
    target.confirmPasswordEt = null;
    target.confirmPasswordCleanBtn = null;
    target.errorHintTv = null;

    // The listeners are removed so these views no longer reach the activity through the anonymous
    // listeners.
    emailCleanBtnView.setOnClickListener(null);
    emailCleanBtnView = null;
    passwordCleanBtnView.setOnClickListener(null);
    passwordCleanBtnView = null;
    confirmPasswordCleanBtnView.setOnClickListener(null);
    confirmPasswordCleanBtnView = null;
    getCodePwdBtnView.setOnClickListener(null);
    getCodePwdBtnView = null;
    sendPwdBtnView.setOnClickListener(null);
    sendPwdBtnView = null;

    this.target = null;
  }
}
