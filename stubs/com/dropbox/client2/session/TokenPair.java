// Stand-in for com.dropbox.client2.session.TokenPair: a key and a secret, read by the app as public
// fields.
package com.dropbox.client2.session;

public class TokenPair {

    public final String key;
    public final String secret;

    public TokenPair(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
