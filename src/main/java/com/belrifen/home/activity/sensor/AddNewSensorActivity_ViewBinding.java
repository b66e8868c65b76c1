/*
 * Connects AddNewSensorActivity's annotated fields and its cancel click to the views of an
 * inflated layout, and undoes that on unbind. The constructor fills each field from the source
 * view by ID and type, and fails if a view is missing or of another class. unbind nulls those
 * fields and detaches the listener, and a second unbind throws.
 */
package com.belrifen.home.activity.sensor;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class AddNewSensorActivity_ViewBinding<T extends AddNewSensorActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View cancelButtonView;

  @UiThread
  public AddNewSensorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.sensor_title, "field 'titleBar'", MyTitleBar.class);
    target.mAddSmartSense = Utils.findRequiredViewAsType(source, R.id.add_smart_sense, "field 'mAddSmartSense'", ImageView.class);
    target.mAddSmartProbe = Utils.findRequiredViewAsType(source, R.id.add_smart_probe, "field 'mAddSmartProbe'", ImageView.class);
    target.mAddSmartFingerIv = Utils.findRequiredViewAsType(source, R.id.add_smart_finger, "field 'mAddSmartFingerIv'", ImageView.class);
    // The cancel button is looked up once and used both as the field and as the click target.
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton' and method 'onClick'");
    target.mCancelButton = Utils.castView(view, R.id.cancel_button, "field 'mCancelButton'", TextView.class);
    cancelButtonView = view;
    // The debouncing listener ignores rapid repeat taps before calling onClick, which then runs
    // cancelProbe.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mCountDown = Utils.findRequiredViewAsType(source, R.id.add_count_down, "field 'mCountDown'", TextView.class);
    target.mAddSecondStep = Utils.findRequiredViewAsType(source, R.id.add_second_step, "field 'mAddSecondStep'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mAddSmartSense = null;
    target.mAddSmartProbe = null;
    target.mAddSmartFingerIv = null;
    target.mCancelButton = null;
    target.mCountDown = null;
    target.mAddSecondStep = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;

    this.target = null;
  }
}
