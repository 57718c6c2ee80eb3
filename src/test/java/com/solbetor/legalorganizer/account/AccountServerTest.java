/*
 * Drives the app through Robolectric against a local HTTP server, checking that sign-up, login,
 * password recovery, logout and syncing reach that server and come back into the local content
 * provider. Most tests first register the user directly over HTTP with register(), then act
 * through the UI helpers (openAccount, logIn, newCase, openFolder). They then read what the app
 * sent by logging in again over HTTP and filtering the server's /sync change list with changes()
 * and first(). The app finds the server through the legal.server and legal.sync.server system
 * properties, which are set before each test and cleared after it. The home field is shared by the
 * helpers and started on first use, so every screen of a test hangs off one started app, and
 * waitFor drains background work by alternating main-looper idles with short sleeps.
 */
package com.solbetor.legalorganizer.account;

import static com.solbetor.legalorganizer.DrawerRun.count;
import static com.solbetor.legalorganizer.DrawerRun.idle;
import static com.solbetor.legalorganizer.DrawerRun.insert;
import static com.solbetor.legalorganizer.DrawerRun.menu;
import static com.solbetor.legalorganizer.DrawerRun.text;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solbetor.legalorganizer.AppRun;
import com.solbetor.legalorganizer.DrawerRun;
import com.solbetor.legalorganizer.NoteFragment;
import com.solbetor.legalorganizer.model.Categoria;
import com.solbetor.legalorganizer.model.Contatti;
import com.solbetor.legalorganizer.model.Eventi;
import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.legalorganizer.model.Notes;
import com.solbetor.legalorganizer.model.Relazione;
import com.solbetor.legalorganizer.model.Spese;
import com.solbetor.legalorganizer.model.Stato;
import com.solbetor.legalorganizer.model.StatoPratica;
import com.solbetor.legalorganizer.pratiche.PraticheActivity;
import com.solbetor.legalorganizer.sync.LegalSyncAdapterService;
import com.solbetor.legalorganizer.sync.SyncIntentService;
import com.solbetor.legalorganizer.sync.SyncRetrofitService;
import com.solbetor.stubserver.LegalServer;
import com.solbetor.studiolegale.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * Account, sign-up and sync with the app's server (issue 13), run from the launcher against the
 * stand-in server of stubs/, which the "legal.server" settings point at.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountServerTest {

	/**
	 * Account type the login stores its account under; tests look the account up by it after logIn
	 * and expect none after a failed login or logout.
	 */
	static final String TYPE = "com.legalorganizer.sync";
	/**
	 * Content authority against which sync requests and the periodic sync are counted, and which
	 * is passed to the adapter's startSync.
	 */
	static final String AUTHORITY = "com.solbetor.studiolegale.legalprovider";
	static final String EMAIL = "avv.rossi@studio.example";
	static final String PASSWORD = "segreta1";
	/**
	 * Epoch-millisecond value used as the date of every local row the tests insert.
	 */
	static final long DAY = 1700000000000L;

	/**
	 * A fresh server object for each test, since JUnit builds a new test instance per test method.
	 */
	LegalServer server = new LegalServer();
	/**
	 * Home activity, started lazily by openSection and reused by every later screen of the same
	 * test; null until the first screen is opened.
	 */
	Activity home;

	@Before
	public void startServer() throws Exception {
		// The properties can only be set after start, because both URLs are derived from the
		// running server's base URL.
		server.start(0);
		System.setProperty("legal.server", server.getBaseUrl());
		// The sync client gets the base URL with a trailing slash, the other client gets it
		// without one.
		System.setProperty("legal.sync.server", server.getBaseUrl() + "/");
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("legal.server");
		System.clearProperty("legal.sync.server");
		// Restores the JVM's default zone, undoing the one changesFromAnotherDeviceReachTheCase
		// sets, so later tests are unaffected.
		TimeZone.setDefault(null);
	}

	@Test
	public void signUpRegistersUserOnServer() throws Exception {
		// No register() here, so the email is still free and the sign-up must succeed.
		LegalAccountAuthActivity auth = openAccount();
		auth.findViewById(R.id.signUp).performClick();
		SignUpActivity signUp = AppRun.follow(auth);
		type(signUp, R.id.name, "Mario Rossi");
		type(signUp, R.id.accountName, EMAIL);
		type(signUp, R.id.accountPassword, PASSWORD);
		type(signUp, R.id.accountPasswordRep, PASSWORD);
		((CheckBox) signUp.findViewById(R.id.checkbox)).setChecked(true);
		assertTrue(signUp.findViewById(R.id.submit).isEnabled());
		signUp.findViewById(R.id.submit).performClick();
		// Sign-up runs in the background; the success dialog's title appearing is the sign that
		// the server answered.
		waitFor(() -> "REGISTRAZIONE RIUSCITA".equals(alertTitle()));

		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
		assertTrue(signUp.isFinishing());
		// token() returns non-null only when the server accepts these credentials, which proves
		// the user was created.
		assertNotNull(token());
	}

	@Test
	public void signUpRulesAndTakenEmail() throws Exception {
		// The user already exists, so the final submit runs into the taken-email case.
		register();
		LegalAccountAuthActivity auth = openAccount();
		auth.findViewById(R.id.signUp).performClick();
		SignUpActivity signUp = AppRun.follow(auth);
		View submit = signUp.findViewById(R.id.submit);
		type(signUp, R.id.accountName, EMAIL);
		((CheckBox) signUp.findViewById(R.id.checkbox)).setChecked(true);
		// Submit stays disabled until every rule holds: a password of at least six characters
		// ("corta" has five), an equal repeat, and ticked terms; each assertion breaks exactly one
		// rule.
		type(signUp, R.id.accountPassword, "corta");
		type(signUp, R.id.accountPasswordRep, "corta");
		assertFalse("under 6 characters", submit.isEnabled());
		// Only the first password changes, so the repeat still holds "corta" and the two differ.
		type(signUp, R.id.accountPassword, PASSWORD);
		assertFalse("repeat differs", submit.isEnabled());
		type(signUp, R.id.accountPasswordRep, PASSWORD);
		((CheckBox) signUp.findViewById(R.id.checkbox)).setChecked(false);
		assertFalse("terms not accepted", submit.isEnabled());
		((CheckBox) signUp.findViewById(R.id.checkbox)).setChecked(true);
		assertTrue(submit.isEnabled());

		submit.performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		// The server refuses the existing email with HTTP 409; the app shows the code in a toast
		// and neither opens the success dialog nor returns RESULT_OK.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("409"));
		assertFalse("REGISTRAZIONE RIUSCITA".equals(alertTitle()));
		assertFalse(shadowOf(signUp).getResultCode() == Activity.RESULT_OK);
	}

	@Test
	public void logInAddsAccountAndUploadsLocalData() throws Exception {
		register();
		// Local data created before login: a case, a contact linked to it, a state change and an
		// event, all of which the upload started by login must send.
		String caseId = addCase();
		// insert returns the new row's Uri; its last path segment is the local id that the link
		// row uses as a foreign key.
		String contactId = insert(Contatti.CONTENT_URI, "nome", "Luigi Bianchi", "categoria", 0).getLastPathSegment();
		insert(Relazione.CONTENT_URI, "id_fascicolo", caseId, "id_contatto", contactId);
		insert(StatoPratica.CONTENT_URI, "id_pratica", caseId, "id_stato", 1, "data_long", DAY);
		insert(Eventi.CONTENT_URI, "nome", "Udienza", "id_fascicolo", caseId, "time_millis", DAY, "luogo", "Aula 3");

		LegalAccountAuthActivity auth = logIn(EMAIL, PASSWORD);

		Account account = AccountManager.get(auth).getAccountsByType(TYPE)[0];
		assertEquals(EMAIL, account.name);
		assertTrue(auth.isFinishing());
		assertTrue(auth.getSharedPreferences("utente_sync", 0).getBoolean("utente_sign_up", false));
		// Login asks for exactly one immediate sync and registers a periodic one of 1800 seconds,
		// i.e. 30 minutes.
		assertEquals(1, ShadowContentResolver.getStatus(account, AUTHORITY).syncRequests);
		assertEquals(1800L, ContentResolver.getPeriodicSyncs(account, AUTHORITY).get(0).period);
		// The web ids the upload wrote into local rows must equal the ids of the records the
		// server received, and child records must point at the case's web id.
		String caseWebId = webId(Fascicolo.CONTENT_URI);
		assertEquals(caseWebId, first("pratica", "post", "_id"));
		assertEquals(webId(Contatti.CONTENT_URI), first("contatto", "post", "_id"));
		// Events carry their own id under "id" and their case under "idpratica", unlike the "_id"
		// key used for cases and contacts.
		assertEquals(webId(Eventi.CONTENT_URI), first("evento", "post", "id"));
		assertEquals(caseWebId, first("evento", "post", "idpratica"));
		assertEquals(caseWebId, first("statoPratica", "post", "idpratica"));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		register();
		LegalAccountAuthActivity auth = openAccount();
		type(auth, R.id.accountName, EMAIL);
		type(auth, R.id.accountPassword, "sbagliata");
		auth.findViewById(R.id.submit).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);

		assertEquals("Login fallita: riprovare", ShadowToast.getTextOfLatestToast());
		// A refused login leaves no account, starts no upload service and keeps the screen open.
		assertEquals(0, AccountManager.get(auth).getAccountsByType(TYPE).length);
		assertNull(shadowOf(auth).getNextStartedService());
		assertFalse(auth.isFinishing());
	}

	@Test
	public void recoverPasswordAnswers() throws Exception {
		register();
		LegalAccountAuthActivity auth = openAccount();
		auth.findViewById(R.id.recupero).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's result view is reused for both answers below.
		TextView result = dialog.findViewById(R.id.result);
		type(dialog.findViewById(R.id.accountName), "nessuno@studio.example");
		dialog.findViewById(R.id.submit).performClick();
		// An unknown address makes the dialog show the failure text and stay open.
		waitFor(() -> result.getVisibility() == View.VISIBLE);
		assertEquals("Operazione non riuscita. Riprovare", result.getText().toString());

		type(dialog.findViewById(R.id.accountName), EMAIL);
		dialog.findViewById(R.id.submit).performClick();
		// A known address writes the success text and then closes the dialog.
		waitFor(() -> !dialog.isShowing());
		assertEquals("Operazione riuscita. Controllare la casella email", result.getText().toString());
	}

	@Test
	public void caseCreatedWithSyncReachesServer() throws Exception {
		register();
		logIn(EMAIL, PASSWORD);
		newCase();
		// The new case's sync box is ticked after login, so saving posts it; the local web id
		// appears once the server answers.
		waitFor(() -> webId(Fascicolo.CONTENT_URI) != null);

		assertEquals("Operazione riuscita", ShadowToast.getTextOfLatestToast());
		assertEquals("Verdi c. Neri", first("pratica", "post", "titolo"));
		assertEquals(webId(Fascicolo.CONTENT_URI), first("pratica", "post", "_id"));
	}

	@Test
	public void caseAddedOnServerArrivesAfterManualSync() throws Exception {
		register();
		logIn(EMAIL, PASSWORD);
		Account account = AccountManager.get(home).getAccountsByType(TYPE)[0];
		// Runs the sync the login asked for before the server gains a case from outside the app,
		// so that case only arrives with the manual sync.
		runRequestedSync(account, 1);
		// Posting with a fresh token acts as another login of the same user; the returned _id is
		// then looked up locally.
		String id = body(http("POST", "/pratica?token=" + token(), "{\"titolo\":\"Gialli c. Blu\",\"data_apertura\":\"2024-03-01\"}"))
				.get("_id").getAsString();

		LegalAccountAuthActivity auth = openAccount();
		// button1 on the Account screen requests a manual sync, the account's second sync request.
		auth.findViewById(R.id.button1).performClick();
		runRequestedSync(account, 2);

		Cursor c = auth.getContentResolver().query(Fascicolo.CONTENT_URI, null, "web_id = ?", new String[]{id}, null);
		assertTrue(c.moveToFirst());
		assertEquals("Gialli c. Blu", c.getString(c.getColumnIndex("name")));
		c.close();
		// A second tap within 30 minutes is refused and requests nothing.
		auth.findViewById(R.id.button1).performClick();
		assertEquals("Servizio disponibile ogni 30 minuti", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowContentResolver.getStatus(account, AUTHORITY).syncRequests);
	}

	@Test
	public void changesFromAnotherDeviceReachTheCase() throws Exception {
		// A fixed zone makes the server's "09:30:00" start map to hour 9 in the app, which the
		// final ora = 9 query relies on.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
		register();
		logIn(EMAIL, PASSWORD);
		Account account = AccountManager.get(home).getAccountsByType(TYPE)[0];
		String token = token(), p = post("/pratica", token, "{\"titolo\":\"Gialli c. Blu\"}");
		String c = post("/contatto", token, "{\"nome\":\"Luigi Bianchi\",\"categoria_id\":\"1\"}");
		post("/pratica/" + p + "/contatto", token, "{\"idcontatto\":\"" + c + "\"}");
		String e = post("/evento", token, "{\"idpratica\":\"" + p + "\",\"title\":\"Udienza\",\"start\":\"2024-03-01 09:30:00\"}");
		// Web id of the first local state row, which the case state link and the later deletion
		// refer to.
		String s = webId(Stato.CONTENT_URI);
		post("/pratica/" + p + "/stato", token, "{\"idstato\":\"" + s + "\",\"time\":\"2024-03-01 09:30:00\"}");
		// A sync also gets again the changes of the second the last one started in: these are older.
		Thread.sleep(1000);
		runRequestedSync(account, 1);
		// After the first sync the contact link and the case state posted by the other login exist
		// locally.
		assertEquals(1, count(Relazione.CONTENT_URI, null));
		assertEquals(1, count(StatoPratica.CONTENT_URI, null));

		// The other login removes the contact link, the event and the state from its category,
		// then adds a new event.
		http("DELETE", "/pratica/" + p + "/contatto/" + c + "?token=" + token, null);
		http("DELETE", "/pratica/" + p + "/evento/" + e + "?token=" + token, null);
		http("DELETE", "/categoriastato/" + webId(Categoria.CONTENT_URI) + "/stato/" + s + "?token=" + token, null);
		post("/evento", token, "{\"idpratica\":\"" + p + "\",\"title\":\"Perizia\",\"start\":\"2024-03-01 09:30:00\"}");
		// A fresh Account screen requests the second sync.
		openAccount().findViewById(R.id.button1).performClick();
		runRequestedSync(account, 2);

		// Deletions reach local rows: the link, the state and the case state disappear, and only
		// the new event remains.
		assertEquals(0, count(Relazione.CONTENT_URI, null));
		assertEquals(0, count(Stato.CONTENT_URI, "web_id = '" + s + "'"));
		assertEquals(0, count(StatoPratica.CONTENT_URI, null));
		assertEquals(1, count(Eventi.CONTENT_URI, null));
		assertEquals(1, count(Eventi.CONTENT_URI, "nome = 'Perizia' AND ora = 9"));
	}

	@Test
	public void formSyncPostsNoteAndStateUnderTheirCase() throws Exception {
		register();
		// Two cases, so the note and the state belong to the second; the checks prove the form
		// sync uses that case's web id rather than the first one's.
		addCase();
		String second = addCase();
		logIn(EMAIL, PASSWORD);
		insert(Notes.CONTENT_URI, "titolo", "Udienza", "contenuto", "Portare i documenti", "id_fascicolo", second);
		insert(StatoPratica.CONTENT_URI, "id_pratica", second, "id_stato", 1, "data_long", DAY);
		// Runs the form sync service on the test thread instead of waiting for the framework to
		// start it.
		Robolectric.buildIntentService(SyncIntentService.class).create().handleIntent();

		Cursor c = home.getContentResolver().query(Fascicolo.CONTENT_URI, null, "_id = " + second, null, null);
		assertTrue(c.moveToFirst());
		assertEquals(c.getString(c.getColumnIndex("web_id")), first("appunto", "post", "idpratica"));
		assertEquals(c.getString(c.getColumnIndex("web_id")), first("statoPratica", "post", "idpratica"));
		c.close();
	}

	@Test
	public void noteEditedWhileSignedUpClosesItsProgress() throws Exception {
		register();
		insert(Notes.CONTENT_URI, "titolo", "Udienza", "contenuto", "Portare i documenti", "id_fascicolo", addCase());
		logIn(EMAIL, PASSWORD);
		Activity folder = openFolder();
		((TabHost) folder.findViewById(android.R.id.tabhost)).setCurrentTabByTag("doc");
		idle();
		AdapterView<?> contents = folder.getFragmentManager().findFragmentByTag("content").getView().findViewById(android.R.id.list);
		// Clicking item 2 of the document tab's list swaps the content fragment's view for a list
		// whose first row is the note added above.
		contents.performItemClick(contents.getAdapter().getView(2, null, contents), 2, 2);
		idle();
		AdapterView<?> notes = folder.getFragmentManager().findFragmentByTag("content").getView().findViewById(R.id.list);
		notes.performItemClick(notes.getAdapter().getView(0, null, notes), 0, notes.getAdapter().getItemId(0));
		idle();
		NoteFragment note = (NoteFragment) folder.getFragmentManager().findFragmentByTag("new");
		((TextView) note.getDialog().findViewById(R.id.editTextTitle)).setText("Udienza rinviata");
		note.getDialog().findViewById(R.id.buttonConfirm).performClick();
		idle();

		// After an edit by a signed-up user is confirmed, the note's progress dialog must be
		// closed again.
		assertFalse(note.progressDialog.isShowing());
	}

	@Test
	public void deletingSyncedCaseDeletesItOnServer() throws Exception {
		register();
		addCase();
		logIn(EMAIL, PASSWORD);
		// Web id read before deleting, since the local row is gone afterwards.
		String webId = webId(Fascicolo.CONTENT_URI);
		PraticheActivity cases = openSection(0);
		ListView list = cases.findViewById(R.id.ListView);
		waitFor(() -> list.getChildCount() > 0);
		list.getChildAt(0).findViewById(R.id.imageButton1).performClick();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the delete menu deletes the case both locally and on the server.
		assertEquals("ELIMINA E SINCRONIZZA", dialog.getListView().getAdapter().getItem(1));
		shadowOf(dialog).clickOnItem(1);
		waitFor(() -> "OPERAZIONE RIUSCITA".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals(webId, first("pratica", "delete", "_id"));
		assertEquals(0, count(Fascicolo.CONTENT_URI, null));
	}

	@Test
	public void expensePaidToggleReachesServer() throws Exception {
		register();
		// One case and one expense, so the only check image on the accounting tab belongs to this
		// expense.
		insert(Spese.CONTENT_URI, "oggetto", "Contributo unificato", "somma", 98, "data", DAY, "pratica_id", addCase(),
				"completed", 0);
		logIn(EMAIL, PASSWORD);
		Activity folder = openFolder();
		((TabHost) folder.findViewById(android.R.id.tabhost)).setCurrentTabByTag("contabilita");
		idle();
		folder.findViewById(R.id.imageViewCheck).performClick();
		// The progress dialog closing marks the server's answer to the PUT.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		assertEquals(webId(Spese.CONTENT_URI), first("spesa", "put", "_id"));
		// The toggle sends completed as "1".
		assertEquals("1", first("spesa", "put", "completed"));
	}

	@Test
	public void eventDoneToggleReachesServer() throws Exception {
		register();
		String caseId = addCase();
		insert(Eventi.CONTENT_URI, "nome", "Udienza", "id_fascicolo", caseId, "time_millis", DAY, "completed", 0);
		logIn(EMAIL, PASSWORD);
		// added after the upload, so not on the server yet
		insert(Eventi.CONTENT_URI, "nome", "Deposito", "id_fascicolo", caseId, "time_millis", DAY, "completed", 0);
		Activity folder = openFolder();
		((TabHost) folder.findViewById(android.R.id.tabhost)).setCurrentTabByTag("eventi");
		idle();
		folder.findViewById(R.id.imageViewCheck).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		// The first event, uploaded at login, is toggled on the server with completed "1".
		assertEquals("1", first("evento", "put", "completed"));
		// The event the server lacks changes here only: no request, so no progress dialog.
		DrawerRun.row(folder.findViewById(R.id.listView1), 1).findViewById(R.id.imageViewCheck).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void deletingSyncedCategoryDeletesItOnServer() throws Exception {
		register();
		addCase();
		logIn(EMAIL, PASSWORD);
		Activity folder = openFolder();
		((TabHost) folder.findViewById(android.R.id.tabhost)).setCurrentTabByTag("stato");
		idle();
		// The add-category menu opens a dialog listing categories, each row with its own delete
		// button.
		menu(folder, R.id.action_add_categoria);
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
		waitFor(() -> list.getChildCount() > 0);
		list.getChildAt(0).findViewById(R.id.imageViewDelete).performClick();
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> "OPERAZIONE RIUSCITA".equals(ShadowToast.getTextOfLatestToast()));

		// The first listed category is the one deleted; the server receives its name.
		assertEquals("Stragiudiziale", first("categoriaStato", "delete", "nome_categoria"));
	}

	@Test
	public void logOutRemovesAccount() throws Exception {
		register();
		logIn(EMAIL, PASSWORD);
		LegalAccountAuthActivity auth = openAccount();
		assertEquals("Account : " + EMAIL, text(auth, R.id.textView1));
		auth.findViewById(R.id.buttonLogOut).performClick();
		waitFor(() -> auth.isFinishing());

		assertEquals("Account rimosso", ShadowToast.getTextOfLatestToast());
		assertEquals(0, AccountManager.get(auth).getAccountsByType(TYPE).length);
		// The default is true, so a false result shows the signed-up flag was stored as false.
		assertFalse(auth.getSharedPreferences("utente_sync", 0).getBoolean("utente_sign_up", true));
	}

	@Test
	public void staleTokenIsRefusedAndNothingIsApplied() throws Exception {
		register();
		logIn(EMAIL, PASSWORD);
		AccountManager am = AccountManager.get(home);
		Account account = am.getAccountsByType(TYPE)[0];
		// Replaces the stored token of type "Full access" with one the server doesn't know.
		am.setAuthToken(account, "Full access", "scaduto");
		// A case exists on the server that a sync with a valid token would fetch.
		http("POST", "/pratica?token=" + token(), "{\"titolo\":\"Gialli c. Blu\"}");

		runRequestedSync(account, 1);
		assertEquals(0, count(Fascicolo.CONTENT_URI, null));
		// A refused sync applies nothing and records no sync timestamp.
		assertNull(home.getSharedPreferences("user_conditions", 0).getString("sync_timestamp", null));

		newCase();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Operazione fallita, riprovare", ShadowToast.getTextOfLatestToast());
		assertNull(webId(Fascicolo.CONTENT_URI));
		// The only case post on the server is the one made over HTTP; the app's attempt was
		// refused.
		assertEquals(1, changes("pratica", "post").size());
	}

	// ---- the app's screens

	/** Starts the app and opens the drawer's "Account" entry. */
	LegalAccountAuthActivity openAccount() {
		// Drawer group 6 is the Account entry.
		return openSection(6);
	}

	/** Opens drawer group GROUP from this test's one home screen, started at first use. */
	<T extends Activity> T openSection(int group) {
		// The first call starts the app; later calls navigate from that same home screen.
		if (home == null) home = AppRun.start();
		return DrawerRun.section(home, group);
	}

	/** Fills in the cases screen's new case form, whose sync box is ticked for a signed-up user. */
	void newCase() {
		menu(openSection(0), R.id.action_new_pratica);
		Dialog form = ShadowDialog.getLatestDialog();
		// The sync box starts ticked only for a signed-up user, so this also checks that logIn ran
		// first.
		assertTrue(((CheckBox) form.findViewById(R.id.checkSync)).isChecked());
		type(form.findViewById(R.id.editTextName), "Verdi c. Neri");
		form.findViewById(R.id.ok).performClick();
	}

	/** Opens the first case of the cases list. */
	Activity openFolder() {
		PraticheActivity cases = openSection(0);
		ListView list = cases.findViewById(R.id.ListView);
		waitFor(() -> list.getChildCount() > 0);
		// Clicks the first row once the list has loaded, passing 1 as its row id, then follows the
		// activity it starts.
		list.performItemClick(list.getChildAt(0), 0, 1);
		return AppRun.follow(cases);
	}

	/** Logs in on the Account screen and runs the upload the login starts, as the system would. */
	LegalAccountAuthActivity logIn(String email, String password) {
		return logIn(openAccount(), email, password);
	}

	/**
	 * Waits for the login to start a service, checks that it is SyncRetrofitService, and runs it
	 * on the test thread, since Robolectric only records started services.
	 */
	static LegalAccountAuthActivity logIn(LegalAccountAuthActivity auth, String email, String password) {
		type(auth, R.id.accountName, email);
		type(auth, R.id.accountPassword, password);
		auth.findViewById(R.id.submit).performClick();
		waitFor(() -> shadowOf(auth).peekNextStartedService() != null);
		Intent upload = shadowOf(auth).getNextStartedService();
		assertEquals(SyncRetrofitService.class.getName(), upload.getComponent().getClassName());
		Robolectric.buildIntentService(SyncRetrofitService.class, upload).create().handleIntent();
		// Lets the main-thread work posted by the upload finish before returning.
		idle();
		return auth;
	}

	/**
	 * Checks that the app asked for sync number n, then runs it as the framework would: binds
	 * LegalSyncAdapterService and starts the sync through the adapter's binder.
	 */
	static void runRequestedSync(Account account, int n) throws Exception {
		// n is the running count of sync requests for the account, so each caller proves its
		// action asked for exactly one more sync.
		assertEquals(n, ShadowContentResolver.getStatus(account, AUTHORITY).syncRequests);
		// Binding with the framework's SyncAdapter action returns the adapter's binder, which is
		// wrapped back into an ISyncAdapter to call it as the system does.
		ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(Robolectric.buildService(LegalSyncAdapterService.class)
				.create().get().onBind(new Intent("android.content.SyncAdapter")));
		// Counted down by onFinished, which the adapter calls when the sync ends.
		CountDownLatch finished = new CountDownLatch(1);
		// The adapter takes sync requests from the system's sync manager only.
		ShadowBinder.setCallingUid(Process.SYSTEM_UID);
		// Heartbeats are ignored; only completion matters.
		adapter.startSync(new ISyncContext.Stub() {
			@Override
			public void sendHeartbeat() {
			}

			@Override
			public void onFinished(SyncResult result) {
				finished.countDown();
			}
		}, AUTHORITY, account, new Bundle());
		// The main thread runs meanwhile: AccountManager answers the adapter's token request there.
		waitFor(() -> finished.getCount() == 0);
	}

	static void type(Activity activity, int id, String text) {
		type(activity.findViewById(id), text);
	}

	static void type(View field, String text) {
		((TextView) field).setText(text);
	}

	static String alertTitle() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Title of the latest alert dialog, or null while no alert has been shown.
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
	}

	/** Lets the app's background work and the main thread run until the condition holds. */
	static void waitFor(BooleanSupplier done) {
		// Gives up after 20 seconds with a failed assertion instead of hanging.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
			try {
				// The short sleep lets background threads progress between idles.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	// ---- local data

	static String addCase() {
		// Inserts a case with a fixed name and opening date and returns its local id.
		return insert(Fascicolo.CONTENT_URI, "name", "Rossi c. Bianchi", "data_apertura", DAY).getLastPathSegment();
	}

	static String webId(Uri table) {
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(table, null, null, null, null)) {
			// Web id of the table's first row, or null when the table is empty or that row has no
			// web id yet.
			return c.moveToFirst() ? c.getString(c.getColumnIndex("web_id")) : null;
		}
	}

	// ---- the server, as another device of the same user sees it

	/** Posts a record as another login of the user and returns its id. */
	String post(String path, String token, String json) throws Exception {
		// The id is read from the data object of a successful reply.
		return body(http("POST", path + "?token=" + token, json)).get("_id").getAsString();
	}

	void register() throws Exception {
		// Form-encoded sign-up; http chooses that content type because the body doesn't start with
		// "{".
		http("POST", "/user", "email=" + EMAIL + "&password=" + PASSWORD + "&fullname=Mario+Rossi");
	}

	/** A new token of the user, or null when the server refuses the login. */
	String token() throws Exception {
		// Each call logs in anew, so every caller gets a fresh token.
		JsonObject reply = body(http("POST", "/OAuth", "{\"email\":\"" + EMAIL + "\",\"password\":\"" + PASSWORD + "\"}"));
		return reply == null ? null : reply.get("token").getAsString();
	}

	/** The records the app sent for api with action, as another login of the user gets them. */
	List<JsonObject> changes(String api, String action) throws Exception {
		List<JsonObject> found = new ArrayList<>();
		// Fetches the whole change list with a fresh token, keeps the entries whose api and
		// action_http match, and parses each entry's body string as JSON.
		String reply = http("GET", "/sync?token=" + token(), null);
		for (JsonElement e : JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("data")) {
			JsonObject change = e.getAsJsonObject();
			if (change.get("api").getAsString().equals(api) && change.get("action_http").getAsString().equals(action))
				found.add(JsonParser.parseString(change.get("body").getAsString()).getAsJsonObject());
		}
		return found;
	}

	String first(String api, String action, String key) throws Exception {
		// Value of key in the first matching change, in the server's order.
		return changes(api, action).get(0).get(key).getAsString();
	}

	static JsonObject body(String reply) {
		JsonObject o = JsonParser.parseString(reply).getAsJsonObject();
		// Unwraps the data object of a success reply; a reply with success false yields null.
		return o.get("success").getAsBoolean() ? o.getAsJsonObject("data") : null;
	}

	String http(String method, String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
		c.setRequestMethod(method);
		if (body != null) {
			c.setDoOutput(true);
			// JSON bodies are recognised by a leading brace; any other body is sent form-encoded.
			c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
			c.getOutputStream().write(body.getBytes(UTF_8));
		}
		// Status 400 and above is read from the error stream, so refused requests still return
		// their JSON body.
		try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
			return new String(in.readAllBytes(), UTF_8);
		}
	}
}
