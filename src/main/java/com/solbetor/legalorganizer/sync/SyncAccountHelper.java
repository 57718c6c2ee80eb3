package com.solbetor.legalorganizer.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import org.apache.http.NameValuePair;

import java.util.HashMap;
import java.util.List;

/**
 * Looks up the sync account for one entity and sends its change; if no account of the sync type
 * exists, the listener is told of the failure.
 */
public class SyncAccountHelper {

    private AccountManager accountManager;
    private Account account;
    private Context context;

    private SyncFailureListener listener;
    private int entityId;
    private String entityType;


    public SyncAccountHelper(Context context,SyncFailureListener listener){
        this.context = context;
        this.listener = listener;
    }

    public void startSync(int id, String tipo, HashMap<String,String> map){
        entityId = id;
        entityType = tipo;
        accountManager = AccountManager.get(context);


        try{
            // Index 0 throws when no account of this type exists; the catch then calls the
            // listener with a null object and carries on.
            account = accountManager.getAccountsByType("com.legalorganizer.sync")[0];

        }catch (Exception e){
            listener.onFailure(null);
            e.printStackTrace();
        }
        // A null map is skipped; otherwise, with an account, the change goes to the path as a form
        // post with the account's token, as SyncIntentService sends its rows. The reply closes the
        // dialog the caller's showProgress opened.
        if(map!=null){
        final List<NameValuePair> params = SyncIntentService.toNameValuePairs(map);
        if(account == null) return;
        final String path = tipo + "?token=" + Uri.encode(accountManager.peekAuthToken(account, "Full access"));
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... none) {
                return RestClient.postAndGetId(path, params);
            }

            @Override
            protected void onPostExecute(String serverId) {
                final ProgressDialog dialog = ((SyncFragment) listener).progressDialog;
                if(serverId == null) listener.onFailure(null);
                else if(dialog != null) dialog.dismiss();
            }
        }.execute();
    }
    }

}
