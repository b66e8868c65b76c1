/*
 * Shows short toasts and keeps at most one cancelable loading dialog in a static field;
 * showLoadDialog dismisses any earlier dialog before making a new one, and closeLoadDialog
 * dismisses it and clears the field.
 */
package com.belrifen.home.tool;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.belrifen.home.R;

/**
 * Short messages and the one loading dialog shown while a request runs.
 */
public class Tip {

    private static ProgressDialog loadDialog;

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLoadDialog(Context context) {
        // Closing first means a second call never leaves an earlier dialog on screen with no
        // reference left to dismiss it.
        closeLoadDialog();
        loadDialog = new ProgressDialog(context);
        loadDialog.setMessage(context.getString(R.string.loading));
        loadDialog.setCancelable(true);
        loadDialog.show();
    }

    public static void closeLoadDialog() {
        if (loadDialog != null) {
            if (loadDialog.isShowing()) {
                try {
                    loadDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // its screen has already gone
                }
            }
            // Cleared even when the dialog is no longer showing, such as after the user has
            // cancelled it with back.
            loadDialog = null;
        }
    }
}
