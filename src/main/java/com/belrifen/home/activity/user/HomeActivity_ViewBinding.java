/*
 * Binds HomeActivity's ver text view and routes clicks on the login, signup and local-mode views
 * to its onClick, passing the clicked view. Each click goes through DebouncingOnClickListener,
 * which drops further clicks arriving before the first one has been handled. The three clickable
 * views are kept in fields so that unbind can remove their listeners before clearing the target.
 */
package com.belrifen.home.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener set on this view.
   */
  private View view2131297588;

  private View view2131297589;

  private View view2131297307;

  @UiThread
  public HomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ver = Utils.findRequiredViewAsType(source, R.id.ver, "field 'ver'", TextView.class);
    // findRequiredView throws if the id is missing, so the layout must contain all three clickable
    // views.
    view = Utils.findRequiredView(source, R.id.revogihome_login_rl, "method 'onClick'");
    view2131297588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        // All three views share one onClick; the target tells them apart by the view it receives.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.revogihome_signup_rl, "method 'onClick'");
    view2131297589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.localModeTv, "method 'onClick'");
    view2131297307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ver = null;

    // Removing each listener drops its reference to the activity, which the anonymous listeners
    // hold through target.
    view2131297588.setOnClickListener(null);
    view2131297588 = null;
    view2131297589.setOnClickListener(null);
    view2131297589 = null;
    view2131297307.setOnClickListener(null);
    view2131297307 = null;

    this.target = null;
  }
}
