/*
 * On tap, reads the field's current text and passes it, together with the owning fragment's
 * arguments, to AddItemFragment.saveItem.
 */
package com.solbetor.legalorganizer;

import android.view.View;
import android.widget.EditText;

class RequestSubmitListener implements View.OnClickListener {
	final AddItemFragment owner;
	final EditText input;

	RequestSubmitListener(AddItemFragment owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}

	@Override
	public void onClick(View v) {
		String textInput = input.getText().toString();
		owner.saveItem(textInput, owner.arguments);
	}
}
