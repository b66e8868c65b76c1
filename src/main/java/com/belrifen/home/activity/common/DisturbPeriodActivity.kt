/*
 * Lets the user choose a start and an end time of day and returns them to the caller. The four
 * hour and minute fields are seeded from intent extras (default 0) and shown as HH:mm. Either row
 * opens a PickerViewTime dialog that updates them, where type 1 means start and any other type
 * means end. The title bar's right button runs save. save refuses a period whose start equals its
 * end; otherwise it returns all four values under the incoming keys with RESULT_OK and closes. The
 * left button calls defaultFinish and sets no result here.
 */
package com.belrifen.home.activity.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.belrifen.home.R
import com.belrifen.home.activity.base.BaseActivity
import com.belrifen.home.tool.StaticUtils
import com.belrifen.home.tool.Tip
import com.belrifen.home.view.MyTitleBar
import com.belrifen.home.view.PickerViewNum
import com.belrifen.home.view.PickerViewTime
import kotlinx.android.synthetic.main.activity_disturb_period_activity.*

import java.util.Calendar
import java.util.Date

class DisturbPeriodActivity : BaseActivity(), PickerViewNum.OnCancelListener {

    /**
     * These hold the hour of day and the minute. After a pick they come from Calendar.HOUR_OF_DAY
     * and MINUTE, while the initial values are taken from the extras without checks.
     */
    private var startHour = 0
    private var startMin = 0
    private var endHour = 0
    private var endMin = 0

    override fun getLayout() {
        setContentView(R.layout.activity_disturb_period_activity)
    }

    override fun setTitleBar() {
        titleBar.initViewsVisible(true, true, true, true, true, true)
        titleBar.setLeftIcon(R.drawable.selector_back)
        titleBar.setAppTitle(getString(R.string.price_hint))
        titleBar.setRightTitle(getString(R.string.ok))
        titleBar.setOnLeftButtonClickListener(object : MyTitleBar.OnLeftButtonClickListener {
            override fun onLeftButtonClick(view: View) {
                defaultFinish()
            }
        })
        titleBar.setOnRightButtonClickListener(object : MyTitleBar.OnRightButtonClickListener {
            override fun OnRightButtonClick(view: View) {
                save()
            }
        })
    }

    override fun inits() {
        val intent = intent
        startHour = intent.getIntExtra(START_HOUR, 0)
        startMin = intent.getIntExtra(START_MIN, 0)
        endHour = intent.getIntExtra(END_HOUR, 0)
        endMin = intent.getIntExtra(END_MIN, 0)
        // Zero-padded, so hour 7 and minute 5 show as 07:05, matching the HH:mm text set after a
        // pick.
        startTimeTv.text = StaticUtils.stringFormat("%02d:%02d", startHour, startMin)
        endTimeTv.text = StaticUtils.stringFormat("%02d:%02d", endHour, endMin)
        startTimeRl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                initPickerView(1)
            }
        })
        endTimeRl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                initPickerView(2)
            }
        })
    }

    private fun initPickerView(type: Int) {
        val time = PickerViewTime(this, PickerViewTime.Type.HOURS_MINS)
        // The picker opens on the chosen row's current hour and minute, with the three leading
        // arguments passed as 0.
        time.setTime(0, 0, 0, if (type == 1) startHour else endHour, if (type == 1) startMin else endMin)
        time.setCyclic(true)
        time.setCancelable(true)
        time.setLable(mContext, false, false, false, true, true)
        time.setOnTimeSelectListener(object : PickerViewTime.OnTimeSelectListener {
            // Only the hour and minute of the picked Date are kept. For example, picking 22:30
            // with type 2 sets endHour 22 and endMin 30 and shows 22:30.
            override fun onTimeSelect(date: Date) {
                val calendar = Calendar.getInstance()
                calendar.time = date
                if (type == 1) {
                    startHour = calendar[Calendar.HOUR_OF_DAY]
                    startMin = calendar[Calendar.MINUTE]
                    startTimeTv.text = StaticUtils.dateFormat("HH:mm").format(date)
                } else {
                    endHour = calendar[Calendar.HOUR_OF_DAY]
                    endMin = calendar[Calendar.MINUTE]
                    endTimeTv.text = StaticUtils.dateFormat("HH:mm").format(date)
                }
            }
        })
        // Cancelling leaves the stored values and the shown text unchanged.
        time.setOnCancelListener(object : PickerViewTime.OnCancelListener {
            override fun onCancelSelect(flag: Boolean) {
            }
        })
        time.show()
    }

    /**
     * Required by PickerViewNum.OnCancelListener; it has nothing to do.
     */
    override fun onCancelSelect(flag: Boolean) {
    }

    private fun save() {
        // A period such as 08:00 to 08:00 is refused with a toast and no result. A period crossing
        // midnight, such as 22:00 to 06:00, is accepted unchanged.
        if (startHour == endHour && startMin == endMin) {
            Tip.showToast(mContext, R.string.price_same_hint)
            return
        }
        val intent = Intent()
        val bundle = Bundle()
        bundle.putInt(START_HOUR, startHour)
        bundle.putInt(START_MIN, startMin)
        bundle.putInt(END_HOUR, endHour)
        bundle.putInt(END_MIN, endMin)
        // The result keys are the same as the input extras, so a caller can pass the returned
        // bundle back in to reopen the screen with the same times.
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        onBackPressed()
    }

    companion object {
        /**
         * A request code for callers that start this screen for a result; this class does not read
         * it.
         */
        const val REQUEST_CODE_DISTURB_PERIOD = 0x01
        const val START_HOUR = "startHour"
        const val START_MIN = "startMin"
        const val END_HOUR = "endHour"
        const val END_MIN = "endMin"
    }
}
