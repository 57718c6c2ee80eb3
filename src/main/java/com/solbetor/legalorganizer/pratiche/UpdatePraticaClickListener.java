/*
 * Saves edits to an existing pratica. It copies the form fields and dateMillis into ContentValues,
 * updates the row at CONTENT_URI plus idPratica, and reports id_pratica to the host with code 1.
 * It then starts the server update (action 3) when sync is on, or else closes the dialog.
 */
package com.solbetor.legalorganizer.pratiche;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.solbetor.legalorganizer.model.Fascicolo;

class UpdatePraticaClickListener implements View.OnClickListener {
    final NuovaPraticaFragment form;

    UpdatePraticaClickListener(NuovaPraticaFragment form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", form.nameField.getText()
                .toString());
        contentValues.put("oggetto", form.oggettoField
                .getText().toString());
        contentValues.put("ruolo", form.ruoloField.getText()
                .toString());
        contentValues.put("ufficio_giudiziario",
                form.ufficioField.getText().toString());
        contentValues.put("nome_giudice", form.nomeGiudiceField
                .getText().toString());
        contentValues.put("foro", form.foroField.getText()
                .toString());
        contentValues.put("sezione", form.sezioneField.getText()
                .toString());
        contentValues.put("valore", form.valoreField.getText()
                .toString());
        // archivio is left out of these values, unlike in SaveNewPraticaClickListener.
        contentValues.put("data_apertura", form.dateMillis);

        Uri uri = Uri.withAppendedPath(Fascicolo.CONTENT_URI,
                Integer.toString(form.idPratica));
        ContentResolver resolver = form.getActivity().getContentResolver();
        resolver.update(uri, contentValues, null, null);

        form.resultBundle = new Bundle();
        form.resultBundle.putInt("id_pratica", form.idPratica);
        // The host hears of the edit before the sync starts, whatever the sync's outcome.
        form.mainListener.onResult(1, form.resultBundle);

        if (form.syncEnabled) {
            form.showProgress(3,
                    contentValues);

        } else {
            form.dismiss();
        }
    }
}
