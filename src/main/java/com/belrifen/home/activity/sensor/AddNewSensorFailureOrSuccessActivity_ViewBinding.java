/*
 * Binds AddNewSensorFailureOrSuccessActivity's title bar, two status texts and OK button from an
 * inflated layout, and routes OK taps to the activity's onClick. unbind clears those fields and
 * the OK listener, and throws IllegalStateException if called twice.
 */
package com.belrifen.home.activity.sensor;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class AddNewSensorFailureOrSuccessActivity_ViewBinding<T extends AddNewSensorFailureOrSuccessActivity> implements Unbinder {
  protected T target;

  private View okButtonView;

  @UiThread
  public AddNewSensorFailureOrSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.add_titleBar, "field 'titleBar'", MyTitleBar.class);
    target.mFailed = Utils.findRequiredViewAsType(source, R.id.add_failed, "field 'mFailed'", TextView.class);
    target.mSuccess = Utils.findRequiredViewAsType(source, R.id.add_success, "field 'mSuccess'", TextView.class);
    // Looked up once as a plain View, so the same reference serves as the field value and as
    // okButtonView for unbind.
    view = Utils.findRequiredView(source, R.id.ok_button, "field 'mOkButton' and method 'onClick'");
    target.mOkButton = Utils.castView(view, R.id.ok_button, "field 'mOkButton'", TextView.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mFailed = null;
    target.mSuccess = null;
    target.mOkButton = null;

    // Detaching the listener drops the view's reference to the activity.
    okButtonView.setOnClickListener(null);
    okButtonView = null;

    this.target = null;
  }
}
