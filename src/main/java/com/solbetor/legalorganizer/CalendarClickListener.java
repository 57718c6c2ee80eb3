/*
 * Click handler for the event's own date button: it clears promoMode so the picked date fills the
 * event's fields, then opens the date picker.
 */
package com.solbetor.legalorganizer;

import android.view.View;

class CalendarClickListener implements View.OnClickListener{

    final EventFormFragment owner;

    CalendarClickListener(EventFormFragment owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View view) {
        owner.promoMode=false;
        owner.showPicker(100);
    }
}
