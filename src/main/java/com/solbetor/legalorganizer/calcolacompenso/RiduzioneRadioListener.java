/*
 * Tracks the reduction radio choice for ModificatoriPenaleFragment by writing its riduzioneCode,
 * riduzione and percentage-field visibility. Option 1 shows the field for a typed percentage.
 * Option 2 hides it and fixes the reduction at 50.
 */
package com.solbetor.legalorganizer.calcolacompenso;

import android.view.View;
import android.widget.RadioGroup;

import com.solbetor.studiolegale.R;

class RiduzioneRadioListener implements RadioGroup.OnCheckedChangeListener {
	private final ModificatoriPenaleFragment owner;

	RiduzioneRadioListener(ModificatoriPenaleFragment owner) {
		this.owner=owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.RadioButton1:
			owner.editRiduzioni.setVisibility(View.VISIBLE);
			// Code 0 leaves riduzione to be read from the field at save time, since the saver
			// reads the field only while it is visible.
			owner.riduzioneCode = 0;
			break;
		case R.id.RadioButton2:
			owner.editRiduzioni.setVisibility(View.GONE);
			owner.riduzioneCode = 1;
			// A fixed 50 percent; the field is hidden so the saver will not overwrite this value.
			owner.riduzione = 50;
			break;
		}			
	}
}
