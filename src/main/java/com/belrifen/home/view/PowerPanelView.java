package com.belrifen.home.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The large power gauge of the power tab; the same arc as a socket's, for the whole device.
 */
public class PowerPanelView extends PowerDetailsPanelView {

    public PowerPanelView(Context context) {
        // Set after super() so this value replaces whatever the parent constructor left in max.
        this(context, null);
    }

    public PowerPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        max = 3.5f;
    }
}
