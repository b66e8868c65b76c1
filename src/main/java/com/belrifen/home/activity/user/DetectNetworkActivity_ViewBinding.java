/*
 * Binds a DetectNetworkActivity's one list view when constructed and clears it again in unbind.
 */
package com.belrifen.home.activity.user;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrifen.home.R;

public class DetectNetworkActivity_ViewBinding<T extends DetectNetworkActivity> implements Unbinder {
    protected T target;

    public DetectNetworkActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The field is filled from the view with id languageLv, whatever the field's name
        // suggests.
        target.mLv = Utils.findRequiredViewAsType(source, R.id.languageLv, "field 'mLv'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy still holds the activity, so the field below can be cleared after
        // this.target is already null.
        this.target = null;

        target.mLv = null;
    }
}
