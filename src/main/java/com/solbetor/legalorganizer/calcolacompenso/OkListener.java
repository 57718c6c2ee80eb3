package com.solbetor.legalorganizer.calcolacompenso;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Builds the "modificatori" bundle from the dialog's fields and hands it to the host.
 */
class OkListener implements View.OnClickListener {
    final ModificatoriFragment fragment;

    OkListener(ModificatoriFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View okButton) {
        Bundle bundle = new Bundle();
        fragment.aumenti = new ArrayList<String>();
        for (EditText edit: fragment.aumentiFields) {
            String value;
            // Empty increase fields are sent as "0", so "aumenti" always has one entry per field,
            // five in all.
            if (!edit.getText().toString().isEmpty()) {
                value = edit.getText().toString();
            } else {
                value = "0";
            }
            fragment.aumenti.add(value);
        }
        bundle.putStringArrayList("aumenti", fragment.aumenti);
        // The typed reduction counts only while the field is visible (options 0 and 1). Otherwise
        // the earlier or fixed value stays. Non-numeric text throws NumberFormatException.
        if (fragment.riduzioniField.getVisibility() == View.VISIBLE && !fragment.riduzioniField.getText().toString().isEmpty()) {
            fragment.riduzione = Float.valueOf(fragment.riduzioniField.getText().toString());
        }
        bundle.putFloat("riduzione", fragment.riduzione);
        bundle.putInt("ridCode", fragment.ridCode);
        bundle.putBoolean("cpa", fragment.cpa);
        bundle.putBoolean("iva", fragment.iva);
        bundle.putBoolean("ritenuta", fragment.ritenuta);
        // An empty expense field keeps the previous value, 0 at first.
        if (!fragment.speseEsentiInput.getText().toString().isEmpty()) fragment.speseEsentiValue = Float.parseFloat(fragment.speseEsentiInput.getText().toString());
        bundle.putFloat("spese_esenti", fragment.speseEsentiValue);
        if (!fragment.speseNonEsentiInput.getText().toString().isEmpty()) fragment.speseNonEsentiValue = Float.parseFloat(fragment.speseNonEsentiInput.getText().toString());
        bundle.putFloat("spese_non_esenti", fragment.speseNonEsentiValue);
        fragment.listener.onModificatoriSaved(bundle);
        fragment.a();
    }
}
