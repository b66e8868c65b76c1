/*
 * Binds WifilightSettingActivity to its layout. The constructor looks up each required view in
 * source, casts it and stores it in the activity's fields. It also gives seven of them a
 * debouncing click listener that forwards to onViewClicked. Each view that got a listener is also
 * kept in a field of its own, so unbind can detach those listeners, null every bound field and
 * drop the target. unbind may run once; a second call throws.
 */
package com.belrifen.home.activity.colorlight;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;

/**
 * T may be the activity or a subclass of it, so the same binding serves both.
 */
public class WifilightSettingActivity_ViewBinding<T extends WifilightSettingActivity> implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Views holding click listeners, kept only so unbind can remove those listeners.
   */
  private View view2131297103;

  private View view2131297962;

  private View view2131297967;

  private View view2131297955;

  private View view2131297965;

  private View view2131297959;

  private View view2131297957;

  public WifilightSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method when the id is missing
    // from the layout, so a layout change surfaces at bind time.
    view = Utils.findRequiredView(source, R.id.ivlLeftGoBack, "field 'mIvlLeftGoBack' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView before the field is set.
    target.mIvlLeftGoBack = Utils.castView(view, R.id.ivlLeftGoBack, "field 'mIvlLeftGoBack'", ImageView.class);
    view2131297103 = view;
    // The debouncing listener ignores repeat clicks arriving before the main thread re-enables
    // clicks, then passes the tapped view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in a single call and need no field of their
    // own here.
    target.mTvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tvCenterTitle, "field 'mTvCenterTitle'", TextView.class);
    target.mIvRightComplete = Utils.findRequiredViewAsType(source, R.id.ivRightComplete, "field 'mIvRightComplete'", ImageView.class);
    // The name TextView and its surrounding row are bound separately; only the row gets a click
    // listener.
    target.mWifiLightSettingNameTv = Utils.findRequiredViewAsType(source, R.id.wifi_light_setting_name_tv, "field 'mWifiLightSettingNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wifi_light_setting_name_rl, "field 'mWifiLightSettingNameRl' and method 'onViewClicked'");
    target.mWifiLightSettingNameRl = Utils.castView(view, R.id.wifi_light_setting_name_rl, "field 'mWifiLightSettingNameRl'", RelativeLayout.class);
    view2131297962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mWifiLightNowVerTv = Utils.findRequiredViewAsType(source, R.id.wifi_light_now_ver_tv, "field 'mWifiLightNowVerTv'", TextView.class);
    // These version labels have click handlers: the update label opens the firmware update, the
    // up-to-date label has no case in onViewClicked, so tapping it does nothing.
    view = Utils.findRequiredView(source, R.id.wifi_light_ver_isupdate_tv, "field 'mWifiLightVerIsupdateTv' and method 'onViewClicked'");
    target.mWifiLightVerIsupdateTv = Utils.castView(view, R.id.wifi_light_ver_isupdate_tv, "field 'mWifiLightVerIsupdateTv'", TextView.class);
    view2131297967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_light_no_need_current, "field 'mWifiLightNoNeedCurrent' and method 'onViewClicked'");
    target.mWifiLightNoNeedCurrent = Utils.castView(view, R.id.wifi_light_no_need_current, "field 'mWifiLightNoNeedCurrent'", TextView.class);
    view2131297955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mWifiLightNewVerTv = Utils.findRequiredViewAsType(source, R.id.wifi_light_new_ver_tv, "field 'mWifiLightNewVerTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wifi_light_settting_burglar_rl, "field 'mWifiLightSetttingBurglarRl' and method 'onViewClicked'");
    target.mWifiLightSetttingBurglarRl = Utils.castView(view, R.id.wifi_light_settting_burglar_rl, "field 'mWifiLightSetttingBurglarRl'", RelativeLayout.class);
    view2131297965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_light_setting_about_rl, "field 'mWifiLightSettingAboutRl' and method 'onViewClicked'");
    target.mWifiLightSettingAboutRl = Utils.castView(view, R.id.wifi_light_setting_about_rl, "field 'mWifiLightSettingAboutRl'", RelativeLayout.class);
    view2131297959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_light_reset_tv, "field 'mWifiLightResetTv' and method 'onViewClicked'");
    target.mWifiLightResetTv = Utils.castView(view, R.id.wifi_light_reset_tv, "field 'mWifiLightResetTv'", TextView.class);
    view2131297957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the activity's view fields first, then detaches the listeners, and finally drops the
   * target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvlLeftGoBack = null;
    target.mTvCenterTitle = null;
    target.mIvRightComplete = null;
    target.mWifiLightSettingNameTv = null;
    target.mWifiLightSettingNameRl = null;
    target.mWifiLightNowVerTv = null;
    target.mWifiLightVerIsupdateTv = null;
    target.mWifiLightNoNeedCurrent = null;
    target.mWifiLightNewVerTv = null;
    target.mWifiLightSetttingBurglarRl = null;
    target.mWifiLightSettingAboutRl = null;
    target.mWifiLightResetTv = null;

    // The anonymous listeners capture target, so removing them stops later clicks on these views
    // from calling onViewClicked on an unbound activity.
    view2131297103.setOnClickListener(null);
    view2131297103 = null;
    view2131297962.setOnClickListener(null);
    view2131297962 = null;
    view2131297967.setOnClickListener(null);
    view2131297967 = null;
    view2131297955.setOnClickListener(null);
    view2131297955 = null;
    view2131297965.setOnClickListener(null);
    view2131297965 = null;
    view2131297959.setOnClickListener(null);
    view2131297959 = null;
    view2131297957.setOnClickListener(null);
    view2131297957 = null;

    // Nulling target here is what makes any further unbind throw.
    this.target = null;
  }
}
