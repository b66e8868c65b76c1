// Stand-in for the Kotlin Android Extensions' synthetic view properties of layout
// activity_language: each looks up its view by id in the activity.
package kotlinx.android.synthetic.main.activity_language

import android.app.Activity
import android.widget.ListView
import com.belrifen.home.R
import com.belrifen.home.view.MyTitleBar

/**
 * A missing view throws here; Kotlin's own gives null.
 */
val Activity.titleBar: MyTitleBar get() = findViewById<MyTitleBar>(R.id.titleBar)!!
val Activity.languageLv: ListView get() = findViewById<ListView>(R.id.languageLv)!!
