/*
 * Inflates the title bar layout into itself and keeps its child views in fields, so callers can
 * set the title, icons, right text, background colour, visibility and click handlers without
 * looking the views up. The constructor runs the inflation before the lookups, since the views
 * exist only once inflated.
 */
package com.belrifen.home.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrifen.home.R;

/**
 * The title bar at the top of each screen: a left button with its icon, the title, and a right
 * button that shows an icon, a text, or both.
 */
public class MyTitleBar extends RelativeLayout {

    /**
     * Looked up once in the constructor and reused by every setter.
     */
    private View leftButton;
    private ImageView leftIcon;
    private View rightButton;
    private ImageView rightIcon;
    private TextView rightTitle;
    private TextView appTitle;

    public MyTitleBar(Context context) {
        this(context, null);
    }

    public MyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this layout makes the inflated views its children, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        leftButton = findViewById(R.id.title_bar_left);
        leftIcon = (ImageView) findViewById(R.id.title_bar_left_icon);
        rightButton = findViewById(R.id.title_bar_right);
        rightIcon = (ImageView) findViewById(R.id.title_bar_right_icon);
        rightTitle = (TextView) findViewById(R.id.title_bar_right_title);
        appTitle = (TextView) findViewById(R.id.title_bar_title);
    }

    /**
     * Shows or hides, in this order: the left button, its icon, the right button, its icon, its
     * text, and the title.
     */
    public void initViewsVisible(boolean isLeftButtonVisible, boolean isLeftIconVisible,
                                 boolean isRightButtonVisible, boolean isRightIconVisible,
                                 boolean isRightTitleVisible, boolean isTitleVisible) {
        // The buttons become INVISIBLE rather than GONE, so they keep their space and the rest of
        // the bar stays in place; icons, right text and title become GONE and give up theirs.
        leftButton.setVisibility(isLeftButtonVisible ? VISIBLE : INVISIBLE);
        leftIcon.setVisibility(isLeftIconVisible ? VISIBLE : GONE);
        rightButton.setVisibility(isRightButtonVisible ? VISIBLE : INVISIBLE);
        rightIcon.setVisibility(isRightIconVisible ? VISIBLE : GONE);
        rightTitle.setVisibility(isRightTitleVisible ? VISIBLE : GONE);
        appTitle.setVisibility(isTitleVisible ? VISIBLE : GONE);
    }

    public void setAppTitle(String title) {
        appTitle.setText(title);
    }

    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
    }

    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
    }

    public void setRightTitle(String title) {
        rightTitle.setText(title);
    }

    public void setAppBackgroundColor(int colorRes) {
        // Takes a colour resource id, not a colour value, and resolves it against this view's
        // context.
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setOnLeftButtonClickListener(final OnLeftButtonClickListener listener) {
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must not be null: it is called on each click with no check.
                listener.onLeftButtonClick(v);
            }
        });
    }

    public void setOnRightButtonClickListener(final OnRightButtonClickListener listener) {
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same rule holds here as for the left button.
                listener.OnRightButtonClick(v);
            }
        });
    }

    public interface OnLeftButtonClickListener {
        void onLeftButtonClick(View view);
    }

    public interface OnRightButtonClickListener {
        void OnRightButtonClick(View view);
    }
}
