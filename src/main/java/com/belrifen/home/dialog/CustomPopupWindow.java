/*
 * A white popup showing a PLC wiring picture chosen by device type; its close text view is public
 * so the caller attaches the listener that dismisses it.
 */
package com.belrifen.home.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrifen.home.R;

/**
 * The PLC wiring picture for a device group (Config.deviceType: 1 plug, 6 strip, others the
 * sensor), with a button to close it.
 */
public class CustomPopupWindow extends PopupWindow {

    /**
     * No listener is set here; the caller must wire it, or the button does nothing.
     */
    public TextView mOkGoItTv;

    public CustomPopupWindow(Activity activity, int deviceType) {
        super(activity.getLayoutInflater().inflate(R.layout.popup_plc_instructions, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        mOkGoItTv = view.findViewById(R.id.popup_ok_go_it_tv);
        ImageView picture = view.findViewById(R.id.popup_plc_iv);
        // Type 1 picks the plug picture, 6 the strip picture, and every other value, including 0,
        // the sensor picture.
        picture.setImageResource(deviceType == 1 ? R.drawable.eu_sop112_d02_connect
                : deviceType == 6 ? R.drawable.eu_sop111_a02_connect : R.drawable.plc_sense_add_network);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
