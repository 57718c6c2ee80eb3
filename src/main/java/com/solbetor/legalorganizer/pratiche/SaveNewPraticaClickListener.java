/*
 * Saves a new pratica. It reads every form field, inserts a row with archivio 0 through the
 * content resolver, and keeps the new local _id on the form as praticaId. It then starts the
 * server add (action 2) when sync is on, or else closes the dialog.
 */
package com.solbetor.legalorganizer.pratiche;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.view.View;

import com.solbetor.legalorganizer.model.Fascicolo;

class SaveNewPraticaClickListener implements View.OnClickListener {
    final NuovaPraticaFragment form;

    SaveNewPraticaClickListener(NuovaPraticaFragment form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        // Takes the time from calendar, so dateMillis is 0 only if calendar holds the epoch
        // itself, the one case that falls back to the current time below.
        form.dateMillis = form.calendar.getTimeInMillis();
        String name = form.nameField.getText().toString();
        String oggetto = form.oggettoField.getText().toString();
        String ruolo = form.ruoloField.getText().toString();
        String ufficio = form.ufficioField.getText().toString();
        String nomeGiudice = form.nomeGiudiceField.getText().toString();
        String foro = form.foroField.getText().toString();
        String sezione = form.sezioneField.getText().toString();
        String valore = form.valoreField.getText().toString();

        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("oggetto", oggetto);
        contentValues.put("ruolo", ruolo);
        contentValues.put("ufficio_giudiziario",
                ufficio);
        contentValues.put("nome_giudice",
                nomeGiudice);
        contentValues.put("foro", foro);
        contentValues.put("sezione", sezione);
        contentValues.put("valore", valore);
        contentValues.put("archivio", 0);

        if (form.dateMillis != 0) {
            contentValues.put("data_apertura",
                    form.dateMillis);
        } else {
            contentValues.put("data_apertura",
                    System.currentTimeMillis());
        }

        ContentResolver contentResolver = form.getActivity()
                .getContentResolver();
        Uri uri = contentResolver
                .insert(Fascicolo.CONTENT_URI, contentValues);

        // The last URI segment is the new row's local _id, for example "12", which saveWebId uses
        // to attach the server id.
        form.praticaId = uri.getLastPathSegment();

        // The same values, opening date in milliseconds included, are mapped into the request by
        // SavePraticaTask.
        if (form.getSigningUp()) {
            form.showProgress(2, contentValues);

        } else {
            form.dismiss();
        }

    }
}
