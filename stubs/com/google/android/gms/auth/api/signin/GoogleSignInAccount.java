// Stand-in for Google Sign-In's GoogleSignInAccount (a sign-in service, not served); the stand-in
// signs no account in, so none is ever made.
package com.google.android.gms.auth.api.signin;

public abstract class GoogleSignInAccount {

    public abstract String getDisplayName();

    public abstract String getEmail();
}
