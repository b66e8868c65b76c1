/*
 * A SeekBar whose touches are dropped after setTouchEvent(false), so progress can be shown but not
 * dragged.
 */
package com.belrifen.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A seek bar that can be made to show progress only, ignoring touches.
 */
public class PlaySongProgressSeekBar extends SeekBar {

    private boolean touchEvent = true;

    public PlaySongProgressSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEvent(boolean touchEvent) {
        this.touchEvent = touchEvent;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touches off, false is returned without calling super, so the bar neither moves nor
        // consumes the event.
        return touchEvent && super.onTouchEvent(event);
    }
}
