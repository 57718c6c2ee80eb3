/*
 * Click handler for the event's time button: it clears promoMode so the picked time fills the
 * event's hour and minute, then opens the time picker.
 */
package com.solbetor.legalorganizer;

import android.view.View;

class TimeClickListener implements View.OnClickListener{

    final EventFormFragment owner;

    TimeClickListener(EventFormFragment owner){
        this.owner=owner;

    }

    @Override
    public void onClick(View view) {
        owner.promoMode=false;
        owner.showPicker(200);

    }

}
