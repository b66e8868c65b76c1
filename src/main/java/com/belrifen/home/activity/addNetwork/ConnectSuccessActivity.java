/*
 * Shows the successful-connection screen. The bottom button passes the incoming extras, plus
 * modify_device set to 1000, to ModifyDeviceSettingActivity. Back, from either the title bar or
 * the system, finishes this screen and brings MainFragmentActivity to the front, clearing the
 * activities above it.
 */
package com.belrifen.home.activity.addNetwork;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.activity.device.MainFragmentActivity;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;

/**
 * 成功连接页面
 */
public class ConnectSuccessActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void getLayout() {
		setContentView(R.layout.activity_connect_success);
	}

	@Override
	protected void inits() {
	}

	@Override
	protected void setTitleBar() {
		MyTitleBar myTitleBar = (MyTitleBar) findViewById(R.id.connect_success_titleBar);
		myTitleBar.initViewsVisible(false,false, false, true, false, false);
		myTitleBar.setLeftIcon(R.drawable.selector_back);
		myTitleBar.setOnLeftButtonClickListener(view -> onBackPressed());
	}

	@OnClick(R.id.bottom_pic_bt)
	public void onClick() {
		// getExtras gives null when the intent has no extras, and putInt would then throw. This
		// screen must therefore be started with at least one extra.
		Bundle bundle = getIntent().getExtras();
		bundle.putInt("modify_device", 1000);
		startActivity(ModifyDeviceSettingActivity.class, bundle);
	}

	@Override
	public void onBackPressed() {

		// The superclass call finishes this screen before the main activity is brought forward.
		super.onBackPressed();

		Intent intent = new Intent();
		intent.setClass(this, MainFragmentActivity.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		StaticUtils.exitAnimation(this);
	}

}
