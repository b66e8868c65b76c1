/*
 * Tests login against a CloudServer holding one account with a password, a show name and regid U1.
 * logIn opens a new login screen, types both fields, clears recorded dialogs and clicks login.
 * waitForAnswer then gives null when the screen finishes, or else the message of a CustomDialog. A
 * successful login must store the regid, keep the account locally and prefill the next login
 * screen with a one-entry account picker, while each refusal stores nothing. Sign-in through QQ
 * must fail without a user; once one is set, it creates a local QQ_42 account and a server account
 * whose password is the token.
 */
package com.belrifen.home.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.TestSupport;
import com.belrifen.home.activity.base.MyApplication;
import com.belrifen.home.activity.device.MainFragmentActivity;
import com.belrifen.home.bean.BelrifenData;
import com.belrifen.home.bean.UserInfo;
import com.belrifen.home.dialog.CustomDialog;
import com.belrifen.home.tool.StaticUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cloud.CloudServer;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private CloudServer cloud;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        cloud.accounts.put("ann@example.com", new JSONObject().put("account", "ann@example.com")
                .put("password", "secret123").put("showName", "Ann").put("regid", "U1"));
    }

    private void click(int id) {
        TestSupport.click(activity.findViewById(id));
    }

    /** Logs in with the account and password typed, and waits for the main screen or a message. */
    private String logIn(String account, String password) {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        // Clears dialogs from earlier attempts so the wait below cannot pick up an old message.
        ShadowDialog.reset();
        click(R.id.login_login);
        return waitForAnswer();
    }

    private String waitForAnswer() {
        // Only a finishing screen or a CustomDialog ends the wait; other dialog types do not.
        TestSupport.waitFor(() -> activity.isFinishing() || ShadowDialog.getLatestDialog() instanceof CustomDialog);
        return activity.isFinishing() ? null : ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void logsInWithEmailAndKeepsTheAccount() throws Exception {
        assertEquals(null, logIn("ann@example.com", "secret123"));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), main.getComponent().getClassName());
        // U1 is the regid the server holds for ann.
        assertEquals("U1", BelrifenData.getInstance().getUser(activity).getRegid());

        // One saved user, named from the server's showName.
        List<UserInfo> saved = StaticUtils.getUserCount(activity);
        assertEquals(1, saved.size());
        assertEquals("Ann", saved.get(0).getShowName());

        // the next login screen offers the saved account
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("ann@example.com", ((EditText) activity.findViewById(R.id.login_account)).getText().toString());
        assertEquals("secret123", ((EditText) activity.findViewById(R.id.login_password)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_account_select).getVisibility());
        click(R.id.login_account_select);
        // The account picker is read as the latest popup window on the application.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView accounts = (ListView) popup.getContentView().findViewById(R.id.energy_listView);
        assertEquals(1, accounts.getCount());
    }

    @Test
    public void refusesAWrongPasswordOrAnUnknownAccount() {
        assertEquals("Wrong account or password", logIn("ann@example.com", "secret124"));
        assertEquals("Wrong account or password", logIn("bob@example.com", "secret123"));
        // bob is not an e-mail address, so the format message comes back.
        assertEquals("Please enter a valid e-mail address", logIn("bob", "secret123"));
        assertEquals("Please enter a password", logIn("bob@example.com", ""));
        // None of the four attempts saved an account locally.
        assertTrue(StaticUtils.getUserCount(activity).isEmpty());
    }

    @Test
    public void logsInThroughASignInService() throws Exception {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(R.id.login_qq);
        assertEquals("Authorisation failed", waitForAnswer());
        click(R.id.login_weChat);
        assertEquals("WeChat is not installed", waitForAnswer());

        // the user agreed in the service's own app
        ShareSDK.getPlatform(QQ.NAME).setUser("42", "Qi", "token42", "http:\\/\\/avatar.example\\/42.png");
        ShadowDialog.reset();
        click(R.id.login_qq);
        assertEquals(null, waitForAnswer());
        // The third-party account name is QQ_ followed by the service user id, here 42.
        UserInfo user = MyApplication.dbUtils.findFirst(com.lidroid.xutils.db.sqlite.Selector.from(UserInfo.class).where("userAccount", "=", "QQ_42"));
        assertTrue(user.isThirdLogin());
        assertEquals("http://avatar.example/42.png", user.getUserIcon());
        assertEquals("token42", cloud.accounts.get("QQ_42").getString("password"));
        ShareSDK.getPlatform(QQ.NAME).removeAccount(true);
        // The server account's regid stays non-empty after the platform account is removed.
        assertFalse(cloud.accounts.get("QQ_42").getString("regid").isEmpty());
    }
}
