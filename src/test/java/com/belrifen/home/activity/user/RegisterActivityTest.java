/*
 * Drives RegisterActivity's sign-up form against an in-process CloudServer. The signUp helper
 * fills the three fields, clicks the sign-up button and returns the inline error text. One test
 * walks the local field checks and confirms that no account reached the server. The other seeds an
 * existing account and expects a refusal dialog, with the activity still open and the stored
 * password unchanged.
 */
package com.belrifen.home.activity.user;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity activity;

    /**
     * Overwrites all three fields on each call, so one activity can be reused for several attempts
     * in a row. The hint is read right after the click.
     */
    private String signUp(String email, String password, String confirm) {
        ((EditText) activity.findViewById(R.id.signUp_email)).setText(email);
        ((EditText) activity.findViewById(R.id.signUp_password)).setText(password);
        ((EditText) activity.findViewById(R.id.signUp_confirm_password)).setText(confirm);
        TestSupport.click(activity.findViewById(R.id.signUp_signUp));
        return ((TextView) activity.findViewById(R.id.signUp_error_hint)).getText().toString();
    }

    @Test
    public void checksTheFieldsBeforeAsking() {
        // The server's accounts map shows whether any sign-up got through, so the test checks that
        // it is still empty at the end.
        CloudServer cloud = CloudServer.start();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals("By signing up you agree to the Terms of use and Privacy policy",
                ((TextView) activity.findViewById(R.id.register_protocol)).getText().toString());

        // Each attempt breaks exactly one rule: "ann@" has no domain, the password is empty, the
        // confirmation is empty, "secret" has 6 characters against a minimum of 8, and "secret124"
        // differs from "secret123" in its last character.
        assertEquals("Please enter a valid e-mail address", signUp("ann@", "secret123", "secret123"));
        assertEquals("Please enter a password", signUp("ann@example.com", "", ""));
        assertEquals("Please confirm the password", signUp("ann@example.com", "secret123", ""));
        assertEquals("The password needs at least 8 characters", signUp("ann@example.com", "secret", "secret"));
        assertEquals("The passwords are not the same", signUp("ann@example.com", "secret123", "secret124"));
        assertEquals(0, cloud.accounts.size());
    }

    @Test
    public void refusesAnAccountThatExists() throws Exception {
        CloudServer cloud = CloudServer.start();
        // Seeds the account with password old12345, so the last assertion can tell whether the
        // sign-up overwrote it.
        cloud.accounts.put("ann@example.com", new JSONObject().put("account", "ann@example.com").put("password", "old12345"));
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        signUp("ann@example.com", "secret123", "secret123");
        // The refusal comes from the server rather than the form, so the test polls until the
        // latest dialog is a CustomDialog before reading its message.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.belrifen.home.dialog.CustomDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("This account already exists", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());
        assertEquals("old12345", cloud.accounts.get("ann@example.com").getString("password"));
    }
}
