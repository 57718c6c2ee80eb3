package com.solbetor.legalorganizer;

import static com.solbetor.legalorganizer.agenda.AgendaTest.click;
import static com.solbetor.legalorganizer.agenda.AgendaTest.confirmDelete;
import static com.solbetor.legalorganizer.agenda.AgendaTest.drawer;
import static com.solbetor.legalorganizer.agenda.AgendaTest.idle;
import static com.solbetor.legalorganizer.agenda.AgendaTest.in;
import static com.solbetor.legalorganizer.agenda.AgendaTest.pickDay;
import static com.solbetor.legalorganizer.agenda.AgendaTest.pickTime;
import static com.solbetor.legalorganizer.agenda.AgendaTest.row;
import static com.solbetor.legalorganizer.agenda.AgendaTest.rows;
import static com.solbetor.legalorganizer.agenda.AgendaTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.solbetor.legalorganizer.agenda.AgendaTest;
import com.solbetor.legalorganizer.agenda.AgendaTest.DeviceCalendar;
import com.solbetor.legalorganizer.model.Categoria;
import com.solbetor.legalorganizer.model.Eventi;
import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.legalorganizer.model.Stato;
import com.solbetor.legalorganizer.model.StatoPratica;
import com.solbetor.studiolegale.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

/** A case's "eventi" and "stato" tabs, opened from the drawer's case list, and the state catalogue. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatiPraticaTest {

	long caseId;
	final int day = AgendaTest.OTHER_DAY;

	@Before
	public void oneCase() {
		AgendaTest.setUp();
		Cursor old = rows(Fascicolo.CONTENT_URI, null); // fascicoli are deleted by id only
		while (old.moveToNext())
			RuntimeEnvironment.getApplication().getContentResolver()
					.delete(ContentUris.withAppendedId(Fascicolo.CONTENT_URI, old.getLong(0)), null, null);
		ContentValues v = new ContentValues();
		v.put("name", "Rossi c. Bianchi");
		v.put("ruolo", "");
		v.put("ufficio_giudiziario", "");
		caseId = Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver()
				.insert(Fascicolo.CONTENT_URI, v).getLastPathSegment());
	}

	/** Drawer → Pratiche → the case → a tab (1 eventi, 4 stato). */
	static Activity openCase(int tab) {
		Activity list = drawer(0);
		ListView cases = list.findViewById(R.id.ListView);
		cases.performItemClick(row(cases, 0), 0, 0);
		Activity pratica = AppRun.follow(list);
		TabHost tabs = pratica.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(tab); // as a tap on the tab does (Robolectric's TabHost draws no tabs)
		idle();
		return pratica;
	}

	static ListView list(Activity a) {
		return a.findViewById(R.id.listView1);
	}

	static void select(Spinner spinner, String item) {
		for (int i = 0; i < spinner.getCount(); i++)
			if (item.equals(spinner.getItemAtPosition(i)))
				spinner.setSelection(i);
		idle();
	}

	static Cursor only(Uri uri, String selection) {
		Cursor c = rows(uri, selection);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		return c;
	}

	@Test
	public void caseEventShowsInTabAndAgendaAndIsDeleted() {
		Activity pratica = openCase(1);
		shadowOf(pratica).clickMenuItem(R.id.action_new_event);
		idle();
		((TextView) in(pratica, "date_receiver", R.id.etEvento)).setText("Udienza");
		click(in(pratica, "date_receiver", R.id.bOK));
		Cursor c = only(Eventi.CONTENT_URI, null);
		assertEquals(caseId, c.getLong(c.getColumnIndex("id_fascicolo")));
		assertEquals("Rossi c. Bianchi", c.getString(c.getColumnIndex("nome_fascicolo")));
		assertEquals("Udienza", text(row(list(pratica), 0), R.id.tvNomeEvento));
		click(row(list(pratica), 0).findViewById(R.id.imageViewCheck));
		assertEquals(1, only(Eventi.CONTENT_URI, null).getInt(c.getColumnIndex("completed")));

		Activity agenda = drawer(2);
		ListView eventi = agenda.findViewById(R.id.listViewEventi);
		eventi.performItemClick(row(eventi, 0), 0, 0);
		idle();
		assertEquals("Rossi c. Bianchi", ((TextView) agenda.findViewById(R.id.tvNomeFascicolo)).getText().toString());

		click(row(list(pratica), 0).findViewById(R.id.buttonDeleteEvent));
		confirmDelete(pratica, 0);
		assertEquals(0, rows(Eventi.CONTENT_URI, null).getCount());
		assertEquals(0, list(pratica).getCount());
	}

	@Test
	public void stateAddedEditedAndDeletedWithDeviceCalendar() {
		DeviceCalendar.owner = "avv@example.com";
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
				.addAccount(new Account(DeviceCalendar.owner, "com.google"));
		Activity pratica = openCase(4);
		shadowOf(pratica).clickMenuItem(R.id.action_new_stato);
		idle();
		select((Spinner) in(pratica, "select_categoria", R.id.spinnerAccount), "Esecuzione");
		click(in(pratica, "select_categoria", R.id.button1));
		assertEquals("Esecuzione", ((TextView) in(pratica, "date_receiver", R.id.textViewStatoCat)).getText().toString());
		select((Spinner) in(pratica, "date_receiver", R.id.spinnerStato), "Pignoramento");
		click(in(pratica, "date_receiver", R.id.buttonDataStato));
		pickDay(pratica, day);
		click(in(pratica, "date_receiver", R.id.buttonTimeStato));
		pickTime(pratica, 11, 0);
		((TextView) in(pratica, "date_receiver", R.id.editTextStatoNote)).setText("notificato");
		click(in(pratica, "date_receiver", R.id.buttonOK));

		Cursor c = only(StatoPratica.CONTENT_URI, "id_pratica = " + caseId);
		assertEquals("Pignoramento", c.getString(c.getColumnIndex("stato")));
		assertEquals(day, c.getInt(c.getColumnIndex("giorno")));
		assertEquals(11, c.getInt(c.getColumnIndex("ora_stato")));
		Calendar when = Calendar.getInstance();
		when.set(Calendar.DAY_OF_MONTH, day);
		when.set(Calendar.HOUR_OF_DAY, 11);
		when.set(Calendar.MINUTE, 0);
		assertEquals(when.getTimeInMillis() / 60000, c.getLong(c.getColumnIndex("data_long")) / 60000);
		long idStato = c.getLong(c.getColumnIndex("id_stato"));
		assertEquals(idStato, only(Stato.CONTENT_URI, "nome_stato = 'Pignoramento'").getLong(0));
		assertEquals("Pignoramento", text(row(list(pratica), 0), R.id.tvStatoChild));
		assertEquals(41, c.getLong(c.getColumnIndex("id_calendar_stato")));
		assertEquals("Pignoramento", DeviceCalendar.events.get(0).getAsString(CalendarContract.Events.TITLE));

		list(pratica).performItemClick(row(list(pratica), 0), 0, 0);
		idle();
		((TextView) in(pratica, "date_receiver", R.id.editTextStatoNote)).setText("eseguito");
		click(in(pratica, "date_receiver", R.id.buttonDataStato));
		pickDay(pratica, day + 1);
		click(in(pratica, "date_receiver", R.id.buttonOK));
		c = only(StatoPratica.CONTENT_URI, null);
		assertEquals("eseguito", c.getString(c.getColumnIndex("note")));
		assertEquals(day + 1, c.getInt(c.getColumnIndex("giorno")));
		assertEquals(idStato, c.getLong(c.getColumnIndex("id_stato")));
		assertEquals(c.getString(c.getColumnIndex("data")), text(row(list(pratica), 0), R.id.tvStatoData));

		click(row(list(pratica), 0).findViewById(R.id.deleteButton));
		confirmDelete(pratica, 0);
		assertEquals(0, rows(StatoPratica.CONTENT_URI, null).getCount());
		assertEquals(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, 41), DeviceCalendar.deleted.get(0));
		assertEquals(0, list(pratica).getCount());
	}

	@Test
	public void catalogueCategoryAndStateNamesAddedAndDeleted() {
		Activity pratica = openCase(4);
		shadowOf(pratica).clickMenuItem(R.id.action_add_categoria);
		idle();
		((TextView) in(pratica, "add", R.id.editTextName)).setText("Arbitrato");
		click(in(pratica, "add", R.id.buttonOK));
		Cursor c = only(Categoria.CONTENT_URI, "nome_categoria = 'Arbitrato'");
		long categoria = c.getLong(c.getColumnIndex("_id"));

		shadowOf(pratica).clickMenuItem(R.id.action_new_stato);
		idle();
		select((Spinner) in(pratica, "select_categoria", R.id.spinnerAccount), "Arbitrato");
		click(in(pratica, "select_categoria", R.id.button1));
		Spinner stati = (Spinner) in(pratica, "date_receiver", R.id.spinnerStato);
		assertEquals(0, stati.getCount());
		click(in(pratica, "date_receiver", R.id.buttonNew));
		((TextView) in(pratica, "add", R.id.editTextName)).setText("Lodo");
		click(in(pratica, "add", R.id.buttonOK));
		assertEquals(categoria, only(Stato.CONTENT_URI, "nome_stato = 'Lodo'").getLong(2));
		assertEquals("Lodo", stati.getItemAtPosition(0));

		click(in(pratica, "date_receiver", R.id.buttonNew));
		ListView names = (ListView) in(pratica, "add", R.id.listView1);
		click(row(names, 0).findViewById(R.id.imageViewDelete));
		confirmDelete(pratica, 0);
		assertEquals(0, rows(Stato.CONTENT_URI, "nome_stato = 'Lodo'").getCount());
		assertEquals(0, names.getCount());
		click(in(pratica, "add", R.id.cancel));

		shadowOf(pratica).clickMenuItem(R.id.action_add_categoria);
		idle();
		names = (ListView) in(pratica, "add", R.id.listView1);
		assertEquals("Arbitrato", text(row(names, 5), R.id.textViewCategoria));
		click(row(names, 5).findViewById(R.id.imageViewDelete));
		confirmDelete(pratica, 0);
		assertEquals(0, rows(Categoria.CONTENT_URI, "nome_categoria = 'Arbitrato'").getCount());
		assertEquals(5, names.getCount());
	}
}
