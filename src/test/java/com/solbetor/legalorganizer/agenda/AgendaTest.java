/*
 * Drives the drawer's agenda section through Robolectric: the day view with its arrows and date
 * picker, month lists of events and states, new and edited events, device calendar writes,
 * reminder alarms, and completion and delete toggles. Rows are inserted straight into the app's
 * provider with put(), dated relative to today, and read back either through the screens with
 * row() and text() or from the provider with one() and count(). DeviceCalendar takes the place of
 * the system calendar provider under the com.android.calendar authority and records in static
 * fields what the app inserts, updates and deletes; setUp resets those fields before each test.
 * Dialogs are reached by fragment tag: FORM for the event form, "calendar" for the day picker,
 * plus "time_picker" and "delete_dialog".
 */
package com.solbetor.legalorganizer.agenda;

import static android.provider.CalendarContract.Events;
import static com.solbetor.legalorganizer.DrawerRun.count;
import static com.solbetor.legalorganizer.DrawerRun.idle;
import static com.solbetor.legalorganizer.DrawerRun.menu;
import static com.solbetor.legalorganizer.DrawerRun.row;
import static com.solbetor.legalorganizer.DrawerRun.section;
import static com.solbetor.legalorganizer.DrawerRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solbetor.legalorganizer.AppRun;
import com.solbetor.legalorganizer.ReminderService;
import com.solbetor.legalorganizer.model.Eventi;
import com.solbetor.legalorganizer.model.StatoPratica;
import com.solbetor.studiolegale.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Agenda jobs from the drawer: the day, the month, events, reminders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgendaTest {

	/** The device calendar: one calendar (id 7) for the Google account named in owner, if any. */
	public static class DeviceCalendar extends ContentProvider {
		/**
		 * Account name of the one calendar that query returns; null means query returns no rows.
		 */
		public static String owner;
		/**
		 * Values of each inserted event, in order; the n-th insert gets id 40 + n, so the first
		 * one is 41.
		 */
		public static final List<ContentValues> events = new ArrayList<>();
		/**
		 * Uris the app deleted, in order.
		 */
		public static final List<Uri> deleted = new ArrayList<>();
		/**
		 * Values of the latest update; setUp doesn't reset it, so it holds only what the current
		 * test has written after its own update.
		 */
		public static ContentValues updated;

		public boolean onCreate() { return true; }
		/**
		 * Returns the single row (id 7) only when the first selection argument equals owner; row
		 * values are positional, so the app's projection must list four columns.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(p);
			if (owner != null && owner.equals(a[0]))
				c.addRow(new Object[] {7L, owner, "Lavoro", owner});
			return c;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) {
			events.add(v);
			// With one event already recorded, events.size() is 1 and the Uri ends in 41.
			return ContentUris.withAppendedId(u, 40 + events.size());
		}
		public int delete(Uri u, String s, String[] a) { deleted.add(u); return 1; }
		public int update(Uri u, ContentValues v, String s, String[] a) { updated = v; return 1; }
	}

	/** The tag the event and state forms are shown under. */
	public static final String FORM = "date_receiver";
	/** A day of this month at least five days from today, picked in the calendar dialogs. */
	public static final int OTHER_DAY = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) < 15 ? 20 : 10;
	/**
	 * Uri the app must delete for the first event it inserted, which DeviceCalendar numbers 41.
	 */
	public static final Uri CAL_EVENT_41 = ContentUris.withAppendedId(Events.CONTENT_URI, 41);

	/** Each test starts with a device calendar that has no calendars. */
	@Before
	public void setUp() {
		DeviceCalendar.owner = null;
		DeviceCalendar.events.clear();
		DeviceCalendar.deleted.clear();
		// Registers the provider under the calendar authority so the app's calendar queries reach
		// it.
		Robolectric.setupContentProvider(DeviceCalendar.class, "com.android.calendar");
	}

	public static ContentResolver resolver() {
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	public static void googleAccount() {
		// Adds a com.google account whose name equals owner, so the app's calendar query finds
		// calendar 7 for it.
		DeviceCalendar.owner = "avv@example.com";
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(DeviceCalendar.owner, "com.google"));
	}

	public static void click(View v) {
		// Drains the main looper after the click so dialogs and list updates happen before the
		// next check.
		v.performClick();
		idle();
	}

	public static View in(Activity a, String dialogTag, int id) {
		// The view with id inside the dialog of the DialogFragment shown under dialogTag.
		return ((DialogFragment) a.getFragmentManager().findFragmentByTag(dialogTag)).getDialog().findViewById(id);
	}

	public static void type(Activity a, String dialogTag, int id, String text) {
		((TextView) in(a, dialogTag, id)).setText(text);
	}

	/** Taps a day of the month shown by the calendar dialog. */
	public static void pickDay(Activity a, int day) {
		// The calendar fragment's day cells are clickable TextViews labelled with their day
		// number.
		click(find(a.getFragmentManager().findFragmentByTag("calendar").getView(), String.valueOf(day)));
	}

	private static View find(View v, String text) {
		// Depth-first search for the first clickable TextView whose text equals text; returns null
		// when none matches.
		if (v instanceof TextView && v.hasOnClickListeners() && text.equals(((TextView) v).getText().toString()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	public static void pickTime(Activity a, int hour, int minute) {
		TimePickerDialog picker = (TimePickerDialog) ((DialogFragment) a.getFragmentManager().findFragmentByTag("time_picker")).getDialog();
		// Sets the time on the picker, then presses its positive button so the form receives hour
		// and minute.
		picker.updateTime(hour, minute);
		click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/** Answers the delete dialog: 0 ELIMINA, 1 ANNULLA. */
	public static void confirmDelete(Activity a, int choice) {
		((AlertDialog) ((DialogFragment) a.getFragmentManager().findFragmentByTag("delete_dialog")).getDialog())
				.getListView().performItemClick(null, choice, 0);
		// Drains the looper so the chosen action and the list refresh finish.
		idle();
	}

	/** The only row matching, column → text. */
	public static ContentValues one(Uri uri, String selection) {
		// Fails unless exactly one row matches; every column is copied as a string, so numbers are
		// compared as text such as "1".
		Cursor c = resolver().query(uri, null, selection, null, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		ContentValues v = new ContentValues();
		for (int i = 0; i < c.getColumnCount(); i++)
			v.put(c.getColumnName(i), c.getString(i));
		return v;
	}

	/** This month's day at h:m, in minutes. */
	public static long minutes(int day, int h, int m) {
		// Year and month stay those of today, and seconds and milliseconds stay as now; dividing
		// by 60000 drops them.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, day);
		c.set(Calendar.HOUR_OF_DAY, h);
		c.set(Calendar.MINUTE, m);
		return c.getTimeInMillis() / 60000;
	}

	/** Puts an event (at 10:00) or a state (at 09:05) on the day offset days from today. */
	static Uri put(Uri table, String name, int offset) {
		// Identity comparison: only the Eventi.CONTENT_URI constant itself selects the event
		// columns.
		boolean event = table == Eventi.CONTENT_URI;
		Calendar day = Calendar.getInstance();
		// Adding days rolls over months and years, so offsets past the month's end land in the
		// next month.
		day.add(Calendar.DAY_OF_MONTH, offset);
		ContentValues v = new ContentValues();
		v.put(event ? "nome" : "stato", name);
		v.put("anno", day.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based and is stored as is.
		v.put("mese", day.get(Calendar.MONTH));
		v.put("giorno", day.get(Calendar.DAY_OF_MONTH));
		v.put(event ? "ora" : "ora_stato", event ? 10 : 9);
		v.put(event ? "minuti" : "minuto_stato", event ? 0 : 5);
		return resolver().insert(table, v);
	}

	static int today() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	static int toNext() { // days from today to the 1st of next month
		// On the 28th of a 30-day month: 30 - 28 + 1 = 3 days to the 1st.
		return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH) - today() + 1;
	}

	static String first(Activity a, int list, int field) { // field of a list's first row
		return text(row((ListView) a.findViewById(list), 0), field);
	}

	@Test
	public void dayAgendaMovesWithArrowsAndDatePicker() {
		// Events today, tomorrow and on OTHER_DAY, plus a state today; the day view opens on
		// today.
		put(Eventi.CONTENT_URI, "Oggi", 0);
		put(StatoPratica.CONTENT_URI, "Sentenza", 0);
		put(Eventi.CONTENT_URI, "Domani", 1);
		put(Eventi.CONTENT_URI, "Scelto", OTHER_DAY - today());
		Activity agenda = section(2);
		TextView date = agenda.findViewById(R.id.textViewDate);
		assertEquals("Oggi", first(agenda, R.id.listViewEventi, R.id.tvAgendaNomeEvento));
		assertEquals("Sentenza", first(agenda, R.id.listViewStati, R.id.tvAgendaNomeEvento));

		click(agenda.findViewById(R.id.right_arrow));
		assertEquals("Domani", first(agenda, R.id.listViewEventi, R.id.tvAgendaNomeEvento));
		// Two left taps from tomorrow reach yesterday, which has no events.
		click(agenda.findViewById(R.id.left_arrow));
		click(agenda.findViewById(R.id.left_arrow));
		assertEquals(0, ((ListView) agenda.findViewById(R.id.listViewEventi)).getCount());

		click(date);
		pickDay(agenda, OTHER_DAY);
		assertTrue(date.getText().toString().contains(", " + OTHER_DAY + " "));
		// Picking a day also dismisses the calendar fragment.
		assertNull(agenda.getFragmentManager().findFragmentByTag("calendar"));
		assertEquals("Scelto", first(agenda, R.id.listViewEventi, R.id.tvAgendaNomeEvento));
		AppRun.snap(agenda, "agenda_day");
	}

	@Test
	public void rightArrowCarriesIntoNextMonth() {
		// An event on the 1st of next month; picking the month's last day, today() + toNext() - 1
		// (30 on the 28th of a 30-day month), then one right tap must cross into that month.
		put(Eventi.CONTENT_URI, "Primo", toNext());
		Activity agenda = section(2);
		TextView date = agenda.findViewById(R.id.textViewDate);
		click(date);
		pickDay(agenda, today() + toNext() - 1);
		click(agenda.findViewById(R.id.right_arrow));
		// Index of next month, wrapping December (11) to January (0).
		int next = (Calendar.getInstance().get(Calendar.MONTH) + 1) % 12;
		assertTrue(date.getText().toString().endsWith(", 1 " + agenda.getResources().getStringArray(R.array.mesi)[next]));
		assertEquals("Primo", first(agenda, R.id.listViewEventi, R.id.tvAgendaNomeEvento));
	}

	@Test
	public void monthEventsAndMonthStates() {
		put(Eventi.CONTENT_URI, "Questo mese", 0);
		put(Eventi.CONTENT_URI, "Mese prossimo", toNext());
		put(StatoPratica.CONTENT_URI, "Udienza fissata", 0);
		Activity agenda = section(2);

		menu(agenda, R.id.action_calendar);
		View row = row((ListView) agenda.findViewById(R.id.listView1), 0);
		assertEquals("Questo mese", text(row, R.id.list_item_name));
		// The month list's row header carries the event's day; ticking the row stores completed
		// "1".
		assertTrue(text(row, R.id.simple_header).contains(" " + today() + " "));
		click(row.findViewById(R.id.imageViewCheck));
		assertEquals("1", one(Eventi.CONTENT_URI, "nome = 'Questo mese'").get("completed"));
		click(agenda.findViewById(R.id.buttonNextMonth));
		assertEquals("Mese prossimo", first(agenda, R.id.listView1, R.id.list_item_name));

		menu(agenda, R.id.action_pratiche_month);
		assertEquals("Udienza fissata", first(agenda, R.id.listView1, R.id.list_item_name));
		// States are put at 09:05, which the month list shows as "09 : 05".
		assertEquals("09 : 05", first(agenda, R.id.listView1, R.id.textViewTimeEvent));
	}

	@Test
	public void newEventThenEditWithoutCalendarAccount() {
		Activity agenda = section(2);
		menu(agenda, R.id.action_new_evento);
		type(agenda, FORM, R.id.etEvento, "Udienza");
		type(agenda, FORM, R.id.editTextLocation, "Tribunale");
		click(in(agenda, FORM, R.id.btnDataDa));
		pickDay(agenda, OTHER_DAY);
		click(in(agenda, FORM, R.id.buttonOra));
		pickTime(agenda, 9, 30);
		click(in(agenda, FORM, R.id.bOK));

		// With no com.google account, the event stores id_calendar "0", nothing is written to the
		// device calendar and no alarm is set.
		ContentValues saved = one(Eventi.CONTENT_URI, null);
		assertEquals(OTHER_DAY, (int) saved.getAsInteger("giorno"));
		assertEquals("09:30", saved.get("time"));
		assertEquals(minutes(OTHER_DAY, 9, 30), saved.getAsLong("time_millis") / 60000);
		assertEquals("0", saved.get("id_calendar"));
		assertEquals(0, DeviceCalendar.events.size());
		assertNull(shadowOf((AlarmManager) agenda.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

		click(agenda.findViewById(R.id.textViewDate));
		pickDay(agenda, OTHER_DAY);
		ListView eventi = agenda.findViewById(R.id.listViewEventi);
		assertEquals("Tribunale", text(row(eventi, 0), R.id.textViewLuogo));
		// Tapping the row reopens the form filled with the event; saving updates that row rather
		// than adding one, as one() proves.
		eventi.performItemClick(row(eventi, 0), 0, 0);
		idle();
		assertEquals("Udienza", ((TextView) in(agenda, FORM, R.id.etEvento)).getText().toString());
		type(agenda, FORM, R.id.etEvento, "Udienza rinviata");
		click(in(agenda, FORM, R.id.bOK));
		saved = one(Eventi.CONTENT_URI, null);
		assertEquals("Udienza rinviata", saved.get("nome"));
		assertEquals("09:30", saved.get("time"));
		assertEquals("Udienza rinviata", first(agenda, R.id.listViewEventi, R.id.tvAgendaNomeEvento));
	}

	@Test
	public void eventWithDeviceCalendarAndSyncAccountIsWrittenAndDeletedThere() {
		googleAccount();
		// Both an account that owns calendar 7 and a sync account exist.
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("avv", "com.legalorganizer.sync"));
		Activity agenda = section(2);
		menu(agenda, R.id.action_new_evento);
		type(agenda, FORM, R.id.etEvento, "Udienza");
		click(in(agenda, FORM, R.id.bOK));
		// an event of no case has nothing to sync: the form closes
		assertTrue(agenda.getFragmentManager().findFragmentByTag(FORM) instanceof AgendaFragment);

		ContentValues written = DeviceCalendar.events.get(0);
		assertEquals(7L, (long) written.getAsLong(Events.CALENDAR_ID));
		assertEquals("Udienza", written.get(Events.TITLE));
		ContentValues saved = one(Eventi.CONTENT_URI, null);
		// The local row stores the id of its device calendar copy, 41 for the first insert.
		assertEquals("41", saved.get("id_calendar"));
		assertEquals(written.getAsLong(Events.DTSTART), saved.getAsLong("time_millis"));

		ListView eventi = agenda.findViewById(R.id.listViewEventi);
		eventi.performItemClick(row(eventi, 0), 0, 0);
		idle();
		click(in(agenda, FORM, R.id.btnDataDa));
		pickDay(agenda, OTHER_DAY);
		click(in(agenda, FORM, R.id.bOK));
		// Changing the date updates the calendar event with its end equal to its start.
		assertEquals(DeviceCalendar.updated.getAsLong(Events.DTSTART), DeviceCalendar.updated.getAsLong(Events.DTEND));
		click(agenda.findViewById(R.id.textViewDate));
		pickDay(agenda, OTHER_DAY);
		click(row(eventi, 0).findViewById(R.id.buttonDeleteEvent));
		confirmDelete(agenda, 0);
		// Deleting the local event removes its calendar copy under that id.
		assertEquals(CAL_EVENT_41, DeviceCalendar.deleted.get(0));
	}

	@Test
	public void reminderAlarmStartsServiceThatPostsNotification() throws Exception {
		Activity agenda = section(2);
		menu(agenda, R.id.action_new_evento);
		type(agenda, FORM, R.id.etEvento, "Deposito");
		click(in(agenda, FORM, R.id.checkBoxAlarm));
		click(in(agenda, FORM, R.id.buttonPromData));
		pickDay(agenda, OTHER_DAY);
		click(in(agenda, FORM, R.id.buttonPromOra));
		pickTime(agenda, 8, 15);
		click(in(agenda, FORM, R.id.bOK));

		ShadowAlarmManager.ScheduledAlarm alarm =
				shadowOf((AlarmManager) agenda.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// The alarm wakes the device at the reminder day and time chosen in the form, 8:15 on
		// OTHER_DAY.
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(minutes(OTHER_DAY, 8, 15), alarm.getTriggerAtMs() / 60000);

		// Firing the alarm's PendingIntent only records the start of ReminderService, so the
		// service is created and run by hand and all loopers are drained until the notification is
		// posted.
		alarm.operation.send();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ReminderService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(ReminderService.class, started).create().startCommand(0, 1);
		for (Looper looper : ShadowLooper.getAllLoopers())
			shadowOf(looper).idle();
		NotificationManager notifications = (NotificationManager) agenda.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Promemoria", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
	}

	@Test
	public void toggleCompletedAndDeleteEventAndState() {
		Uri event = put(Eventi.CONTENT_URI, "Firma", 0);
		Activity agenda = section(2);
		ListView eventi = agenda.findViewById(R.id.listViewEventi);
		// Each tap on the check flips completed between "0" and "1".
		click(row(eventi, 0).findViewById(R.id.imageViewCheck));
		assertEquals("1", one(event, null).get("completed"));
		click(row(eventi, 0).findViewById(R.id.imageViewCheck));
		assertEquals("0", one(event, null).get("completed"));

		click(row(eventi, 0).findViewById(R.id.buttonDeleteEvent));
		// Choice 1 cancels and keeps the row; choice 0 then deletes it.
		confirmDelete(agenda, 1);
		assertEquals(1, count(event, null));
		click(row(eventi, 0).findViewById(R.id.buttonDeleteEvent));
		confirmDelete(agenda, 0);
		assertEquals(0, count(event, null));
		assertEquals(0, eventi.getCount());

		Uri state = put(StatoPratica.CONTENT_URI, "Decreto", 0);
		// Drains the looper so the states list picks up the newly inserted state.
		idle();
		ListView stati = agenda.findViewById(R.id.listViewStati);
		click(row(stati, 0).findViewById(R.id.buttonDeleteEvent));
		confirmDelete(agenda, 0);
		assertEquals(0, count(state, null));
		assertEquals(0, stati.getCount());
	}
}
