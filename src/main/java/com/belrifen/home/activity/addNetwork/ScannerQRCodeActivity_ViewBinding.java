/*
 * Binds the QR scanner screen's views into a ScannerQRCodeActivity. The constructor finds the back
 * and flash labels, the camera preview surface and the viewfinder overlay in the given root view,
 * stores them in the target's fields, and routes taps on both labels to the target's
 * onClick(View). unbind() reverses all of it and may run only once.
 */
package com.belrifen.home.activity.addNetwork;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mining.app.zxing.view.ViewfinderView;
import com.belrifen.home.R;

public class ScannerQRCodeActivity_ViewBinding<T extends ScannerQRCodeActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind() can detach the click listener. The target's own field is cleared
     * separately.
     */
    private View mipcaBackTvView;
    private View mipcaFlashTvView;

    @UiThread
    public ScannerQRCodeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // If the id is missing from the layout, the description text ends up in the exception
        // thrown here, so binding fails at once.
        view = Utils.findRequiredView(source, R.id.mipca_back_tv, "field 'mipcaBackTv' and method 'onClick'");
        target.mipcaBackTv = Utils.castView(view, R.id.mipca_back_tv, "field 'mipcaBackTv'", TextView.class);
        mipcaBackTvView = view;
        // The debouncing listener ignores a repeat tap that arrives before the previous one is
        // handled. Both labels call the same target method, passing the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mipca_flash_tv, "field 'mipcaFlashTv' and method 'onClick'");
        target.mipcaFlashTv = Utils.castView(view, R.id.mipca_flash_tv, "field 'mipcaFlashTv'", TextView.class);
        mipcaFlashTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'surfaceView'", SurfaceView.class);
        target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() finds the target already null and stops here, before touching any
        // cleared field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mipcaBackTv = null;
        target.mipcaFlashTv = null;
        target.surfaceView = null;
        target.viewfinderView = null;

        mipcaBackTvView.setOnClickListener(null);
        mipcaBackTvView = null;
        mipcaFlashTvView.setOnClickListener(null);
        mipcaFlashTvView = null;

        this.target = null;
    }
}
