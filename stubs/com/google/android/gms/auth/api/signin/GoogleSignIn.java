// Stand-in for Play services' GoogleSignIn. There is one local player, who is signed in. A test can
// set signInFails to true to make every sign-in fail (silent and interactive) and to have no
// signed-in account, which reaches the app's error path; set it back to false afterwards.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {

    public static boolean signInFails = false;

    static final GoogleSignInAccount localPlayer = new GoogleSignInAccount("Local player");

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signInFails ? null : localPlayer;
    }
}
