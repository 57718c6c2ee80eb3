/*
 * Reacts to the civil value-bracket spinner: a pick records the bracket, rebuilds the phase rows
 * for the current court and bracket, and stores the bracket label as valore.
 */
package com.solbetor.legalorganizer.calcolacompenso;

import android.view.View;
import android.widget.AdapterView;

class CivileScaglioneListener implements AdapterView.OnItemSelectedListener {
    final CompensoCivileFragment fragment;

    CivileScaglioneListener(CompensoCivileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int pos, long id) {
        fragment.scaglioneIndex = pos;
        fragment.loadFasi(fragment.ufficioIndex, fragment.scaglioneIndex);
        fragment.valore = FeeTables.valueBrackets[fragment.ufficioIndex][pos];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With no selection, valore falls back to the current court's first bracket.
        fragment.valore = FeeTables.valueBrackets[fragment.ufficioIndex][0];
    }

}
