package com.belrifen.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The music tab's microphone button; the tab only shows it.
 */
public class AudioRecorderImageButton extends ImageButton {

    /**
     * Only the two-argument constructor, the one layout inflation calls.
     */
    public AudioRecorderImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
