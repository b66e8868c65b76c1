package com.belrifen.home.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.activity.localMode.LocalDevicesActivity;
import com.belrifen.home.bean.BelrifenData;
import com.belrifen.home.bean.UserInfo;
import com.belrifen.home.lib.Config;
import com.belrifen.home.tool.Preferences;
import com.belrifen.home.tool.StaticUtils;

import java.util.List;

/**
 * The start screen: log in or sign up. At launch it logs the account saved with automatic login
 * in again.
 */
public class HomeActivity extends BaseActivity {

    TextView ver;

    /** A login closes the start screen, so that the main screen is the first one left. */
    private final BroadcastReceiver mExitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void setTitleBar() {
    }

    @Override
    protected void inits() {
        ver.setText("Ver. " + StaticUtils.getVersion(mContext));
        // Registered for the screen's whole life and released in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mExitReceiver, new IntentFilter("exit_account_action"));

        // "accountFlag" is the saved account to log in automatically, or -1
        int accountFlag = (int) Preferences.getParam(this, "accountFlag", -1);
        List<UserInfo> users = StaticUtils.getUserCount(this);
        // Automatic login runs only on an ACTION_MAIN start. A saved index outside the list of
        // saved accounts is ignored.
        if (Intent.ACTION_MAIN.equals(getIntent().getAction()) && accountFlag >= 0 && accountFlag < users.size()) {
            // The account goes into BelrifenData before the login screen opens, because
            // startLogin(true) logs that account in.
            BelrifenData.getInstance().setUserInfo(users.get(accountFlag));
            startLogin(true);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.revogihome_login_rl:
                startLogin(false);
                break;
            case R.id.revogihome_signup_rl:
                startActivity(RegisterActivity.class);
                break;
            case R.id.localModeTv:
                // the devices on this network, without an account
                Config.isLocalMode = true;
                startActivity(LocalDevicesActivity.class);
                break;
        }
    }

    /**
     * Opens the login screen; with isFromRegister it logs BelrifenData's account in at once.
     */
    private void startLogin(boolean isFromRegister) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromRegister", isFromRegister);
        startActivity(LoginActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 100) {
            startLogin(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mExitReceiver);
    }
}
