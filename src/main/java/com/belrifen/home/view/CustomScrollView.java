/*
 * Adds nothing to HorizontalScrollView; both constructors pass straight to it, the second being
 * the one layout inflation uses.
 */
package com.belrifen.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Scrolls the energy chart sideways.
 */
public class CustomScrollView extends HorizontalScrollView {

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
