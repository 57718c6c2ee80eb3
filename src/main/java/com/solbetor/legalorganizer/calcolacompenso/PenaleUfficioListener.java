/*
 * Reacts to the criminal court spinner by recording the court index and name, then rebuilding the
 * phase rows with that court's amounts.
 */
package com.solbetor.legalorganizer.calcolacompenso;

import android.view.View;
import android.widget.AdapterView;

class PenaleUfficioListener implements AdapterView.OnItemSelectedListener {
    final CompensoPenaleFragment fragment;

    PenaleUfficioListener(CompensoPenaleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int pos, long id) {
        fragment.ufficioIndex = pos;
        fragment.competenza = FeeTables.criminalCourts[pos];
        fragment.loadFasi(fragment.ufficioIndex);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With no selection only competenza changes; the rows stay.
        fragment.competenza = FeeTables.jurisdictions[0];
    }
}
