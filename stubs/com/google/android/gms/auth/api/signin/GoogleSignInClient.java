// Stand-in for Play services' GoogleSignInClient. silentSignIn() answers a Task that completes on a
// later main-looper turn with the local player, or fails with an ApiException (SIGN_IN_REQUIRED, 4)
// when GoogleSignIn.signInFails is set. getSignInIntent() answers the intent of the sign-in screen;
// its result is read with Auth.GoogleSignInApi.getSignInResultFromIntent(..).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.signInFails)
            return new Task<>(null, new ApiException(new Status(4, "Sign in required")));
        return new Task<>(GoogleSignIn.localPlayer, null);
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
