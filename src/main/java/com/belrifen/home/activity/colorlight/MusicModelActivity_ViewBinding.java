/*
 * Binds the three title bar views and the VoiceLineView of MusicModelActivity by id from a source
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
import com.belrifen.home.view.VoiceLineView;

public class MusicModelActivity_ViewBinding<T extends MusicModelActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MusicModelActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mIvlLeftGoBack = Utils.findRequiredViewAsType(source, R.id.ivlLeftGoBack, "field 'mIvlLeftGoBack'", ImageView.class);
        target.mTvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tvCenterTitle, "field 'mTvCenterTitle'", TextView.class);
        target.mIvRightComplete = Utils.findRequiredViewAsType(source, R.id.ivRightComplete, "field 'mIvRightComplete'", ImageView.class);
        target.mVoiceLine = Utils.findRequiredViewAsType(source, R.id.voice_line, "field 'mVoiceLine'", VoiceLineView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Fields are cleared before target, so the activity no longer references its views.
        target.mIvlLeftGoBack = null;
        target.mTvCenterTitle = null;
        target.mIvRightComplete = null;
        target.mVoiceLine = null;

        // Cleared last; this is what makes the guard above fire on a repeat call.
        this.target = null;
    }
}
