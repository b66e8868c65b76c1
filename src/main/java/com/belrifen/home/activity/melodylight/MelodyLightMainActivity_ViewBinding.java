/*
 * Connects the layout of a MelodyLightMainActivity to the activity. The constructor looks up each
 * required view in the source view, stores the typed ones into the activity's fields, and routes
 * their clicks to the activity's single onClick method. It also keeps each clickable view in its
 * own field. unbind reverses that work: it nulls the activity's fields, detaches every click
 * listener and drops the target, and it can succeed only once after construction.
 */
package com.belrifen.home.activity.melodylight;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrifen.home.R;

public class MelodyLightMainActivity_ViewBinding<T extends MelodyLightMainActivity> implements Unbinder {
    /**
     * Activity that receives the views and clicks; it is null after unbind, which is what marks
     * the bindings as cleared.
     */
    protected T target;

    /**
     * Each view field below holds one clickable view so that unbind can detach its listener; all
     * are set in the constructor and nulled in unbind.
     */
    private View view2131297152;

    private View view2131297189;

    private View view2131297217;

    private View view2131297196;

    private View view2131297190;

    private View view2131297235;

    private View view2131297233;

    /**
     * findRequiredView throws, with the quoted field or method in its message, when an id is
     * absent from source, so the layout must contain all eight ids used here. Every click is
     * forwarded to the same target.onClick, which has to tell the views apart by id.
     */
    public MelodyLightMainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.light_color_fragment_rb, "field 'mColorFragmentRb' and method 'onClick'");
        target.mColorFragmentRb = Utils.castView(view, R.id.light_color_fragment_rb, "field 'mColorFragmentRb'", RadioButton.class);
        view2131297152 = view;
        // The debouncing listener filters rapid repeated clicks before forwarding them to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.light_music_fragment_rb, "field 'mMusicFragmentRb' and method 'onClick'");
        target.mMusicFragmentRb = Utils.castView(view, R.id.light_music_fragment_rb, "field 'mMusicFragmentRb'", RadioButton.class);
        view2131297189 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.light_timer_fragment_rb, "field 'mTimerFragmentRb' and method 'onClick'");
        target.mTimerFragmentRb = Utils.castView(view, R.id.light_timer_fragment_rb, "field 'mTimerFragmentRb'", RadioButton.class);
        view2131297217 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.light_schedule_fragment_rb, "field 'mScheduleFragmentRb' and method 'onClick'");
        target.mScheduleFragmentRb = Utils.castView(view, R.id.light_schedule_fragment_rb, "field 'mScheduleFragmentRb'", RadioButton.class);
        view2131297196 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The title name view is only stored in a field and gets no click handler.
        target.lightTitleNameTv = Utils.findRequiredViewAsType(source, R.id.light_title_name_tv, "field 'lightTitleNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.light_playing_tv, "field 'lightPlayingTv' and method 'onClick'");
        target.lightPlayingTv = Utils.castView(view, R.id.light_playing_tv, "field 'lightPlayingTv'", TextView.class);
        view2131297190 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.light_title_right_tv, "field 'lightTitleRightTv' and method 'onClick'");
        target.lightTitleRightTv = Utils.castView(view, R.id.light_title_right_tv, "field 'lightTitleRightTv'", TextView.class);
        view2131297235 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The home view gets a click handler but no field, so unbind clears its listener without
        // nulling anything on the activity.
        view = Utils.findRequiredView(source, R.id.light_title_home_tv, "method 'onClick'");
        view2131297233 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of calling methods on the view fields that the first
        // call already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mColorFragmentRb = null;
        target.mMusicFragmentRb = null;
        target.mTimerFragmentRb = null;
        target.mScheduleFragmentRb = null;
        target.lightTitleNameTv = null;
        target.lightPlayingTv = null;
        target.lightTitleRightTv = null;

        // Removing the listeners means the views no longer reach the activity through the
        // anonymous listeners that captured it.
        view2131297152.setOnClickListener(null);
        view2131297152 = null;
        view2131297189.setOnClickListener(null);
        view2131297189 = null;
        view2131297217.setOnClickListener(null);
        view2131297217 = null;
        view2131297196.setOnClickListener(null);
        view2131297196 = null;
        view2131297190.setOnClickListener(null);
        view2131297190 = null;
        view2131297235.setOnClickListener(null);
        view2131297235 = null;
        view2131297233.setOnClickListener(null);
        view2131297233 = null;

        // Clearing the target last is what makes a later unbind hit the guard above.
        this.target = null;
    }
}
