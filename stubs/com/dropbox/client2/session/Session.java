// Stand-in for com.dropbox.client2.session.Session: holds the app keys, the access type and the
// access token. It is linked while a token is held; unlink drops the token.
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

    public boolean isLinked() {
        return accessTokenPair != null;
    }

    public void unlink() {
        accessTokenPair = null;
    }
}
