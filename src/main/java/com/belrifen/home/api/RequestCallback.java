package com.belrifen.home.api;

import android.content.Context;

import com.belrifen.home.R;
import com.belrifen.home.tool.Tip;
import com.android.volley.VolleyError;

import org.json.JSONException;

/**
 * The answer to one cloud request. By default a loading dialog shows while the request runs and a
 * time-out message shows when it fails.
 */
public abstract class RequestCallback<T> {

    private final boolean showErrorToast;
    private final boolean showDialog;
    /**
     * Set by RequestClient before each request goes out. While it is null, a failed request shows
     * no toast.
     */
    Context context;

    public RequestCallback() {
        this(true, true);
    }

    public RequestCallback(boolean showDialog) {
        // Here the flag sets only the loading dialog; the error toast stays on.
        this(true, showDialog);
    }

    public RequestCallback(boolean showErrorToast, boolean showDialog) {
        this.showErrorToast = showErrorToast;
        this.showDialog = showDialog;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public abstract void onResponse(T response) throws JSONException;

    public void onErrorResponse(VolleyError error) {
        // Closes the loading dialog even when showDialog is false.
        Tip.closeLoadDialog();
        if (showErrorToast && context != null) {
            Tip.showToast(context, R.string.time_out);
        }
    }

    /**
     * Runs after the answer or the error has been handled.
     */
    public void onFinish() {
        if (showDialog) {
            Tip.closeLoadDialog();
        }
    }
}
