// Stand-in for GoogleApiClient.OnConnectionFailedListener (shrunk name `i`).
package com.google.android.gms.common.api;

public interface i {

    /** onConnectionFailed(result) */
    void a(com.google.android.gms.common.a_2 result);
}
