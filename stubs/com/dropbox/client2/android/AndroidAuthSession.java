// Stand-in for com.dropbox.client2.android.AndroidAuthSession. There is no Dropbox server, so
// sign-in always succeeds: startAuthentication makes a local token pair, links the session
// and opens the stand-in AuthActivity, which closes at once, so the caller's onResume runs;
// there authenticationSuccessful is true, finishAuthentication accepts it and
// getAccessTokenPair returns the token pair to store.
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

    public void startAuthentication(Context context) {
        accessTokenPair = new AccessTokenPair("local", "local");
        authenticated = true;
        context.startActivity(new Intent(context, AuthActivity.class));
    }

    /** True after startAuthentication, until unlink. */
    public boolean authenticationSuccessful() {
        return authenticated;
    }

    /** IllegalStateException when no authentication was started. */
    public void finishAuthentication() {
        if (!authenticated) {
            throw new IllegalStateException("Authentication not started");
        }
    }

    public AccessTokenPair getAccessTokenPair() {
        return accessTokenPair;
    }

    @Override
    public void unlink() {
        super.unlink();
        authenticated = false;
    }
}
