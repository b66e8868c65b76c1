/*
 * The title bar's right button calls send. send puts the typed text and a fixed subject into a
 * mailto intent and hands it to an e-mail app. If no app can take it, a dialog is shown instead.
 */
package com.belrifen.home.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.view.MyTitleBar;

/**
 * Help and feedback: sends the user's text by e-mail to the support address of the about screen.
 */
public class HelpAndFeedBackActivity extends BaseActivity {

    private EditText feedbackEt;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_help_and_feedback);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.titleBar);
        // The right button is made visible here, and it serves as the send action below.
        titleBar.initViewsVisible(true, true, true, false, true, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setAppTitle(getString(R.string.help_and_feedback));
        titleBar.setRightTitle(getString(R.string.send));
        titleBar.setOnLeftButtonClickListener(view -> onBackPressed());
        titleBar.setOnRightButtonClickListener(view -> send());
    }

    @Override
    protected void inits() {
        feedbackEt = (EditText) findViewById(R.id.feedbackEt);
    }

    private void send() {
        String text = getText(feedbackEt);
        // Empty feedback is ignored with no message.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // ACTION_SENDTO with a mailto URI only matches apps that handle e-mail addresses.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.email_support_msg)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // With no matching app, startActivity would throw ActivityNotFoundException. This check
        // shows the no_email dialog instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            StaticUtils.showCustomDialog(this, R.string.no_email);
        }
    }
}
