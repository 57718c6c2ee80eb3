/*
 * Click handler for the reminder date button: it sets promoMode so the picked date fills the
 * reminder fields, then opens the date picker.
 */
package com.solbetor.legalorganizer;

import android.view.View;

class PromoCalendarClickListener implements View.OnClickListener{

    final EventFormFragment owner;

    PromoCalendarClickListener(EventFormFragment owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View view) {
        owner.promoMode = true;
        owner.showPicker(100);

    }
}
