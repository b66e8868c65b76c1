/*
 * Wires a ScenesFragmentAdapter.ViewHolder to one scene tile. The image view becomes mScenesIV and
 * passes taps and long presses, with the touched view, to the holder's onClick and onLongClick.
 * The text view becomes mScenesTv. unbind clears both fields and the listeners, and throws if it
 * is called again.
 */
package com.belrifen.home.adapter.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;

public class ScenesFragmentAdapter$ViewHolder_ViewBinding<T extends ScenesFragmentAdapter.ViewHolder> implements Unbinder {
  protected T target;

  private View scenesIvView;

  public ScenesFragmentAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_scenes_iv, "field 'mScenesIV', method 'onClick', and method 'onLongClick'");
    target.mScenesIV = Utils.castView(view, R.id.item_scenes_iv, "field 'mScenesIV'", ImageView.class);
    // Kept so unbind can detach the listeners after the holder's field is nulled.
    scenesIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The holder's return value decides whether the long press is consumed.
        return target.onLongClick(p0);
      }
    });
    target.mScenesTv = Utils.findRequiredViewAsType(source, R.id.item_scenes_tv, "field 'mScenesTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScenesIV = null;
    target.mScenesTv = null;

    scenesIvView.setOnClickListener(null);
    scenesIvView.setOnLongClickListener(null);
    scenesIvView = null;

    this.target = null;
  }
}
