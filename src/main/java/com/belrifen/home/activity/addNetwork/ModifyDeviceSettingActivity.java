/*
 * Lets the user rename either a plug or a sensor probe attached to it, with the mode taken from
 * the MODIFY_DEVICE_KEY extra. inits fills the name label from the DeviceInfo extra or, for a
 * sensor, from the probe id and name extras. onClick then routes taps on the two type boxes, the
 * name row and the next button. A plug rename goes to the server as soon as the edit dialog
 * returns, through editPlugName, while a sensor name only updates the label until the next button
 * sends it with editProbeName.
 */
package com.belrifen.home.activity.addNetwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.activity.device.MainFragmentActivity;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.DeviceInfo;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.EditNameControl;
import com.belrifen.home.view.MyTitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改设备&探测器名称
 * 
 */
public class ModifyDeviceSettingActivity extends BaseActivity {
	/**
	 * Extra keys read in inits: the probe's stored name and its id, whose first two characters are
	 * parsed as hex.
	 */
	public static final String PROBE_NAME_KEY = "probe_name_key";
	public static final String PROBE_ID_KEY = "probe_id_key";
	/**
	 * The int extra under MODIFY_DEVICE_KEY should be MODIFY_PLUG or MODIFY_SENSOR; any other
	 * value leaves the label unset and sends the next button down the sensor path.
	 */
	public static final String MODIFY_DEVICE_KEY = "modify_device";
	public static final int MODIFY_PLUG = 1000;
	public static final int MODIFY_SENSOR = 1001;

	TextView deviceSettingName;
	CheckBox mSmartRb;
	CheckBox mDoorRb;
	MyTitleBar myTitleBar;
	LinearLayout mFunctionLl;

	private String mProbeId = "";
	private int mModifyKey;
	private DeviceInfo mDeviceInfo;
	/**
	 * Probe type parsed from the first two hex digits of mProbeId; the smart and door boxes use it
	 * to build the label text.
	 */
	int twoID;

	@Override
	protected void getLayout() {
		setContentView(R.layout.activity_modify_device_setting);
	}

	@Override
	protected void setTitleBar() {
		myTitleBar.initViewsVisible(true, true, false, true, false, true);
		myTitleBar.setLeftIcon(R.drawable.selector_back);
		myTitleBar.setAppTitle(getString(R.string.settings));
		myTitleBar.setOnLeftButtonClickListener(view -> onBackPressed());
	}

	@Override
	protected void inits() {
		Bundle bundle = getIntent().getExtras();
		// When this extra is missing, inits leaves the label empty.
		mDeviceInfo = (DeviceInfo) getIntent().getExtras().getSerializable("esi_Device_Info");
		mModifyKey = bundle.getInt(MODIFY_DEVICE_KEY);
		if (mDeviceInfo != null) {
			if (mModifyKey == MODIFY_PLUG) {
				deviceSettingName.setText(mDeviceInfo.getName());
			} else if (MODIFY_SENSOR == mModifyKey) {
				mProbeId = bundle.getString(PROBE_ID_KEY);
				// The prefix is hexadecimal, so an id starting "1A" gives twoID 26; mProbeId needs
				// at least two hex characters or this throws.
				twoID = Integer.parseInt(mProbeId.substring(0, 2), 16);
				deviceSettingName.setText(StaticUtils.getSensorName(mContext, twoID, bundle.getString(PROBE_NAME_KEY), 0));
				// A probe whose prefix parses to 25 (an id starting "19") shows the smart/door
				// choice and starts with the smart-button label, replacing the text set just
				// above.
				if (twoID == 25) {
					mFunctionLl.setVisibility(View.VISIBLE);
					deviceSettingName.setText(StaticUtils.getSensorName(mContext, twoID, getString(R.string.smart_button), 0));
				}
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
			// The two boxes act as one choice: the other box is cleared, and since a tap on an
			// already checked box unchecks it, the tapped box is forced back on; the label then
			// takes the name for the chosen function.
			case R.id.smart_cb:
				mDoorRb.setChecked(false);
				if (!mSmartRb.isChecked()) {
					mSmartRb.setChecked(true);
				}
				deviceSettingName.setText(StaticUtils.getSensorName(mContext, twoID, getString(R.string.smart_button), 0));
				break;
			case R.id.door_cb:
				mSmartRb.setChecked(false);
				if (!mDoorRb.isChecked()) {
					mDoorRb.setChecked(true);
				}
				deviceSettingName.setText(StaticUtils.getSensorName(mContext, twoID, getString(R.string.door_bell), 0));
				break;
			case R.id.device_setting_name_rl:
				// In plug mode the editor starts from the stored device name; in sensor mode it
				// starts from the label, which may hold a name edited but not yet sent.
				if (mModifyKey == MODIFY_PLUG) {
					eventName(mDeviceInfo.getName());
				} else {
					eventName(deviceSettingName.getText().toString());
				}
				break;
			case R.id.modify_next_btn:
				if (mModifyKey == MODIFY_PLUG) {
					addDevicePopuP();
				} else {
					// Sends the label text as the probe name, with door flag 1 when the door box
					// is checked and 0 otherwise, also for probes that never show the boxes.
					editProbeName(deviceSettingName.getText().toString(), mDoorRb.isChecked() ? 1 : 0);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == 104) {
			mDeviceInfo = (DeviceInfo) data.getSerializableExtra("esi_Device_Info");
		}
	}

	/**
	 * Opens the name editor bound to the label; a plug name is pushed to the server at once on
	 * port 0, a sensor name only replaces the label text.
	 */
	private void eventName(final String name) {
		EditNameControl editName = new EditNameControl(mContext, deviceSettingName, name, R.string.edit_name);
		editName.showDialog().onEditNameListener(name1 -> {
			if (mModifyKey == MODIFY_PLUG) {
				editPlugName(mContext, mDeviceInfo.getSn(), 0, name1);
			} else {
				deviceSettingName.setText(name1);
			}
		});
	}

	private void editProbeName(String name, int door) {
		RequestClient.editProbeName(mContext, mDeviceInfo.getSn(), mProbeId, name, door, new RequestCallback<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) throws JSONException {
				// Only on success does it notify receivers of the GO_CHOOSE_ACTIVITY action and
				// close this screen; a failed response leaves it open.
				if (JSONParseUtils.isSuccessRequest(mContext, response)) {
					Intent intentService = new Intent("GO_CHOOSE_ACTIVITY");
					sendBroadcast(intentService);
					defaultFinish();
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
			}
		});
	}

	/**
	 * On success the new name is kept in mDeviceInfo so later edits start from it; on a failed or
	 * error response the label is put back to the stored name.
	 */
	public void editPlugName(final Activity context, String sn, int port, final String name) {
		RequestClient.editDeviceName(context, sn, port, name, new RequestCallback<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (JSONParseUtils.isSuccessRequest(context, response)) {
					mDeviceInfo.setName(name);
				} else {
					deviceSettingName.setText(mDeviceInfo.getName());
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
				deviceSettingName.setText(mDeviceInfo.getName());
			}
		});
	}

	/**
	 * Shows a full-screen prompt after a plug rename: yes leaves this screen and opens the
	 * scanner, no opens the main screen. The window behind is dimmed to 0.2, and the dismiss
	 * listener restores full opacity whichever way the prompt closes.
	 */
	private void addDevicePopuP() {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View promptLayout = mLayoutInflater.inflate(R.layout.add_device_prompt, null);
		ImageView yesIv = promptLayout.findViewById(R.id.add_device_yes);
		ImageView noIv = promptLayout.findViewById(R.id.add_device_no);
		PopupWindow mPopupWindow = new PopupWindow(promptLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		yesIv.setOnClickListener(v -> {
			mPopupWindow.dismiss();
			onBackPressed();
			start2Activity(ScannerQRCodeActivity.class);
		});
		noIv.setOnClickListener(v -> {
			mPopupWindow.dismiss();
			start2Activity(MainFragmentActivity.class);
		});
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		mPopupWindow.showAtLocation(promptLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		mPopupWindow.setOnDismissListener(() -> {
			backgroundAlpha(1f);
		});
		backgroundAlpha(0.2f);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * CLEAR_TOP with SINGLE_TOP reuses an instance of the target already in the task and finishes
	 * the activities above it instead of stacking a new copy; the exit animation follows the
	 * start.
	 */
	private void start2Activity(Class activityClass) {
		Intent intent2 = new Intent();
		intent2.setClass(mContext, activityClass);
		intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent2);
		StaticUtils.exitAnimation(mContext);
	}
}
