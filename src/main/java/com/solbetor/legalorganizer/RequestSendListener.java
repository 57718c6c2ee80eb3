/*
 * On tap, puts the field's current text in a bundle under the key "message" and passes it to the
 * dialog's callback, onModificatoriSaved.
 */
package com.solbetor.legalorganizer;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

class RequestSendListener implements View.OnClickListener {
	final RequestDialogFragment owner;
	final EditText input;

	RequestSendListener(RequestDialogFragment owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}

	@Override
	public void onClick(View v) {
		Bundle data = new Bundle();
		data.putString("message", input.getText().toString());
		owner.callback.onModificatoriSaved(data);
	}
}
