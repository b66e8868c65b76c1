/*
 * Draws a circular progress ring with text in its middle. setMax, setProgress and setCurrentState
 * store a value and call invalidate, and onDraw repaints from those fields. The grey full ring is
 * drawn first, so the blue arc, which starts at the top and sweeps clockwise, lies over it; the
 * percentage and state line go on top. One shared Paint is used for every element, so its style,
 * colour and size are set again before each one.
 */
package com.belrifen.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills with the progress, with the percentage and a state line in its middle.
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    private String currentState = "";

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(int max) {
        // Kept at 1 or more, so the divisions by max in onDraw can never divide by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setProgress(int progress) {
        // Capped at max, so the arc never sweeps past a full circle; the cap uses the max in force
        // at the time of the call.
        this.progress = Math.min(progress, max);
        invalidate();
    }

    public void setCurrentState(String currentState) {
        this.currentState = currentState;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twentieth of the width, and the oval is inset by that much so the thick
        // ring stays inside the view; for example, 200 px wide gives a 10 px stroke.
        float stroke = getWidth() / 20f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFF1E88E5);
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(getHeight() / 6f);
        // Integer arithmetic truncates: progress 1 of max 3 gives 100 / 3 = 33%, not a rounded
        // value.
        canvas.drawText(progress * 100 / max + "%", getWidth() / 2f, getHeight() / 2f, paint);
        paint.setTextSize(getHeight() / 12f);
        canvas.drawText(currentState, getWidth() / 2f, getHeight() * 0.68f, paint);
    }
}
