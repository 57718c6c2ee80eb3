/*
 * Connects the app to Android's AccountManager as the authenticator for its accounts. Adding an
 * account, and any token request that cannot be met, both return an intent for
 * LegalAccountAuthActivity. That intent carries the caller's response object so the activity can
 * report back to AccountManager. Token requests first use a cached token, then try a fresh login
 * with the stored password through AccountApiHolder.api. confirmCredentials, editProperties and
 * updateCredentials return null.
 */
package com.solbetor.legalorganizer.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class LegalAccountAuthenticator extends AbstractAccountAuthenticator {
    private Context context;

    public LegalAccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
        // These extras keys must match the names LegalAccountAuthActivity reads; LoginTask uses
        // the same "IS_ADDING_ACCOUNT" key.
        final Intent intent = new Intent(context, LegalAccountAuthActivity.class);
        intent.putExtra("ACCOUNT_TYPE",
                accountType);
        intent.putExtra("AUTH_TYPE", authTokenType);
        intent.putExtra("IS_ADDING_ACCOUNT", true);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        final Bundle bundle = new Bundle();
        // Returning KEY_INTENT instead of account data tells AccountManager to launch this login
        // screen for the user.
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        Bundle res;

        AccountManager am = AccountManager.get(context);

        // peekAuthToken only reads AccountManager's token cache and does not call back into this
        // authenticator.
        String token = am.peekAuthToken(account, authTokenType);

        // token is not cached
        if (TextUtils.isEmpty(token)) {

            // check if I have the password
            String password = am.getPassword(account);

            // Without a stored password the token stays empty, and the caller is sent to the login
            // screen below.
            if (password != null) {

                try {
                    token = AccountApiHolder.api.login(account.name, password, authTokenType);

                } catch (Exception e) {
                    // A failed login is only logged; token stays null and falls through to the
                    // login-screen branch.
                    e.printStackTrace();
                }
            }

        }

        // Example: the cache is empty, a password is stored, and login returns a token. Then
        // account name, type and token are returned directly, with no UI shown.
        if (!TextUtils.isEmpty(token)) {
            res = new Bundle();
            res.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            res.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            res.putString(AccountManager.KEY_AUTHTOKEN, token);
        } else {
            // no password or login failed -> ask for new credentials
            final Intent intent = new Intent(context, LegalAccountAuthActivity.class);
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            intent.putExtra("ACCOUNT_TYPE", account.type);
            intent.putExtra("AUTH_TYPE", authTokenType);
            res = new Bundle();
            res.putParcelable(AccountManager.KEY_INTENT, intent);
        }
        return res;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // Maps the two known token types to readable labels; any other value, such as "Sync",
        // yields "Sync (Label)".
        return "Full access".equals(authTokenType) ? "Full access to a LegalOrganizer account" :
                "Read only".equals(authTokenType) ? "Read only access to a LegalOrganizer account"
                        : authTokenType + " (Label)";
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        final Bundle res = new Bundle();
        // Every feature query answers false, whatever features are asked for.
        res.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return res;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        return null;
    }
}
