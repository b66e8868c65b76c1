/*
 * Clips the image to a circle centred in the view, its radius half the shorter side.
 */
package com.belrifen.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image shown in a circle, such as the account's avatar.
 */
public class CircularImageView extends ImageView {

    private final Path mPath = new Path();

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Clipping before super.onDraw makes the image draw only inside the circle; a 100x60 view
        // gets radius 30 about (50, 30).
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
