/*
 * Shows a number wheel with a unit label beside it in an alert dialog; setNum sets the wheel's
 * range and value, and OK passes the wheel's current value to the number listener while Cancel
 * tells the cancel listener. Listeners are read when a button is pressed, so they may be set
 * before or after show.
 */
package com.belrifen.home.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belrifen.home.R;

/**
 * A dialog with one number wheel and its unit; OK hands the number to the OnNumSelectListener,
 * Cancel calls the OnCancelListener.
 */
public class PickerViewNum {

    private final Context context;
    private final NumberPicker wheel;
    private final TextView label;
    private final LinearLayout row;
    /**
     * Both optional; a press with no listener set only closes the dialog.
     */
    private OnNumSelectListener numSelectListener;
    private OnCancelListener cancelListener;

    public PickerViewNum(Context context) {
        this.context = context;
        row = new LinearLayout(context);
        wheel = new NumberPicker(context);
        label = new TextView(context);
        row.addView(wheel);
        row.addView(label);
    }

    /**
     * Min and max are set before the value so the value is placed in the new range; setNum(5, 1,
     * 10) shows 5 on a wheel running from 1 to 10.
     */
    public void setNum(int num, int min, int max) {
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(num);
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    public void setOnNumSelectListener(OnNumSelectListener listener) {
        numSelectListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setView(row)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    if (numSelectListener != null) {
                        numSelectListener.onNumSelect(wheel.getValue());
                    }
                })
                .setNegativeButton(R.string.cancel, (d, which) -> {
                    if (cancelListener != null) {
                        // Always passes true; nothing in this class passes false.
                        cancelListener.onCancelSelect(true);
                    }
                })
                .show();
    }

    public interface OnNumSelectListener {
        void onNumSelect(int num);
    }

    public interface OnCancelListener {
        void onCancelSelect(boolean isCancel);
    }
}
