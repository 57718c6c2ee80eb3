/*
 * Opens the Caldroid date picker (code 100) for the stato date, clearing promPicking first so that
 * the picked date fills the stato fields.
 */
package com.solbetor.legalorganizer;

import android.view.View;

class StatoDateClickListener implements View.OnClickListener {
    final StatoFragment fragment;

    StatoDateClickListener(StatoFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.promPicking = false;
        fragment.showPicker(100);
    }
}
