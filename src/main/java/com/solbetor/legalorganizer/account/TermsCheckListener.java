package com.solbetor.legalorganizer.account;

import android.widget.CompoundButton;

class TermsCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final SignUpActivity activity;

	TermsCheckListener(final SignUpActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
		// Only stores the flag. The submit button changes on the next updateSubmitButton call.
		if (isChecked) 
			activity.termsAccepted = true;
		else 
			activity.termsAccepted = false;
	}

}
