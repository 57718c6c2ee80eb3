// Stand-in for com.google.android.gms.plus.Plus (shrunk name `d`): the static holder of the
// Google+ API token (`c`), two scopes (`d`, `e`), the People API (`g`) and the Account API (`h`).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class d {

    /** Plus.API */
    public static final Api c = new Api();

    /** first scope added by the app (login scope) */
    public static final Scope d = new Scope();

    /** second scope added by the app (profile scope) */
    public static final Scope e = new Scope();

    /** Plus.PeopleApi */
    public static final PeopleApi g = new PeopleApi();

    /** Plus.AccountApi */
    public static final AccountApi h = new AccountApi();

    private d() {
    }
}
