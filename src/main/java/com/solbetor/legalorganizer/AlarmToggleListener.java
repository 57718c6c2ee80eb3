package com.solbetor.legalorganizer;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Shows the reminder date and time buttons only while the switch is on. alarmEnabled decides
 * whether saving schedules an alarm.
 */
class AlarmToggleListener implements CompoundButton.OnCheckedChangeListener {
    final EventFormFragment host;

    AlarmToggleListener(EventFormFragment host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            host.promDateButton.setVisibility(View.VISIBLE);
            host.promTimeButton.setVisibility(View.VISIBLE);
            host.alarmEnabled = true;
        } else {
            host.promDateButton.setVisibility(View.GONE);
            host.promTimeButton.setVisibility(View.GONE);
            host.alarmEnabled = false;
        }

    }
}
