// Stand-in for com.google.android.gms.common.api.Scope, an OAuth scope (the type of
// Plus.SCOPE_PLUS_LOGIN and Plus.SCOPE_PLUS_PROFILE). It carries nothing.
package com.google.android.gms.common.api;

public final class Scope {

    public Scope() {
    }
}
