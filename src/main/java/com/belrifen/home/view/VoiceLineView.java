/*
 * Draws a sine wave across the full width, centred vertically, whose height grows with the volume
 * given to setVolume. Each call stores the clamped value and repaints, and onDraw rebuilds one
 * shared Path from it.
 */
package com.belrifen.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A wave across the view whose height follows the last sound volume (0..100).
 */
public class VoiceLineView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mVolume;

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
    }

    public void setVolume(int volume) {
        // Clamped to 0..100, so the amplitude never exceeds half the view's height.
        mVolume = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        float middle = getHeight() / 2f;
        float amplitude = middle * mVolume / 100f;
        mPath.reset();
        mPath.moveTo(0, middle);
        for (int x = 1; x <= width; x++) {
            // The angle reaches 4π at x = width, so two full sine periods fit across the view;
            // when width is 0 the loop does not run.
            mPath.lineTo(x, middle + amplitude * (float) Math.sin(x * 4 * Math.PI / Math.max(1, width)));
        }
        canvas.drawPath(mPath, mPaint);
    }
}
