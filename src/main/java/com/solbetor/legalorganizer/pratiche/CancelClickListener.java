/*
 * Closes the pratica form dialog, so any text typed into its fields is lost.
 */
package com.solbetor.legalorganizer.pratiche;

import android.view.View;

/**
 * Cancel button: calls dismiss() without writing anything.
 */
class CancelClickListener implements View.OnClickListener {
    final NuovaPraticaFragment form;

    CancelClickListener(NuovaPraticaFragment form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        form.dismiss();
    }
}
