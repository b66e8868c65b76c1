/*
 * Connects LoginActivity's fields to the views in its layout and sends clicks on ten views to the
 * activity's single onClick method. The constructor finds each view by id in source, casts it
 * where the field has a specific type and assigns it to the target. Each clickable view is also
 * kept in a private field so that unbind can remove its listener. Eleven activity fields are
 * bound, three of them clickable, and seven more views are bound for clicks only, among them the
 * login, forgot-password and sign-in buttons and the four social sign-in buttons. unbind nulls the
 * fields, detaches the listeners, clears target, and may run only once.
 */
package com.belrifen.home.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.CircularImageView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; every view field is reached through it.
   */
  protected T target;

  /**
   * These ten View fields exist only so unbind can clear the listeners they were given.
   */
  private View loginAccountCleanView;

  private View loginAccountSelectView;

  private View loginPasswordCleanView;

  private View loginLoginView;

  private View loginForgetPasswordView;

  private View loginFacebookView;

  private View loginGoogleView;

  private View loginQqView;

  private View loginWeChatView;

  private View loginSignInView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mAccountEt = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'mAccountEt'", EditText.class);
    // The view is found once and used both for the field, through castView, and for the click
    // listener, so the field and the listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.login_account_clean, "field 'loginAccountClean' and method 'onClick'");
    target.loginAccountClean = Utils.castView(view, R.id.login_account_clean, "field 'loginAccountClean'", Button.class);
    loginAccountCleanView = view;
    // Each listener forwards the tapped view to target.onClick, so one method receives every tap,
    // along with the view that was tapped. Rapid repeated taps are filtered by the debouncing
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_account_select, "field 'loginAccountSelect' and method 'onClick'");
    target.loginAccountSelect = Utils.castView(view, R.id.login_account_select, "field 'loginAccountSelect'", ImageButton.class);
    loginAccountSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_password_clean, "field 'loginPasswordClean' and method 'onClick'");
    target.loginPasswordClean = Utils.castView(view, R.id.login_password_clean, "field 'loginPasswordClean'", Button.class);
    loginPasswordCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call, and no View is stored for
    // unbind.
    target.automaticLoginCb = Utils.findRequiredViewAsType(source, R.id.login_auto_login_cb, "field 'automaticLoginCb'", CheckBox.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.login_avatar_iv, "field 'avatarIv'", CircularImageView.class);
    target.mVisibleCb = Utils.findRequiredViewAsType(source, R.id.login_visible_cb, "field 'mVisibleCb'", CheckBox.class);
    // accountLine and passwordLine are bound as plain View, so no cast is made and a view of any
    // type with those ids is accepted.
    target.accountLine = Utils.findRequiredView(source, R.id.login_account_line, "field 'accountLine'");
    target.passwordLine = Utils.findRequiredView(source, R.id.login_password_line, "field 'passwordLine'");
    target.mProtocolTv = Utils.findRequiredViewAsType(source, R.id.login_protocol, "field 'mProtocolTv'", TextView.class);
    // From here on the views are bound only for clicks; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.login_login, "method 'onClick'");
    loginLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget_password, "method 'onClick'");
    loginForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each social sign-in button gets the same forwarding listener as the other buttons.
    view = Utils.findRequiredView(source, R.id.login_facebook, "method 'onClick'");
    loginFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_google, "method 'onClick'");
    loginGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "method 'onClick'");
    loginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weChat, "method 'onClick'");
    loginWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sign_in, "method 'onClick'");
    loginSignInView = view;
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
    // target is nulled at the end of unbind, so a second call throws here rather than touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields drops the activity's references to the layout's views once the
    // bindings are released.
    target.mAccountEt = null;
    target.loginAccountClean = null;
    target.loginAccountSelect = null;
    target.mPwdEt = null;
    target.loginPasswordClean = null;
    target.automaticLoginCb = null;
    target.avatarIv = null;
    target.mVisibleCb = null;
    target.accountLine = null;
    target.passwordLine = null;
    target.mProtocolTv = null;

    // Removing each listener before dropping the stored view ends that view's reference to target
    // through the anonymous listener.
    loginAccountCleanView.setOnClickListener(null);
    loginAccountCleanView = null;
    loginAccountSelectView.setOnClickListener(null);
    loginAccountSelectView = null;
    loginPasswordCleanView.setOnClickListener(null);
    loginPasswordCleanView = null;
    loginLoginView.setOnClickListener(null);
    loginLoginView = null;
    loginForgetPasswordView.setOnClickListener(null);
    loginForgetPasswordView = null;
    loginFacebookView.setOnClickListener(null);
    loginFacebookView = null;
    loginGoogleView.setOnClickListener(null);
    loginGoogleView = null;
    loginQqView.setOnClickListener(null);
    loginQqView = null;
    loginWeChatView.setOnClickListener(null);
    loginWeChatView = null;
    loginSignInView.setOnClickListener(null);
    loginSignInView = null;

    this.target = null;
  }
}
