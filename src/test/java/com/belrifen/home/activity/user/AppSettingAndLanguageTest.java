/*
 * Covers the settings screen and the language choice. The first test reaches settings from the
 * main screen's head portrait, checks the default English label, then clicks each row and checks
 * which screen starts. The second picks the second language row and confirms. It then checks that
 * zh is stored under languages_new, is applied to the resource configuration, and is followed by a
 * start of the main screen with CLEAR_TOP. A fresh settings screen then shows the saved language's
 * name.
 */
package com.belrifen.home.activity.user;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.TestSupport;
import com.belrifen.home.activity.device.MainFragmentActivity;
import com.belrifen.home.tool.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppSettingAndLanguageTest {

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the screen
     * started by its own click.
     */
    private static String opened(AppSettingActivity activity, int row) {
        TestSupport.click(activity.findViewById(row));
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsRowsOpenTheirScreensAndShowTheLanguage() {
        // the main screen's head portrait opens the settings
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.head_portrait_iv));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AppSettingActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent so it gets whatever extras the main screen put in.
        AppSettingActivity activity = Robolectric.buildActivity(AppSettingActivity.class, intent).setup().get();
        assertEquals("English", ((TextView) activity.findViewById(R.id.languageTv)).getText().toString());
        assertEquals(HelpAndFeedBackActivity.class.getName(), opened(activity, R.id.helpRl));
        assertEquals(AppAboutActivity.class.getName(), opened(activity, R.id.aboutRl));
        assertEquals(LanguageActivity.class.getName(), opened(activity, R.id.languageRl));
        assertEquals(ShowBuddyTheAppActivity.class.getName(), opened(activity, R.id.showRl));
    }

    @Test
    public void languageChoiceIsSavedAppliedAndRestartsTheMainScreen() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.languageLv);
        // Runs pending layout so the list has children before getChildAt(1) is used.
        ShadowLooper.idleMainLooper();
        list.performItemClick(list.getChildAt(1), 1, 1);
        TestSupport.click(activity.findViewById(R.id.title_bar_right));

        // The default is en, so zh here means a value was written.
        assertEquals("zh", Preferences.getParam(activity, "languages_new", "en"));
        assertEquals("zh", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), main.getComponent().getClassName());
        // Masking keeps only the CLEAR_TOP bit, so other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // the settings screen then names the saved language
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        assertEquals("中文", ((TextView) settings.findViewById(R.id.languageTv)).getText().toString());
    }
}
