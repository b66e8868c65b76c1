/*
 * Checks two sharing screens. Feedback is sent as a SENDTO mailto intent to the support address
 * with the typed text, and nothing starts while the text is empty. Share starts a chooser that
 * wraps an intent whose text is the app link.
 */
package com.belrifen.home.activity.user;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import com.belrifen.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpAndShareActivitiesTest {

    @Test
    public void feedbackIsMailedToSupport() {
        HelpAndFeedBackActivity activity = Robolectric.buildActivity(HelpAndFeedBackActivity.class).setup().get();
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail";
        mailApp.activityInfo.name = "mail.Compose";
        // Registers a mail app so that the SENDTO intent to the support address resolves in the
        // package manager.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.email_support_msg))), mailApp);

        // nothing typed, nothing sent
        activity.findViewById(R.id.title_bar_right).performClick();
        // getNextStartedActivity returns null when nothing was started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.feedbackEt)).setText("The plug does not switch");
        activity.findViewById(R.id.title_bar_right).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:" + activity.getString(R.string.email_support_msg), mail.getDataString());
        assertEquals("The plug does not switch", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareHandsTheLinkToTheChooser() {
        ShowBuddyTheAppActivity activity = Robolectric.buildActivity(ShowBuddyTheAppActivity.class).setup().get();
        activity.findViewById(R.id.shareBtn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://www.homeapp.example", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
