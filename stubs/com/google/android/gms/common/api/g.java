// Stand-in for GoogleApiClient.Builder (shrunk name `g`). `a(...)` are addApi, addScope,
// addConnectionCallbacks and addOnConnectionFailedListener; `b()` is build().
// Only the failure listeners are kept: the built client never connects.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class g {

    private final List<i> failedListeners = new ArrayList<i>();

    public g(Context context) {
    }

    /** addApi */
    public g a(Api api) {
        return this;
    }

    /** addScope */
    public g a(Scope scope) {
        return this;
    }

    /** addConnectionCallbacks: never called back, as no connection is made. */
    public g a(h callbacks) {
        return this;
    }

    /** addOnConnectionFailedListener */
    public g a(i listener) {
        failedListeners.add(listener);
        return this;
    }

    /** build() */
    public f b() {
        return new f(failedListeners);
    }
}
