/*
 * A text field that keeps all AppCompatEditText behaviour, with each constructor passing its
 * arguments to the matching superclass constructor.
 */
package com.belrifen.home.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class ClearEditText1 extends AppCompatEditText {

    public ClearEditText1(Context context) {
        super(context);
    }

    /**
     * Layout inflation from XML uses this form, passing the tag's attributes.
     */
    public ClearEditText1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyleAttr names a theme attribute that supplies default styling.
     */
    public ClearEditText1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
