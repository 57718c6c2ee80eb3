/*
 * Writes the fee note text of CompensoResultFragment to a file in its storageDir and reports
 * success or failure with a Toast.
 */
package com.solbetor.legalorganizer.calcolacompenso;

import android.view.View;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

class SalvaNotaListener implements View.OnClickListener {
	private final CompensoResultFragment owner;

	SalvaNotaListener(CompensoResultFragment owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		// Example: idPratica 12 gives 12#nota_spese.txt; FileWriter without append replaces any
		// earlier note for the same matter.
		String fileName = owner.idPratica + "#" + "nota_spese.txt";
		File file;
		try {
			file = new File(owner.storageDir, fileName);
			Writer writer;
			writer = new BufferedWriter(new FileWriter(file));
			try {
				writer.write(owner.notaBuilder.toString());
			} finally {
				writer.close();
			}

			Toast.makeText(owner.getActivity(),
					"File salvato nella cartella legal_organizer_doc",
					Toast.LENGTH_LONG).show();

		} catch (IOException e) {
			Toast.makeText(owner.getActivity(), " Impossibile salvare il file",
					Toast.LENGTH_LONG).show();
		}
	}
}
