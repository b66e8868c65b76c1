/*
 * Walks the reset-password screen against CloudServer. Field checks write to error_hint_tv, and an
 * unknown address gets a server message. A known address puts a code on the account and shows a
 * toast. A wrong code is refused, and the right code finishes the screen and changes the stored
 * password. The account JSONObject is shared with the server, so the test reads the code from it
 * and checks the new password on it.
 */
package com.belrifen.home.activity.user;

import android.widget.EditText;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cloud.CloudServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ForgetUserPwdActivityTest {

    private ForgetUserPwdActivity activity;

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String hint() {
        return ((TextView) activity.findViewById(R.id.error_hint_tv)).getText().toString();
    }

    /**
     * Returns the hint right after the click, which only works for checks made before any network
     * call; server answers are awaited with waitFor on hint().
     */
    private String click(int id) {
        TestSupport.click(activity.findViewById(id));
        return hint();
    }

    @Test
    public void aCodeFromTheEmailSetsANewPassword() throws Exception {
        CloudServer cloud = CloudServer.start();
        JSONObject ann = new JSONObject().put("account", "ann@example.com").put("password", "old12345");
        cloud.accounts.put("ann@example.com", ann);
        activity = Robolectric.buildActivity(ForgetUserPwdActivity.class).setup().get();

        // There is no dot after the domain, so the address is rejected without a server call.
        type(R.id.email_btn, "ann@example");
        assertEquals("Please enter a valid e-mail address", click(R.id.getCodePwd_btn));
        type(R.id.email_btn, "bob@example.com");
        click(R.id.getCodePwd_btn);
        TestSupport.waitFor(() -> hint().equals("There is no account with this e-mail"));

        type(R.id.email_btn, "ann@example.com");
        click(R.id.getCodePwd_btn);
        TestSupport.waitFor(() -> ann.has("code"));
        TestSupport.waitFor(() -> "A code has been sent to your e-mail".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Please enter the code from the e-mail", click(R.id.sendPwd_btn));
        type(R.id.code_et, "000");
        type(R.id.password_et, "new12345");
        // The confirm field is still empty here, so the password mismatch is reported before the
        // server sees the code.
        assertEquals("The passwords are not the same", click(R.id.sendPwd_btn));
        type(R.id.confirm_password_btn, "new12345");
        click(R.id.sendPwd_btn);
        TestSupport.waitFor(() -> hint().equals("The code is not right"));

        type(R.id.code_et, ann.getString("code"));
        click(R.id.sendPwd_btn);
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("new12345", ann.getString("password"));
    }
}
