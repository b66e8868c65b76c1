package com.belrifen.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belrifen.home.R;

/**
 * A bar across the middle whose height follows the sound level (0..100 dB).
 */
public class VoiceLineView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mVolume;

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getResources().getColor(R.color.colorMain));
    }

    public void setVolume(int volume) {
        mVolume = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = getHeight() / 2f * mVolume / 100f;
        canvas.drawRect(0, getHeight() / 2f - half - 1, getWidth(), getHeight() / 2f + half + 1, mPaint);
    }
}
