/*
 * Opens the Settings activity from the modifiers dialog's host activity; the dialog is not
 * dismissed here.
 */
package com.solbetor.legalorganizer.calcolacompenso;

import android.content.Intent;
import android.view.View;

import com.solbetor.legalorganizer.Settings;

class SettingsListener implements View.OnClickListener {
    final ModificatoriFragment fragment;

    SettingsListener(ModificatoriFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), Settings.class);
        fragment.startActivity(intent);
    }
}
