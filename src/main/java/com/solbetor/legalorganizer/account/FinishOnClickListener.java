/*
 * Closes the sign-up activity when the success dialog's OK button is pressed, which delivers the
 * result RegisterTask already set.
 */
package com.solbetor.legalorganizer.account;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

	final SignUpActivity activity;

	FinishOnClickListener(final SignUpActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
