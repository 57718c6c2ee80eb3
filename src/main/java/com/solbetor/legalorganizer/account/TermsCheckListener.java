package com.solbetor.legalorganizer.account;

import android.widget.CompoundButton;

class TermsCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final SignUpActivity activity;

	TermsCheckListener(final SignUpActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
		// Stores the flag and refreshes the submit button, which also needs it.
		if (isChecked) 
			activity.termsAccepted = true;
		else 
			activity.termsAccepted = false;
		activity.updateSubmitButton();
	}

}
