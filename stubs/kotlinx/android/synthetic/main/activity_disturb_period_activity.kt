// Stand-in for the Kotlin Android Extensions' synthetic view properties of layout activity_disturb_period_activity: each looks up
// its view by id in the activity.
package kotlinx.android.synthetic.main.activity_disturb_period_activity

import android.app.Activity
import com.belrifen.home.R
import android.widget.RelativeLayout
import android.widget.TextView
import com.belrifen.home.view.MyTitleBar

/**
 * Each property throws when the id is missing; Kotlin's own gives null.
 */
val Activity.titleBar: MyTitleBar get() = findViewById<MyTitleBar>(R.id.titleBar)!!
val Activity.startTimeTv: TextView get() = findViewById<TextView>(R.id.startTimeTv)!!
val Activity.endTimeTv: TextView get() = findViewById<TextView>(R.id.endTimeTv)!!
val Activity.startTimeRl: RelativeLayout get() = findViewById<RelativeLayout>(R.id.startTimeRl)!!
val Activity.endTimeRl: RelativeLayout get() = findViewById<RelativeLayout>(R.id.endTimeRl)!!
