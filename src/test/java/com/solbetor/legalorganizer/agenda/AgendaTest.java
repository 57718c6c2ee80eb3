package com.solbetor.legalorganizer.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Agenda jobs from the drawer: day, month, events, reminders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgendaTest {

	/** The device calendar: one calendar "Lavoro" (id 7) for the Google account named in owner, if any. */
	public static class DeviceCalendar extends ContentProvider {
		public static String owner;
		public static final List<ContentValues> events = new ArrayList<>();
		public static final List<Uri> deleted = new ArrayList<>();

		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(p);
			if (owner != null && owner.equals(a[0]))
				c.addRow(new Object[] {7L, owner, "Lavoro", owner});
			return c;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) {
			events.add(v);
			return ContentUris.withAppendedId(u, 40 + events.size());
		}
		public int delete(Uri u, String s, String[] a) { deleted.add(u); return 1; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 1; }
	}

	final Calendar today = Calendar.getInstance();
	/** A day of this month at least five days from today, picked in the calendar dialogs. */
	public static final int OTHER_DAY = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) < 15 ? 20 : 10;

	@Before
	public void deviceCalendar() {
		setUp();
	}

	/** The app's database helper is a static singleton, kept across tests: empty the tables used. */
	public static void setUp() {
		// Loaders and tasks run at once on the main thread, so idle() sees their results.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		DeviceCalendar.owner = null;
		DeviceCalendar.events.clear();
		DeviceCalendar.deleted.clear();
		Robolectric.setupContentProvider(DeviceCalendar.class, "com.android.calendar");
		android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		resolver.delete(Eventi.CONTENT_URI, null, null);
		resolver.delete(StatoPratica.CONTENT_URI, null, null);
	}

	// ---- shared helpers (also used by the case tests) ----

	public static Activity drawer(int group) {
		Activity home = AppRun.start();
		ExpandableListView drawer = home.findViewById(R.id.left_drawer);
		drawer.performItemClick(null, group + 1, 0); // position 0 is the header
		return AppRun.follow(home);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static View in(Activity a, String dialogTag, int id) {
		DialogFragment f = (DialogFragment) a.getFragmentManager().findFragmentByTag(dialogTag);
		return f.getDialog().findViewById(id);
	}

	public static void click(View v) {
		v.performClick();
		idle();
	}

	/** Taps a day of the month shown by the calendar dialog. */
	public static void pickDay(Activity a, int day) {
		View cell = find(a.getFragmentManager().findFragmentByTag("calendar").getView(), String.valueOf(day));
		click(cell);
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && v.hasOnClickListeners() && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	public static void pickTime(Activity a, int hour, int minute) {
		TimePickerDialog picker = (TimePickerDialog) ((DialogFragment) a.getFragmentManager()
				.findFragmentByTag("time_picker")).getDialog();
		picker.updateTime(hour, minute);
		click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/** The row view at a list position, laid out as on a phone. */
	public static View row(ListView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list.getChildAt(position);
	}

	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Answers the delete dialog: 0 = ELIMINA. */
	public static void confirmDelete(Activity a, int choice) {
		DialogFragment f = (DialogFragment) a.getFragmentManager().findFragmentByTag("delete_dialog");
		ListView items = ((android.app.AlertDialog) f.getDialog()).getListView();
		items.performItemClick(null, choice, 0);
		idle();
	}

	public static Cursor rows(Uri uri, String selection) {
		return RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, selection, null, "_id");
	}

	static Uri event(String name, Calendar day, int completed) {
		ContentValues v = new ContentValues();
		v.put("nome", name);
		v.put("anno", day.get(Calendar.YEAR));
		v.put("mese", day.get(Calendar.MONTH));
		v.put("giorno", day.get(Calendar.DAY_OF_MONTH));
		v.put("ora", 10);
		v.put("minuti", 0);
		v.put("time", "10:00");
		v.put("id_fascicolo", 0);
		v.put("completed", completed);
		return RuntimeEnvironment.getApplication().getContentResolver().insert(Eventi.CONTENT_URI, v);
	}

	static Uri stato(String name, Calendar day) {
		ContentValues v = new ContentValues();
		v.put("stato", name);
		v.put("anno", day.get(Calendar.YEAR));
		v.put("mese", day.get(Calendar.MONTH));
		v.put("giorno", day.get(Calendar.DAY_OF_MONTH));
		v.put("ora_stato", 9);
		v.put("minuto_stato", 5);
		return RuntimeEnvironment.getApplication().getContentResolver().insert(StatoPratica.CONTENT_URI, v);
	}

	static Calendar day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return c;
	}

	static ListView eventi(Activity a) {
		return a.findViewById(R.id.listViewEventi);
	}

	// ---- jobs ----

	@Test
	public void dayAgendaMovesWithArrowsAndDatePicker() {
		event("Oggi", day(0), 0);
		stato("Sentenza", day(0));
		event("Domani", day(1), 0);
		Calendar picked = (Calendar) today.clone();
		picked.set(Calendar.DAY_OF_MONTH, OTHER_DAY);
		event("Scelto", picked, 0);
		Activity agenda = drawer(2);
		TextView date = agenda.findViewById(R.id.textViewDate);
		assertEquals("Oggi", text(row(eventi(agenda), 0), R.id.tvAgendaNomeEvento));
		assertEquals("Sentenza", text(row((ListView) agenda.findViewById(R.id.listViewStati), 0), R.id.tvAgendaNomeEvento));

		click(agenda.findViewById(R.id.right_arrow));
		assertTrue(date.getText().toString().contains(", " + day(1).get(Calendar.DAY_OF_MONTH) + " "));
		assertEquals("Domani", text(row(eventi(agenda), 0), R.id.tvAgendaNomeEvento));
		click(agenda.findViewById(R.id.left_arrow));
		click(agenda.findViewById(R.id.left_arrow));
		assertEquals(0, eventi(agenda).getCount());

		click(date);
		pickDay(agenda, OTHER_DAY);
		assertTrue(date.getText().toString().contains(", " + OTHER_DAY + " "));
		assertEquals(null, agenda.getFragmentManager().findFragmentByTag("calendar"));
		assertEquals("Scelto", text(row(eventi(agenda), 0), R.id.tvAgendaNomeEvento));
		AppRun.snap(agenda, "agenda_day");
	}

	@Test
	public void monthEventsAndMonthStates() {
		Calendar next = (Calendar) today.clone();
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		event("Questo mese", today, 0);
		event("Mese prossimo", next, 0);
		stato("Udienza fissata", today);
		Activity agenda = drawer(2);

		shadowOf(agenda).clickMenuItem(R.id.action_calendar);
		idle();
		ListView month = agenda.findViewById(R.id.listView1);
		View first = row(month, 0);
		assertEquals("Questo mese", text(first, R.id.list_item_name));
		assertTrue(text(first, R.id.simple_header).contains(" " + today.get(Calendar.DAY_OF_MONTH) + " "));
		click(first.findViewById(R.id.imageViewCheck));
		Cursor c = rows(Eventi.CONTENT_URI, "nome = 'Questo mese'");
		c.moveToFirst();
		assertEquals(1, c.getInt(c.getColumnIndex("completed")));
		click(agenda.findViewById(R.id.buttonNextMonth));
		assertEquals("Mese prossimo", text(row(month, 0), R.id.list_item_name));

		shadowOf(agenda).clickMenuItem(R.id.action_pratiche_month);
		idle();
		View state = row((ListView) agenda.findViewById(R.id.listView1), 0);
		assertEquals("Udienza fissata", text(state, R.id.list_item_name));
		assertEquals("09 : 05", text(state, R.id.textViewTimeEvent));
		AppRun.snap(agenda, "agenda_month_states");
	}

	@Test
	public void newEventThenEditWithoutCalendarAccount() {
		Activity agenda = drawer(2);
		shadowOf(agenda).clickMenuItem(R.id.action_new_evento);
		idle();
		((TextView) in(agenda, "date_receiver", R.id.etEvento)).setText("Udienza");
		((TextView) in(agenda, "date_receiver", R.id.editTextLocation)).setText("Tribunale");
		click(in(agenda, "date_receiver", R.id.btnDataDa));
		pickDay(agenda, OTHER_DAY);
		click(in(agenda, "date_receiver", R.id.buttonOra));
		pickTime(agenda, 9, 30);
		click(in(agenda, "date_receiver", R.id.bOK));

		Cursor c = rows(Eventi.CONTENT_URI, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals(OTHER_DAY, c.getInt(c.getColumnIndex("giorno")));
		assertEquals(today.get(Calendar.MONTH), c.getInt(c.getColumnIndex("mese")));
		assertEquals("09:30", c.getString(c.getColumnIndex("time")));
		assertEquals(0, c.getLong(c.getColumnIndex("id_calendar")));
		assertEquals(0, DeviceCalendar.events.size());
		assertEquals(null, shadowOf((AlarmManager) agenda.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
		Calendar start = (Calendar) today.clone();
		start.set(Calendar.DAY_OF_MONTH, OTHER_DAY);
		start.set(Calendar.HOUR_OF_DAY, 9);
		start.set(Calendar.MINUTE, 30);
		assertEquals(start.getTimeInMillis() / 60000, c.getLong(c.getColumnIndex("time_millis")) / 60000);

		click(agenda.findViewById(R.id.textViewDate));
		pickDay(agenda, OTHER_DAY);
		View row = row(eventi(agenda), 0);
		assertEquals("Tribunale", text(row, R.id.textViewLuogo));
		eventi(agenda).performItemClick(row, 0, 0);
		idle();
		TextView name = (TextView) in(agenda, "date_receiver", R.id.etEvento);
		assertEquals("Udienza", name.getText().toString());
		name.setText("Udienza rinviata");
		click(in(agenda, "date_receiver", R.id.bOK));
		c = rows(Eventi.CONTENT_URI, null);
		c.moveToFirst();
		assertEquals(1, c.getCount());
		assertEquals("Udienza rinviata", c.getString(c.getColumnIndex("nome")));
		assertEquals("09:30", c.getString(c.getColumnIndex("time")));
		assertEquals("Udienza rinviata", text(row(eventi(agenda), 0), R.id.tvAgendaNomeEvento));
	}

	@Test
	public void reminderAlarmStartsServiceThatPostsNotification() throws Exception {
		Activity agenda = drawer(2);
		shadowOf(agenda).clickMenuItem(R.id.action_new_evento);
		idle();
		((TextView) in(agenda, "date_receiver", R.id.etEvento)).setText("Deposito");
		click(in(agenda, "date_receiver", R.id.checkBoxAlarm));
		click(in(agenda, "date_receiver", R.id.buttonPromData));
		pickDay(agenda, OTHER_DAY);
		click(in(agenda, "date_receiver", R.id.buttonPromOra));
		pickTime(agenda, 8, 15);
		click(in(agenda, "date_receiver", R.id.bOK));

		AlarmManager alarms = (AlarmManager) agenda.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		Calendar when = (Calendar) today.clone();
		when.set(Calendar.DAY_OF_MONTH, OTHER_DAY);
		when.set(Calendar.HOUR_OF_DAY, 8);
		when.set(Calendar.MINUTE, 15);
		when.set(Calendar.SECOND, 0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(when.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);

		alarm.operation.send();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ReminderService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(ReminderService.class, started).create().startCommand(0, 1);
		for (Looper looper : ShadowLooper.getAllLoopers())
			shadowOf(looper).idle();
		NotificationManager notifications = (NotificationManager) agenda.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).size());
		PendingIntent open = shadowOf(notifications).getAllNotifications().get(0).contentIntent;
		assertEquals(AgendaFragmentActivity.class.getName(),
				shadowOf(open).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void toggleCompletedAndDeleteEventAndState() {
		Uri uri = event("Firma", today, 0);
		Activity agenda = drawer(2);
		click(row(eventi(agenda), 0).findViewById(R.id.imageViewCheck));
		Cursor c = rows(uri, null);
		c.moveToFirst();
		assertEquals(1, c.getInt(c.getColumnIndex("completed")));
		click(row(eventi(agenda), 0).findViewById(R.id.imageViewCheck));
		c = rows(uri, null);
		c.moveToFirst();
		assertEquals(0, c.getInt(c.getColumnIndex("completed")));

		click(row(eventi(agenda), 0).findViewById(R.id.buttonDeleteEvent));
		confirmDelete(agenda, 1); // ANNULLA
		assertEquals(1, rows(uri, null).getCount());
		click(row(eventi(agenda), 0).findViewById(R.id.buttonDeleteEvent));
		confirmDelete(agenda, 0); // ELIMINA
		assertEquals(0, rows(uri, null).getCount());
		assertEquals(0, eventi(agenda).getCount());

		Uri state = stato("Decreto", today);
		idle();
		ListView stati = agenda.findViewById(R.id.listViewStati);
		click(row(stati, 0).findViewById(R.id.buttonDeleteEvent));
		confirmDelete(agenda, 0);
		assertEquals(0, rows(state, null).getCount());
		assertEquals(0, stati.getCount());
	}

	@Test
	public void eventWithDeviceCalendarIsWrittenAndDeletedThere() {
		DeviceCalendar.owner = "avv@example.com";
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
				.addAccount(new Account(DeviceCalendar.owner, "com.google"));
		Activity agenda = drawer(2);
		shadowOf(agenda).clickMenuItem(R.id.action_new_evento);
		idle();
		((TextView) in(agenda, "date_receiver", R.id.etEvento)).setText("Udienza");
		click(in(agenda, "date_receiver", R.id.bOK));

		ContentValues written = DeviceCalendar.events.get(0);
		assertEquals(7L, (long) written.getAsLong(CalendarContract.Events.CALENDAR_ID));
		assertEquals("Udienza", written.getAsString(CalendarContract.Events.TITLE));
		Cursor c = rows(Eventi.CONTENT_URI, null);
		c.moveToFirst();
		assertEquals(41, c.getLong(c.getColumnIndex("id_calendar")));
		assertEquals((long) written.getAsLong(CalendarContract.Events.DTSTART), c.getLong(c.getColumnIndex("time_millis")));

		click(row(eventi(agenda), 0).findViewById(R.id.buttonDeleteEvent));
		confirmDelete(agenda, 0);
		assertEquals(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, 41), DeviceCalendar.deleted.get(0));
	}

	@Test
	public void rightArrowCarriesIntoNextMonth() {
		Calendar next = (Calendar) today.clone();
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		event("Primo", next, 0);
		Activity agenda = drawer(2);
		TextView date = agenda.findViewById(R.id.textViewDate);
		click(date);
		pickDay(agenda, today.getActualMaximum(Calendar.DAY_OF_MONTH));
		click(agenda.findViewById(R.id.right_arrow));
		String month = agenda.getResources().getStringArray(R.array.mesi)[next.get(Calendar.MONTH)];
		assertTrue(date.getText().toString().endsWith(", 1 " + month));
		assertEquals("Primo", text(row(eventi(agenda), 0), R.id.tvAgendaNomeEvento));
	}
}
