/*
 * Stand-in for Google Sign-In's client (com.google.android.gms:play-services-auth): its sign-in intent opens the
 * stand-in screen; there is no session to end on sign-out.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(context, GoogleSignInStandInActivity.class);
    }

    /**
     * A finished task with a null result; the library also clears the cached signed-in account.
     */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
