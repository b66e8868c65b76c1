package com.belrifen.home.activity.addNetwork;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Moves the main looper's clock on, step by step, while the stand-ins answer in real time.
 */
final class Clock {

    private Clock() {
    }

    /** Advances the clock by step ms at a time until the condition holds; fails after 20 s. */
    static void advanceUntil(BooleanSupplier condition, long step) {
        // Wall time bounds the wait, because looper time is moved on by this loop itself.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS);
            try {
                // The short real sleep gives threads off the main looper time to answer between
                // steps.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
