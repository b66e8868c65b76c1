/*
 * Binds an AlertModeAdapter.ViewHolder to its row layout. The constructor looks up the name and
 * action text views and the two divider views by id and stores them in the holder's fields, then
 * routes taps on the item_alert_mode_rl container to the holder's onClick. unbind reverses all of
 * this and may be called only once per binding.
 */
package com.belrifen.home.adapter.sensor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;

public class AlertModeAdapter$ViewHolder_ViewBinding<T extends AlertModeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  private View itemAlertModeRlView;

  public AlertModeAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.item_alert_mode_key, "field 'mNameTv'", TextView.class);
    target.mActionTv = Utils.findRequiredViewAsType(source, R.id.item_alert_mode_value, "field 'mActionTv'", TextView.class);
    target.mMiddleLine = Utils.findRequiredView(source, R.id.item_alert_mode_middle_line, "field 'mMiddleLine'");
    target.mBottomLine = Utils.findRequiredView(source, R.id.item_alert_mode_bottom_line, "field 'mBottomLine'");
    // The click container is kept in a field only so that unbind can detach its listener.
    itemAlertModeRlView = Utils.findRequiredView(source, R.id.item_alert_mode_rl, "method 'onClick'");
    itemAlertModeRlView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNameTv = null;
    target.mActionTv = null;
    target.mMiddleLine = null;
    target.mBottomLine = null;

    itemAlertModeRlView.setOnClickListener(null);
    itemAlertModeRlView = null;

    this.target = null;
  }
}
