/*
 * Shows wiring instructions for a device, with the picture chosen by the device type of the serial
 * passed in SN_KEY, while searching the local network for that device over UDP. Each onResume
 * posts START_SEND_DUP to mHandler, which sends a search; a timeout retries after 1.5 s until the
 * third one ends the round. The first SEARCH_END result decides the next screen: devices with one
 * of the listed serial prefixes and firmware below 2.2 get an update prompt, and others go on to
 * SearchDeviceActivity. onStop and onDestroy close the UDP socket, and a result code of 888
 * restarts the search.
 */
package com.belrifen.home.activity.addNetwork;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.bean.UdpDeviceInfo;
import com.belrifen.home.dialog.CustomDialog;
import com.belrifen.home.dialog.CustomPopupWindow;
import com.belrifen.home.lib.Config;
import com.belrifen.home.service.UdpBroadCast2;
import com.belrifen.home.tool.Tip;
import com.belrifen.home.tool.logger.ILogger;
import com.belrifen.home.view.MyTitleBar;

/**
 * PLC接线介绍
 * 
 */
public class PLCInstructionsActivity extends BaseActivity {
	public static final String SN_KEY = "sn_key";
	MyTitleBar mMyTitleBar;
	ImageView deviceIconIv;
	TextView showMeTv;
	ProgressBar mProgress;
	LinearLayout bottomLY;
	/**
	 * Device from the first search hit; startNextActivity reads its URL and serial.
	 */
	UdpDeviceInfo info;

	private String mSn = "";
	/**
	 * Timeouts seen in the current round; set back to 0 when the third one stops retrying.
	 */
	private int mTimeOutCount = 0;
	/**
	 * Lets only the first SEARCH_END of a round act; onResume sets it back to true.
	 */
	boolean isFirst = true;
	
	private UdpBroadCast2 udpBroadcast;
	/**
	 * Message loop for the device search: START_SEND_DUP sends a UDP search, SEARCH_END carries
	 * a found device, and TIME_OUT counts timeouts.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// 超时
			case UdpBroadCast2.TIME_OUT:
				// Worked case: timeouts one and two each schedule another search 1500 ms later,
				// and the third resets the counter and closes the loading dialog with no further
				// search.
				mTimeOutCount++;
				if (mTimeOutCount >= 3) {
					mTimeOutCount = 0;
					Tip.closeLoadDialog();
					
				} else {
					mHandler.sendEmptyMessageDelayed(UdpBroadCast2.START_SEND_DUP, 1500);
				}
				
				break;

			// 搜索设备
			case UdpBroadCast2.START_SEND_DUP:
				// The broadcaster is created once and reused; onStop closes its socket but keeps
				// the object, so the next search calls SearchDev on the same instance.
				if(udpBroadcast==null){
					udpBroadcast = new UdpBroadCast2(mContext);
				}
				udpBroadcast.SearchDev(mHandler,Config.UDP_URL,mSn);
				break;

			// 搜索到设备
			case UdpBroadCast2.SEARCH_END:
				// Later hits are ignored until onResume resets isFirst, so after a cancelled
				// update prompt nothing happens until the screen resumes.
				if(isFirst) {
					isFirst = false;
					mProgress.setVisibility(View.GONE);
					//有msg 说明已加入网络 这时候给提示，让他进行下一步操作
					info = (UdpDeviceInfo) msg.obj;
					ILogger.d(info);
					// The version must parse as a float and the serial needs at least four
					// characters; version "2.1" with prefix "SWP1" gets the update prompt, while
					// "2.2" goes straight on.
					float version = Float.parseFloat(info.getVer());
					String snFlag = info.getSn().substring(0,4);
					if(("SRP1".equals(snFlag) || "SWP1".equals(snFlag) || "SWP6".equals(snFlag)) && version < 2.2){
						updatePrompt(info.getName(), info.getSn(), info.getUrl());
					}else {
						startNextActivity();
					}
				}

				break;
			}
			// Returning false lets the Handler's own handleMessage run as well, which does nothing
			// here.
			return false;
		}
	});

	@Override
	protected void getLayout() {
		setContentView(R.layout.activity_plc_instructions);
		
	}

	@Override
	protected void setTitleBar() {
		mMyTitleBar.initViewsVisible(true, false, false, false, false, false);
		mMyTitleBar.setLeftIcon(R.drawable.signup_arrow_select);
		mMyTitleBar.setAppBackgroundColor(R.color.colorBackground);
		mMyTitleBar.setOnLeftButtonClickListener(new MyTitleBar.OnLeftButtonClickListener() {
			@Override
			public void onLeftButtonClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void inits() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTint(mContext, R.color.colorBackground);
		// The bottom row stays hidden, and its click case does nothing.
		bottomLY.setVisibility(View.INVISIBLE);

		mSn = getIntent().getExtras().getString(SN_KEY, "");
		// Device types 1 and 6 have their own pictures; any other type, including that of an empty
		// serial, gets the general one.
		if(Config.deviceType(mSn) == 1) {
			deviceIconIv.setImageResource(R.drawable.eu_sop112_d02_connect);
		}else if(Config.deviceType(mSn) == 6) {
			deviceIconIv.setImageResource(R.drawable.eu_sop111_a02_connect);
		}else {
			deviceIconIv.setImageResource(R.drawable.plc_sense_add_network);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only the socket is closed here; messages already queued in mHandler stay until onDestroy
		// removes them.
		if(udpBroadcast!=null){
			udpBroadcast.closeUdpSocket();
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		isFirst = true;
		mHandler.sendEmptyMessage(UdpBroadCast2.START_SEND_DUP);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
		if(udpBroadcast!=null){
			udpBroadcast.closeUdpSocket();
		}
	}
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.instructions_bottom_rl:
				break;
			case R.id.instructions_show_me_tv:
				//展示图片
				final CustomPopupWindow popupWindow = new CustomPopupWindow(this, Config.deviceType(mSn));
				popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
				popupWindow.mOkGoItTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						backgroundAlpha(1f);
					}
				});
				backgroundAlpha(0.5f);
				break;
			default:
				break;

		}
	}
	
	private void startNextActivity() {
		Bundle bundle = new Bundle();
		bundle.putString(SearchDeviceActivity.DEVICE_URL_KEY, info.getUrl());
		bundle.putString("sn", info.getSn());
		// Passes the fixed version string "3.2", not info.getVer(), along with the found device's
		// URL and serial.
		bundle.putString(SearchDeviceActivity.DEVICE_VER_KEY, "3.2");
		startActivity(SearchDeviceActivity.class, bundle);
	}
	
	/**
	 * OK opens UpdateDeviceActivity with the device's name, serial and URL as the ip argument;
	 * cancel only closes the dialog and does not restart the search.
	 */
	public void updatePrompt(final String name, final String sn, final String ip) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(R.string.update_message);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UpdateDeviceActivity.updateDeviceStartActivity(mContext, name, sn, ip);
			}

		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});
		CustomDialog customDialog = builder.create();
		customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		customDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code of 888 restarts the search with the progress bar showing; the request
		// code is not checked.
		if(resultCode == 888) {
			mProgress.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(UdpBroadCast2.START_SEND_DUP);
		}
	}
}
