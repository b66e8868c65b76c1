/*
 * Checks the about screen: the version line reads Ver. 1.0, a tap on the e-mail row brings up a
 * dialog when no mail app resolves, and the last clickable span in the protocol line starts
 * ProtocolActivity with extra id 1.
 */
package com.belrifen.home.activity.user;

import android.content.Intent;
import android.widget.TextView;

import com.belrifen.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppAboutActivityTest {

    @Test
    public void showsTheVersionAndOpensTheDocuments() {
        AppAboutActivity activity = Robolectric.buildActivity(AppAboutActivity.class).setup().get();
        assertEquals("Ver. 1.0", ((TextView) activity.findViewById(R.id.versionTv)).getText().toString());

        // no e-mail app here, so the screen says so instead of sending the intent
        activity.findViewById(R.id.emailRl).performClick();
        // This only proves that some dialog was shown, not what it says.
        assertNotNull(ShadowDialog.getLatestDialog());

        // the protocol line's second link opens the privacy policy
        TextView protocol = (TextView) activity.findViewById(R.id.protocolTv);
        android.text.Spanned text = (android.text.Spanned) protocol.getText();
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        // links.length - 1 picks the final span; with two links that is the second, so a span
        // added after it would change which link is clicked.
        links[links.length - 1].onClick(protocol);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("id", -1));
    }
}
