// Stand-in for com.google.android.gms.common.api.Api, an API token (the type of Plus.API).
// It carries nothing.
package com.google.android.gms.common.api;

public final class Api {

    public Api() {
    }
}
