// Stand-in for the Plus People API (the type of `plus.d.g`; the app never names it, so the name
// is chosen here). The stand-in client is never connected, so there is no current person.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.f;

public final class PeopleApi {

    PeopleApi() {
    }

    /** getCurrentPerson(client): always null. */
    public Person a(f client) {
        return null;
    }
}
