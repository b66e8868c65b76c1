/*
 * Checks that ProtocolActivity picks the web page for its WebView from the integer "id" extra: 0
 * loads the agreement and 1 loads the privacy policy.
 */
package com.belrifen.home.activity.user;

import android.content.Intent;
import android.webkit.WebView;

import com.belrifen.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    /**
     * Builds the activity with the given id, takes it through setup, and reads the last URL its
     * WebView was asked to load from the Robolectric shadow.
     */
    private String loaded(int id) {
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class, new Intent().putExtra("id", id)).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void idPicksTheDocument() {
        assertEquals("http://www.homeapp.example/Terms/agreement/en.html", loaded(0));
        assertEquals("http://www.homeapp.example/Terms/privacy-policy/en.html", loaded(1));
    }
}
