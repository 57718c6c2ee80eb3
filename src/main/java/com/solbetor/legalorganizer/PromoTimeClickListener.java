/*
 * Click handler for the reminder time button: it sets promoMode so the picked time fills promHour
 * and promMinute, then opens the time picker.
 */
package com.solbetor.legalorganizer;

import android.view.View;

class PromoTimeClickListener implements View.OnClickListener{

    final EventFormFragment owner;

    PromoTimeClickListener(EventFormFragment owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View view) {
        owner.promoMode = true;
        owner.showPicker(200);
    }
}
