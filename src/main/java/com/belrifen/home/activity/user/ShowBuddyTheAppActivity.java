/*
 * Shows one share button that offers a plain-text link to the website string through the system
 * chooser. The title bar's back arrow leaves the screen as a normal back press.
 */
package com.belrifen.home.activity.user;

import android.content.Intent;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.view.MyTitleBar;

/**
 * Share the app: hands the app's link to Android's share chooser.
 */
public class ShowBuddyTheAppActivity extends BaseActivity {

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_show_buddy_the_app);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.titleBar);
        titleBar.initViewsVisible(true, true, false, false, false, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setAppTitle(getString(R.string.share_app));
        titleBar.setOnLeftButtonClickListener(view -> onBackPressed());
    }

    @Override
    protected void inits() {
        // The share button is wired here because the base class calls inits during setup.
        findViewById(R.id.shareBtn).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "http://" + getString(R.string.website_msg));
            // createChooser shows the picker every time, even if the user set a default app for
            // plain text.
            startActivity(Intent.createChooser(intent, getString(R.string.share_app)));
        });
    }
}
