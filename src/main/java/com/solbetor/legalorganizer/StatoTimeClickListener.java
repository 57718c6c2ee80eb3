/*
 * Opens the time picker (code 200) for the stato time, clearing promPicking first so that
 * onValueChanged fills hour and minute.
 */
package com.solbetor.legalorganizer;

import android.view.View;

class StatoTimeClickListener implements View.OnClickListener {
    final StatoFragment fragment;

    StatoTimeClickListener(StatoFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.promPicking = false;
        fragment.showPicker(200);
    }
}
