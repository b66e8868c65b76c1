/*
 * Turns a view half a turn about its centre over 200 ms, from 0 to 180 degrees or back.
 */
package com.belrifen.home.tool;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * Turns a drop-down arrow half a turn to open and back to close.
 */
public class CustomAnimation {

    public static void rotateAnimation(View view) {
        rotate(view, 0f, 180f);
    }

    public static void rotateBackAnimation(View view) {
        rotate(view, 180f, 0f);
    }

    private static void rotate(View view, float from, float to) {
        // The pivot is half the view's own width and height, its centre.
        RotateAnimation animation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        // Fill-after keeps the view at the end angle once the animation ends, instead of snapping
        // back.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
}
