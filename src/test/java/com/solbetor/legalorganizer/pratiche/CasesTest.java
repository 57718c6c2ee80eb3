/*
 * Exercises the case list and archive screens end to end. Each test starts on the drawer's first
 * section, creates cases through the new-case dialog, and checks the result both in the list rows
 * and in the content provider. Helpers read row names, click a row's buttons, open a row's tab
 * activity, and look up or patch a case row by name, so tests need no ids. Deletion goes through a
 * confirmation dialog whose option labels and chosen index are handled by choose. idle runs after
 * each action so queued work finishes before the list is read.
 */
package com.solbetor.legalorganizer.pratiche;

import static com.solbetor.legalorganizer.DrawerRun.choose;
import static com.solbetor.legalorganizer.DrawerRun.count;
import static com.solbetor.legalorganizer.DrawerRun.idle;
import static com.solbetor.legalorganizer.DrawerRun.insert;
import static com.solbetor.legalorganizer.DrawerRun.menu;
import static com.solbetor.legalorganizer.DrawerRun.rows;
import static com.solbetor.legalorganizer.DrawerRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.solbetor.legalorganizer.AccountingFragment;
import com.solbetor.legalorganizer.AppRun;
import com.solbetor.legalorganizer.ContattiListFragment;
import com.solbetor.legalorganizer.DocumentMenuFragment;
import com.solbetor.legalorganizer.DrawerRun;
import com.solbetor.legalorganizer.EventiFragment;
import com.solbetor.legalorganizer.InfoGeneraleFragment;
import com.solbetor.legalorganizer.StatoListFragment;
import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.legalorganizer.model.Relazione;
import com.solbetor.legalorganizer.model.StatoPratica;
import com.solbetor.studiolegale.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Cases and archive, from the drawer's "Pratiche". */
@RunWith(RobolectricTestRunner.class)
public class CasesTest {
	/**
	 * The current case-list activity. A test reassigns it after recreating the activity, because
	 * the helpers read through this field.
	 */
	private PraticheActivity cases;

	@Before
	public void openCases() {
		// Drawer section 0 is the case list.
		cases = DrawerRun.section(0);
	}

	/** Fills the new-case form of the list's menu (name, oggetto, ruolo, foro) and presses OK. */
	private void newCase(String... fields) {
		// Fields are filled in the order of ids, only as many as are passed; more than four would
		// run past the array. The dialog fragment is found by its tag, date_receiver.
		menu(cases, R.id.action_new_pratica);
		Dialog form = ((NuovaPraticaFragment) cases.getFragmentManager().findFragmentByTag("date_receiver")).getDialog();
		int[] ids = {R.id.editTextName, R.id.etOggetto, R.id.editTextNumeroRuolo, R.id.editTextForo};
		for (int i = 0; i < fields.length; i++)
			((EditText) form.findViewById(ids[i])).setText(fields[i]);
		form.findViewById(R.id.ok).performClick();
		idle();
	}

	private static List<String> names(Activity screen) {
		List<String> names = new ArrayList<>();
		// Names are collected in row order, so the assertions also check the list's sorting.
		for (View row : rows(screen.findViewById(R.id.ListView)))
			names.add(text(row, R.id.tvNomePratica));
		return names;
	}

	private static void clickRow(Activity screen, int row, int button) {
		// row indexes the rows as they are shown, which is name order, not creation order.
		rows(screen.findViewById(R.id.ListView))[row].findViewById(button).performClick();
		idle();
	}

	private static <T extends Activity> T openRow(Activity screen, int row) {
		ListView list = screen.findViewById(R.id.ListView);
		// Clicks the row as the list would, then returns the activity that click started, typed as
		// the caller expects.
		list.performItemClick(rows(list)[row], row, 0);
		return AppRun.follow(screen);
	}

	private long caseId(String name) {
		try (Cursor c = cases.getContentResolver().query(Fascicolo.CONTENT_URI, null, "name = ?", new String[] {name}, null)) {
			// Returns -1 when no case has that name. With duplicate names, the first row the query
			// returns wins.
			return c.moveToFirst() ? c.getLong(c.getColumnIndex("_id")) : -1;
		}
	}

	private void setColumn(String name, String column, Object value) {
		ContentValues values = new ContentValues();
		values.put(column, value.toString());
		// The value is stored as its toString, so a millisecond long becomes its decimal string.
		// An unknown name gives id -1, and the update then targets that path.
		cases.getContentResolver().update(Uri.withAppendedPath(Fascicolo.CONTENT_URI, "" + caseId(name)), values, null, null);
	}

	private ArchivioActivity toArchive() {
		// The menu item starts the archive activity, which is followed from the case list.
		shadowOf(cases).clickMenuItem(R.id.action_archivio);
		return AppRun.follow(cases);
	}

	@Test
	public void listShowsActiveCasesByName() {
		newCase("Verdi c. Neri");
		newCase("Bianchi c. Rossi");
		// This case is inserted straight into the provider with archivio = 1, so it never reaches
		// the active list. The two dialog cases come back sorted by name, not in creation order.
		insert(Fascicolo.CONTENT_URI, "name", "Archiviata", "archivio", 1);
		idle();
		assertEquals(Arrays.asList("Bianchi c. Rossi", "Verdi c. Neri"), names(cases));
	}

	@Test
	public void newCaseIsStoredAndListed() {
		newCase("Rossi c. Bianchi", "Risarcimento", "123/2024", "Roma");
		assertEquals(Arrays.asList("Rossi c. Bianchi"), names(cases));
		try (Cursor c = cases.getContentResolver().query(Fascicolo.CONTENT_URI, null, null, null, null)) {
			c.moveToFirst();
			assertEquals("Risarcimento", c.getString(c.getColumnIndex("oggetto")));
			assertEquals("123/2024", c.getString(c.getColumnIndex("ruolo")));
			assertEquals(0, c.getInt(c.getColumnIndex("archivio")));
			// data_apertura is set to the current time when the case is saved. The one-minute
			// window tolerates slow runs.
			assertTrue(Math.abs(System.currentTimeMillis() - c.getLong(c.getColumnIndex("data_apertura"))) < 60_000);
		}
	}

	@Test
	public void emptyNameIsSavedAsIs() {
		// The empty name is not rejected: the row is stored, listed, and gets a positive id.
		newCase("", "Senza nome");
		assertEquals(Arrays.asList(""), names(cases));
		assertTrue(caseId("") > 0);
	}

	@Test
	public void editChangesInfoTabAndKeepsOpeningDate() {
		newCase("Neri", "Sfratto");
		Calendar opened = Calendar.getInstance();
		opened.set(2020, Calendar.MARCH, 5);
		// Back-dates the opening to 5 March 2020 so the check can show that editing does not reset
		// it. The info tab renders day/month/year unpadded, with a one-based month.
		setColumn("Neri", "data_apertura", opened.getTimeInMillis());
		PraticheFragmentActivity tabs = openRow(cases, 0);
		menu(tabs, R.id.action_edit);
		// Edit reuses the same dialog fragment, prefilled from the stored case.
		Dialog form = ((NuovaPraticaFragment) tabs.getFragmentManager().findFragmentByTag("date_receiver")).getDialog();
		assertEquals("Neri", ((EditText) form.findViewById(R.id.editTextName)).getText().toString());
		((EditText) form.findViewById(R.id.etOggetto)).setText("Sfratto per morosità");
		form.findViewById(R.id.ok).performClick();
		idle();
		assertEquals("Sfratto per morosità", text(tabs, R.id.tvOggetto));
		assertEquals("5/3/2020", text(tabs, R.id.textViewDataValue));
	}

	@Test
	public void caseOpensItsSixTabs() {
		newCase("Gialli");
		PraticheFragmentActivity tabs = openRow(cases, 0);
		TabHost host = tabs.findViewById(android.R.id.tabhost);
		List<Class<?>> shown = new ArrayList<>();
		// Tab tags in display order. Each switch is followed by idle so the tab's fragment is
		// attached to tabcontent before it is read.
		for (String tab : new String[] {"info", "eventi", "contatti", "doc", "stato", "contabilita"}) {
			host.setCurrentTabByTag(tab);
			idle();
			shown.add(tabs.getFragmentManager().findFragmentById(android.R.id.tabcontent).getClass());
		}
		assertEquals(Arrays.asList(InfoGeneraleFragment.class, EventiFragment.class, ContattiListFragment.class,
				DocumentMenuFragment.class, StatoListFragment.class, AccountingFragment.class), shown);
	}

	@Test
	public void infoTabShowsTheCase() {
		newCase("Blu c. Viola", "Divisione", "9/2023", "Milano");
		PraticheFragmentActivity tabs = openRow(cases, 0);
		Calendar now = Calendar.getInstance();
		assertEquals(Arrays.asList("Blu c. Viola", "Divisione", "9/2023", "Milano",
				now.get(Calendar.DAY_OF_MONTH) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR)),
				Arrays.asList(text(tabs, R.id.tvNomeFascicolo), text(tabs, R.id.tvOggetto), text(tabs, R.id.tvRuolo),
						text(tabs, R.id.textViewForoVal), text(tabs, R.id.textViewDataValue)));
	}

	@Test
	public void shareSendsSummaryWithStates() {
		newCase("Oro", "Appalto");
		// Adds a state row linked through id_pratica. The shared text must end with its date,
		// state and note lines.
		insert(StatoPratica.CONTENT_URI, "stato", "Udienza", "data", "1/2/2024", "note", "rinvio", "id_pratica", caseId("Oro"));
		PraticheFragmentActivity tabs = openRow(cases, 0);
		shadowOf(tabs).clickMenuItem(R.id.action_send);
		Intent send = shadowOf(tabs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The subject is the name and the oggetto joined by a space.
		assertEquals("Oro Appalto", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("PRATICA \nOro\n\nOGGETTO \nAppalto") && text.endsWith("1/2/2024\nUdienza\nrinvio\n\n"));
	}

	@Test
	public void archiveMovesCaseToArchive() {
		newCase("Alfa");
		newCase("Beta");
		// Row 0 is Alfa by name order. Archiving moves it from this list into the archive's and
		// shows the archivia_pratica toast.
		clickRow(cases, 0, R.id.imageViewArchivio);
		assertEquals(Arrays.asList("Beta"), names(cases));
		assertEquals(cases.getString(R.string.archivia_pratica), ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Alfa"), names(toArchive()));
	}

	@Test
	public void restoreBringsCaseBack() {
		newCase("Gamma");
		clickRow(cases, 0, R.id.imageViewArchivio);
		ArchivioActivity archive = toArchive();
		// In the archive the same button restores the case, which empties the archive list.
		clickRow(archive, 0, R.id.imageViewArchivio);
		assertEquals(Arrays.asList(), names(archive));
		shadowOf(archive).clickMenuItem(R.id.action_pratiche);
		PraticheActivity back = AppRun.follow(archive);
		assertEquals(Arrays.asList("Gamma"), names(back));
	}

	@Test
	public void archivedCaseOpensItsTabs() {
		newCase("Delta", "Successione");
		clickRow(cases, 0, R.id.imageViewArchivio);
		ArchivioFragmentActivity tabs = openRow(toArchive(), 0);
		assertEquals("Delta", text(tabs, R.id.tvNomeFascicolo));
		assertEquals("Successione", text(tabs, R.id.tvOggetto));
	}

	/** Links a stored contact to the case, as the case's contacts tab does. */
	private void link(String name) {
		// Contact id 1 is fixed; the case id is looked up from the name.
		insert(Relazione.CONTENT_URI, "id_fascicolo", caseId(name), "id_contatto", 1);
	}

	@Test
	public void deleteRemovesCaseAndItsContactLinks() {
		newCase("Epsilon");
		newCase("Zeta");
		link("Epsilon");
		link("Zeta");
		clickRow(cases, 0, R.id.imageButton1);
		// An unsynced case offers two options, and index 0 deletes. Epsilon's contact link goes
		// with the case while Zeta's stays, leaving one Relazione row.
		assertEquals("ELIMINA|ANNULLA", choose(0));
		assertEquals(Arrays.asList("Zeta"), names(cases));
		assertEquals(-1, caseId("Epsilon"));
		assertEquals(1, count(Relazione.CONTENT_URI, null));
	}

	@Test
	public void deleteOffersServerDeleteOnlyForSyncedCase() {
		newCase("Eta");
		newCase("Theta");
		setColumn("Eta", "web_id", "w42");
		clickRow(cases, 0, R.id.imageButton1);
		// With web_id set, the dialog adds a server-delete option. Index 2, ANNULLA, leaves both
		// cases in place.
		assertEquals("ELIMINA|ELIMINA E SINCRONIZZA|ANNULLA", choose(2));
		assertEquals(Arrays.asList("Eta", "Theta"), names(cases));
		clickRow(cases, 1, R.id.imageButton1);
		assertEquals("ELIMINA|ANNULLA", choose(1));
		clickRow(cases, 0, R.id.imageButton1);
		choose(0);
		assertEquals(Arrays.asList("Theta"), names(cases));
	}

	@Test
	public void deleteAnsweredAfterRotationKeepsScreens() {
		newCase("Kappa");
		newCase("Lambda");
		// Row 1 is Lambda. Archiving it leaves Kappa alone in the active list, and Kappa's delete
		// dialog is then answered after the activity is recreated.
		clickRow(cases, 1, R.id.imageViewArchivio);
		clickRow(cases, 0, R.id.imageButton1);
		// The field is replaced so that names and the later helpers read the recreated screen. The
		// assertions check that both the case list and the archive still list their case after the
		// answer.
		cases = AppRun.controller(cases).recreate().get();
		choose(0);
		assertEquals(Arrays.asList("Kappa"), names(cases));
		ArchivioActivity archive = toArchive();
		clickRow(archive, 0, R.id.imageButton1);
		archive = AppRun.controller(archive).recreate().get();
		choose(0);
		assertEquals(Arrays.asList("Lambda"), names(archive));
	}

	@Test
	public void deleteArchivedCase() {
		newCase("Iota");
		link("Iota");
		clickRow(cases, 0, R.id.imageViewArchivio);
		ArchivioActivity archive = toArchive();
		clickRow(archive, 0, R.id.imageButton1);
		assertEquals("ELIMINA|ANNULLA", choose(0));
		assertEquals(Arrays.asList(), names(archive));
		assertEquals(-1, caseId("Iota"));
		// Deleting from the archive also removes the case's contact link.
		assertEquals(0, count(Relazione.CONTENT_URI, null));
	}
}
