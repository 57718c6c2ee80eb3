/*
 * Sends to the server a pratica already written locally by the form's Ok listeners. onPreExecute
 * shows a progress dialog on the form. Then sendPratica, on the background thread, maps the
 * ContentValues to request parameters, fills a Pratica and calls the API's add or update with a
 * callback that closes that dialog.
 */
package com.solbetor.legalorganizer.pratiche;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.AsyncTask;

import com.solbetor.legalorganizer.retrofit.LegalOrganizerApi;
import com.solbetor.legalorganizer.retrofit.LegalRetrofitClient;
import com.solbetor.legalorganizer.retrofit.model.Pratica;
import com.solbetor.legalorganizer.sync.SyncDataMapper;

import java.util.HashMap;

class SavePraticaTask extends AsyncTask {
    final NuovaPraticaFragment form;
    final ContentValues values;
    /**
     * 2 adds and 3 updates, using form.currentWebId as the server id; any other value makes no
     * request.
     */
    final int actionType;

    SavePraticaTask(NuovaPraticaFragment form, ContentValues values, int actionType) {
        this.form = form;
        this.values = values;
        this.actionType = actionType;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return sendPratica((Void[]) objects);
    }

    @Override
    protected void onPreExecute() {
        form.progressDialog = ProgressDialog
                .show(form.getActivity(), "Sincronizzazione in corso",
                        "Attendere");
    }

    protected Void sendPratica(Void... params) {

        HashMap<String, String> map = SyncDataMapper.toRequestParams(values, 2, null);

        LegalOrganizerApi service = LegalRetrofitClient.initWithToken(form.getActivity()
        );

        Pratica pratica = new Pratica();

        // A key absent from the mapped parameters leaves the matching Pratica field null.
        pratica.setTitolo(map.get("titolo"));
        pratica.setOggetto(map.get("oggetto"));
        pratica.setData_apertura(map.get("data_apertura"));
        pratica.setForo(map.get("foro"));
        pratica.setNome_giudice(map.get("nome_giudice"));
        pratica.setRuolo(map.get("ruolo"));
        pratica.setSezione(map.get("sezione"));
        pratica.setUfficio_giudiziario(map.get("ufficio_giudiziario"));
        pratica.setValore(map.get("valore"));

        switch (actionType) {
            case 2:
                // With a Callback argument the call is asynchronous, so sendPratica returns before
                // the server answers, and the result arrives in AddPraticaCallback or
                // UpdatePraticaCallback.
                service.addPratica(pratica, new AddPraticaCallback(this));
                break;

            case 3:
                service.updatePratica(form.currentWebId, pratica, new UpdatePraticaCallback(this));
                break;

            default:
                break;
        }
        return null;
    }
}
