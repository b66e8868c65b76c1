/*
 * Builds five number wheels (year, month, day, hour, minute) in one row and shows only the date
 * three or the time two, by type; setTime, setRange, setCyclic and setLable adjust them before
 * show. show builds the alert dialog once and reuses it; OK turns the wheels into a Date, while
 * Cancel or cancelling the dialog calls the cancel listener.
 */
package com.belrifen.home.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belrifen.home.R;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog of wheels for a date (year, month, day) or a time of day (hours, minutes); OK hands the
 * chosen Date to the OnTimeSelectListener, Cancel calls the OnCancelListener.
 */
public class PickerViewTime {

    public enum Type {
        YEAR_MONTH_DAY, HOURS_MINS
    }

    private final Context context;
    private final NumberPicker[] wheels = new NumberPicker[5];
    private final TextView[] labels = new TextView[5];
    private final LinearLayout row;
    private boolean cancelable = true;
    private AlertDialog dialog;
    private OnTimeSelectListener timeSelectListener;
    private OnCancelListener cancelListener;

    public PickerViewTime(Context context, Type type) {
        this.context = context;
        row = new LinearLayout(context);
        // Rows follow the wheel order; the day wheel always runs to 31 and getDate clamps it to
        // the chosen month.
        int[][] ranges = {{1970, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}};
        for (int i = 0; i < 5; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setMinValue(ranges[i][0]);
            wheels[i].setMaxValue(ranges[i][1]);
            labels[i] = new TextView(context);
            // True for the first three wheels in date mode and for the last two in time mode: date
            // mode with i = 3 gives true == false, so that wheel is hidden.
            boolean shown = (type == Type.YEAR_MONTH_DAY) == (i < 3);
            wheels[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            // Unit labels stay hidden until setLable shows them.
            labels[i].setVisibility(View.GONE);
            row.addView(wheels[i]);
            row.addView(labels[i]);
        }
    }

    /**
     * Sets the wheels; the month counts from 0 as in Calendar.
     */
    public void setTime(int year, int month, int day, int hour, int minute) {
        // Calendar months run 0 to 11 and the wheel shows 1 to 12, so month 0 becomes wheel value
        // 1. A value outside its wheel's range leaves that wheel unchanged.
        int[] values = {year, month + 1, day, hour, minute};
        for (int i = 0; i < 5; i++) {
            if (values[i] >= wheels[i].getMinValue() && values[i] <= wheels[i].getMaxValue()) {
                wheels[i].setValue(values[i]);
            }
        }
    }

    public void setRange(int startYear, int endYear) {
        wheels[0].setMinValue(startYear);
        wheels[0].setMaxValue(endYear);
    }

    public void setCyclic(boolean cyclic) {
        for (NumberPicker wheel : wheels) {
            wheel.setWrapSelectorWheel(cyclic);
        }
    }

    public void setCancelable(boolean cancelable) {
        // Read only when the dialog is first built, so it must be set before the first show.
        this.cancelable = cancelable;
    }

    /**
     * Shows the unit label beside each wheel that is flagged.
     */
    public void setLable(Context context, boolean year, boolean month, boolean day, boolean hours, boolean mins) {
        int[] units = {R.string.year, R.string.month, R.string.day, R.string.hour, R.string.min};
        boolean[] shown = {year, month, day, hours, mins};
        for (int i = 0; i < 5; i++) {
            labels[i].setText(context.getString(units[i]));
            labels[i].setVisibility(shown[i] ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        timeSelectListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
    }

    public void show() {
        // the row can sit in one dialog only, so a dialog once built is shown again
        if (dialog != null) {
            dialog.show();
            return;
        }
        // Listeners are fields read on each press, so they may change after the dialog is built.
        // The Cancel button and the dialog's own cancel both end in cancel(), once for each
        // closing.
        dialog = new AlertDialog.Builder(context)
                .setView(row)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    if (timeSelectListener != null) {
                        timeSelectListener.onTimeSelect(getDate());
                    }
                })
                .setNegativeButton(R.string.cancel, (d, which) -> cancel())
                .setOnCancelListener(d -> cancel())
                .create();
        dialog.show();
    }

    public boolean isShowing() {
        // False until show has built the dialog.
        return dialog != null && dialog.isShowing();
    }

    public void pickerDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void cancel() {
        if (cancelListener != null) {
            cancelListener.onCancelSelect(true);
        }
    }

    private Date getDate() {
        Calendar calendar = Calendar.getInstance();
        // In time mode the year wheel is hidden, so the date stays today's and only hour and
        // minute are set.
        if (wheels[0].getVisibility() == View.VISIBLE) {
            // Setting day 1 first keeps a day past the month's end from rolling into the next
            // month before getActualMaximum is read; month wheel 2 with day wheel 31 in a non-leap
            // year gives day 28.
            calendar.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
            calendar.set(Calendar.DAY_OF_MONTH,
                    Math.min(wheels[2].getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        // Read even in date mode, where these hidden wheels hold 0 unless setTime gave them
        // values.
        calendar.set(Calendar.HOUR_OF_DAY, wheels[3].getValue());
        calendar.set(Calendar.MINUTE, wheels[4].getValue());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    public interface OnCancelListener {
        void onCancelSelect(boolean isCancel);
    }
}
