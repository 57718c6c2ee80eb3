/*
 * Saves a new stato for a pratica from the StatoFragment form. It resolves the chosen stato's id,
 * optionally sets an alarm, optionally adds a calendar event, then inserts a row into
 * StatoPratica. Values flow through the form's fields. selectedStatoId and calendarEventId are
 * written here before the insert reads them, so the steps must stay in this order. When no stato
 * is selected, only noteText is read.
 */
package com.solbetor.legalorganizer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.util.Log;
import android.view.View;

import com.solbetor.legalorganizer.model.Stato;
import com.solbetor.legalorganizer.model.StatoPratica;
import com.solbetor.util.CalendarAccountReader;
import com.solbetor.util.GoogleAccountNames;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

class SaveStatoPraticaClickListener implements View.OnClickListener {

	final StatoFragment form;

	SaveStatoPraticaClickListener( final StatoFragment form ) {
		this.form = form;
	}
	private ArrayList<String> calendarKeys;

	public void onClick(View v) {
		form.noteText = form.noteField.getText().toString();
		if (form.selectedStato != null) {
			// Empty note and stato texts are stored as a single space, so neither column receives
			// an empty string.
			if(form.noteText.equals("")) {
				form.noteText = " ";
			}
			if(form.selectedStato.equals("")) {
				form.selectedStato = " ";
			}
			//First get id of selected stato
			Cursor statoCursor = form.getActivity().getContentResolver().query(Stato.CONTENT_URI, null, "nome_stato= ?", new String[]{form.selectedStato}, null);
			// If several stato rows share the name, the last one read wins. With none,
			// selectedStatoId keeps its earlier value.
			while(statoCursor.moveToNext()) {
				form.selectedStatoId = statoCursor.getLong(statoCursor.getColumnIndex("_id"));
			}
			statoCursor.close();

			//If a reminder was set, add time form to alarm manager
			if (form.reminderEnabled) {
				AlarmManager alarmManager = (AlarmManager)form.getActivity().getSystemService(Context.ALARM_SERVICE);
				Intent intent = new Intent(form.getActivity(), ReminderService.class);
				// Request code 0 with the same Intent yields the same PendingIntent each time, so
				// a new save replaces any alarm set before.
				PendingIntent pendingIntent = PendingIntent.getService(form.getActivity(), 0, intent, 0);
				Calendar calendar = Calendar.getInstance();
				// Calendar months are 0-based, so promMonth 0 means January. Seconds are zeroed,
				// but milliseconds keep the current clock's value.
				calendar.set(form.promYear, form.promMonth, form.promDay,
						form.promHour, form.promMinute, 0);
				long time = calendar.getTimeInMillis();
				alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
			}

			// Runs only on SDK levels above HONEYCOMB_MR2, where CalendarContract is available.
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
				GoogleAccountNames accountNames = new GoogleAccountNames(form.getActivity());
				form.accountName = accountNames.getAccountName(0);
				CalendarAccountReader calendarReader = new CalendarAccountReader(form.getActivity());
				form.calendarIds = calendarReader.getCalendarsForAccount(form.accountName);
				calendarKeys = new ArrayList<String>();
				for (String key : form.calendarIds.keySet()) {
					calendarKeys.add(key);
				}

				if (form.calendarIds != null && !calendarKeys.isEmpty()) {
					// The first key in the key set of calendarIds picks the calendar. The event
					// gets equal start and end times at the form's date and time.
					form.calendarId = form.calendarIds.get(calendarKeys.get(0));
					Calendar cal = Calendar.getInstance();
					cal.set(form.year, form.month, form.day, form.hour, form.minute);
					long calendarMilliSeconds = cal.getTimeInMillis();
					ContentResolver calResolver = form.getActivity().getContentResolver();
					ContentValues calValues = new ContentValues();
					calValues.put(Events.DTSTART, calendarMilliSeconds);
					calValues.put(Events.DTEND, calendarMilliSeconds);
					calValues.put(Events.TITLE, form.selectedStato);
					calValues.put(Events.CALENDAR_ID, form.calendarId);
					calValues.put(Events.DESCRIPTION, form.fascicoloName);
					calValues.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
					Uri calEvent = calResolver.insert(Events.CONTENT_URI, calValues);
					// The inserted event's id is the last path segment of the returned URI and is
					// stored with the stato row.
					form.calendarEventId = Long.parseLong(calEvent.getLastPathSegment());
				}
			}

			ContentValues values = new ContentValues();
			values.put("stato", form.selectedStato);
			values.put("id_pratica", form.praticaId);
			values.put("data", form.dateText);
			values.put("categoria", form.categoryId);
			values.put("note", form.noteText);
			// data_long holds the state's own date and time, as the edit form and the sync write it
			// (statoMillis is the reminder's day).
			Calendar start = Calendar.getInstance();
			// Seconds and milliseconds are not set, so they carry the current clock's values into
			// data_long.
			start.set(form.year, form.month, form.day, form.hour, form.minute);
			values.put("data_long", start.getTimeInMillis());
			values.put("id_stato", form.selectedStatoId);
			values.put("anno", form.year);
			values.put("mese", form.month);
			values.put("giorno", form.day);
			values.put("ora_stato", form.hour);
			values.put("minuto_stato", form.minute);
			values.put("id_calendar_stato", form.calendarEventId);

			form.statoUri = form.getActivity().getContentResolver().insert(StatoPratica.CONTENT_URI, values);

			// showProgress runs only when getSigningUp() holds and statoWebId is set; otherwise dismiss() is called.
			if(form.getSigningUp() && form.statoWebId != null) {
				form.showProgress(2, values);
			} else {
				form.dismiss();
			}

			Log.i("INSERT", form.statoUri.toString() );
		}
	}

}
