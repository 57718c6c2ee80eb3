// Stand-in for com.dropbox.client2.android.AndroidAuthSession. There is no Dropbox server, so
// sign-in always succeeds: `a(Context)` (startAuthentication) makes a local token pair, links
// the session and opens the stand-in AuthActivity, which closes at once, so the caller's
// onResume runs; there `a()` (authenticationSuccessful) is true, `b()` (finishAuthentication)
// accepts it and `e()` returns the token pair to store.
package com.dropbox.client2.android;

import android.content.Context;
import android.content.Intent;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

public class AndroidAuthSession extends Session {

    private boolean authenticated;

    public AndroidAuthSession(AppKeyPair appKeyPair, AccessType accessType) {
        super(appKeyPair, accessType, null);
    }

    public AndroidAuthSession(AppKeyPair appKeyPair, AccessType accessType, AccessTokenPair accessTokenPair) {
        super(appKeyPair, accessType, accessTokenPair);
    }

    /** startAuthentication(context) */
    public void a(Context context) {
        accessTokenPair = new AccessTokenPair("local", "local");
        authenticated = true;
        context.startActivity(new Intent(context, AuthActivity.class));
    }

    /** authenticationSuccessful(): true after startAuthentication, until unlink. */
    public boolean a() {
        return authenticated;
    }

    /** finishAuthentication(): IllegalStateException when no authentication was started. */
    public void b() {
        if (!authenticated) {
            throw new IllegalStateException("Authentication not started");
        }
    }

    /** getAccessTokenPair() */
    public AccessTokenPair e() {
        return accessTokenPair;
    }

    /** unlink() */
    @Override
    public void c() {
        super.c();
        authenticated = false;
    }
}
