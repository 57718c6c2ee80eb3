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
		String textInput = input.getText().toString();
		Bundle data = new Bundle();
		data.putString("message", textInput);
		owner.callback.onModificatoriSaved(data);
	}
}
