// Stand-in for the Kotlin Android Extensions' synthetic view properties of layout
// activity_app_setting: each looks up its view by id in the activity.
package kotlinx.android.synthetic.main.activity_app_setting

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.TextView
import com.belrifen.home.R
import com.belrifen.home.view.MyTitleBar

/**
 * Each property throws when the id is missing; Kotlin's own gives null and caches the view.
 */
val Activity.titleBar: MyTitleBar get() = findViewById<MyTitleBar>(R.id.titleBar)!!
val Activity.helpRl: RelativeLayout get() = findViewById<RelativeLayout>(R.id.helpRl)!!
val Activity.aboutRl: RelativeLayout get() = findViewById<RelativeLayout>(R.id.aboutRl)!!
val Activity.languageRl: RelativeLayout get() = findViewById<RelativeLayout>(R.id.languageRl)!!
val Activity.showRl: RelativeLayout get() = findViewById<RelativeLayout>(R.id.showRl)!!
val Activity.languageTv: TextView get() = findViewById<TextView>(R.id.languageTv)!!
