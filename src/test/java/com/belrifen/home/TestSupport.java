package com.belrifen.home;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Waits for work that other threads hand to the main thread, such as cloud answers.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Runs the main looper until the condition holds; fails after 10 seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Real time is used because the awaited work runs on other threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Runs what has been posted so far, then sleeps briefly so the other threads can post
            // more.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than waiting on.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Clicks a view and runs the main looper. ButterKnife drops a click until the main looper has
     * run after the one before, which an earlier test may have left undone: its flag is set back
     * first.
     */
    public static void click(View view) {
        // Reset first, so a click left pending from before never makes this one drop.
        reopenClicks();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets ButterKnife's click flag back, which a test that ended right after a click leaves shut.
     */
    public static void reopenClicks() {
        try {
            // Looked up by its private name; if the field is missing, the test fails with an
            // AssertionError.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, hence the null target.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A finger put down on the view at (x, y).
     */
    public static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Only the down is sent and no up follows, so this is a press and not a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }
}
