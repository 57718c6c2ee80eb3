/*
 * Copies each change of the sync checkbox into the form's syncEnabled flag, the programmatic check
 * in onCreateView included.
 */
package com.solbetor.legalorganizer.pratiche;

import android.widget.CompoundButton;

class SyncCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final NuovaPraticaFragment form;

    SyncCheckedListener(NuovaPraticaFragment form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        form.setSigningUp(checked);
    }
}
