// Stand-in for com.dropbox.client2.session.AccessTokenPair: the user's access token. A session
// that holds one is linked.
package com.dropbox.client2.session;

public class AccessTokenPair extends TokenPair {

    public AccessTokenPair(String key, String secret) {
        super(key, secret);
    }
}
