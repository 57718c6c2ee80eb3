// Stand-in for the Plus People API (the type of Plus.PeopleApi; the app never names it, so the name
// is chosen here). The stand-in client is never connected, so there is no current person.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public final class PeopleApi {

    PeopleApi() {
    }

    /** Always null. */
    public Person getCurrentPerson(GoogleApiClient client) {
        return null;
    }
}
