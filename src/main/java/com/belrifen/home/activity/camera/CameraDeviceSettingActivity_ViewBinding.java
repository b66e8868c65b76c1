/*
 * Connects the camera device-settings screen's views to CameraDeviceSettingActivity through
 * ButterKnife. The constructor looks up each view by id in the source view and stores it in the
 * activity's fields. For six rows it also attaches a debouncing click listener that forwards to
 * the activity's single onClick(View). unbind clears those fields and detaches the listeners; it
 * may run only once after the constructor, because a second call throws.
 */
package com.belrifen.home.activity.camera;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class CameraDeviceSettingActivity_ViewBinding<T extends CameraDeviceSettingActivity> implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each of these six View fields holds a clickable view only so unbind can remove its listener;
   * the message row has no activity field, so its copy here is its only reference.
   */
  private View mNameRlClick;

  private View mSdRlClick;

  private View mUpdateClick;

  private View mAboutRlClick;

  private View mResetClick;

  private View mMessageRlClick;

  /**
   * If the source lacks an id, or the view has the wrong type, the Utils lookups throw, so the
   * layout must contain every id used below.
   */
  public CameraDeviceSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.ipc_device_setting_title, "field 'titleBar'", MyTitleBar.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.ipc_device_setting_name, "field 'mName'", TextView.class);
    View view;
    // One lookup serves both the field and the click listener; the descriptive string only feeds
    // the error message.
    view = Utils.findRequiredView(source, R.id.ipc_device_setting_name_rl, "field 'mNameRl' and method 'onClick'");
    target.mNameRl = Utils.castView(view, R.id.ipc_device_setting_name_rl, "field 'mNameRl'", RelativeLayout.class);
    mNameRlClick = view;
    // After an accepted click, DebouncingOnClickListener ignores further clicks until it
    // re-enables itself on the main thread, so a fast double tap reaches onClick once; every
    // listener here calls the same onClick, which tells the rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipc_device_setting_sdcard_rl, "field 'mSDRl' and method 'onClick'");
    target.mSDRl = Utils.castView(view, R.id.ipc_device_setting_sdcard_rl, "field 'mSDRl'", RelativeLayout.class);
    mSdRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.ipc_device_setting_version_tv, "field 'mVersionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ipc_device_setting_update, "field 'mUpdate' and method 'onClick'");
    target.mUpdate = Utils.castView(view, R.id.ipc_device_setting_update, "field 'mUpdate'", TextView.class);
    mUpdateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCurrentVersionTv = Utils.findRequiredViewAsType(source, R.id.ipc_device_setting_current, "field 'mCurrentVersionTv'", TextView.class);
    target.mNewVersionTv = Utils.findRequiredViewAsType(source, R.id.ipc_device_setting_newversion_tv, "field 'mNewVersionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ipc_device_setting_about_rl, "field 'mAboutRl' and method 'onClick'");
    target.mAboutRl = Utils.castView(view, R.id.ipc_device_setting_about_rl, "field 'mAboutRl'", RelativeLayout.class);
    mAboutRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_setting_reset, "field 'mReset' and method 'onClick'");
    target.mReset = Utils.castView(view, R.id.device_setting_reset, "field 'mReset'", TextView.class);
    mResetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSdcardLine = Utils.findRequiredView(source, R.id.ipc_device_setting_sdcard_line, "field 'mSdcardLine'");
    // Bound only for its click; no activity field receives this row.
    view = Utils.findRequiredView(source, R.id.ipc_device_setting_message_rl, "method 'onClick'");
    mMessageRlClick = view;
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
    // A second unbind finds target null and fails here, before it touches the already-cleared
    // listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mName = null;
    target.mNameRl = null;
    target.mSDRl = null;
    target.mVersionTv = null;
    target.mUpdate = null;
    target.mCurrentVersionTv = null;
    target.mNewVersionTv = null;
    target.mAboutRl = null;
    target.mReset = null;
    target.mSdcardLine = null;

    // Clearing each listener drops the anonymous class that captures target, so the view tree no
    // longer keeps the activity reachable.
    mNameRlClick.setOnClickListener(null);
    mNameRlClick = null;
    mSdRlClick.setOnClickListener(null);
    mSdRlClick = null;
    mUpdateClick.setOnClickListener(null);
    mUpdateClick = null;
    mAboutRlClick.setOnClickListener(null);
    mAboutRlClick = null;
    mResetClick.setOnClickListener(null);
    mResetClick = null;
    mMessageRlClick.setOnClickListener(null);
    mMessageRlClick = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
