/*
 * Each intent it handles posts the same reminder notification on the service's worker thread;
 * nothing in the intent is read.
 */
package com.solbetor.legalorganizer;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.solbetor.legalorganizer.agenda.AgendaFragmentActivity;
import com.solbetor.studiolegale.R;

/**
 * Started by the reminder alarms that the event and state forms set: posts a notification that
 * opens the agenda.
 */
public class ReminderService extends IntentService {

	public ReminderService() {
		super("ReminderService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Creating a channel with an existing id does not add a second one, so this can run on
		// every intent. The builder below uses the same "promemoria" id.
		manager.createNotificationChannel(new NotificationChannel("promemoria", "Promemoria",
				NotificationManager.IMPORTANCE_DEFAULT));
		PendingIntent agenda = PendingIntent.getActivity(this, 0,
				new Intent(this, AgendaFragmentActivity.class), PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(this, "promemoria")
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("Promemoria")
				.setContentText("Hai un appuntamento in agenda")
				.setContentIntent(agenda)
				.setAutoCancel(true)
				.build();
		// The fixed id 1 replaces any earlier reminder still showing, so at most one is visible.
		manager.notify(1, notification);
	}
}
