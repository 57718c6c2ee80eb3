// Stand-in for com.google.android.gms.common.api.GoogleApiClient (shrunk name `f`).
// Sign-in is not rebuilt: connect() never connects. Each call reports to every
// OnConnectionFailedListener a ConnectionResult without resolution, posted on the main looper
// as the real client reports on the UI thread.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.a_2;

import java.util.ArrayList;
import java.util.List;

public class f {

    private final List<i> failedListeners;

    f(List<i> failedListeners) {
        this.failedListeners = new ArrayList<i>(failedListeners);
    }

    /** connect(): fails at once; the failure is delivered later on the main thread. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (i listener : failedListeners) {
                    listener.a(new a_2());
                }
            }
        });
    }

    /** disconnect(): there is never a connection to close. */
    public void b() {
    }

    /** isConnected() */
    public boolean c() {
        return false;
    }

    /** isConnecting(): false, the attempt ends as soon as connect() is called. */
    public boolean d() {
        return false;
    }
}
