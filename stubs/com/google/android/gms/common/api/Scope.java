// Stand-in for the Google Play services OAuth scope type (the type of `plus.d.d` and `plus.d.e`).
// The app never names this type, so the name is chosen here. It carries nothing.
package com.google.android.gms.common.api;

public final class Scope {

    public Scope() {
    }
}
