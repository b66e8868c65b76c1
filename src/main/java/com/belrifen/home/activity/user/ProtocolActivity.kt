/*
 * Shows either the terms page or the privacy page in a WebView, chosen by the "id" intent extra,
 * in a language picked from a stored preference. setTitleBar reads the extra into flag and sets
 * the title, and inits builds the page URL from flag.
 */
package com.belrifen.home.activity.user

import android.view.View
import android.webkit.WebView
import com.belrifen.home.R
import com.belrifen.home.activity.base.BaseActivity
import com.belrifen.home.tool.Preferences
import com.belrifen.home.view.MyTitleBar

class ProtocolActivity : BaseActivity() {
    /**
     * 0 selects the terms page; any other value selects the privacy page.
     */
    private var flag: Int = 0
    override fun getLayout() {
        setContentView(R.layout.activity_protocol)
    }

    override fun setTitleBar() {
        flag = intent.getIntExtra("id", 0)
        (findViewById(R.id.titleBar) as MyTitleBar).initViewsVisible(true, true, false, true, false, true)
        (findViewById(R.id.titleBar) as MyTitleBar).setLeftIcon(R.drawable.selector_back)
        (findViewById(R.id.titleBar) as MyTitleBar).setAppTitle(if (flag == 0) getString(R.string.ourTerm) else getString(R.string.privacy))
        (findViewById(R.id.titleBar) as MyTitleBar).setOnLeftButtonClickListener(object : MyTitleBar.OnLeftButtonClickListener {
            override fun onLeftButtonClick(view: View?) {
                onBackPressed()
            }

        })
    }

    /**
     * Reads flag, so it depends on setTitleBar having stored the intent extra first.
     */
    override fun inits() {
        var languages: String = Preferences.getParam(mContext, "languages_new", "en") as String
        var array: Array<String> = resources.getStringArray(R.array.languageArray_position)
        // Only an exact match with the array's second entry gives cn.html; the default "en" or any
        // other stored value gives en.html.
        var s: String = if (languages == array[1]) "cn.html" else "en.html"
        var url: String = if (flag == 0) {
            "http://www.homeapp.example/Terms/agreement/" + s
        } else {
            "http://www.homeapp.example/Terms/privacy-policy/" + s
        }
        (findViewById(R.id.webView) as WebView).loadUrl(url)
    }

}
