// Stand-in for GoogleApiClient.ConnectionCallbacks (shrunk name `h`). The stand-in client never
// connects, so neither method is ever called.
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface h {

    /** onConnected(connectionHint) */
    void a(Bundle connectionHint);

    /** onConnectionSuspended(cause) */
    void a(int cause);
}
