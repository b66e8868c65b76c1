/*
 * Connects the search screen's eight view fields to the views in its layout, and later clears
 * them. The constructor looks up each id in the given root view and writes the view straight into
 * the screen's field. unbind sets the same fields back to null and drops the screen, so the screen
 * must not use them after unbind.
 */
package com.belrifen.home.activity.addNetwork;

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

/**
 * Binds the search screen's steps, animation, description and firmware update panel.
 */
public class SearchDeviceActivity_ViewBinding<T extends SearchDeviceActivity> implements Unbinder {
  /**
   * The screen whose fields are filled. It becomes null once unbind has run, which is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Each lookup searches source for the id and casts the view to the given class. If a view is
   * missing or has another type, the call throws, and the quoted field text names the field in the
   * message.
   */
  public SearchDeviceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mStepView = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'mStepView'", StepView.class);
    target.mRippleBackgroundView = Utils.findRequiredViewAsType(source, R.id.bg, "field 'mRippleBackgroundView'", RippleBackgroundView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view_rotate, "field 'mSearchView'", SearchProgressView.class);
    target.mCenterImage = Utils.findRequiredViewAsType(source, R.id.center_image, "field 'mCenterImage'", ImageView.class);
    target.mstepDescription = Utils.findRequiredViewAsType(source, R.id.des, "field 'mstepDescription'", TextView.class);
    target.mUpdateRl = Utils.findRequiredViewAsType(source, R.id.filmware_rl, "field 'mUpdateRl'", RelativeLayout.class);
    target.mUpdateSeedBar = Utils.findRequiredViewAsType(source, R.id.update_progressbar, "field 'mUpdateSeedBar'", PlaySongProgressSeekBar.class);
    target.mUpdateProgressTv = Utils.findRequiredViewAsType(source, R.id.tv_upgrade, "field 'mUpdateProgressTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStepView = null;
    target.mRippleBackgroundView = null;
    target.mSearchView = null;
    target.mCenterImage = null;
    target.mstepDescription = null;
    target.mUpdateRl = null;
    target.mUpdateSeedBar = null;
    target.mUpdateProgressTv = null;

    this.target = null;
  }
}
