package com.belrifen.home.view.sensor;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.belrifen.home.R;

/**
 * The night light's seven colours in a row. A tap on a colour chooses it; a tap on the chosen one
 * switches the light on or off (status 99).
 */
public class NightLightColorView extends LinearLayout {

    private static final int[] COLORS = {R.color.sensor_color_1, R.color.sensor_color_2, R.color.sensor_color_3,
            R.color.sensor_color_4, R.color.sensor_color_5, R.color.sensor_color_6, R.color.sensor_color_7};
    private OnColorChangeListener listener;
    private int position = -1;

    public NightLightColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 36 dp in pixels. Each swatch is that tall, shares the width equally (weight 1) and has a
        // sixth of that size as its left and right margin.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < COLORS.length; i++) {
            View swatch = new View(context);
            LayoutParams params = new LayoutParams(0, size, 1);
            params.setMargins(size / 6, 0, size / 6, 0);
            swatch.setBackgroundColor(getShowColor(i));
            // Copied into a final local so each click handler keeps its own index.
            final int pos = i;
            swatch.setOnClickListener(v -> choose(pos));
            addView(swatch, params);
        }
        // position is still -1 here, so every swatch starts dimmed.
        setPositon(position);
    }

    public interface OnColorChangeListener {
        /**
         * @param nightLightStatus 1 for a newly chosen colour, 99 to switch the light
         */
        void setColor(int pos, int nightLightStatus, int clr);
    }

    public void setColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the chosen colour.
     */
    public void setPositon(int position) {
        this.position = position;
        for (int i = 0; i < getChildCount(); i++) {
            // The chosen swatch is opaque and the others are at 40%; a position of -1 dims them
            // all.
            getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }

    public int getShowColor(int position) {
        // position must be 0..6; any other value throws ArrayIndexOutOfBoundsException.
        return ContextCompat.getColor(getContext(), COLORS[position]);
    }

    private void choose(int pos) {
        // Worked out before setPositon overwrites position: a tap on the swatch already chosen
        // gives 99, and any other tap gives 1.
        int status = pos == position ? 99 : 1;
        setPositon(pos);
        if (listener != null) {
            listener.setColor(pos, status, getShowColor(pos));
        }
    }
}
