/*
 * Connects a SearchDeviceActivity to its layout. The constructor finds the search animation views,
 * the update seek bar, its label and container, and the step indicator with its description, then
 * stores each in the target's matching field. unbind() clears those fields and the target
 * reference. No click listeners are set here, so there is nothing else to detach.
 */
package com.belrifen.home.activity.add_network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.PlaySongProgressSeekBar;
import com.belrifen.home.view.RippleBackgroundView;
import com.belrifen.home.view.SearchProgressView;
import com.belrifen.home.view.step.StepView;

public class SearchDeviceActivity_ViewBinding<T extends SearchDeviceActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SearchDeviceActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not the expected
        // class, naming the field from the description string. Binding stops at the first failure.
        target.mCenterImage = Utils.findRequiredViewAsType(source, R.id.centerImage, "field 'mCenterImage'", ImageView.class);
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mSearchView'", SearchProgressView.class);
        // The layout id "content" feeds the ripple background field, so a change to either side
        // must keep them paired.
        target.mRippleBackgroundView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mRippleBackgroundView'", RippleBackgroundView.class);
        target.mUpdateSeedBar = Utils.findRequiredViewAsType(source, R.id.update_seedBar, "field 'mUpdateSeedBar'", PlaySongProgressSeekBar.class);
        target.mUpdateProgressTv = Utils.findRequiredViewAsType(source, R.id.update_progress, "field 'mUpdateProgressTv'", TextView.class);
        target.mUpdateRl = Utils.findRequiredViewAsType(source, R.id.update_rl, "field 'mUpdateRl'", RelativeLayout.class);
        target.mStepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'mStepView'", StepView.class);
        target.mstepDescription = Utils.findRequiredViewAsType(source, R.id.step_description, "field 'mstepDescription'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second call, since the first call leaves the target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCenterImage = null;
        target.mSearchView = null;
        target.mRippleBackgroundView = null;
        target.mUpdateSeedBar = null;
        target.mUpdateProgressTv = null;
        target.mUpdateRl = null;
        target.mStepView = null;
        target.mstepDescription = null;

        this.target = null;
    }
}
