/*
 * Opens the Settings activity from the modifiers dialog; the CPA and IVA percentages that
 * CompensoResultFragment reads come from preferences.
 */
package com.solbetor.legalorganizer.calcolacompenso;

import android.content.Intent;
import android.view.View;

import com.solbetor.legalorganizer.Settings;

class ImpostazioniListener implements View.OnClickListener{
	private final ModificatoriPenaleFragment owner;

	ImpostazioniListener(ModificatoriPenaleFragment owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		Intent open = new Intent(owner.getActivity(), Settings.class);
		owner.startActivity(open);
		
	}
	
}
