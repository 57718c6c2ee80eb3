// Stand-in for com.dropbox.client2.session.Session: holds the app keys, the access type and the
// access token. `h()` is isLinked (a token is held), `c()` is unlink (the token is dropped).
package com.dropbox.client2.session;

public abstract class Session {

    public enum AccessType {
        APP_FOLDER
    }

    protected final AppKeyPair appKeyPair;
    protected final AccessType accessType;
    protected AccessTokenPair accessTokenPair;

    protected Session(AppKeyPair appKeyPair, AccessType accessType, AccessTokenPair accessTokenPair) {
        this.appKeyPair = appKeyPair;
        this.accessType = accessType;
        this.accessTokenPair = accessTokenPair;
    }

    /** isLinked() */
    public boolean h() {
        return accessTokenPair != null;
    }

    /** unlink() */
    public void c() {
        accessTokenPair = null;
    }
}
