// Stand-in for Google Sign-In's GoogleSignInApi (a sign-in service, not served): no service, so
// every sign-in result is a failure without an account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInApi {

    /**
     * Ignores data and always fails; Google Sign-In reads the result out of the intent.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return new GoogleSignInResult(null);
    }
}
