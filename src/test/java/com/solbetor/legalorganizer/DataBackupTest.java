/*
 * Exercises the data-management screens: local backups under legalorganizer_backup, restore
 * through RipristinoActivity, reset, Dropbox upload, download and sync, import into a case's
 * documents, and opening an older database. The dropbox.folder system property points at a JUnit
 * temporary folder, so remote files are checked as plain files under its Backup and Sync folders.
 * Screens are reached from the drawer and followed with AppRun.follow. resume() pauses and resumes
 * a screen, as when a screen it opened closes. Cases are read straight from the content provider.
 */
package com.solbetor.legalorganizer;

import static com.solbetor.legalorganizer.DrawerRun.addCase;
import static com.solbetor.legalorganizer.DrawerRun.count;
import static com.solbetor.legalorganizer.DrawerRun.idle;
import static com.solbetor.legalorganizer.DrawerRun.menu;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dropbox.client2.android.AuthActivity;
import com.solbetor.legalorganizer.model.Categoria;
import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.legalorganizer.model.Stato;
import com.solbetor.util.LegalOrganizerDbHelper;
import com.solbetor.util.LegalProvider;
import com.solbetor.studiolegale.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Issue 12: backup, restore, reset and Dropbox, from the drawer's "Gestione dati". */
@RunWith(RobolectricTestRunner.class)
public class DataBackupTest {

	@Rule
	public TemporaryFolder dropbox = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		// Set before any screen opens; a fresh folder is used for each test.
		System.setProperty("dropbox.folder", dropbox.getRoot().getPath());
	}

	@After
	public void tearDown() {
		// Cleared so the folder does not carry over to later tests.
		System.clearProperty("dropbox.folder");
	}

	@Test
	public void backupThenRestoreBringsBackDeletedCase() {
		DataActivity data = openData();
		long rossi = addCase("Rossi");
		// Tile 0 writes one backup file whose name starts with "backup ".
		click(data, 0);
		File[] backups = backupDir().listFiles();
		assertEquals(1, backups.length);
		assertTrue(backups[0].getName().startsWith("backup "));

		deleteCase(rossi);
		assertEquals(List.of(), cases());
		// Tile 1 lists the backups; row 0 is the one just made.
		click(data, 1);
		RipristinoActivity restore = AppRun.follow(data);
		click(restore.findViewById(R.id.ListView), 0);
		assertEquals("Ripristino dati eseguito", ShadowToast.getTextOfLatestToast());
		restore.finish();
		// DataActivity is shown again, as after the restore screen closes, before the cases are
		// read.
		resume(data);
		assertEquals(List.of("Rossi"), cases());
	}

	@Test
	public void shareSendsTheBackupFile() {
		DataActivity data = openData();
		click(data, 0);
		click(data, 1);
		RipristinoActivity restore = AppRun.follow(data);
		ListView list = restore.findViewById(R.id.ListView);
		list.getChildAt(0).findViewById(R.id.imageViewMail).performClick();
		// The started activity wraps the send intent in EXTRA_INTENT, so the send is read from
		// there.
		Intent send = shadowOf(restore).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(backupDir().listFiles()[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void resetEmptiesDataAndSeedsCategories() {
		DataActivity data = openData();
		addCase("Rossi");
		click(data, 3);
		// Tile 3 asks for confirmation; the positive button empties the data.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(List.of(), cases());
		// After the reset, five categories are present again.
		assertEquals(5, count(Categoria.CONTENT_URI, null));
	}

	@Test
	public void uploadedBackupIsListedAndDownloadsBack() throws Exception {
		DataActivity data = openData();
		addCase("Rossi");
		click(data, 0);
		File backup = backupDir().listFiles()[0];
		byte[] content = Files.readAllBytes(backup.toPath());
		DropboxMenu menu = loginDropbox(data);

		menu.findViewById(R.id.buttonUpload).performClick();
		RipristinoActivity pick = AppRun.follow(menu);
		click(pick.findViewById(R.id.ListView), 0);
		assertTrue(pick.isFinishing());
		// The picker finishes with a result that is handed back to the menu by hand.
		shadowOf(menu).receiveResult(pick.getIntent(), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		idle();
		// The chosen backup lands under Backup in the folder, keeping its name.
		assertTrue(new File(dropbox.getRoot(), "Backup/" + backup.getName()).isFile());

		// The local copy is removed, so the download must recreate it byte for byte.
		assertTrue(backup.delete());
		menu.findViewById(R.id.buttonLoad).performClick();
		DropboxBackupList list = AppRun.follow(menu);
		ListView files = list.findViewById(R.id.listViewDropboxFile);
		assertEquals(backup.getName(), files.getAdapter().getItem(0));
		click(files, 0);
		assertEquals("Operazione completata", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(content, Files.readAllBytes(backup.toPath()));
	}

	@Test
	public void pushThenPullBringsBackLiveDatabase() {
		DataActivity data = openData();
		long rossi = addCase("Rossi");
		DropboxMenu menu = loginDropbox(data);
		menu.findViewById(R.id.buttonSyncOut).performClick();
		idle();
		// Sync out copies the live database to Sync/legalorganizer_db.
		assertTrue(new File(dropbox.getRoot(), "Sync/legalorganizer_db").isFile());

		deleteCase(rossi);
		menu.findViewById(R.id.buttonSyncIn).performClick();
		idle();
		menu.finish();
		resume(data);
		// Sync in, after the case was deleted, brings the case back once DataActivity is shown
		// again.
		assertEquals(List.of("Rossi"), cases());
	}

	@Test
	public void failedPullKeepsLiveDatabase() {
		DataActivity data = openData();
		addCase("Rossi");
		DropboxMenu menu = loginDropbox(data);
		menu.findViewById(R.id.buttonSyncIn).performClick();
		idle();
		// With nothing under Sync, the pull fails with "Errore" and the case stays.
		assertEquals("Errore", ShadowToast.getTextOfLatestToast());
		menu.finish();
		resume(data);
		assertEquals(List.of("Rossi"), cases());
	}

	@Test
	public void dropboxFileIsImportedIntoCaseDocuments() throws Exception {
		DataActivity data = openData();
		long rossi = addCase("Rossi");
		loginDropbox(data);
		Files.write(new File(dropbox.getRoot(), "atto.pdf").toPath(), "atto".getBytes());

		Activity pratica = openDocuments(rossi);
		menu(pratica, R.id.action_dropbox);
		DropboxFileListFragment dialog = (DropboxFileListFragment) pratica.getFragmentManager()
				.findFragmentByTag("select_file");
		click(dialog.getView().findViewById(R.id.listViewDropboxFile), 0);
		// The imported file is named after the case id and the original name, for example
		// 1#atto.pdf for case 1.
		File doc = new File(Environment.getExternalStorageDirectory(), "legalorganizer_doc/" + rossi + "#atto.pdf");
		assertEquals("atto", new String(Files.readAllBytes(doc.toPath())));
		ListView documents = pratica.findViewById(android.R.id.list);
		assertEquals(doc.getName(), documents.getAdapter().getItem(0));
	}

	@Test
	public void loginIsKeptUntilLogout() {
		DataActivity data = openData();
		long rossi = addCase("Rossi");
		loginDropbox(data).finish();
		click(data, 2);
		DropboxMenu again = AppRun.follow(data);
		// Opening tile 2 again finds the login still active: sync is enabled.
		assertTrue(again.findViewById(R.id.buttonSyncIn).isEnabled());

		// The same button now logs out, disabling the actions and clearing ACCESS_KEY.
		again.findViewById(R.id.buttonSubmit).performClick();
		assertFalse(again.findViewById(R.id.buttonSyncIn).isEnabled());
		assertNull(again.getSharedPreferences("prefs", 0).getString("ACCESS_KEY", null));
		again.finish();
		click(data, 2);
		assertFalse(AppRun.follow(data).findViewById(R.id.buttonLoad).isEnabled());

		Activity pratica = openDocuments(rossi);
		menu(pratica, R.id.action_dropbox);
		// Once logged out, the documents' Dropbox action only shows a toast and opens no picker.
		assertEquals("Not Logged to Dropbox", ShadowToast.getTextOfLatestToast());
		assertNull(pratica.getFragmentManager().findFragmentByTag("select_file"));
	}

	@Test
	public void databaseOfVersion2IsUpgradedAndItsCaseListed() {
		File file = RuntimeEnvironment.getApplication().getDatabasePath("legalorganizer_db");
		// The shared helper is closed before its file is deleted.
		LegalOrganizerDbHelper.getInstance(RuntimeEnvironment.getApplication()).close();
		SQLiteDatabase.deleteDatabase(file);
		// fascicoli as version 2 had it: without the columns the upgrade steps add
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("CREATE TABLE fascicoli (_id integer primary key autoincrement,name text, oggetto text, ruolo text,ufficio_giudiziario text,nome_giudice text,icon_image integer)");
		old.execSQL("INSERT INTO fascicoli (name) VALUES ('Rossi')");
		old.setVersion(2);
		old.close();
		// the app opens it as after an update: a new helper, then the provider
		ReflectionHelpers.setStaticField(LegalOrganizerDbHelper.class, "instance", null);
		Robolectric.setupContentProvider(LegalProvider.class, "com.solbetor.studiolegale.legalprovider");

		ListView list = DrawerRun.section(0).findViewById(R.id.ListView);
		assertEquals("Rossi", DrawerRun.text(DrawerRun.row(list, 0), R.id.tvNomePratica));
		// The upgrade also leaves exactly one matching state row in category 1.
		assertEquals(1, count(Stato.CONTENT_URI, "nome_stato = 'Messa in mora' AND id_categoria = 1"));
	}

	@Test
	public void rowUriGivesItsOneRow() {
		long rossi = addCase("Rossi");
		addCase("Bianchi");
		// An id appended to a table URI yields that one row, not the whole table.
		assertEquals(1, count(Uri.withAppendedPath(Fascicolo.CONTENT_URI, "" + rossi), null));
		assertEquals(1, count(Uri.withAppendedPath(Stato.CONTENT_URI, "1"), null));
	}

	/** Drawer → Strumenti → "Gestione dati", the sixth tool. */
	static DataActivity openData() {
		return DrawerRun.tool(5);
	}

	/** Logs in to the Dropbox stand-in from DataActivity's "Dropbox" tile. */
	static DropboxMenu loginDropbox(DataActivity data) {
		click(data, 2);
		DropboxMenu menu = AppRun.follow(data);
		assertFalse(menu.findViewById(R.id.buttonUpload).isEnabled());
		menu.findViewById(R.id.buttonSubmit).performClick();
		// Submit starts AuthActivity; resuming the menu stands for returning from it logged in.
		assertTrue(AppRun.follow(menu) instanceof AuthActivity);
		resume(menu);
		return menu;
	}

	/** Opens the case's "Documenti" from the drawer's case list (the case is the first row). */
	static Activity openDocuments(long caseId) {
		Activity pratica = DrawerRun.openCase(0, "doc");
		// Checks that the first row of the case list is the case given.
		assertEquals(caseId, pratica.getIntent().getIntExtra("id_pratica", 0));
		// Position 3 of the case's list opens its documents.
		click(pratica.findViewById(android.R.id.list), 3);
		return pratica;
	}

	static void click(DataActivity data, int tile) {
		click(data.findViewById(R.id.gridMenu), tile);
	}

	static void click(AdapterView<?> view, int position) {
		// Uses the laid-out child, so the view must have children; the position is also passed as
		// the id.
		view.performItemClick(view.getChildAt(position), position, position);
		idle();
	}

	/** The screen is left and shown again, as when the one it opened closes. */
	static void resume(Activity activity) {
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
		idle();
	}

	static File backupDir() {
		return new File(Environment.getExternalStorageDirectory(), "legalorganizer_backup");
	}

	static void deleteCase(long id) {
		RuntimeEnvironment.getApplication().getContentResolver()
				.delete(Uri.withAppendedPath(Fascicolo.CONTENT_URI, "" + id), null, null);
		// Asserts the deleted case was the only one.
		assertEquals(List.of(), cases());
	}

	static List<String> cases() {
		List<String> names = new ArrayList<String>();
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
				.query(Fascicolo.CONTENT_URI, new String[] { "name" }, null, null, null)) {
			while (c.moveToNext()) {
				names.add(c.getString(0));
			}
		}
		return names;
	}
}
