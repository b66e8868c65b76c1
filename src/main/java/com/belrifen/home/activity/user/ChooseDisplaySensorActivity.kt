/*
 * Lets the user pick one device from a list passed in the intent extras under "esi_Device_Info"
 * and saves its serial number as the "sensor_sn" preference. mPosition holds the current choice:
 * it starts at the entry whose sn matches the saved value, changes on each row tap, and is read
 * both by the adapter to place the tick and by the right title button to decide what to save.
 */
package com.belrifen.home.activity.user

import android.text.TextUtils
import android.view.View
import com.belrifen.home.R
import com.belrifen.home.activity.base.BaseActivity
import com.belrifen.home.adapter.base.CommonAdapter
import com.belrifen.home.adapter.base.ViewHolder
import com.belrifen.home.bean.DeviceInfo
import com.belrifen.home.tool.Preferences
import com.belrifen.home.tool.StaticUtils
import com.belrifen.home.view.MyTitleBar
import kotlinx.android.synthetic.main.activity_choose_display_sensor.*

class ChooseDisplaySensorActivity : BaseActivity() {
    var mInfos: List<DeviceInfo>? = null
    private var mPosition: Int = 0
    override fun getLayout() {
        setContentView(R.layout.activity_choose_display_sensor)
    }

    override fun setTitleBar() {
        titleBar.initViewsVisible(
                true,
                true,
                true,
                true,
                true,
                true
        )
        titleBar.setLeftIcon(R.drawable.selector_back)
        titleBar.setAppTitle(getString(R.string.data_display))
        titleBar.setRightTitle(getString(R.string.ok))
        titleBar.setOnLeftButtonClickListener(object : MyTitleBar.OnLeftButtonClickListener {
            override fun onLeftButtonClick(view: View) {
                onBackPressed()
            }
        })
        titleBar.setOnRightButtonClickListener(object : MyTitleBar.OnRightButtonClickListener {
            override fun OnRightButtonClick(v: View?) {
                // This bound check covers an empty list: mPosition stays 0, which is not below a
                // size of 0, so nothing is saved and the screen just closes.
                if (mPosition < mInfos!!.size) {
                    Preferences.setParam(mContext, "sensor_sn", mInfos!![mPosition].sn)
                }
                onBackPressed()
            }
        })
    }

    override fun inits() {
        val bundle = intent
        mInfos = StaticUtils.cast<Any>(bundle.extras!!.getSerializable("esi_Device_Info")) as List<DeviceInfo>?
        val sensorSn = Preferences.getParam(mContext, "sensor_sn", "") as String
        // If no device's sn matches the saved one, for example when nothing was saved yet,
        // mPosition stays 0 and the first device is ticked.
        for (k in 0 until mInfos!!.size) {
            if (TextUtils.equals(mInfos!![k].sn, sensorSn)) {
                mPosition = k
                break
            }
        }

        val adapter = object : CommonAdapter<DeviceInfo>(mContext, mInfos, R.layout.item_language) {
            override fun convert(holder: ViewHolder, s: DeviceInfo) {
                val position = holder.position
                holder.setText(R.id.item_language_name_tv, s.name)
                holder.setVisible(R.id.item_language_tick_iv, mPosition == position)
                // For a list of 3, rows 0 and 1 show the middle divider and row 2 shows the bottom
                // divider instead.
                holder.setVisible(R.id.item_language_middle_line, mInfos!!.size - 1 != position)
                holder.setVisible(R.id.item_language_bottom_line, mInfos!!.size - 1 == position)
            }
        }

        nameLv.adapter = adapter

        nameLv.setOnItemClickListener { parent, view, position, id ->
            mPosition = position
            // Redrawing the rows moves the tick; the choice is stored only when the right button
            // is pressed, and leaving by the back button keeps the old value.
            adapter.notifyDataSetChanged()
        }
    }
}
