/*
 * Shows a pre-pairing hint screen for the device described by the serialized DeviceSnInfo extra.
 * It picks an icon, a name and a prompt from the device type, then sends the user to the next
 * pairing step when Next is tapped. inits reads the serial and gets both an add-network mode and a
 * type from DeviceUtil. Some types override that mode, and the Next handler branches on the final
 * mode. The hint checkbox toggles Next's enabled state through onCheckedChanged. The scan branch
 * comes back through onActivityResult, which forwards the scanner's result intent to
 * ConnectWlanActivity.
 */
package com.belrifen.home.activity.addNetwork

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.CompoundButton

import com.belrifen.home.R
import com.belrifen.home.activity.base.BaseActivity
import com.belrifen.home.bean.DeviceSnInfo
import com.belrifen.home.constant.device.DeviceUtil
import com.belrifen.home.tool.StaticUtils
import com.belrifen.home.view.MyTitleBar
import kotlinx.android.synthetic.main.activity_add_net_hint.*

class AddNetHintActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener {
    // The add-network mode from DeviceUtil, which inits may override to 4; the Next handler acts
    // only on values 0 to 4 and does nothing for any other value.
    private var mAddNetType: Int = 0
    private var mSn: String? = null
    private var mType: Int = 0

    override fun getLayout() {
        setContentView(R.layout.activity_add_net_hint)
    }

    override fun setTitleBar() {
        mTitleBar.initViewsVisible(true, true, false, true, false, true)
        mTitleBar.setLeftIcon(R.drawable.selector_back)
        mTitleBar.setAppTitle(resources.getString(R.string.device_not_support))
        mTitleBar.setOnLeftButtonClickListener(object : MyTitleBar.OnLeftButtonClickListener {
            override fun onLeftButtonClick(view: View) {
                onBackPressed()
            }
        })
    }

    override fun inits() {
        // Throws if the activity was started without extras, and the cast throws if deviceSnInfo
        // is absent or is not a DeviceSnInfo.
        val info = intent.extras!!.getSerializable("deviceSnInfo") as DeviceSnInfo
        mSn = info.mMarkSn
        mAddNetType = DeviceUtil.getDeviceAddNetType(mSn!!)
        mType = DeviceUtil.getDeviceType(mSn!!)
        // The drawable name is the image path with _reset appended, so an imagePath of x becomes
        // x_reset before StaticUtils.setBackGroundResource turns it into a resource id.
        mIconIv.setImageDrawable(ContextCompat.getDrawable(mContext, StaticUtils.setBackGroundResource(info.imagePath + "_reset")))

        // Specific types are checked first, and the else block tests isAllMorePower before 101/501
        // and 302; a type matching none of them keeps the layout's default name and prompt.
        if (mType == 401) {
            mNameTv.setText(R.string.ip_camera)
            mPromptTv.setText(R.string.add_camera_title)
        } else if (mType == 301) {
            mNameTv.setText(R.string.color_temperature)
            mPromptTv.setText(R.string.melody_add_net)
        } else if (mType == 303) {
            mNameTv.setText(R.string.color_temperature)
            mPromptTv.setText(R.string.temperature_light_add_net)
        } else if (mType == 201) {
            mNameTv.setText(R.string.smart_scene)
            mPromptTv.setText(R.string.power_add_net)
        }  else if (mType == 106) {
            // Types 106 and 105 force mode 4 whatever DeviceUtil returned, so Next opens the PLC
            // instructions screen.
            mAddNetType = 4
            mHintCb.setText(resources.getString(R.string.msg_connect_plc))
            mNameTv.setText(R.string.power_strip)
            mPromptTv.setText(R.string.plc_reset6)
        } else if (mType == 105) {
            mAddNetType = 4
            mHintCb.setText(resources.getString(R.string.msg_connect_plc))
            mNameTv.setText(R.string.power_strip)
            mPromptTv.setText(R.string.plc_reset1)
        } else {
            if (DeviceUtil.isAllMorePower(mType)) {
                mNameTv.setText(R.string.power_strip)
                mPromptTv.setText(R.string.power_add_net)
            } else if (mType == 101 || mType == 501) {
                mNameTv.setText(R.string.Power_Plug)
                mPromptTv.setText(R.string.power_add_net)
            } else if (mType == 302) {
                mNameTv.setText(R.string.smart_strip)
                mPromptTv.setText(R.string.smart_strip_add_net)
            }
        }
        // The listener reacts only to changes, so Next's state before the first tick comes from
        // the layout.
        mHintCb.setOnCheckedChangeListener(this)
        mNextTv.setOnClickListener(View.OnClickListener {
            if (mAddNetType == 0) { //  常规
                startActivity(SwitchConnectActivity::class.java, "sn", mSn)
            } else if (mAddNetType == 1 || mAddNetType == 2) { //   有PLC或softAP
                val bundle = Bundle()
                bundle.putString("sn", mSn)
                startActivity(ConnectWlanActivity::class.java, bundle)
            } else if (mAddNetType == 3) { //   摄像头扫码
                val intent = Intent()
                intent.setClass(this@AddNetHintActivity, ScannerQRCodeActivity::class.java)
                intent.putExtra("isCamera", true)
                // Request code 1000 is matched in onActivityResult together with result code 1001.
                startActivityForResult(intent, 1000)
                StaticUtils.enterAnimation(this@AddNetHintActivity)
            } else if (mAddNetType == 4) { //   PLC 说明
                val bundle = Bundle()
                // The serial goes under the key sn_key here, unlike the sn key used by the other
                // branches.
                bundle.putString("sn_key", mSn)
                startActivity(PLCInstructionsActivity::class.java, bundle)
            }
        })
    }

    // Only a 1000/1001 result is handled, and a null data intent is ignored. Otherwise the
    // returned intent, extras included, is retargeted to ConnectWlanActivity and started as is.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == 1001) {
            if (data == null) return
            data.setClass(this@AddNetHintActivity, ConnectWlanActivity::class.java)
            startActivity(data)
        }
    }


    // Ticking enables Next in black, and unticking disables it in grey.
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            mNextTv.isEnabled = true
            mNextTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack))
        } else {
            mNextTv.isEnabled = false
            mNextTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray))
        }
    }
}
