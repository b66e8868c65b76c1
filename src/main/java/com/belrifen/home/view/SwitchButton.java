/*
 * Draws a pill-shaped switch whose colour and knob side follow the checked flag. The view is
 * clickable but reacts to no click itself, so its state changes only when a caller uses setChecked
 * or onStart, and each of those repaints.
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
 * A socket's on/off switch. A click does not change it: the screen's listener decides and calls
 * onStart (moves it to the new state) or setChecked.
 */
public class SwitchButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    /**
     * Has the same effect as setChecked: it stores the state and repaints, with no animation and
     * no callback.
     */
    public void onStart(boolean checked) {
        setChecked(checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(checked ? Color.rgb(0, 150, 136) : Color.LTGRAY);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre sits h/2 in from the left or right end so it fits the rounded end; its
        // radius is 3 px short of that to leave a coloured rim.
        canvas.drawCircle(checked ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
    }
}
