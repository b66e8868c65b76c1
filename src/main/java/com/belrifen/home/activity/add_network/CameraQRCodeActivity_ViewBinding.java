/*
 * Binds CameraQRCodeActivity's views by id and routes taps on the show-me text and the next button
 * to its onClick. The constructor fills the activity's fields and keeps the two clickable views so
 * unbind can detach their listeners. unbind then clears every field and may run only once.
 */
package com.belrifen.home.activity.add_network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class CameraQRCodeActivity_ViewBinding<T extends CameraQRCodeActivity> implements Unbinder {
    protected T target;

    /**
     * These clickable views are kept only so unbind can remove their listeners.
     */
    private View view2131297714;
    private View view2131296584;

    @UiThread
    public CameraQRCodeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, so all four views must exist.
        target.mQrImg = Utils.findRequiredViewAsType(source, R.id.qr_img, "field 'mQrImg'", ImageView.class);
        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.camera_net_titleBar, "field 'myTitleBar'", MyTitleBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.show_me_tv, "field 'showMeTv' and method 'onClick'");
        target.showMeTv = Utils.castView(view, R.id.show_me_tv, "field 'showMeTv'", TextView.class);
        view2131297714 = view;
        // DebouncingOnClickListener filters rapid repeated taps, then forwards the view to
        // target.onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_next_bt, "field 'nextBt' and method 'onClick'");
        target.nextBt = Utils.castView(view, R.id.camera_next_bt, "field 'nextBt'", TextView.class);
        view2131296584 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mQrImg = null;
        target.myTitleBar = null;
        target.showMeTv = null;
        target.nextBt = null;

        view2131297714.setOnClickListener(null);
        view2131297714 = null;
        view2131296584.setOnClickListener(null);
        view2131296584 = null;
        this.target = null;
    }
}
