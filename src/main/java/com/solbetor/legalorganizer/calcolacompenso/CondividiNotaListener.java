/*
 * Shares the fee note built by CompensoResultFragment as plain text through the system chooser,
 * with the owner's nomePratica in the subject line.
 */
package com.solbetor.legalorganizer.calcolacompenso;

import android.content.Intent;
import android.view.View;

class CondividiNotaListener implements View.OnClickListener {
	private final CompensoResultFragment owner;

	CondividiNotaListener(CompensoResultFragment owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Nota spese per la pratica: " + owner.nomePratica);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				owner.notaBuilder.toString());
		emailIntent.setType("text/plain");
		owner.startActivity(Intent.createChooser(emailIntent,
				"Invia nota spese a:"));
	}
}
