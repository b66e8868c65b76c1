/*
 * Animates three white rings that grow from the centre and fade as they widen, spaced a third of a
 * cycle apart; startRippleAnimation drives a repeating 0-to-1 phase over three seconds that
 * redraws the view, and stopRippleAnimation ends it and clears the rings.
 */
package com.belrifen.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A background of rings that widen and fade from the centre while the search runs.
 */
public class RippleBackgroundView extends RelativeLayout {

    private static final int RIPPLES = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public RippleBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A RelativeLayout skips onDraw unless told otherwise, so without this no rings would
        // appear.
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
    }

    public void startRippleAnimation() {
        // Stopping first keeps two animators from running at once.
        stopRippleAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // No rings while stopped; stopRippleAnimation nulls the animator and redraws to clear
        // them.
        if (animator == null) {
            return;
        }
        float max = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RIPPLES; i++) {
            // At phase 0.5 the rings sit at 0.5, 0.83 and 0.17 of the radius with alpha 60, 20 and
            // 100, so each is dimmer the wider it is.
            float f = (phase + i / (float) RIPPLES) % 1f;
            paint.setAlpha((int) (120 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, paint);
        }
    }
}
