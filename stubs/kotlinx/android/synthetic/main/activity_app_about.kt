// Stand-in for the Kotlin Android Extensions' synthetic view properties of layout activity_app_about: each looks up
// its view by id in the activity.
package kotlinx.android.synthetic.main.activity_app_about

import android.app.Activity
import com.belrifen.home.R
import android.widget.RelativeLayout
import android.widget.TextView
import com.belrifen.home.view.MyTitleBar

/**
 * Each property throws when the id is missing; Kotlin's own gives null and caches the view.
 */
val Activity.titleBar: MyTitleBar get() = findViewById<MyTitleBar>(R.id.titleBar)!!
val Activity.versionTv: TextView get() = findViewById<TextView>(R.id.versionTv)!!
val Activity.websiteRl: RelativeLayout get() = findViewById<RelativeLayout>(R.id.websiteRl)!!
val Activity.callRl: RelativeLayout get() = findViewById<RelativeLayout>(R.id.callRl)!!
val Activity.emailRl: RelativeLayout get() = findViewById<RelativeLayout>(R.id.emailRl)!!
val Activity.protocolTv: TextView get() = findViewById<TextView>(R.id.protocolTv)!!
