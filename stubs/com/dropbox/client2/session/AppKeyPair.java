// Stand-in for com.dropbox.client2.session.AppKeyPair: the app key and secret. The stand-in
// service checks neither.
package com.dropbox.client2.session;

public class AppKeyPair extends TokenPair {

    public AppKeyPair(String key, String secret) {
        super(key, secret);
    }
}
