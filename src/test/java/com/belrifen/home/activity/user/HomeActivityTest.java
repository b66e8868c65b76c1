/*
 * Follows the app from launch to quit. The main test resolves the launcher activity and signs up
 * through RegisterActivity. It replays the result so home starts LoginActivity with isFromRegister
 * true, then waits for login to finish itself and home. The main screen must list only the new
 * account's device, and Back asks to quit; confirming finishes the screen without starting
 * another. A second launch goes straight to login and on to the main screen. The other tests check
 * that the login row opens login with isFromRegister false and that a saved automatic-login
 * account is logged in on an ACTION_MAIN launch.
 */
package com.belrifen.home.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.TestSupport;
import com.belrifen.home.activity.base.MyApplication;
import com.belrifen.home.activity.device.MainFragmentActivity;
import com.belrifen.home.bean.UserInfo;
import com.belrifen.home.tool.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private CloudServer cloud;

    @Before
    public void setUp() {
        // Each test starts a CloudServer before it runs.
        cloud = CloudServer.start();
    }

    @Test
    public void aNewUserSignsUpLogsInSeesTheDevicesAndQuits() throws Exception {
        // started as the launcher starts the app
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class comes from the manifest's launch intent, so the cast to HomeActivity
        // below checks that it is the launcher screen.
        Activity start = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        HomeActivity home = (HomeActivity) start;
        assertEquals("Ver. 1.0", ((TextView) home.findViewById(R.id.ver)).getText().toString());

        TestSupport.click(home.findViewById(R.id.revogihome_signup_rl));
        // The for-result record keeps the intent that is later replayed to home with
        // receiveResult.
        ShadowActivity.IntentForResult signUp = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), signUp.intent.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, signUp.intent).setup().get();
        ((EditText) register.findViewById(R.id.signUp_name)).setText("Ann");
        ((EditText) register.findViewById(R.id.signUp_email)).setText("ann@example.com");
        ((EditText) register.findViewById(R.id.signUp_password)).setText("secret123");
        ((EditText) register.findViewById(R.id.signUp_confirm_password)).setText("secret123");
        TestSupport.click(register.findViewById(R.id.signUp_signUp));
        TestSupport.waitFor(register::isFinishing);
        // 100 is the result code RegisterActivity sets here, and it is the code home is given
        // below.
        assertEquals(100, shadowOf(register).getResultCode());
        // Devices are added once the account exists; bob's plug must not appear in ann's list.
        cloud.addDevice("ann@example.com", "SWW1000000001", "Desk lamp plug");
        cloud.addDevice("bob@example.com", "SWW1000000002", "Bob's plug");

        // signed up: the new account logs in by itself
        shadowOf(home).receiveResult(signUp.intent, 100, null);
        Intent login = shadowOf(home).getNextStartedActivity();
        assertTrue(login.getBooleanExtra("isFromRegister", false));
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // Runs main-looper tasks due within 400 ms before polling, so delayed steps of the
        // automatic login can run.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        TestSupport.waitFor(loginActivity::isFinishing);
        // Runs the remaining posted tasks before checking that home has finished too.
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());

        Intent main = shadowOf(loginActivity).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), main.getComponent().getClassName());
        MainFragmentActivity mainActivity = Robolectric.buildActivity(MainFragmentActivity.class, main).setup().get();
        ListView list = (ListView) mainActivity.findViewById(R.id.devices_lv);
        // One row, because only ann's device belongs to this account.
        TestSupport.waitFor(() -> list.getCount() == 1);
        assertEquals("Desk lamp plug", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_device_name)).getText().toString());

        // Back asks to quit; quitting leaves none of the app's screens
        mainActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog quit = ShadowDialog.getLatestDialog();
        assertEquals("Quit the app?", ((TextView) quit.findViewById(R.id.message)).getText().toString());
        // peekNextStartedActivity reads without removing, so the head of the queue before and
        // after the confirm click can be compared.
        Intent last = shadowOf(mainActivity).peekNextStartedActivity();
        TestSupport.click(quit.findViewById(R.id.confirm_btn));
        assertTrue(mainActivity.isFinishing());
        assertSame(last, shadowOf(mainActivity).peekNextStartedActivity());

        // a later launch logs the account in again
        home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        loginActivity = Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        TestSupport.waitFor(loginActivity::isFinishing);
        assertEquals(MainFragmentActivity.class.getName(), shadowOf(loginActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLoginRowOpensTheLoginScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.click(home.findViewById(R.id.revogihome_login_rl));
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default is true, so passing means the extra was set to false.
        assertTrue(!login.getBooleanExtra("isFromRegister", true));
    }

    @Test
    public void atLaunchTheAccountSavedForAutomaticLoginLogsIn() throws Exception {
        UserInfo saved = new UserInfo();
        saved.setUserAccount("ann@example.com");
        saved.setPassWord("secret123");
        saved.setAutomaticLogin(true);
        // A locally saved account with automatic login, plus accountFlag 0 in preferences, is what
        // the launch below acts on.
        MyApplication.dbUtils.save(saved);
        Preferences.setParam(RuntimeEnvironment.getApplication(), "accountFlag", 0);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertTrue(login.getBooleanExtra("isFromRegister", false));

        // opened again after a logout, it waits for the user
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }
}
