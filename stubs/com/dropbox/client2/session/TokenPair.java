// Stand-in for com.dropbox.client2.session.TokenPair: a key and a secret, read by the app as the
// public fields `a` (key) and `b` (secret).
package com.dropbox.client2.session;

public class TokenPair {

    public final String a;
    public final String b;

    public TokenPair(String key, String secret) {
        a = key;
        b = secret;
    }
}
