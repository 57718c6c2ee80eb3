/*
 * Forwards each check change of a compound button to the add-item fragment, so the fragment's
 * signing-up setting follows the toggle.
 */
package com.solbetor.legalorganizer;

import android.widget.CompoundButton;

class AddItemSyncListener implements CompoundButton.OnCheckedChangeListener{

	final AddItemFragment toggleHandler;
	
	AddItemSyncListener(AddItemFragment toggleHandler){
		this.toggleHandler = toggleHandler;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		toggleHandler.setSigningUp(isChecked);
	}

}
