package com.solbetor.legalorganizer;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.AsyncTask;

import com.solbetor.legalorganizer.retrofit.LegalOrganizerApi;
import com.solbetor.legalorganizer.retrofit.LegalRetrofitClient;
import com.solbetor.legalorganizer.retrofit.model.Transazione;
import com.solbetor.legalorganizer.sync.SyncDataMapper;

import java.util.HashMap;

/**
 * Sends one expense row to the server: operation 2 adds it, and operation 3 updates the record
 * identified by the fragment's webId and remoteId.
 */
class SpesaPostTask extends AsyncTask {
    final ExpenseFragment fragment;
    final int operation;
    final ContentValues values;

    SpesaPostTask(ExpenseFragment expensefragment, ContentValues contentvalues, int i) {
        fragment = expensefragment;
        values = contentvalues;
        operation = i;
    }

    protected Object doInBackground(Object aobj[]) {
        return sendSpesa((Void[]) aobj);
    }

    /**
     * Runs on the UI thread before the background work. The dialog stays up until one of the
     * Retrofit callbacks dismisses it.
     */
    protected void onPreExecute() {
        fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), "Sincronizzazione in corso", "Attendere");
    }

    protected Void sendSpesa(Void avoid[]) {
        HashMap hashmap = SyncDataMapper.toRequestParams(values, 6, null);
        LegalOrganizerApi legalorganizerapi = LegalRetrofitClient.initWithToken(fragment.getActivity());
        Transazione transazione = new Transazione();
        // Keys missing from the mapped parameters leave the matching field null.
        transazione.setNote((String) hashmap.get("note"));
        transazione.setDate((String) hashmap.get("date"));
        transazione.setOggetto((String) hashmap.get("oggetto"));
        transazione.setCompleted((String) hashmap.get("completed"));
        transazione.setSomma((String) hashmap.get("somma"));
        // Any operation other than 2 or 3 sends nothing.
        switch (operation) {
            default:
                return null;
            case 2:
                legalorganizerapi.addSpesa(fragment.webId, transazione, new SpesaAddCallback(this));
                return null;
            // Case 3 breaks out of the switch to reach the update call below it.
            case 3:
                break;
        }
        legalorganizerapi.updateSpesa(fragment.webId, fragment.remoteId, transazione, new SpesaUpdateCallback(this));
        return null;
    }
}
