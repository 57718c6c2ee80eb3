package com.solbetor.legalorganizer.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up the sync account for one entity; if no account of the sync type exists, the listener is
 * told of the failure.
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
        // A null map is skipped; otherwise each parameter is only logged.
        if(map!=null){
        for ( Map.Entry<String,String> entry : map.entrySet()) {
            Log.i("PARAM","key : "+ entry.getKey() + " value :"+ entry.getValue());
        }
    }
    }

}
