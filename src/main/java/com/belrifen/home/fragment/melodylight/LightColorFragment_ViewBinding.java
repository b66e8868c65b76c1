/*
 * ButterKnife binding for LightColorFragment: the constructor finds its three view fields by ID
 * and routes clicks on the lighting and colour-collect buttons to the fragment's onClick through
 * debouncing listeners. unbind reverses this and may be called only once.
 */
package com.belrifen.home.fragment.melodylight;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.ColorView;

public class LightColorFragment_ViewBinding<T extends LightColorFragment> implements Unbinder {
  protected T target;

  /**
   * Clicked views are kept so unbind can detach their listeners.
   */
  private View view2131297237;

  private View view2131296650;

  public LightColorFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws when the ID is missing from source or the view is not of the given type, naming the
    // field in the message.
    target.colorView = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'colorView'", ColorView.class);
    target.colorViewRl = Utils.findRequiredViewAsType(source, R.id.colorView_rl, "field 'colorViewRl'", RelativeLayout.class);
    target.brightSeekBar = Utils.findRequiredViewAsType(source, R.id.bright_seek_bar, "field 'brightSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.lighting_iv, "method 'onClick'");
    view2131297237 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has
    // finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_collect_iv, "method 'onClick'");
    view2131296650 = view;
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
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorView = null;
    target.colorViewRl = null;
    target.brightSeekBar = null;

    view2131297237.setOnClickListener(null);
    view2131297237 = null;
    view2131296650.setOnClickListener(null);
    view2131296650 = null;
  }
}
