package com.belrifen.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import cloud.CloudServer;
import cloud.ProbeServer;
import lan.LanDevices;

/**
 * The README's start command (mvn -B -q test -Dtest=StartApp), not a test, so "mvn test" leaves
 * it out: starts the stand-ins, launches the app from the manifest's MAIN/LAUNCHER activity as
 * Android does, prints what the first screen shows and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        CloudServer.start();
        LanDevices.start();
        // Started before the activity is built, because setup() runs onCreate through onResume
        // straight away.
        ProbeServer.start(5000, ProbeServer.SLAVE_PORT);
        Context app = RuntimeEnvironment.getApplication();
        // Follows whichever activity the manifest marks MAIN/LAUNCHER; launch is null if none
        // does, and the next line then throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> first = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() creates, starts, resumes and shows the activity, so the decor view is laid out
        // at the configured 360x640 dp.
        Activity activity = Robolectric.buildActivity(first, launch).setup().get();

        System.out.println("First screen: " + first.getSimpleName());
        View root = activity.getWindow().getDecorView();
        print(root);
        // The decor view's laid-out size: 360 dp at xhdpi gives 720 px across. ARGB_8888 keeps the
        // alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /** The texts that show, top to bottom. */
    private static void print(View view) {
        // A view that is not visible is skipped together with everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out of the listing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
