// Stand-in for the Kotlin Android Extensions' synthetic view properties of layout activity_add_net_hint: each looks up
// its view by id in the activity.
package kotlinx.android.synthetic.main.activity_add_net_hint

import android.app.Activity
import com.belrifen.home.R
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.belrifen.home.view.MyTitleBar

/**
 * Each property throws when the id is missing; Kotlin's own gives null and caches the view.
 */
val Activity.mTitleBar: MyTitleBar get() = findViewById<MyTitleBar>(R.id.mTitleBar)!!
val Activity.mIconIv: ImageView get() = findViewById<ImageView>(R.id.mIconIv)!!
val Activity.mNameTv: TextView get() = findViewById<TextView>(R.id.mNameTv)!!
val Activity.mPromptTv: TextView get() = findViewById<TextView>(R.id.mPromptTv)!!
val Activity.mHintCb: CheckBox get() = findViewById<CheckBox>(R.id.mHintCb)!!
val Activity.mNextTv: TextView get() = findViewById<TextView>(R.id.mNextTv)!!
