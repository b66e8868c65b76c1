/*
 * A text button that reports press and release to its own listener type. setOnTouchListener wraps
 * that listener in a platform touch listener, which also keeps the pressed look in step with the
 * finger.
 */
package com.belrifen.home.view.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Push to talk: tells its listener when it is pressed and when it is let go.
 */
public class SpeakButton extends TextView {

    public interface OnTouchListener {
        void onDown();

        void onUp();
    }

    public SpeakButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setOnTouchListener(OnTouchListener listener) {
        super.setOnTouchListener((v, event) -> {
            // A disabled button returns false, so the touch is not consumed and the listener hears
            // nothing.
            if (!isEnabled()) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setPressed(true);
                listener.onDown();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                setPressed(false);
                listener.onUp();
            }
            // Returning true also on DOWN keeps the gesture with this view, which is what lets the
            // later UP or CANCEL reach this listener.
            return true;
        });
    }
}
