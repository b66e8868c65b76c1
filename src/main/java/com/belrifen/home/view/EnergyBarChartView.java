/*
 * Draws one teal bar per value, scaled against the largest, in slots of 36 dp, with the matching
 * label centred under each; its measured width grows to fit all slots so the scroll view around it
 * can scroll.
 */
package com.belrifen.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The energy tab's bar chart: one bar a period (hour, day or month) with its label below; as wide
 * as its bars need, inside a CustomScrollView.
 */
public class EnergyBarChartView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barWidth;
    private float[] values = new float[0];
    private String[] labels = new String[0];

    public EnergyBarChartView(Context context) {
        this(context, null);
    }

    public EnergyBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barWidth = 36 * getResources().getDisplayMetrics().density;
        paint.setTextSize(11 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(float[] values, String[] labels) {
        this.values = values;
        this.labels = labels;
        // The width depends on how many values there are, so a new layout pass is needed as well
        // as a redraw; neither array may be null, and labels must hold at least as many entries as
        // values.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Never narrower than the slots need: 24 values at density 2 give 24 * 72 = 1728 pixels.
        setMeasuredDimension(Math.max(getMeasuredWidth(), (int) (values.length * barWidth)), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float max = 0;
        for (float value : values) {
            max = Math.max(max, value);
        }
        // Leaves two text heights at the foot for the labels.
        float bottom = getHeight() - paint.getTextSize() * 2;
        for (int i = 0; i < values.length; i++) {
            float x = i * barWidth;
            // The largest value reaches 90% of the way up; when no value is above 0, every bar
            // stays flat at the baseline.
            float top = max > 0 ? bottom - bottom * 0.9f * values[i] / max : bottom;
            paint.setColor(Color.rgb(0, 150, 136));
            // Each bar fills the middle half of its slot.
            canvas.drawRect(x + barWidth / 4, top, x + barWidth * 3 / 4, bottom, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(labels[i], x + barWidth / 2, getHeight() - paint.getTextSize() / 2, paint);
        }
    }
}
