/*
 * Binds the three title bar views and the GIF ImageView of ShakeModelActivity by id from a source
 * view, and clears them on unbind. Each lookup throws if its id is missing or its view has another
 * type.
 */
package com.belrifen.home.activity.colorlight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrifen.home.R;

public class ShakeModelActivity_ViewBinding<T extends ShakeModelActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ShakeModelActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mIvlLeftGoBack = Utils.findRequiredViewAsType(source, R.id.ivlLeftGoBack, "field 'mIvlLeftGoBack'", ImageView.class);
        target.mTvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tvCenterTitle, "field 'mTvCenterTitle'", TextView.class);
        target.mIvRightComplete = Utils.findRequiredViewAsType(source, R.id.ivRightComplete, "field 'mIvRightComplete'", ImageView.class);
        target.mIvGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'mIvGif'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null after the first unbind, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields drops the activity's references to its views.
        target.mIvlLeftGoBack = null;
        target.mTvCenterTitle = null;
        target.mIvRightComplete = null;
        target.mIvGif = null;

        // Cleared last, so the guard above catches any later call.
        this.target = null;
    }
}
