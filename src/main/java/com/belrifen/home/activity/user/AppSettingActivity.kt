/*
 * Shows the settings menu: four rows each start another activity, and the language row's label
 * shows the display name of the stored language. The code saved under "languages_new" (default
 * "en") is looked up in languageArray_position, and the name at the same index is read from
 * languageArray_Show, so the two arrays must list their entries in the same order.
 */
package com.belrifen.home.activity.user

import android.view.View
import com.belrifen.home.R
import com.belrifen.home.activity.base.BaseActivity
import com.belrifen.home.tool.Preferences
import com.belrifen.home.view.MyTitleBar
import kotlinx.android.synthetic.main.activity_app_setting.*

class AppSettingActivity : BaseActivity() {

    override fun getLayout() {
        setContentView(R.layout.activity_app_setting)
    }

    override fun setTitleBar() {
        titleBar.initViewsVisible(true, true, false, true, false, true)
        titleBar.setLeftIcon(R.drawable.selector_back)
        titleBar.setAppTitle(getString(R.string.app_settings))
        titleBar.setOnLeftButtonClickListener(object : MyTitleBar.OnLeftButtonClickListener {
            override fun onLeftButtonClick(v: View) {
                onBackPressed()
            }
        })
    }

    override fun inits() {
        onClickEvent()
        var strings = Preferences.getParam(mContext, "languages_new", "en")
        var languages = resources.getStringArray(R.array.languageArray_position)
        var languages02 = resources.getStringArray(R.array.languageArray_Show)
        // On a match at index i, languageTv shows languages02[i] and the loop stops; with no match
        // the label keeps whatever text the layout gives it.
        for (i in languages.indices){
            if(strings == languages[i] ){
                languageTv.text = languages02[i]
                break
            }
        }
    }

    private fun onClickEvent() {
        helpRl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(HelpAndFeedBackActivity::class.java)
            }
        })
        aboutRl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(AppAboutActivity::class.java)
            }
        })

        languageRl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(LanguageActivity::class.java)
            }
        })

        showRl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(ShowBuddyTheAppActivity::class.java)
            }
        })
    }
}
