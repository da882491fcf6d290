// Stand-in for Play services' GoogleSignInApi (reached as Auth.GoogleSignInApi): reads the result of
// the sign-in screen. The local player comes back signed in, unless GoogleSignIn.signInFails is set;
// then the result fails with SIGN_IN_FAILED (12500) and no status message.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (GoogleSignIn.signInFails)
            return new GoogleSignInResult(null, new Status(12500, null));
        return new GoogleSignInResult(GoogleSignIn.localPlayer, new Status(0, null));
    }
}
