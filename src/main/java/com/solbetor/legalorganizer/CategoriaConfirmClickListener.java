/*
 * Packs the dialog's pratica id and selected category id and name into a Bundle, reports it to the
 * host activity through onResult with code 7, then closes the dialog.
 */
package com.solbetor.legalorganizer;

import android.os.Bundle;
import android.view.View;

class CategoriaConfirmClickListener implements View.OnClickListener {

	final CategoriaDialogFragment fragment;
	CategoriaConfirmClickListener( final CategoriaDialogFragment fragment ) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.result = new Bundle();
		fragment.result.putInt("id_pratica", fragment.idPratica);
		fragment.result.putInt("id_categoria", fragment.idCategoria);
		fragment.result.putString("nome_categoria", fragment.nomeCategoria);
		fragment.callbacks.onResult(7, fragment.result);
		fragment.dismiss();
	}
}
