/*
 * Maps the four reduction radio buttons of the modifiers dialog to ridCode 0 to 3, and shows the
 * typed reduction field only for the first two.
 */
package com.solbetor.legalorganizer.calcolacompenso;

import android.view.View;
import android.widget.RadioGroup;

import com.solbetor.studiolegale.R;

class RidCodeListener implements RadioGroup.OnCheckedChangeListener {
    final ModificatoriFragment fragment;

    RidCodeListener(ModificatoriFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch(checkedId) {
            case R.id.RadioButton1:
                fragment.riduzioniField.setVisibility(View.VISIBLE);
                fragment.ridCode = 0;
                break;
            case R.id.RadioButton2:
                fragment.riduzioniField.setVisibility(View.VISIBLE);
                fragment.ridCode = 1;
                break;
            // Options 2 and 3 fix riduzione at 50 and hide the field, so OkListener ignores its
            // text. The 50 stays if the user then returns to option 0 or 1 and leaves the field
            // empty.
            case R.id.RadioButton3:
                fragment.riduzioniField.setVisibility(View.GONE);
                fragment.ridCode = 2;
                fragment.riduzione = 50;
                break;
            case R.id.RadioButton4:
                fragment.riduzioniField.setVisibility(View.GONE);
                fragment.ridCode = 3;
                fragment.riduzione = 50;
                break;
        }
    }
}
