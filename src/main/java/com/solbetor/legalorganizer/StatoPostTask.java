/*
 * Sends a StatoPratica add or update to the server for a StatoFragment. onPreExecute shows a
 * progress dialog on the UI thread and stores it in the fragment. doInBackground builds the
 * request body from the fragment's ids and the mapped values, then issues an asynchronous Retrofit
 * call whose callback closes that dialog.
 */
package com.solbetor.legalorganizer;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Bundle;

import com.solbetor.legalorganizer.retrofit.LegalOrganizerApi;
import com.solbetor.legalorganizer.retrofit.LegalRetrofitClient;
import com.solbetor.legalorganizer.sync.SyncDataMapper;

import java.util.HashMap;

class StatoPostTask extends AsyncTask {
    final StatoFragment fragment;
    final int operation;
    final ContentValues values;

    StatoPostTask(StatoFragment fragment, ContentValues values, int operation) {
        this.fragment = fragment;
        this.values = values;
        this.operation = operation;
    }

    protected Object doInBackground(Object params[]) {
        return sendStato((Void[]) params);
    }

    protected void onPreExecute() {
        fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), "Sincronizzazione in corso", "Attendere");
    }

    protected Void sendStato(Void params[]) {
        Bundle bundle = new Bundle();
        bundle.putString("web_id_pratica", fragment.webId);
        bundle.putString("stato_web_id", fragment.statoWebId);
        // Only note and time come from the mapped parameters, mapped with type code 9. The pratica
        // and stato ids are taken from the fragment's webId and statoWebId.
        HashMap<String, String> requestParams = SyncDataMapper.toRequestParams(values, 9, null);
        LegalOrganizerApi organizerApi = LegalRetrofitClient.initWithToken(fragment.getActivity());
        com.solbetor.legalorganizer.retrofit.model.StatoPratica statoPratica = new com.solbetor.legalorganizer.retrofit.model.StatoPratica();
        statoPratica.setIdpratica(fragment.webId);
        statoPratica.setIdstato(fragment.statoWebId);
        statoPratica.setNote(requestParams.get("note"));
        statoPratica.setTime(requestParams.get("time"));
        // Operation 2 adds under the pratica's webId. Operation 3 updates and sets _id to the
        // entry's own web_id, statoRecordId. Any other code returns without a request.
        switch (operation) {
        default:
            return null;

        case 2: 
            organizerApi.addStatoPratica(fragment.webId, statoPratica, new StatoAddCallback(this));
            return null;

        case 3: 
            values.put("id_pratica", fragment.webId);
            statoPratica.set_id(fragment.statoRecordId);
            // StatoUpdateCallback closes the progress dialog and the fragment whatever the
            // outcome.
            organizerApi.updateStatoPratica(fragment.webId, fragment.statoWebId, statoPratica, new StatoUpdateCallback(this));

            break;
        }
        return null;
    }
}
