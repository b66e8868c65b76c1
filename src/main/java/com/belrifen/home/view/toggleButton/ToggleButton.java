/*
 * Draws a rounded on/off switch whose state is held in toggleOn. A click runs toggle, which flips
 * the state and notifies the listener. toggleOn and toggleOff set a fixed state and also notify.
 * setToggle, setToggleOn and setToggleOff only change the state and repaint, without notifying.
 * Colours are read from the app's resources on every draw.
 */
package com.belrifen.home.view.toggleButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.belrifen.home.R;

/**
 * An on/off switch: a tap flips it and tells the listener; the set methods change it quietly.
 */
public class ToggleButton extends View {

    private boolean toggleOn;
    private OnToggleChanged listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The click handler is attached in the constructor; a later setOnClickListener on this
        // view would replace it and stop taps from toggling.
        setOnClickListener(v -> toggle());
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    public boolean getToggleOn() {
        return toggleOn;
    }

    public void toggle() {
        setToggle(!toggleOn);
        if (listener != null) {
            // Reports the state after the flip, so the listener receives the new value.
            listener.onToggle(toggleOn);
        }
    }

    public void toggleOn() {
        setToggleOn();
        if (listener != null) {
            // Notifies even when the switch was already on, so a listener can receive the same
            // state twice.
            listener.onToggle(true);
        }
    }

    public void toggleOff() {
        setToggleOff();
        if (listener != null) {
            listener.onToggle(false);
        }
    }

    public void setToggleOn() {
        setToggle(true);
    }

    public void setToggleOff() {
        setToggle(false);
    }

    public void setToggle(boolean on) {
        toggleOn = on;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(ContextCompat.getColor(getContext(), toggleOn ? R.color.colorMain : R.color.gray));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        // The knob, of radius h/2 - 2, sits at the right end when on and at the left end when off.
        canvas.drawCircle(toggleOn ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }
}
