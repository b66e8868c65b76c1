package com.belrifen.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The countdown dial: a ring of ticks, of which the share still to run is drawn coloured.
 */
public class TickView extends View {

    private static final int TICKS = 60;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int width, height;
    /**
     * Starts at 1 of 1, so the dial is drawn fully lit until setdata is called.
     */
    private int surplus = 1, total = 1;

    public TickView(Context context) {
        this(context, null);
    }

    public TickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4);
    }

    /** The dial's size in pixels, as the layout gives it. */
    public void setScale(int width, int height) {
        this.width = width;
        this.height = height;
        invalidate();
    }

    /** Shows surplus of total still to run. */
    public void setdata(int surplus, int total) {
        this.surplus = surplus;
        // A total of zero or less becomes 1 so onDraw never divides by it.
        this.total = total <= 0 ? 1 : total;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = width > 0 ? width : getWidth();
        float h = height > 0 ? height : getHeight();
        float r = Math.min(w, h) / 2;
        // Rounded to whole ticks: 10 of 30 lights 20 of 60. A surplus above total lights every
        // tick, and a negative one lights none.
        int lit = Math.round(TICKS * (float) surplus / total);
        for (int i = 0; i < TICKS; i++) {
            paint.setColor(i < lit ? Color.rgb(0, 150, 136) : Color.LTGRAY);
            // Tick 0 is at the top because of the -π/2 shift, and the ticks run clockwise, 6°
            // apart.
            double a = 2 * Math.PI * i / TICKS - Math.PI / 2;
            float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
            // Each tick runs from 85% of the radius out to the rim.
            canvas.drawLine(w / 2 + cos * r * 0.85f, h / 2 + sin * r * 0.85f, w / 2 + cos * r, h / 2 + sin * r, paint);
        }
    }
}
