/*
 * Reacts to the civil court spinner by swapping in that court's bracket list, recording the court
 * name as competenza and rebuilding the phase rows for bracket 0.
 */
package com.solbetor.legalorganizer.calcolacompenso;

import android.view.View;
import android.widget.AdapterView;

class CivileUfficioListener implements AdapterView.OnItemSelectedListener {
    final CompensoCivileFragment fragment;

    CivileUfficioListener(CompensoCivileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int pos, long id) {
        fragment.ufficioIndex = pos;
        fragment.loadScaglioni(fragment.ufficioIndex);
        fragment.competenza = FeeTables.jurisdictions[pos];
        // The new bracket list starts at its first entry, which every court's feeRanges has.
        fragment.scaglioneIndex = 0;
        fragment.loadFasi(fragment.ufficioIndex, fragment.scaglioneIndex);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Only competenza is reset; the indexes and the rows on screen stay as they were.
        fragment.competenza = FeeTables.jurisdictions[0];
    }
}
