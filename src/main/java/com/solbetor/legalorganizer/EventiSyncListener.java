/*
 * Passes each change of the events list's sync checkbox to the fragment's signing-up setting.
 */
package com.solbetor.legalorganizer;

import android.widget.CompoundButton;

class EventiSyncListener implements CompoundButton.OnCheckedChangeListener{
	final EventiFragment fragment;
	
	EventiSyncListener(EventiFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.setSigningUp(isChecked);
	}

}
