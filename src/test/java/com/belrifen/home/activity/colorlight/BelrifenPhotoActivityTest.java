/*
 * Checks that a picture chosen for a colour bulb's disc becomes the disc's image, and that
 * touching the disc then sends a colour to the bulb. Each test builds the next screen with
 * Robolectric from the intent the previous screen started, so the flow follows the app's
 * navigation: main screen to picture library, theme picker to picture library, and main screen to
 * album and crop. The picture is checked through the static Config.picpath, which the screens
 * share, against the raw resource library_photo3. The bulb added to a fresh CloudServer in setUp
 * is the target, and its "light" object is what the tests watch.
 */
package com.belrifen.home.activity.colorlight;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.belrifen.home.R;
import com.belrifen.home.TestSupport;
import com.belrifen.home.tool.Tip;
import com.belrifen.home.bean.colorlight.wifilightScheduleInfo;
import com.belrifen.home.lib.Config;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import cloud.CloudServer;

import static com.belrifen.home.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BelrifenPhotoActivityTest {

    private JSONObject bulb;
    private SmartLightActivity main;
    private View disc;

    @Before
    public void setUp() throws Exception {
        // The bulb starts at colour 4000, and 4000 >> 24 is 0, so a later colour whose top byte is
        // 1 can only have been sent by the screen.
        bulb = Bulbs.add(CloudServer.start(), Bulbs.RGB);
        main = Robolectric.buildActivity(SmartLightActivity.class, Bulbs.mainIntent(bulb)).setup().get();
        disc = main.findViewById(R.id.color_temp_color_view);
    }

    /** A request still under way at the end leaves its loading dialog open. */
    @After
    public void tearDown() {
        Tip.closeLoadDialog();
    }

    /** Touches the disc's ring and waits for a colour to reach the bulb. */
    private void touchDisc() {
        // Touching at half the width and an eighth of the height lands on the upper ring rather
        // than the centre; on a 400×400 disc that is (200, 50).
        touch(disc, disc.getWidth() / 2f, disc.getHeight() / 8f);
        // The light object is fetched once, so the wait sees the change only if the CloudServer
        // updates this object in place.
        JSONObject light = bulb.optJSONObject("light");
        TestSupport.waitFor(() -> light.optInt("color") >> 24 == 1);
    }

    /** Whether the disc's picture is library picture 3. */
    private boolean discShowsPicture3() throws Exception {
        byte[] expected = read(main.getResources().openRawResource(R.raw.library_photo3));
        // Both conditions must hold: the path lies under the app's files directory, and that file
        // holds exactly the raw picture's bytes.
        return Config.picpath.startsWith(main.getFilesDir().getAbsolutePath())
                && Arrays.equals(expected, read(new FileInputStream(Config.picpath)));
    }

    private static byte[] read(InputStream in) throws Exception {
        // The try-with-resources closes the stream passed in, so callers hand it over and must not
        // use it afterwards.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads 4096-byte blocks until read returns -1 at the end, appending the n bytes of
            // each block.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void aLibraryPictureGivesTheDiscItsColours() throws Exception {
        main.findViewById(R.id.color_temp_library_tv).performClick();
        // The main screen starts the library itself, and its "fromwho" extra names the screen that
        // asked.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("colortemp", intent.getStringExtra("fromwho"));
        BelrifenPhotoActivity library = Robolectric.buildActivity(BelrifenPhotoActivity.class, intent).setup().get();
        library.findViewById(R.id.photo3).performClick();
        // Picking closes the library screen; idling the main looper then runs what the pick posted
        // before the disc is checked.
        assertTrue(library.isFinishing());
        ShadowLooper.idleMainLooper();

        assertTrue(discShowsPicture3());
        touchDisc();
    }

    @Test
    public void theThemePickerTakesALibraryPictureToo() throws Exception {
        // ChooseThemeActivity needs a rule bean under "guizebean", and an empty one is enough to
        // open it.
        Intent intent = new Intent().putExtra("guizebean", new wifilightScheduleInfo.DataBeanM.RuleBean());
        ChooseThemeActivity chooser = Robolectric.buildActivity(ChooseThemeActivity.class, intent).setup().get();
        chooser.findViewById(R.id.choose_theme_library_tv).performClick();
        intent = shadowOf(chooser).getNextStartedActivity();
        // From the theme picker the library is told "choosecolor" instead of "colortemp".
        assertEquals("choosecolor", intent.getStringExtra("fromwho"));
        Robolectric.buildActivity(BelrifenPhotoActivity.class, intent).setup().get().findViewById(R.id.photo3).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(discShowsPicture3());
    }

    @Test
    public void anAlbumPictureIsCroppedForTheDisc() throws Exception {
        main.findViewById(R.id.color_temp_album_tv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // Request code 1 is the album pick, answered with a media content Uri as the chosen
        // picture.
        assertEquals(1, pick.requestCode);
        Uri album = Uri.parse("content://media/external/images/media/7");
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(album));

        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        // The album result makes the main screen start a crop with request code 3 on the same Uri.
        assertEquals(3, crop.requestCode);
        assertEquals(album, crop.intent.getData());
        // the crop screen writes its picture to b.jpg
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "b.jpg"))) {
            // The file gets library_photo3's bytes so discShowsPicture3 can compare them, and it
            // must exist before the crop result is delivered.
            out.write(read(main.getResources().openRawResource(R.raw.library_photo3)));
        }
        // The crop result carries no intent, so the picture can reach the disc only through b.jpg.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, null);

        // This passes once the main screen has put b.jpg's bytes into a file under its files
        // directory.
        assertTrue(discShowsPicture3());
        touchDisc();
    }
}
