/*
 * Binds the views of an automation action row to the fields of AutomationEditAdapter.ViewHolder
 * and routes taps on the action row to its onClick and onLongClick methods. The constructor looks
 * up each required view by id in the inflated row and assigns it to the target. unbind later
 * clears those fields and detaches both listeners. unbind may run only once per binding; a second
 * call throws.
 */
package com.belrifen.home.adapter.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;

public class AutomationEditAdapter$ViewHolder_ViewBinding<T extends AutomationEditAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach both listeners from the same row view.
     */
    private View clickableView;

    @UiThread
    public AutomationEditAdapter$ViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the described field, if the id is absent or the view
        // has the wrong type.
        target.mIconIv = Utils.findRequiredViewAsType(source, R.id.item_scene_icon_iv, "field 'mIconIv'", ImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.item_scene_name_tv, "field 'mNameTv'", TextView.class);
        target.mActionTv = Utils.findRequiredViewAsType(source, R.id.item_scene_action_tv, "field 'mActionTv'", TextView.class);
        // One lookup serves the field and both listeners, so the description names all three.
        view = Utils.findRequiredView(source, R.id.item_scene_action_rl, "field 'mActionRl', method 'onClick', and method 'onLongClick'");
        target.mActionRl = Utils.castView(view, R.id.item_scene_action_rl, "field 'mActionRl'", RelativeLayout.class);
        clickableView = view;
        // The debouncing listener drops clicks that arrive while an earlier click is still
        // pending, so rapid taps call onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // The target's return value decides whether the long press is consumed.
                return target.onLongClick();
            }
        });
        target.mMiddleLine = Utils.findRequiredView(source, R.id.item_scene_middle_line, "field 'mMiddleLine'");
        target.mBottomLine = Utils.findRequiredView(source, R.id.item_scene_bottom_line, "field 'mBottomLine'");
        target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.item_scene_arrow_iv, "field 'mArrowIv'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIconIv = null;
        target.mNameTv = null;
        target.mActionTv = null;
        target.mActionRl = null;
        target.mMiddleLine = null;
        target.mBottomLine = null;
        target.mArrowIv = null;

        clickableView.setOnClickListener(null);
        clickableView.setOnLongClickListener(null);
        clickableView = null;

        this.target = null;
    }
}
