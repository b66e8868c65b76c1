/*
 * Binds the views of an automation editing screen to fields of the target activity and sends taps
 * on five of them to its onClick, plus a long press on the condition row to its OnLongClick. The
 * constructor finds each view by id in the source view, casts it to the field's type, and stores
 * each clickable view in its own field. unbind uses those stored views to remove the listeners
 * after clearing the activity's fields. A second unbind throws IllegalStateException because the
 * first one sets target to null.
 */
package com.belrifen.home.activity.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;
import com.belrifen.home.view.MyTitleBar;

public class AutomationEditActivity_ViewBinding<T extends AutomationEditActivity> implements Unbinder {
  /**
   * Activity whose fields this binding fills; it is null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Keeps the condition-add image so unbind can detach its listener; the other View fields below
   * hold the remaining clickable views for the same reason.
   */
  private View view2131296513;

  private View view2131296517;

  private View view2131296516;

  private View view2131296435;

  private View view2131296520;

  /**
   * Every lookup is required: if an id is missing from source or the view has a different type, an
   * exception naming the field is thrown, so the layout must contain all these ids.
   */
  public AutomationEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.automation_title, "field 'mTitle'", MyTitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.automation_condition_add_iv, "field 'mConditionAddIv' and method 'onClick'");
    target.mConditionAddIv = Utils.castView(view, R.id.automation_condition_add_iv, "field 'mConditionAddIv'", ImageView.class);
    view2131296513 = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before forwarding to
    // onClick, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mNoConditionAddTv = Utils.findRequiredViewAsType(source, R.id.automation_no_condition_add_tv, "field 'mNoConditionAddTv'", TextView.class);
    target.mConditionIconIv = Utils.findRequiredViewAsType(source, R.id.automation_condition_icon_iv, "field 'mConditionIconIv'", ImageView.class);
    target.mConditionNameTv = Utils.findRequiredViewAsType(source, R.id.automation_condition_name_tv, "field 'mConditionNameTv'", TextView.class);
    target.mConditionTv = Utils.findRequiredViewAsType(source, R.id.automation_condition_tv, "field 'mConditionTv'", TextView.class);
    target.mConditionTimeTv = Utils.findRequiredViewAsType(source, R.id.automation_condition_time_tv, "field 'mConditionTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.automation_condition_time_ib, "field 'mConditionTimeIb' and method 'onClick'");
    target.mConditionTimeIb = Utils.castView(view, R.id.automation_condition_time_ib, "field 'mConditionTimeIb'", ImageView.class);
    view2131296517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The condition row is the only view here that gets both a click and a long-click handler.
    view = Utils.findRequiredView(source, R.id.automation_condition_rl, "field 'mConditionRl', method 'onClick', and method 'OnLongClick'");
    target.mConditionRl = Utils.castView(view, R.id.automation_condition_rl, "field 'mConditionRl'", RelativeLayout.class);
    view2131296516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The long-click is not debounced, and the boolean from OnLongClick is returned so Android
    // knows whether the press was consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        return target.OnLongClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_new_scene_actions_add, "field 'mActionsAdd' and method 'onClick'");
    target.mActionsAdd = Utils.castView(view, R.id.add_new_scene_actions_add, "field 'mActionsAdd'", ImageButton.class);
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mNoActionAddRl = Utils.findRequiredViewAsType(source, R.id.automation_no_action_add_rl, "field 'mNoActionAddRl'", RelativeLayout.class);
    target.mAutomationRv = Utils.findRequiredViewAsType(source, R.id.automation_rv, "field 'mAutomationRv'", RecyclerView.class);
    target.mMessageRl = Utils.findRequiredViewAsType(source, R.id.automation_actions_message_rl, "field 'mMessageRl'", RelativeLayout.class);
    // Bound as a plain View, so no cast or type check is done for this field.
    target.mMessageLine = Utils.findRequiredView(source, R.id.automation_actions_message_line, "field 'mMessageLine'");
    view = Utils.findRequiredView(source, R.id.automation_delay_iv, "field 'mDelayIv' and method 'onClick'");
    target.mDelayIv = Utils.castView(view, R.id.automation_delay_iv, "field 'mDelayIv'", ImageView.class);
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mDelayTv = Utils.findRequiredViewAsType(source, R.id.automation_delay_tv, "field 'mDelayTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and the field clearing work on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mConditionAddIv = null;
    target.mNoConditionAddTv = null;
    target.mConditionIconIv = null;
    target.mConditionNameTv = null;
    target.mConditionTv = null;
    target.mConditionTimeTv = null;
    target.mConditionTimeIb = null;
    target.mConditionRl = null;
    target.mActionsAdd = null;
    target.mNoActionAddRl = null;
    target.mAutomationRv = null;
    target.mMessageRl = null;
    target.mMessageLine = null;
    target.mDelayIv = null;
    target.mDelayTv = null;

    // The listeners capture target, so removing them stops the views from holding the activity;
    // this relies on the constructor having stored every clickable view.
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
    view2131296516.setOnClickListener(null);
    // Both listeners set on the condition row are cleared here.
    view2131296516.setOnLongClickListener(null);
    view2131296516 = null;
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296520.setOnClickListener(null);
    view2131296520 = null;

    this.target = null;
  }
}
