/*
 * Binds ConnectWlanActivity's annotated fields to views found by id in the source view, and routes
 * clicks on five of them to target.onClick. Each clickable view is also held in its own field so
 * unbind can remove its listener. unbind then clears every bound field and the target, so it can
 * succeed only once.
 */
package com.belrifen.home.activity.addNetwork;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class ConnectWlanActivity_ViewBinding<T extends ConnectWlanActivity> implements Unbinder {
  protected T target;

  /**
   * Holds a clicked view so unbind can remove its listener; the four fields below do the same for
   * the other clickable views.
   */
  private View view2131297679;

  private View view2131297987;

  private View view2131297444;

  private View view2131296584;

  private View view2131297983;

  @UiThread
  public ConnectWlanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A required lookup fails with the quoted field description if the id is missing or the view
    // has the wrong type.
    target.mSSidEditText = Utils.findRequiredViewAsType(source, R.id.wifi_name_ed, "field 'mSSidEditText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.select_wifi_ib, "field 'selectWifiIb' and method 'onClick'");
    target.selectWifiIb = Utils.castView(view, R.id.select_wifi_ib, "field 'selectWifiIb'", ImageButton.class);
    view2131297679 = view;
    // The debouncing listener drops a click that arrives before an earlier debounced click has
    // been handled, so quick repeat taps don't run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.wifi_pwd_ed, "field 'mPasswordEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.wlan_display_ib, "field 'wlanDisplayIb' and method 'onClick'");
    target.wlanDisplayIb = Utils.castView(view, R.id.wlan_display_ib, "field 'wlanDisplayIb'", ImageButton.class);
    view2131297987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_record_pwd_rb, "field 'nextRecordPwdRb' and method 'onClick'");
    target.nextRecordPwdRb = Utils.castView(view, R.id.next_record_pwd_rb, "field 'nextRecordPwdRb'", CheckBox.class);
    view2131297444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_next_bt, "field 'mStartButton' and method 'onClick'");
    target.mStartButton = Utils.castView(view, R.id.camera_next_bt, "field 'mStartButton'", TextView.class);
    view2131296584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_name_rl, "field 'mWifiName_Rl' and method 'onClick'");
    target.mWifiName_Rl = Utils.castView(view, R.id.wifi_name_rl, "field 'mWifiName_Rl'", RelativeLayout.class);
    view2131297983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The title bar and parent view are bound without click listeners.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.connect_titlebar, "field 'myTitleBar'", MyTitleBar.class);
    target.mParentView = Utils.findRequiredView(source, R.id.parent_view, "field 'mParentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSSidEditText = null;
    target.selectWifiIb = null;
    target.mPasswordEditText = null;
    target.wlanDisplayIb = null;
    target.nextRecordPwdRb = null;
    target.mStartButton = null;
    target.mWifiName_Rl = null;
    target.myTitleBar = null;
    target.mParentView = null;

    // Detaches each click listener so the views no longer call into the activity.
    view2131297679.setOnClickListener(null);
    view2131297679 = null;
    view2131297987.setOnClickListener(null);
    view2131297987 = null;
    view2131297444.setOnClickListener(null);
    view2131297444 = null;
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
    view2131297983.setOnClickListener(null);
    view2131297983 = null;

    this.target = null;
  }
}
