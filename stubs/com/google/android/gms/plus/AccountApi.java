// Stand-in for the Plus Account API (the type of `plus.d.h`; the app never names it, so the name
// is chosen here). The stand-in client is never connected, so there is no account.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.f;

public final class AccountApi {

    AccountApi() {
    }

    /** getAccountName(client): always null. */
    public String b(f client) {
        return null;
    }

    /** clearDefaultAccount(client): there is no account to clear. */
    public void a(f client) {
    }
}
