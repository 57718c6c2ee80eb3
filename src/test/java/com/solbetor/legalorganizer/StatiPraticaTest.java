/*
 * Exercises a case's event and state tabs and the catalogue of categories and states, each test
 * starting from one freshly inserted case. The before step reuses the agenda tests' setup, then
 * inserts the case and keeps its row id so that saved rows can be checked against it. Tests reach
 * the screens through DrawerRun helpers and fill dialog forms found by fragment tag. They then
 * compare provider rows, list rows and, for states, the events written to the device calendar.
 */
package com.solbetor.legalorganizer;

import static com.solbetor.legalorganizer.DrawerRun.count;
import static com.solbetor.legalorganizer.DrawerRun.idle;
import static com.solbetor.legalorganizer.DrawerRun.menu;
import static com.solbetor.legalorganizer.DrawerRun.openCase;
import static com.solbetor.legalorganizer.DrawerRun.row;
import static com.solbetor.legalorganizer.DrawerRun.section;
import static com.solbetor.legalorganizer.DrawerRun.text;
import static com.solbetor.legalorganizer.agenda.AgendaTest.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentValues;
import android.provider.CalendarContract.Events;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solbetor.legalorganizer.agenda.AgendaTest;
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
import org.robolectric.annotation.GraphicsMode;

import java.util.TimeZone;

/** A case's "eventi" and "stato" tabs, opened from the drawer's case list, and the state catalogue. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatiPraticaTest {

	/**
	 * Row id of the case inserted before each test, taken as the last path segment of the insert
	 * URI.
	 */
	String caseId;

	@Before
	public void oneCase() {
		// Prepares the same state that the agenda tests use, since their helpers are imported and
		// used here.
		new AgendaTest().setUp();
		caseId = DrawerRun.insert(Fascicolo.CONTENT_URI, "name", "Rossi c. Bianchi", "ruolo", "", "ufficio_giudiziario", "")
				.getLastPathSegment();
	}

	static ListView list(Activity a) {
		return a.findViewById(R.id.listView1);
	}

	static void select(Activity a, String tag, int spinner, String item) {
		Spinner s = (Spinner) in(a, tag, spinner);
		// Every item equal to the text gets selected, so with duplicates the last match wins, and
		// with no match the selection stays as it was; idle then lets the main looper process the
		// change.
		for (int i = 0; i < s.getCount(); i++)
			if (item.equals(s.getItemAtPosition(i)))
				s.setSelection(i);
		idle();
	}

	@Test
	public void caseEventShowsInTabAndAgendaAndIsDeleted() {
		Activity pratica = openCase(0, "eventi");
		menu(pratica, R.id.action_new_event);
		type(pratica, FORM, R.id.etEvento, "Udienza");
		click(in(pratica, FORM, R.id.bOK));
		// The event saved from the case tab carries the id and name of the case inserted before
		// the test.
		ContentValues saved = one(Eventi.CONTENT_URI, null);
		assertEquals(caseId, saved.get("id_fascicolo"));
		assertEquals("Rossi c. Bianchi", saved.get("nome_fascicolo"));
		assertEquals("Udienza", text(row(list(pratica), 0), R.id.tvNomeEvento));
		// Tapping the check icon marks the event completed, stored as "1".
		click(row(list(pratica), 0).findViewById(R.id.imageViewCheck));
		assertEquals("1", one(Eventi.CONTENT_URI, null).get("completed"));

		// The same event appears in the agenda section, and selecting it there shows the case it
		// belongs to.
		Activity agenda = section(2);
		ListView eventi = agenda.findViewById(R.id.listViewEventi);
		eventi.performItemClick(row(eventi, 0), 0, 0);
		idle();
		assertEquals("Rossi c. Bianchi", text(agenda, R.id.tvNomeFascicolo));

		// Deleting needs the confirmation dialog; after it, both the provider and the tab's list
		// are empty.
		click(row(list(pratica), 0).findViewById(R.id.buttonDeleteEvent));
		confirmDelete(pratica, 0);
		assertEquals(0, count(Eventi.CONTENT_URI, null));
		assertEquals(0, list(pratica).getCount());
	}

	@Test
	public void stateAddedEditedAndDeletedWithDeviceCalendar() {
		googleAccount();
		Activity pratica = openCase(0, "stato");
		menu(pratica, R.id.action_new_stato);
		// A state is made in two dialogs: first the category is chosen, then the form shows that
		// category and offers its states.
		select(pratica, "select_categoria", R.id.spinnerAccount, "Esecuzione");
		click(in(pratica, "select_categoria", R.id.button1));
		assertEquals("Esecuzione", ((TextView) in(pratica, FORM, R.id.textViewStatoCat)).getText().toString());
		select(pratica, FORM, R.id.spinnerStato, "Pignoramento");
		click(in(pratica, FORM, R.id.buttonDataStato));
		pickDay(pratica, OTHER_DAY);
		click(in(pratica, FORM, R.id.buttonTimeStato));
		pickTime(pratica, 11, 0);
		type(pratica, FORM, R.id.editTextStatoNote, "notificato");
		click(in(pratica, FORM, R.id.buttonOK));

		ContentValues saved = one(StatoPratica.CONTENT_URI, "id_pratica = " + caseId);
		assertEquals("Pignoramento", saved.get("stato"));
		// data_long holds milliseconds; dividing by 60000 compares whole minutes against the
		// picked day at 11:00.
		assertEquals(minutes(OTHER_DAY, 11, 0), saved.getAsLong("data_long") / 60000);
		String idStato = saved.getAsString("id_stato");
		assertEquals(one(Stato.CONTENT_URI, "nome_stato = 'Pignoramento'").get("_id"), idStato);
		// The calendar event's id is stored on the state row, and deleting the state later removes
		// that same calendar event.
		assertEquals("41", saved.get("id_calendar_stato"));
		assertEquals("Pignoramento", DeviceCalendar.events.get(0).get(Events.TITLE));
		assertEquals(TimeZone.getDefault().getID(), DeviceCalendar.events.get(0).get(Events.EVENT_TIMEZONE));
		assertEquals("Pignoramento", text(row(list(pratica), 0), R.id.tvStatoChild));

		// Tapping the row reopens the form for editing; only the note and day change, so the time
		// stays 11:00 and the state keeps its catalogue id.
		list(pratica).performItemClick(row(list(pratica), 0), 0, 0);
		idle();
		type(pratica, FORM, R.id.editTextStatoNote, "eseguito");
		click(in(pratica, FORM, R.id.buttonDataStato));
		pickDay(pratica, OTHER_DAY + 1);
		click(in(pratica, FORM, R.id.buttonOK));
		saved = one(StatoPratica.CONTENT_URI, null);
		assertEquals("eseguito", saved.get("note"));
		assertEquals(minutes(OTHER_DAY + 1, 11, 0), saved.getAsLong("data_long") / 60000);
		assertEquals(idStato, saved.get("id_stato"));
		assertEquals(saved.get("data"), text(row(list(pratica), 0), R.id.tvStatoData));

		click(row(list(pratica), 0).findViewById(R.id.deleteButton));
		confirmDelete(pratica, 0);
		assertEquals(0, count(StatoPratica.CONTENT_URI, null));
		assertEquals(CAL_EVENT_41, DeviceCalendar.deleted.get(0));
		assertEquals(0, list(pratica).getCount());
	}

	@Test
	public void catalogueCategoryAndStateNamesAddedAndDeleted() {
		Activity pratica = openCase(0, "stato");
		menu(pratica, R.id.action_add_categoria);
		type(pratica, "add", R.id.editTextName, "Arbitrato");
		click(in(pratica, "add", R.id.buttonOK));
		Object categoria = one(Categoria.CONTENT_URI, "nome_categoria = 'Arbitrato'").get("_id");

		menu(pratica, R.id.action_new_stato);
		select(pratica, "select_categoria", R.id.spinnerAccount, "Arbitrato");
		click(in(pratica, "select_categoria", R.id.button1));
		Spinner stati = (Spinner) in(pratica, FORM, R.id.spinnerStato);
		// A new category starts with no states, so the spinner stays empty until one is added
		// through buttonNew.
		assertEquals(0, stati.getCount());
		click(in(pratica, FORM, R.id.buttonNew));
		type(pratica, "add", R.id.editTextName, "Lodo");
		click(in(pratica, "add", R.id.buttonOK));
		assertEquals(categoria, one(Stato.CONTENT_URI, "nome_stato = 'Lodo'").get("id_categoria"));
		// The new state is linked to the chosen category and appears at once in the form's
		// spinner.
		assertEquals("Lodo", stati.getItemAtPosition(0));

		click(in(pratica, FORM, R.id.buttonNew));
		ListView names = (ListView) in(pratica, "add", R.id.listView1);
		click(row(names, 0).findViewById(R.id.imageViewDelete));
		confirmDelete(pratica, 0);
		assertEquals(0, count(Stato.CONTENT_URI, "nome_stato = 'Lodo'"));
		assertEquals(0, names.getCount());
		click(in(pratica, "add", R.id.cancel));

		menu(pratica, R.id.action_add_categoria);
		names = (ListView) in(pratica, "add", R.id.listView1);
		// The new category is the sixth row, after five others already in the catalogue; deleting
		// it leaves those five.
		assertEquals("Arbitrato", text(row(names, 5), R.id.textViewCategoria));
		click(row(names, 5).findViewById(R.id.imageViewDelete));
		confirmDelete(pratica, 0);
		assertEquals(0, count(Categoria.CONTENT_URI, "nome_categoria = 'Arbitrato'"));
		assertEquals(5, names.getCount());
	}
}
