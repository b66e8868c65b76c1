package com.belrifen.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring around the search picture: its arc shows the share of the search time left.
 */
public class SearchProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int width;
    private int height;
    /** 0 to 100. */
    private float angle;

    public SearchProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    /** The size in pixels the ring is drawn in. */
    public void setScale(int width, int height) {
        this.width = width;
        this.height = height;
        invalidate();
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A size of 0, including before setScale is called, means the view's own size is used.
        float w = width > 0 ? width : getWidth();
        float h = height > 0 ? height : getHeight();
        // Inset by half the 6 px stroke so the ring is not clipped at the edges.
        oval.set(3, 3, w - 3, h - 3);
        // angle is a percentage: 100 sweeps 360° and 25 sweeps 90°, clockwise from the top.
        canvas.drawArc(oval, -90, angle * 3.6f, false, paint);
    }
}
