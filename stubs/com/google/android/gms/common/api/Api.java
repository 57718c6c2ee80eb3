// Stand-in for the Google Play services API token type (the type of Plus.API, `plus.d.c`).
// The app never names this type, so the name is chosen here. It carries nothing.
package com.google.android.gms.common.api;

public final class Api {

    public Api() {
    }
}
