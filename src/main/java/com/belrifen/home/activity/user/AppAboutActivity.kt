/*
 * Builds the About screen: the title bar gets a back action, the version label is filled from
 * StaticUtils.getVersion, and three rows open a web page, the dialer or a mail app, each built
 * from a string resource. A terms line is made from three appended pieces, two of which are
 * clickable spans that open ProtocolActivity with 0 or 1. Before handing an intent to another app,
 * the web and email rows check that some app can handle it and otherwise show a dialog.
 */
package com.belrifen.home.activity.user

import android.content.Intent
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.belrifen.home.R
import com.belrifen.home.activity.base.BaseActivity
import com.belrifen.home.tool.StaticUtils
import com.belrifen.home.view.MyTitleBar
import kotlinx.android.synthetic.main.activity_app_about.*

class AppAboutActivity : BaseActivity() {

    override fun getLayout() {
        setContentView(R.layout.activity_app_about)
    }

    override fun setTitleBar() {
        titleBar.initViewsVisible(true, true, false, true, false, true)
        titleBar.setLeftIcon(R.drawable.selector_back)
        titleBar.setAppTitle(getString(R.string.setting_about))
        titleBar.setOnLeftButtonClickListener(object : MyTitleBar.OnLeftButtonClickListener {
            override fun onLeftButtonClick(view: View) {
                onBackPressed()
            }
        })
    }

    override fun inits() {
        onClickEvent()
        // Prefixes "Ver. " to the version text, so a result of "1.2.0" is shown as "Ver. 1.2.0".
        versionTv.text = "Ver. " + StaticUtils.getVersion(mContext)
        setProtocol()
    }

    private fun onClickEvent() {
        websiteRl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent("android.intent.action.VIEW", Uri.parse("http://" + getString(R.string.website_msg)))
                // resolveActivity returns null when no installed app handles the intent; checking
                // first avoids the ActivityNotFoundException that startActivity would throw.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                    StaticUtils.exitAnimation(mContext)
                } else {
                    StaticUtils.showCustomDialog(this@AppAboutActivity, R.string.no_ie)
                }
            }
        })
        callRl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // When StaticUtils.isCall is false, the about_hint1 dialog is shown in place of
                // opening the dialer.
                if (!StaticUtils.isCall(this@AppAboutActivity)) {
                    StaticUtils.showCustomDialog(this@AppAboutActivity, R.string.about_hint1)
                } else {
                    startActivity("android.intent.action.DIAL", "tel:" + getString(R.string.call_support_msg))
                }
            }
        })
        emailRl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent("android.intent.action.SENDTO", Uri.parse("mailto:" + getString(R.string.email_support_msg)))
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                    StaticUtils.exitAnimation(mContext)
                } else {
                    StaticUtils.showCustomDialog(this@AppAboutActivity, R.string.no_email)
                }
            }
        })
    }

    private fun setProtocol() {
        // Each span runs from 0 to the piece's length, so the whole terms text and the whole
        // privacy text are clickable, while the protocol2 piece between them is plain.
        val ss = SpannableString(getString(R.string.ourTerm))
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(ProtocolActivity::class.java, 0)
            }

            override fun updateDrawState(ds: TextPaint) {
                // The super call applies the default link styling first, then only the color is
                // replaced with colorHintNormal.
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(mContext, R.color.colorHintNormal)
            }
        }, 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        protocolTv.append(ss)

        protocolTv.append(SpannableString(getString(R.string.protocol2)))

        val ss2 = SpannableString(getString(R.string.privacy))
        ss2.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(ProtocolActivity::class.java, 1)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(mContext, R.color.colorHintNormal)
            }
        }, 0, ss2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        protocolTv.append(ss2)

        // Without LinkMovementMethod the TextView does not pass touches to a ClickableSpan, so
        // neither link would open.
        protocolTv.movementMethod= LinkMovementMethod.getInstance()
        // A highlight color of 0 is fully transparent, so no colored block stays over a span after
        // it is tapped.
        protocolTv.highlightColor=0

    }
}
