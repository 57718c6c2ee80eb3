/*
 * Turns the checked radio button into owner.interestType: 0 for interest only, 1 for revaluation
 * only, 2 for both, the codes CalculateClickListener branches on; any other id leaves the type
 * unchanged.
 */
package com.solbetor.legalorganizer;

import android.widget.RadioGroup;

import com.solbetor.studiolegale.R;

/**
 * Sets the calculation type from the checked radio button
 */
class InterestTypeListener implements RadioGroup.OnCheckedChangeListener {

    final CalcoloRivalutazioni owner;

    InterestTypeListener(CalcoloRivalutazioni owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radioInteressi) {
            owner.interestType = 0;
        } else if (checkedId == R.id.radioRivalutazione) {
            owner.interestType = 1;
        } else if (checkedId == R.id.radioInteressiRivalutazione) {
            owner.interestType = 2;
        }
    }
}
