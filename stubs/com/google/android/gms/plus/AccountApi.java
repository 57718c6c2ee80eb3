// Stand-in for the Plus Account API (the type of Plus.AccountApi; the app never names it, so the name
// is chosen here). The stand-in client is never connected, so there is no account.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AccountApi {

    AccountApi() {
    }

    /** Always null. */
    public String getAccountName(GoogleApiClient client) {
        return null;
    }

    /** There is no account to clear. */
    public void clearDefaultAccount(GoogleApiClient client) {
    }
}
