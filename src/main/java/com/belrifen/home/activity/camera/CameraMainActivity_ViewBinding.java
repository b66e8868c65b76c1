/*
 * Binds CameraMainActivity's tab icons, labels, navigation bar and delete button through
 * ButterKnife. It sends clicks on the three tab rows and the delete button to the activity's
 * onClick. The constructor must run against a view that contains every id used here, or a lookup
 * throws. unbind nulls the fields, removes the four listeners and may run only once.
 */
package com.belrifen.home.activity.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;

public class CameraMainActivity_ViewBinding<T extends CameraMainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listeners; the three tab rows have no activity field, so these
   * are their only references here.
   */
  private View mDeleteClick;

  private View mLiveLyClick;

  private View mPhotoLyClick;

  private View mEventLyClick;

  public CameraMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mLiveIv = Utils.findRequiredViewAsType(source, R.id.camera_live_iv, "field 'mLiveIv'", ImageView.class);
    target.mLiveTv = Utils.findRequiredViewAsType(source, R.id.camera_live_tv, "field 'mLiveTv'", TextView.class);
    target.mPhotoIv = Utils.findRequiredViewAsType(source, R.id.camera_photo_iv, "field 'mPhotoIv'", ImageView.class);
    target.mPhotoTv = Utils.findRequiredViewAsType(source, R.id.camera_photo_tv, "field 'mPhotoTv'", TextView.class);
    target.mEventIv = Utils.findRequiredViewAsType(source, R.id.camera_event_iv, "field 'mEventIv'", ImageView.class);
    target.mEventTv = Utils.findRequiredViewAsType(source, R.id.camera_event_tv, "field 'mEventTv'", TextView.class);
    target.mLineView = Utils.findRequiredView(source, R.id.activity_camera_line_view, "field 'mLineView'");
    target.mNavigationLy = Utils.findRequiredViewAsType(source, R.id.activity_camera_navigation_ly, "field 'mNavigationLy'", LinearLayout.class);
    View view;
    // The delete button is both a field, for its visibility and enabled state, and a click source;
    // one lookup serves both.
    view = Utils.findRequiredView(source, R.id.activity_camera_photo_delete_tv, "field 'mDeleteTv' and method 'onClick'");
    target.mDeleteTv = Utils.castView(view, R.id.activity_camera_photo_delete_tv, "field 'mDeleteTv'", TextView.class);
    mDeleteClick = view;
    // The debounced listener ignores a quick second tap, so one tap triggers at most one tab
    // switch or one delete call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Tab row bound only for clicks; its icon and label are separate fields above.
    view = Utils.findRequiredView(source, R.id.camera_live_ly, "method 'onClick'");
    mLiveLyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_photo_ly, "method 'onClick'");
    mPhotoLyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_event_ly, "method 'onClick'");
    mEventLyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guard makes a second unbind fail instead of touching listener views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLiveIv = null;
    target.mLiveTv = null;
    target.mPhotoIv = null;
    target.mPhotoTv = null;
    target.mEventIv = null;
    target.mEventTv = null;
    target.mLineView = null;
    target.mNavigationLy = null;
    target.mDeleteTv = null;

    // Removing each listener releases the inner class that captures target.
    mDeleteClick.setOnClickListener(null);
    mDeleteClick = null;
    mLiveLyClick.setOnClickListener(null);
    mLiveLyClick = null;
    mPhotoLyClick.setOnClickListener(null);
    mPhotoLyClick = null;
    mEventLyClick.setOnClickListener(null);
    mEventLyClick = null;

    this.target = null;
  }
}
