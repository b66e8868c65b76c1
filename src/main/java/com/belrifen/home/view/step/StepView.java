/*
 * Draws a horizontal row of step markers from a list of StepBean states, each centred in an equal
 * slot of the width and joined to the one before it by a line. The setters store colours and an
 * icon and return this so calls can be chained; only setStepViewTexts repaints, so colours set
 * after it show at the next redraw. State 1 shows the complete icon if one is set and otherwise a
 * filled circle; state 0 shows a filled circle in the processing colour; state -1 shows a hollow
 * circle in the uncompleted colour.
 */
package com.belrifen.home.view.step;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of steps joined by a line: a done step shows the complete icon, the step in progress a
 * filled dot, a step not reached a hollow one.
 */
public class StepView extends View {

    private List<StepBean> steps = new ArrayList<>();
    private int completedLineColor = Color.WHITE;
    private int unCompletedLineColor = Color.GRAY;
    private int processingColor = Color.WHITE;
    private int completedColor = Color.WHITE;
    private int unCompletedColor = Color.GRAY;
    private Drawable completeIcon;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4);
    }

    /**
     * The list reference is kept as given, so later changes to it show at the next redraw.
     */
    public StepView setStepViewTexts(List<StepBean> steps) {
        this.steps = steps;
        invalidate();
        return this;
    }

    public StepView setStepsViewIndicatorCompletedLineColor(int color) {
        completedLineColor = color;
        return this;
    }

    public StepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        unCompletedLineColor = color;
        return this;
    }

    public StepView setStepsViewProcessingTextColor(int color) {
        processingColor = color;
        return this;
    }

    public StepView setStepViewComplectedTextColor(int color) {
        completedColor = color;
        return this;
    }

    public StepView setStepViewUnComplectedTextColor(int color) {
        unCompletedColor = color;
        return this;
    }

    public StepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        completeIcon = icon;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = steps.size();
        if (n == 0) {
            return;
        }
        // Each of n steps gets a slot width / n wide with its marker at the slot's centre; for
        // example, width 300 with 3 steps puts centres at 50, 150 and 250 px, and the radius is a
        // quarter of the height.
        float radius = getHeight() / 4f;
        float gap = getWidth() / (float) n;
        float y = getHeight() / 2f;
        for (int i = 0; i < n; i++) {
            float x = gap * i + gap / 2;
            int state = steps.get(i).getState();
            if (i > 0) {
                // The segment leading into step i takes its colour from step i: it uses the
                // uncompleted colour only when that step is -1.
                paint.setColor(state == -1 ? unCompletedLineColor : completedLineColor);
                // Runs from the right edge of the previous circle to the left edge of this one, so
                // the line does not cross either marker.
                canvas.drawLine(x - gap + radius, y, x - radius, y, paint);
            }
            if (state == 1 && completeIcon != null) {
                completeIcon.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
                completeIcon.draw(canvas);
            } else {
                paint.setColor(state == 1 ? completedColor : state == 0 ? processingColor : unCompletedColor);
                paint.setStyle(state == -1 ? Paint.Style.STROKE : Paint.Style.FILL);
                canvas.drawCircle(x, y, radius, paint);
                // Set back to FILL so the STROKE style of a hollow marker does not carry over to
                // the next marker.
                paint.setStyle(Paint.Style.FILL);
            }
        }
    }
}
