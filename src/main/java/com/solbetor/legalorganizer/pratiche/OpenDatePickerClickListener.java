/*
 * Opens the form's date picker through showDatePicker when the date button is pressed.
 */
package com.solbetor.legalorganizer.pratiche;

import android.view.View;

class OpenDatePickerClickListener implements View.OnClickListener {
    final NuovaPraticaFragment form;

    OpenDatePickerClickListener(NuovaPraticaFragment form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        form.showDatePicker();
    }
}
