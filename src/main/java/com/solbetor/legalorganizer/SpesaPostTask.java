/*
 * Sends an expense add or update to the server for an ExpenseFragment. onPreExecute shows a
 * progress dialog on the UI thread and stores it in the fragment. doInBackground maps the given
 * values into a Transazione and issues an asynchronous Retrofit call. SpesaAddCallback or
 * SpesaUpdateCallback later closes that dialog.
 */
package com.solbetor.legalorganizer;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.AsyncTask;

import com.solbetor.legalorganizer.retrofit.LegalOrganizerApi;
import com.solbetor.legalorganizer.retrofit.LegalRetrofitClient;
import com.solbetor.legalorganizer.retrofit.model.Transazione;
import com.solbetor.legalorganizer.sync.SyncDataMapper;

import java.util.HashMap;

class SpesaPostTask extends AsyncTask {
    final ExpenseFragment fragment;
    final int operation;
    final ContentValues values;

    SpesaPostTask(ExpenseFragment fragment, ContentValues values, int operation) {
        this.fragment = fragment;
        this.values = values;
        this.operation = operation;
    }

    protected Object doInBackground(Object params[]) {
        return sendSpesa((Void[]) params);
    }

    protected void onPreExecute() {
        // This runs on the UI thread before doInBackground, so progressDialog is set before either
        // callback dismisses it.
        fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), "Sincronizzazione in corso", "Attendere");
    }

    protected Void sendSpesa(Void params[]) {
        // The values are mapped with type code 6. Only note, date, oggetto, completed and somma
        // are copied into the request body.
        HashMap<String, String> requestParams = SyncDataMapper.toRequestParams(values, 6, null);
        LegalOrganizerApi apiClient = LegalRetrofitClient.initWithToken(fragment.getActivity());
        Transazione transazione = new Transazione();
        transazione.setNote(requestParams.get("note"));
        transazione.setDate(requestParams.get("date"));
        transazione.setOggetto(requestParams.get("oggetto"));
        transazione.setCompleted(requestParams.get("completed"));
        transazione.setSomma(requestParams.get("somma"));
        // Operation 2 adds under the fragment's webId. Operation 3 breaks out of the switch to
        // reach updateSpesa below, which also uses remoteId. Any other code returns without a
        // request.
        switch (operation) {
            default:
                return null;
            case 2:
                apiClient.addSpesa(fragment.webId, transazione, new SpesaAddCallback(this));
                return null;
            case 3:
                break;
        }
        apiClient.updateSpesa(fragment.webId, fragment.remoteId, transazione, new SpesaUpdateCallback(this));
        return null;
    }
}
