/*
 * Connects MainFragmentActivity's annotated fields to the views of its layout and routes clicks on
 * the three tab rows to its onClick. The constructor looks up each view by id in source and fails
 * if one is missing or has the wrong type. unbind clears those fields and the click listeners, and
 * may run only once.
 */
package com.belrifen.home.activity.device;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;

public class MainFragmentActivity_ViewBinding<T extends MainFragmentActivity> implements Unbinder
{
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Held so unbind can remove the click listener from the devices row; the next two fields do the
   * same for the scenes and automation rows.
   */
  private View view2131297327;

  private View view2131297335;

  private View view2131297320;

  @UiThread
  public MainFragmentActivity_ViewBinding( final T target, View source )
  {
    this.target = target;

    View view;
    target.mDevicesIv = Utils.findRequiredViewAsType( source, R.id.main_devices_iv, "field 'mDevicesIv'", ImageView.class );
    target.mDevicesTv = Utils.findRequiredViewAsType( source, R.id.main_devices_tv, "field 'mDevicesTv'", TextView.class );
    view = Utils.findRequiredView( source, R.id.main_devices_ly, "field 'mDevicesLy' and method 'onClick'" );
    target.mDevicesLy = Utils.castView( view, R.id.main_devices_ly, "field 'mDevicesLy'", LinearLayout.class );
    view2131297327 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the one
    // before, so a fast double tap reaches onClick once.
    view.setOnClickListener( new DebouncingOnClickListener()
    {
      @Override
      public void doClick( View p0 )
      {
        target.onClick( p0 );
      }
    } );
    target.mScenesIv = Utils.findRequiredViewAsType( source, R.id.main_scenes_iv, "field 'mScenesIv'", ImageView.class );
    target.mScenesTv = Utils.findRequiredViewAsType( source, R.id.main_scenes_tv, "field 'mScenesTv'", TextView.class );
    view = Utils.findRequiredView( source, R.id.main_scenes_ly, "field 'mScenesLy' and method 'onClick'" );
    target.mScenesLy = Utils.castView( view, R.id.main_scenes_ly, "field 'mScenesLy'", LinearLayout.class );
    view2131297335 = view;
    view.setOnClickListener( new DebouncingOnClickListener()
    {
      @Override
      public void doClick( View p0 )
      {
        target.onClick( p0 );
      }
    } );
    target.mAutomationIv = Utils.findRequiredViewAsType( source, R.id.main_automation_iv, "field 'mAutomationIv'", ImageView.class );
    target.mAutomationTv = Utils.findRequiredViewAsType( source, R.id.main_automation_tv, "field 'mAutomationTv'", TextView.class );
    view = Utils.findRequiredView( source, R.id.main_automation_ly, "field 'mAutomationLy' and method 'onClick'" );
    target.mAutomationLy = Utils.castView( view, R.id.main_automation_ly, "field 'mAutomationLy'", LinearLayout.class );
    view2131297320 = view;
    view.setOnClickListener( new DebouncingOnClickListener()
    {
      @Override
      public void doClick( View p0 )
      {
        target.onClick( p0 );
      }
    } );
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
    target.mDevicesIv = null;
    target.mDevicesTv = null;
    target.mDevicesLy = null;
    target.mScenesIv = null;
    target.mScenesTv = null;
    target.mScenesLy = null;
    target.mAutomationIv = null;
    target.mAutomationTv = null;
    target.mAutomationLy = null;

    // Detaching the listeners drops their captured references to target, so the views no longer
    // hold on to the activity.
    view2131297327.setOnClickListener( null );
    view2131297327 = null;
    view2131297335.setOnClickListener( null );
    view2131297335 = null;
    view2131297320.setOnClickListener( null );
    view2131297320 = null;

    this.target = null;
  }
}
