/*
 * Before each request, looks up the first account of the app's account type, waits for
 * AccountManager to return its auth token, and appends it as the token query parameter. If there
 * is no context, no account or any exception, the request goes out without a token.
 */
package com.solbetor.legalorganizer.retrofit;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import retrofit.RequestInterceptor;

public class LegalRequestInterceptor implements RequestInterceptor {

    private Context mContext;

    private String authToken;

    public LegalRequestInterceptor(Context context)
    {
        super();
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void intercept(RequestFacade request) {
        if(mContext != null) {
            AccountManager accountManager = AccountManager.get(mContext);
            try {
                Account accounts[] = accountManager.getAccountsByType("com.legalorganizer.sync");
                // Blocks the request thread, so it must not run on the main thread. With no
                // accounts, accounts[0] throws, and the catch below handles it.
                authToken = accountManager.blockingGetAuthToken(accounts[0], "Full access", true);
                if (authToken != null) {
                    request.addQueryParam("token", authToken);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
