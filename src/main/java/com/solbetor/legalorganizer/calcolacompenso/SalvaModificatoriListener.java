package com.solbetor.legalorganizer.calcolacompenso;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

class SalvaModificatoriListener implements View.OnClickListener {
	private final ModificatoriPenaleFragment owner;

	SalvaModificatoriListener(ModificatoriPenaleFragment owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {

		/*
		 * Prepara il pack dei dati per l'invio all'activity di chiamata
		 */
		Bundle modificatori = new Bundle();

		// A fresh list on every click, so saving twice does not append to the earlier values.
		owner.aumentiValues = new ArrayList<String>();

	for (EditText e : owner.aumentiEdits) {
			String value = "";
			if (!e.getText().toString().isEmpty()) {
				value = e.getText().toString();
				try {
					Float.valueOf(value);
				} catch (NumberFormatException ignored) {
					value = "0";
				}
			} else {
				// Empty, like an incomplete number above, becomes "0". The result screen then hides
				// the row on equals("0"), and its Float.valueOf never sees "" or ".".
				value = "0";
			}
			owner.aumentiValues.add(value);

		}
		modificatori.putStringArrayList("aumenti", owner.aumentiValues);
		
	// The typed percentage is read only while option 1 is selected. An empty field, or an
	// incomplete number such as "." or "-", keeps the previous riduzione.
	if (owner.editRiduzioni.getVisibility() == View.VISIBLE) {
			if (!owner.editRiduzioni.getText().toString().isEmpty()) {
				try {
					owner.riduzione = Float.valueOf(owner.editRiduzioni.getText()
							.toString());
				} catch (NumberFormatException ignored) {
				}
			}
		}
	modificatori.putFloat("riduzione", owner.riduzione);
	modificatori.putInt("ridCode", owner.riduzioneCode);
	modificatori.putBoolean("cpa", owner.cpaChecked);
	modificatori.putBoolean("iva", owner.ivaChecked);
	modificatori.putBoolean("ritenuta", owner.ritenutaChecked);

	/* ottiene le spese esenti */
	if (!owner.editSpeseEsenti.getText().toString().isEmpty()) {
		try {
			owner.speseEsenti = Float.parseFloat(owner.editSpeseEsenti.getText()
					.toString());
		} catch (NumberFormatException ignored) {
		}
	}
	modificatori.putFloat("spese_esenti", owner.speseEsenti);

	/* ottiene le spese non esenti */
	if (!owner.editSpeseNonEsenti.getText().toString().isEmpty()) {
		try {
			owner.speseNonEsenti = Float.parseFloat(owner.editSpeseNonEsenti.getText()
					.toString());
		} catch (NumberFormatException ignored) {
		}
	}
	modificatori.putFloat("spese_non_esenti", owner.speseNonEsenti);

	/* Invia all'activity un pacchetto di dati */
	owner.callback.onModificatoriSaved(modificatori);

	/* Chiude il fragment */
	owner.dismiss();
	}

}
