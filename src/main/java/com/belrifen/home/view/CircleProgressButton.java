/*
 * Draws the image with a white ring over it whose arc grows clockwise from the top in proportion
 * to progress over max.
 */
package com.belrifen.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The play/pause button with the song's progress drawn as a ring around it.
 */
public class CircleProgressButton extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMax = 100;
    private int mProgress;

    public CircleProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
    }

    public void setMax(int max) {
        // At least 1, so the division in onDraw never divides by zero; progress already set is not
        // clamped again, so set the max first.
        mMax = Math.max(1, max);
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(mMax, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mRect.set(2, 2, getWidth() - 2, getHeight() - 2);
        // -90 starts at twelve o'clock; with max 200 and progress 50 the sweep is 360 * 50 / 200 =
        // 90 degrees. The 2-pixel inset is half the stroke width, keeping the ring inside the
        // view.
        canvas.drawArc(mRect, -90, 360f * mProgress / mMax, false, mPaint);
    }
}
