/*
 * Tests contacts in two places: the drawer's contacts section and a case's contatti tab. Contacts
 * are made through the new_contatto dialog or inserted straight into the provider. Lists are read
 * back as strings, with the category header prefixed on rows where it shows, so grouping and order
 * are compared as plain lists. Phone-book answers are RoboCursors set per URI on the shadow
 * content resolver, and picker results are fed in with receiveResult. The screen field holds the
 * activity the current test works on and is reassigned whenever a section is opened again.
 */
package com.solbetor.legalorganizer;

import static com.solbetor.legalorganizer.DrawerRun.choose;
import static com.solbetor.legalorganizer.DrawerRun.count;
import static com.solbetor.legalorganizer.DrawerRun.idle;
import static com.solbetor.legalorganizer.DrawerRun.insert;
import static com.solbetor.legalorganizer.DrawerRun.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solbetor.legalorganizer.model.Contatti;
import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.legalorganizer.model.Relazione;
import com.solbetor.legalorganizer.pratiche.PraticheFragmentActivity;
import com.solbetor.studiolegale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Contacts, from the drawer's "Contatti" and from a case's "contatti" tab. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
	/**
	 * Contact URI with id 7, matching the "7" in the phone-book rows the tests set up.
	 */
	private static final Uri PICKED = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
	private Activity screen;

	private Dialog form() {
		// Idles first so the dialog fragment is attached before it is looked up by tag.
		idle();
		return ((NewContactFragment) screen.getFragmentManager().findFragmentByTag("new_contatto")).getDialog();
	}

	private static void type(Dialog form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	private static String field(Dialog form, int id) {
		return ((EditText) form.findViewById(id)).getText().toString();
	}

	private void newContact(String name, int category, String phone) {
		shadowOf(screen).clickMenuItem(R.id.action_new_contatto);
		Dialog form = form();
		type(form, R.id.editTextContatto, name);
		type(form, R.id.editTextPhone, phone);
		((Spinner) form.findViewById(R.id.spinnerContatti)).setSelection(category);
		// Idles so the selection is handled before OK saves.
		idle();
		form.findViewById(R.id.ok).performClick();
		idle();
	}

	/** Each row as "HEADER|name", or "name" where the category header is hidden. */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (View row : DrawerRun.rows(list)) {
			TextView header = row.findViewById(R.id.simple_header);
			// A header is visible only on the first row of its group, so a missing prefix means
			// the row continues the group above.
			names.add((header.getVisibility() == View.VISIBLE ? header.getText() + "|" : "")
					+ ((TextView) row.findViewById(R.id.list_item_name)).getText());
		}
		return names;
	}

	private List<String> names() {
		return names(screen.findViewById(R.id.list));
	}

	private void clickRow(ListView list, int row, int button) {
		// The rows come from DrawerRun.rows; the button inside the given row is clicked.
		DrawerRun.rows(list)[row].findViewById(button).performClick();
		idle();
	}

	/** What Robolectric's contacts provider stand-in answers for URI. */
	private void phoneBook(Uri uri, Object[][] rows, String... columns) {
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(columns));
		cursor.setResults(rows);
		// Each call sets the answer for one URI; a later call for the same URI replaces it, as the
		// row-opening test uses.
		shadowOf(screen.getContentResolver()).setCursor(uri, cursor);
	}

	@Test
	public void listGroupsContactsByCategory() {
		screen = DrawerRun.section(1);
		newContact("Zeta", 0, "");
		newContact("Alfa", 2, "");
		newContact("Beta", 0, "");
		// Groups follow category order (0 before 2), names sort inside a group, and the header
		// shows only on each group's first row.
		assertEquals(Arrays.asList("CLIENTI|Beta", "Zeta", "AVVOCATI|Alfa"), names());
	}

	@Test
	public void newContactIsStoredUnderItsCategory() {
		screen = DrawerRun.section(1);
		shadowOf(screen).clickMenuItem(R.id.action_new_contatto);
		Dialog form = form();
		type(form, R.id.editTextContatto, "Mario Rossi");
		type(form, R.id.editTextPhone, "06 1234");
		type(form, R.id.editTextMail, "m@rossi.it");
		((Spinner) form.findViewById(R.id.spinnerContatti)).setSelection(3);
		idle();
		form.findViewById(R.id.ok).performClick();
		idle();
		assertEquals(Arrays.asList("CONSULENTI|Mario Rossi"), names());
		try (Cursor c = screen.getContentResolver().query(Contatti.CONTENT_URI, null, null, null, null)) {
			c.moveToFirst();
			// Phone, mail and category are stored as typed; id_fascicolo is 0 for a contact made
			// outside any case.
			assertEquals(Arrays.asList("06 1234", "m@rossi.it", 3, 0), Arrays.asList(c.getString(c.getColumnIndex("phone")),
					c.getString(c.getColumnIndex("mail")), c.getInt(c.getColumnIndex("categoria")), c.getInt(c.getColumnIndex("id_fascicolo"))));
		}
	}

	@Test
	public void emptyNameIsSavedAsIs() {
		screen = DrawerRun.section(1);
		newContact("", 0, "");
		// An empty name is still saved, and its row shows only the header.
		assertEquals(Arrays.asList("CLIENTI|"), names());
		assertEquals(1, count(Contatti.CONTENT_URI, null));
	}

	@Test
	public void phoneBookFillsNameAndPhone() {
		screen = DrawerRun.section(1);
		phoneBook(PICKED, new Object[][] {{"7", "Luca Bianchi"}}, "_id", "display_name");
		// The picked contact's row gives the name, and the phone row gives the number in column
		// data1.
		phoneBook(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new Object[][] {{"1", "06 555"}}, "_id", "data1");
		shadowOf(screen).clickMenuItem(R.id.action_new_contatto);
		Dialog form = form();
		form.findViewById(R.id.buttonRubrica).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		// Intents are compared through toUri because Intent has no value equality.
		assertEquals(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI).toUri(0), pick.toUri(0));
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PICKED));
		assertEquals(Arrays.asList("Luca Bianchi", "06 555"), Arrays.asList(field(form, R.id.editTextContatto), field(form, R.id.editTextPhone)));
		form.findViewById(R.id.ok).performClick();
		idle();
		assertEquals(Arrays.asList("CLIENTI|Luca Bianchi"), names());
	}

	@Test
	public void phoneBookKeepsFieldsWhenNothingComesBack() {
		screen = DrawerRun.section(1);
		phoneBook(PICKED, new Object[][] {{"7", "Senza Numero"}}, "_id", "display_name");
		phoneBook(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new Object[][] {}, "_id", "data1");
		shadowOf(screen).clickMenuItem(R.id.action_new_contatto);
		Dialog form = form();
		type(form, R.id.editTextContatto, "Scritto");
		type(form, R.id.editTextPhone, "333");
		form.findViewById(R.id.buttonRubrica).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		// A cancelled pick with no data leaves both typed fields as they were.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertEquals(Arrays.asList("Scritto", "333"), Arrays.asList(field(form, R.id.editTextContatto), field(form, R.id.editTextPhone)));
		form.findViewById(R.id.buttonRubrica).performClick();
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(PICKED));
		// A picked contact with no phone rows replaces the name but keeps the typed phone.
		assertEquals(Arrays.asList("Senza Numero", "333"), Arrays.asList(field(form, R.id.editTextContatto), field(form, R.id.editTextPhone)));
	}

	@Test
	public void editFromListChangesContact() {
		screen = DrawerRun.section(1);
		newContact("Anna Verdi", 1, "011");
		clickRow(screen.findViewById(R.id.list), 0, R.id.viewContatto);
		Dialog form = form();
		// The edit dialog opens with the stored name, phone and spinner category 1.
		assertEquals(Arrays.asList("Anna Verdi", "011", 1), Arrays.asList(field(form, R.id.editTextContatto),
				field(form, R.id.editTextPhone), ((Spinner) form.findViewById(R.id.spinnerContatti)).getSelectedItemPosition()));
		type(form, R.id.editTextContatto, "Anna Verdi Neri");
		form.findViewById(R.id.ok).performClick();
		idle();
		assertEquals(Arrays.asList("CONTROPARTI|Anna Verdi Neri"), names());
		// Still one row in the provider, so editing updates the contact rather than adding one.
		assertEquals(1, count(Contatti.CONTENT_URI, null));
	}

	@Test
	public void rowOpensAddressBookContactOrItsInsertScreen() {
		screen = DrawerRun.section(1);
		newContact("Luca Bianchi", 0, "");
		ListView list = screen.findViewById(R.id.list);
		// When the contacts provider answers a row with id 7, a tap on the list row views that
		// contact.
		phoneBook(ContactsContract.Contacts.CONTENT_URI, new Object[][] {{"7"}}, "_id");
		list.performItemClick(DrawerRun.rows(list)[0], 0, 0);
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " " + PICKED, view.getAction() + " " + view.getData());
		// With no match, the same tap opens the insert screen instead.
		phoneBook(ContactsContract.Contacts.CONTENT_URI, new Object[][] {}, "_id");
		list.performItemClick(DrawerRun.rows(list)[0], 0, 0);
		Intent insert = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT + " " + ContactsContract.Contacts.CONTENT_URI, insert.getAction() + " " + insert.getData());
	}

	@Test
	public void deleteRemovesContactAndItsCaseLinks() {
		screen = DrawerRun.section(1);
		newContact("Primo", 0, "");
		newContact("Secondo", 0, "");
		// Links the first contact to a case id; no case row exists.
		insert(Relazione.CONTENT_URI, "id_fascicolo", 5, "id_contatto", 1);
		clickRow(screen.findViewById(R.id.list), 0, R.id.deleteContatto);
		// Row 0 is the first contact; choosing the first of the two buttons deletes it along with
		// its link row.
		assertEquals("ELIMINA|ANNULLA", choose(0));
		assertEquals(Arrays.asList("CLIENTI|Secondo"), names());
		assertEquals(0, count(Relazione.CONTENT_URI, null));
	}

	@Test
	public void deleteOffersServerDeleteOnlyWithAccountAndWebId() {
		insert(Contatti.CONTENT_URI, "nome", "Sincronizzato", "categoria", 0, "web_id", "c9");
		insert(Contatti.CONTENT_URI, "nome", "Locale", "categoria", 0);
		screen = DrawerRun.section(1);
		// Row 1 is the contact with a web_id, since names sort and "Locale" comes first. Without
		// an account, two buttons are offered and choice 1 leaves the list unchanged.
		clickRow(screen.findViewById(R.id.list), 1, R.id.deleteContatto);
		assertEquals("ELIMINA|ANNULLA", choose(1));
		shadowOf(AccountManager.get(screen)).addAccount(new Account("avv@studio.it", "com.legalorganizer.sync"));
		// The section is opened again after adding a sync account, so the dialog is built with it.
		screen = DrawerRun.section(1);
		clickRow(screen.findViewById(R.id.list), 1, R.id.deleteContatto);
		// With the account and a web_id, a third button appears.
		assertEquals("ELIMINA|ELIMINA E SINCRONIZZA|ANNULLA", choose(0));
		clickRow(screen.findViewById(R.id.list), 0, R.id.deleteContatto);
		// The contact without a web_id still gets two buttons; the list ends empty once both
		// deletions have run.
		assertEquals("ELIMINA|ANNULLA", choose(0));
		assertEquals(Arrays.asList(), names());
	}

	@Test
	public void backFromContactsLetsAccountSyncAgain() {
		Account account = new Account("avv@studio.it", "com.legalorganizer.sync");
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(account);
		screen = DrawerRun.section(1);
		// While the contacts section is open, the sync account is marked not syncable.
		assertEquals(0, ContentResolver.getIsSyncable(account, "com.legalorganizer.sync"));
		screen.onBackPressed();
		// Only after back and a full teardown is the account syncable again.
		AppRun.controller(screen).pause().stop().destroy();
		assertEquals(1, ContentResolver.getIsSyncable(account, "com.legalorganizer.sync"));
	}

	/** Cases A and B, contacts Anna, Bruno and Carla; B is linked to Anna and Carla. Opens B's "contatti" tab. */
	private ListView caseTab() {
		// Ids follow insertion order: cases 1 and 2, contacts 1 to 3. Case 2 is linked to contacts
		// 1 and 3, and case 1 to contact 2.
		insert(Fascicolo.CONTENT_URI, "name", "Causa A", "archivio", 0);
		insert(Fascicolo.CONTENT_URI, "name", "Causa B", "archivio", 0);
		insert(Contatti.CONTENT_URI, "nome", "Anna", "categoria", 0);
		insert(Contatti.CONTENT_URI, "nome", "Bruno", "categoria", 3);
		insert(Contatti.CONTENT_URI, "nome", "Carla", "categoria", 1);
		insert(Relazione.CONTENT_URI, "id_fascicolo", 2, "id_contatto", 1);
		insert(Relazione.CONTENT_URI, "id_fascicolo", 2, "id_contatto", 3);
		insert(Relazione.CONTENT_URI, "id_fascicolo", 1, "id_contatto", 2);
		// Row 1 of the drawer's case list opens the second case's tab.
		screen = DrawerRun.openCase(1, "contatti");
		// The tab's list lives in the fragment placed in tabcontent.
		return screen.getFragmentManager().findFragmentById(android.R.id.tabcontent).getView().findViewById(R.id.list);
	}

	@Test
	public void caseTabListsItsContacts() {
		// Only the two linked contacts show, grouped as in the drawer; the screen stays the case
		// activity.
		assertEquals(Arrays.asList("CLIENTI|Anna", "CONTROPARTI|Carla"), names(caseTab()));
		assertEquals(PraticheFragmentActivity.class, screen.getClass());
	}

	@Test
	public void caseTabEditOpensThatContact() {
		ListView tab = caseTab();
		clickRow(tab, 0, R.id.viewContatto);
		Dialog form = form();
		assertEquals("Anna", field(form, R.id.editTextContatto));
		type(form, R.id.editTextContatto, "Anna Rossi");
		form.findViewById(R.id.ok).performClick();
		idle();
		// Saving the edit also refreshes the case tab's list.
		assertEquals(Arrays.asList("CLIENTI|Anna Rossi", "CONTROPARTI|Carla"), names(tab));
	}

	@Test
	public void linkContactToCase() {
		ListView tab = caseTab();
		menu(screen, R.id.action_new_contatto);
		ContattiPickFragment pick = (ContattiPickFragment) screen.getFragmentManager().findFragmentByTag("contatti_pick");
		ListView all = pick.getDialog().findViewById(R.id.listView1);
		// The picker lists every contact, grouped by category, so the contact with category 3 is
		// last.
		assertEquals(Arrays.asList("CLIENTI|Anna", "CONTROPARTI|Carla", "CONSULENTI|Bruno"), names(all));
		all.performItemClick(DrawerRun.rows(all)[2], 2, 0);
		idle();
		assertEquals(Arrays.asList("CLIENTI|Anna", "CONTROPARTI|Carla", "CONSULENTI|Bruno"), names(tab));
		// Picking row 2 adds one link row, from 3 to 4, and the contact joins the tab.
		assertEquals(4, count(Relazione.CONTENT_URI, null));
	}

	@Test
	public void pickAfterRotationClosesPicker() {
		caseTab();
		menu(screen, R.id.action_new_contatto);
		// The activity is recreated while the picker is open; the picker fragment is restored on
		// the new screen.
		screen = AppRun.controller(screen).recreate().get();
		idle();
		ListView all = ((ContattiPickFragment) screen.getFragmentManager().findFragmentByTag("contatti_pick")).getDialog().findViewById(R.id.listView1);
		all.performItemClick(DrawerRun.rows(all)[2], 2, 0);
		idle();
		// the recreated screen shows the case's info tab: the contacts tab that asked is gone
		assertNull(screen.getFragmentManager().findFragmentByTag("contatti_pick"));
	}

	@Test
	public void unlinkContactFromCase() {
		ListView tab = caseTab();
		clickRow(tab, 1, R.id.deleteContatto);
		assertEquals("ELIMINA|ANNULLA", choose(0));
		assertEquals(Arrays.asList("CLIENTI|Anna"), names(tab));
		// Removing a contact from the case drops only the link; all three contacts remain.
		assertEquals(3, count(Contatti.CONTENT_URI, null));
	}
}
