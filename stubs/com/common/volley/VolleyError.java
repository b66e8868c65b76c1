// Stand-in for com.common.volley.VolleyError (a repackaged Volley, not served): hands on to the
// real Volley's error.
package com.common.volley;

public class VolleyError extends com.android.volley.VolleyError {

    public VolleyError(com.android.volley.VolleyError cause) {
        super(cause.networkResponse);
        initCause(cause);
    }
}
