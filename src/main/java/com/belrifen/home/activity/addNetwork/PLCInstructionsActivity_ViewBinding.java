/*
 * Connects PLCInstructionsActivity to its layout with ButterKnife. The constructor finds each
 * required view by id and casts it into the activity's field. The show-me text and the bottom row
 * get a DebouncingOnClickListener that forwards to the activity's onClick. Those two views are
 * kept here so unbind can detach their listeners after clearing the activity's fields; unbind may
 * run once, and a second call throws IllegalStateException.
 */
package com.belrifen.home.activity.addNetwork;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class PLCInstructionsActivity_ViewBinding<T extends PLCInstructionsActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View view2131296955;

  private View view2131296950;

  public PLCInstructionsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mMyTitleBar = Utils.findRequiredViewAsType(source, R.id.instructions_titleBar, "field 'mMyTitleBar'", MyTitleBar.class);
    target.deviceIconIv = Utils.findRequiredViewAsType(source, R.id.instructions_icon_iv, "field 'deviceIconIv'", ImageView.class);
    // findRequiredView throws if the layout lacks the id, so each bound view must exist in the
    // layout.
    view = Utils.findRequiredView(source, R.id.instructions_show_me_tv, "field 'showMeTv' and method 'onClick'");
    target.showMeTv = Utils.castView(view, R.id.instructions_show_me_tv, "field 'showMeTv'", TextView.class);
    view2131296955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.instructions_progress, "field 'mProgress'", ProgressBar.class);
    // The bottom row is bound both as a field and as a click target, though onClick does nothing
    // for its id.
    view = Utils.findRequiredView(source, R.id.instructions_bottom_rl, "field 'bottomLY' and method 'onClick'");
    target.bottomLY = Utils.castView(view, R.id.instructions_bottom_rl, "field 'bottomLY'", LinearLayout.class);
    view2131296950 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail the check above.
    this.target = null;

    target.mMyTitleBar = null;
    target.deviceIconIv = null;
    target.showMeTv = null;
    target.mProgress = null;
    target.bottomLY = null;

    view2131296955.setOnClickListener(null);
    view2131296955 = null;
    view2131296950.setOnClickListener(null);
    view2131296950 = null;
  }
}
