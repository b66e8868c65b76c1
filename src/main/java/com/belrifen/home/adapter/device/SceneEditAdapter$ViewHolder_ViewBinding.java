/*
 * Wires a SceneEditAdapter.ViewHolder to the views of one scene-action row and later undoes that
 * wiring. The constructor finds each view in source by id and stores it in the holder's fields. It
 * also routes taps and long presses on the action row to the holder's onClick and onLongClick.
 * unbind clears the fields and listeners and may run only once per binding.
 */
package com.belrifen.home.adapter.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;

public class SceneEditAdapter$ViewHolder_ViewBinding<T extends SceneEditAdapter.ViewHolder> implements Unbinder {
  protected T target;

  private View actionRlView;

  public SceneEditAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIconIv = Utils.findRequiredViewAsType(source, R.id.item_scene_icon_iv, "field 'mIconIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.item_scene_name_tv, "field 'mNameTv'", TextView.class);
    target.mActionTv = Utils.findRequiredViewAsType(source, R.id.item_scene_action_tv, "field 'mActionTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_scene_action_rl, "field 'mActionRl', method 'onClick', and method 'onLongClick'");
    target.mActionRl = Utils.castView(view, R.id.item_scene_action_rl, "field 'mActionRl'", RelativeLayout.class);
    // The row view is kept here because unbind nulls the holder's field but still has to detach
    // the listeners from the view afterwards.
    actionRlView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick();
      }
    });
    target.mMiddleLine = Utils.findRequiredView(source, R.id.item_scene_middle_line, "field 'mMiddleLine'");
    target.mBottomLine = Utils.findRequiredView(source, R.id.item_scene_bottom_line, "field 'mBottomLine'");
    target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.item_scene_arrow_iv, "field 'mArrowIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of failing later on
    // actionRlView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIconIv = null;
    target.mNameTv = null;
    target.mActionTv = null;
    target.mActionRl = null;
    target.mMiddleLine = null;
    target.mBottomLine = null;
    target.mArrowIv = null;

    // Detaching both listeners drops their references to the holder.
    actionRlView.setOnClickListener(null);
    actionRlView.setOnLongClickListener(null);
    actionRlView = null;

    this.target = null;
  }
}
