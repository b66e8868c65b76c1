/*
 * Shows the language list and, on confirmation, stores the chosen language code and goes back to
 * the main screen. position1 holds the codes from languageArray_position while the list shows
 * names from languageArray_Show; both are read with the same index, so the arrays must line up
 * entry for entry. position starts at the stored code's index, follows row taps, and is read by
 * the adapter for the tick and by the right button to pick the code to save.
 */
package com.belrifen.home.activity.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.belrifen.home.R
import com.belrifen.home.activity.base.BaseActivity
import com.belrifen.home.activity.device.MainFragmentActivity
import com.belrifen.home.adapter.base.CommonAdapter
import com.belrifen.home.adapter.base.ViewHolder
import com.belrifen.home.tool.LanguageUtil
import com.belrifen.home.tool.Preferences
import com.belrifen.home.tool.StaticUtils
import com.belrifen.home.view.MyTitleBar
import kotlinx.android.synthetic.main.activity_language.*
import java.util.Arrays

class LanguageActivity : BaseActivity() {

    var position: Int = 0
    private var position1: Array<String>? = null
    override fun getLayout() {
        setContentView(R.layout.activity_language)
    }

    override fun setTitleBar() {
        titleBar.initViewsVisible(true, true, true, true, true, true)
        titleBar.setLeftIcon(R.drawable.selector_back)
        titleBar.setAppTitle(getString(R.string.language))
        titleBar.setRightTitle(getString(R.string.ok))
        titleBar.setOnLeftButtonClickListener(object : MyTitleBar.OnLeftButtonClickListener {
            override fun onLeftButtonClick(v: View) {
                onBackPressed()
            }
        })
        /**
         * 修改语言
         *
         * **/
        titleBar.setOnRightButtonClickListener(object : MyTitleBar.OnRightButtonClickListener {
            // The code is written before LanguageUtil.initLanguage runs, which is given only the
            // context, so the new value is already stored at that point.
            override fun OnRightButtonClick(v: View?) {
                Preferences.setParam(mContext, "languages_new", position1!![position])
                LanguageUtil.initLanguage(mContext)
                var intent = Intent()
                intent.setClass(mContext, MainFragmentActivity::class.java)
                // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
                // MainFragmentActivity in the task, so this screen and others stacked over it are
                // removed.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                val bundle = Bundle()
                // The saved avatar is read with an empty default and passed on under the "avatar"
                // extra.
                val avatar = Preferences.getParam(mContext, "user_avatar","") as String
                bundle.putString("avatar", avatar)
                intent.putExtras(bundle)
                startActivity(intent)
                StaticUtils.exitAnimation(mContext)
            }

        })
    }

    override fun inits() {
        val language = Preferences.getParam(mContext, "languages_new", "en") as String
        position1 = resources.getStringArray(R.array.languageArray_position)
        // With no matching code, position stays 0, so the first language is ticked and confirming
        // without a tap stores the first code.
        for (i in position1!!.indices) {
            if (language == position1!![i]) {
                position = i
                break
            }
        }

        val arr = resources.getStringArray(R.array.languageArray_Show)
        val listData = Arrays.asList(*arr)

        val adapter = object : CommonAdapter<String>(mContext, listData, R.layout.item_language) {
            override fun convert(holder: ViewHolder, s: String) {
                val itemPosition = holder.position
                holder.setText(R.id.item_language_name_tv, s)
                holder.setVisible(R.id.item_language_tick_iv, this@LanguageActivity.position == itemPosition)
                holder.setVisible(R.id.item_language_middle_line, listData.size - 1 != itemPosition)
                holder.setVisible(R.id.item_language_bottom_line, listData.size - 1 == itemPosition)
            }
        }

        languageLv.adapter = adapter
        languageLv.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                // The qualified name is needed because the listener's own parameter is also called
                // position.
                this@LanguageActivity.position = position
                adapter.notifyDataSetChanged()
            }
        })


    }
}
