/*
 * Forwards each change of the picker's sync checkbox to the fragment's setSigningUp, so the
 * signing-up state always follows the box.
 */
package com.solbetor.legalorganizer;

import android.widget.CompoundButton;

class ContattiPickSyncListener implements CompoundButton.OnCheckedChangeListener {
	final ContattiPickFragment owner;

	ContattiPickSyncListener(ContattiPickFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.setSigningUp(isChecked);
	}
}
