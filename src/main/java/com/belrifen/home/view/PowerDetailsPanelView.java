/*
 * Draws a grey 270-degree track and a teal arc over it whose sweep is data's share of max, capped
 * at full; a subclass may change max.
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
 * A small gauge of one socket's power: an arc filled by the share of the full scale.
 */
public class PowerDetailsPanelView extends View {

    /** Full scale in kW. */
    protected float max = 2.5f;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float data;

    public PowerDetailsPanelView(Context context) {
        this(context, null);
    }

    public PowerDetailsPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** The power in kW. */
    public void setData(float data) {
        this.data = data;
    }

    public float getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, and the arc's bounds are inset by it so the
        // thick line stays inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        // Starting at 135 degrees and sweeping 270 leaves the open quarter at the bottom.
        canvas.drawArc(rect, 135, 270, false, paint);
        paint.setColor(Color.rgb(0, 150, 136));
        // Capped at max: 1.25 kW of 2.5 gives 135 degrees, and anything above 2.5 gives the full
        // 270.
        canvas.drawArc(rect, 135, 270 * Math.min(data, max) / max, false, paint);
    }
}
