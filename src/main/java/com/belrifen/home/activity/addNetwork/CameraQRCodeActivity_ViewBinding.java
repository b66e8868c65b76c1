/*
 * Binds CameraQRCodeActivity's QR image, title bar, help text and next button from the layout into
 * its fields. Taps on the help text and the next button go to the activity's onClick through
 * debouncing listeners. Those two views are kept so that unbind can detach their listeners. unbind
 * then clears every field and throws if it is called a second time.
 */
package com.belrifen.home.activity.addNetwork;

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

  private View view2131297705;

  private View view2131296566;

  public CameraQRCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mQrImg = Utils.findRequiredViewAsType(source, R.id.qr_img, "field 'mQrImg'", ImageView.class);
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.camera_net_titleBar, "field 'myTitleBar'", MyTitleBar.class);
    // The help text is both a field and a click source, so one lookup serves both and the
    // description names both.
    view = Utils.findRequiredView(source, R.id.show_me_tv, "field 'showMeTv' and method 'onClick'");
    target.showMeTv = Utils.castView(view, R.id.show_me_tv, "field 'showMeTv'", TextView.class);
    view2131297705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next button is bound the same way. The activity also uses it as the anchor view for its
    // popup.
    view = Utils.findRequiredView(source, R.id.camera_next_bt, "field 'nextBt' and method 'onClick'");
    target.nextBt = Utils.castView(view, R.id.camera_next_bt, "field 'nextBt'", TextView.class);
    view2131296566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mQrImg = null;
    target.myTitleBar = null;
    target.showMeTv = null;
    target.nextBt = null;

    // Clearing each listener before dropping the view stops the view from keeping a reference to
    // the activity.
    view2131297705.setOnClickListener(null);
    view2131297705 = null;
    view2131296566.setOnClickListener(null);
    view2131296566 = null;

    this.target = null;
  }
}
