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
            // Empty increase fields, and incomplete numbers such as ".", are sent as "0", so
            // "aumenti" always has one parseable entry per field, five in all.
            if (!edit.getText().toString().isEmpty()) {
                value = edit.getText().toString();
                try {
                    Float.valueOf(value);
                } catch (NumberFormatException ignored) {
                    value = "0";
                }
            } else {
                value = "0";
            }
            fragment.aumenti.add(value);
        }
        bundle.putStringArrayList("aumenti", fragment.aumenti);
        // The typed reduction counts only while the field is visible (options 0 and 1). Otherwise
        // the earlier or fixed value stays, as it does for an incomplete number such as ".".
        if (fragment.riduzioniField.getVisibility() == View.VISIBLE && !fragment.riduzioniField.getText().toString().isEmpty()) {
            try {
                fragment.riduzione = Float.valueOf(fragment.riduzioniField.getText().toString());
            } catch (NumberFormatException ignored) {
            }
        }
        bundle.putFloat("riduzione", fragment.riduzione);
        bundle.putInt("ridCode", fragment.ridCode);
        bundle.putBoolean("cpa", fragment.cpa);
        bundle.putBoolean("iva", fragment.iva);
        bundle.putBoolean("ritenuta", fragment.ritenuta);
        // An empty or incomplete expense field keeps the previous value, 0 at first.
        try {
            if (!fragment.speseEsentiInput.getText().toString().isEmpty()) fragment.speseEsentiValue = Float.parseFloat(fragment.speseEsentiInput.getText().toString());
        } catch (NumberFormatException ignored) {
        }
        bundle.putFloat("spese_esenti", fragment.speseEsentiValue);
        try {
            if (!fragment.speseNonEsentiInput.getText().toString().isEmpty()) fragment.speseNonEsentiValue = Float.parseFloat(fragment.speseNonEsentiInput.getText().toString());
        } catch (NumberFormatException ignored) {
        }
        bundle.putFloat("spese_non_esenti", fragment.speseNonEsentiValue);
        fragment.listener.onModificatoriSaved(bundle);
        fragment.dismiss();
    }
}
