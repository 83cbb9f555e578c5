/*
 * Stand-in for Google Sign-In (com.google.android.gms:play-services-auth), which needs Google Play services and
 * Google's accounts. The client opens GoogleSignInStandInActivity, where the user types a Google e-mail; the
 * account's id is made from that e-mail, so the same e-mail always gives the same id.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

public final class GoogleSignIn {

    static final String EXTRA_EMAIL = "email";

    /**
     * The options are ignored here; the library uses them to choose what the sign-in requests.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    /** The account that the stand-in screen returned, or an ApiException when it was cancelled. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        if (email == null || email.trim().isEmpty())
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        email = email.trim();
        // The id is a name-based UUID of the lowercased e-mail, not the account id Google gives.
        String id = UUID.nameUUIDFromBytes(email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8)).toString();
        return Tasks.forResult(new GoogleSignInAccount(3, id, null, email, null, null, null, 0L, id, Collections.emptyList(), null, null));
    }
}
