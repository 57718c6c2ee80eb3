/*
 * Drives the codes library and its reader under Robolectric. Each test reaches the library through
 * the drawer, clicks a row, follows the started Ereader, and then calls its WebView client and
 * JavaScript bridge by hand, because nothing is rendered. Before each test, the billing bind
 * intent is routed to a local StoreBillingService, so the library's inventory query gets an
 * answer. A purchase is replayed by running DownloadService, writing the zip into Downloads,
 * broadcasting DOWNLOAD_COMPLETE and running the DownloadInstallService the receiver starts. The
 * helpers alternate short real sleeps with 50 ms looper steps, so work on background threads can
 * finish between checks.
 */
package com.solbetor.legalorganizer;

import static com.solbetor.legalorganizer.DrawerRun.addCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;

import com.android.vending.billing.StoreBillingService;
import com.solbetor.ereader.DownloadInstallService;
import com.solbetor.ereader.DownloadService;
import com.solbetor.ereader.Ereader;
import com.solbetor.ereader.JsBridge;
import com.solbetor.legalorganizer.model.Notes;
import com.solbetor.studiolegale.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The codes library (drawer entry 5), the reader, and the download and install of bought codes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CodiciTest.FindingWebView.class)
public class CodiciTest {

	/** Records the word the reader hands the WebView to find: under Robolectric it draws nothing. */
	@Implements(WebView.class)
	public static class FindingWebView extends ShadowWebView {
		/**
		 * Null until the reader calls findAllAsync on this WebView, then the last word passed. The
		 * shadow is per WebView, so tests read it through Shadow.extract on that page.
		 */
		String found;

		/**
		 * Replaces the real search, so only the word is kept and each call overwrites the previous
		 * one.
		 */
		@Implementation
		protected void findAllAsync(String find) {
			found = find;
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs before each test, because library() idles until the store has answered the inventory
	 * query.
	 */
	@Before
	public void storeStandIn() {
		// the store is the stand-in, where nothing is paid
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// Any bindService with an intent equal to bind now connects to this component, with the
		// binder a fresh StoreBillingService returns from onBind.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", StoreBillingService.class.getName()),
				new StoreBillingService().onBind(bind));
	}

	@Test
	public void libraryListsTheCodes() {
		CodiciList library = library();
		AppRun.snap(library, "codici");
		ListView list = library.findViewById(R.id.listViewCodici);
		// Eleven rows; positions 1 and 9 are the two codes the other tests open by position.
		assertEquals(11, list.getAdapter().getCount());
		assertEquals("Codice civile", list.getAdapter().getItem(1));
		assertEquals("Codice tributario", list.getAdapter().getItem(9));
	}

	@Test
	public void bundledCodeOpensWithItsChapters() {
		// Position 5 is a bundled code whose pages are assets under codici/strada.
		Ereader reader = open(library(), 5);
		AppRun.snap(reader, "ereader");
		assertEquals("Codice della strada", reader.getTitle());
		// Opening shows chapter file 0 of the code.
		assertEquals("file:///android_asset/codici/strada/0", shadowOf(page(reader)).getLastLoadedUrl());
		// a link to an article tapped on the shown page loads its chapter, then the article
		WebView first = page(reader);
		WebViewClient client = shadowOf(first).getWebViewClient();
		// The shown page reports finished first, then a link with an #art2 anchor is tapped.
		client.onPageFinished(first, "file:///android_asset/codici/strada/0");
		client.shouldOverrideUrlLoading(first, "file:///android_asset/codici/strada/1#art2");
		// Only after chapter 1 reports finished does the reader load the anchored URL, as the next
		// assertion shows.
		client.onPageFinished(first, "file:///android_asset/codici/strada/1");
		assertEquals("file:///android_asset/codici/strada/1#art2", shadowOf(first).getLastLoadedUrl());
		// a link of the table of contents moves to its chapter and then to the article
		jsBridge(reader).openChapter("file:///android_asset/codici/strada/2#art3");
		assertEquals(2, reader.pager.getCurrentItem());
		ShadowWebView chapter = shadowOf(page(reader));
		assertEquals("file:///android_asset/codici/strada/2", chapter.getLastLoadedUrl());
		// Finishing the chapter page makes the reader load the same chapter with the #art3 anchor.
		chapter.getWebViewClient().onPageFinished(page(reader), chapter.getLastLoadedUrl());
		assertEquals("file:///android_asset/codici/strada/2#art3", chapter.getLastLoadedUrl());
	}

	@Test
	public void searchHandsTheWordToThePage() {
		Ereader reader = open(library(), 1);
		// The search item opens a dialog; idle lets it show before its views are read.
		shadowOf(reader).clickMenuItem(R.id.action_search);
		idle();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) dialog.findViewById(R.id.editTextPhone)).setText("segnaposto");
		dialog.findViewById(R.id.imageButton1).performClick();
		idle();
		// The word reaches the page through findAllAsync, as captured by FindingWebView.
		assertEquals("segnaposto", ((FindingWebView) Shadow.extract(page(reader))).found);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The word is also saved in the user_conditions preferences under word_to_search.
		assertEquals("segnaposto", app.getSharedPreferences("user_conditions", Context.MODE_PRIVATE)
				.getString("word_to_search", null));
	}

	@Test
	public void bookmarkAddsANoteToTheCase() {
		// addCase returns the new case's id, which is used to query its notes.
		long caseId = addCase("Rossi contro Bianchi");
		Ereader reader = open(library(), 5);
		// On this code the bookmark item opens a case picker; pickCase(0) takes the only case.
		shadowOf(reader).clickMenuItem(R.id.action_bookmark);
		pickCase(0);
		Cursor note = notesOf(caseId);
		// One note, titled after the code and pointing at chapter 0, the page shown.
		assertEquals(1, note.getCount());
		note.moveToFirst();
		assertEquals("Codice della strada", note.getString(note.getColumnIndex("titolo")));
		assertEquals("file:///android_asset/codici/strada/0", note.getString(note.getColumnIndex("url_codice")));
		note.close();
	}

	@Test
	public void articleNoteLinksTheChapterHoldingIt() {
		long caseId = addCase("Verdi");
		Ereader reader = open(library(), 1);
		// the pages of this code carry their own note buttons, so the bookmark only says so
		shadowOf(reader).clickMenuItem(R.id.action_bookmark);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("INSERISCI NOTA"));
		assertNull(reader.getFragmentManager().findFragmentByTag("SelectPratica"));
		// The page asks for a note on article 3 with suffix bis. The stored title joins them as
		// "art.3bis", and the URL names chapter 2 with anchor art3bis, although the reader is
		// still on chapter 0.
		jsBridge(reader).insertNote("3", "bis");
		pickCase(0);
		Cursor note = notesOf(caseId);
		note.moveToFirst();
		assertEquals("Codice civile art.3bis", note.getString(note.getColumnIndex("titolo")));
		assertEquals("file:///android_asset/codici/civile/2#art3bis", note.getString(note.getColumnIndex("url_codice")));
		note.close();
	}

	@Test
	public void boughtCodeUnpaidDoesNotDownload() {
		CodiciList library = library();
		// Position 9 is the code sold in the store; with no purchase, the click starts nothing.
		click(library, 9);
		assertNull(started(DownloadService.class));
		assertNull(shadowOf(library).getNextStartedActivity());
		// No request reaches the DownloadManager, and the code is not flagged installed.
		assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
		assertFalse(library.isCodiceInstalled("tributario"));
	}

	@Test
	public void deliveredZipIsUnpackedAndOpens() throws Exception {
		CodiciList library = library();
		// The arguments after the sku are name/content pairs. contents.json declares an external
		// ("ext") code with two chapter files, 0 and 1.
		File zip = deliver("tributario", "tributario/contents.json",
				"{\"title\":\"Codice tributario\",\"loc\":\"ext\",\"url\":\"tributario/\","
						+ "\"chapters\":[{\"file\":\"0\"},{\"file\":\"1\"}],\"url_note\":\"tributario/\"}",
				"tributario/0", "<html><body>Indice</body></html>",
				"tributario/1", "<html><body>Testo segnaposto</body></html>");
		assertEquals("Installazione codice completata", ShadowToast.getTextOfLatestToast());
		// A successful install deletes the downloaded zip.
		assertFalse(zip.exists());
		Ereader reader = open(library, 9);
		assertEquals("Codice tributario", reader.getTitle());
		// The reader loads chapter 0 from legalorganizer_codici on external storage, in a folder
		// named after the code with a leading underscore.
		assertEquals("file://" + Environment.getExternalStorageDirectory().getPath()
				+ "/legalorganizer_codici/_tributario/0", shadowOf(page(reader)).getLastLoadedUrl());
	}

	@Test
	public void zipEntryLeavingTheCodesFolderIsRefused() throws Exception {
		CodiciList library = library();
		// The second entry's name climbs three folders up from where the code is unpacked.
		File zip = deliver("ambiente", "ambiente/contents.json", "{}", "../../../escaped", "x");
		assertFalse(new File(Environment.getExternalStorageDirectory(), "escaped").exists());
		assertFalse(library.isCodiceInstalled("ambiente"));
		// A refused install keeps the zip, leaves the code unflagged and shows no success toast.
		assertTrue(zip.exists());
		assertFalse("Installazione codice completata".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void codeFlaggedInstalledWithoutFilesIsReadOnce() {
		CodiciList library = library();
		// Flags the code as installed with no files on disk, so the reader's content load fails.
		library.preferences.edit().putBoolean("tributario", true).commit();
		click(library, 9);
		Ereader reader = AppRun.follow(library);
		waitFor(() -> ShadowLog.getLogsForTag("Load_content").size() > 0);
		// a failed load is not started again
		for (int i = 0; i < 20; i++) {
			pause();
			idle();
		}
		assertEquals(1, ShadowLog.getLogsForTag("Load_content").size());
		// The progress bar stays visible after the failed load.
		assertEquals(View.VISIBLE, reader.findViewById(R.id.progressBar1).getVisibility());
	}

	/** Home, then the drawer's entry 5; waits for the store's answer to the inventory query. */
	private CodiciList library() {
		// Entry 5 of the drawer opens the library; idle lets the store's answer arrive.
		CodiciList library = DrawerRun.section(5);
		idle();
		return library;
	}

	private void click(CodiciList library, int position) {
		ListView list = library.findViewById(R.id.listViewCodici);
		// The row view comes from the adapter, so the list need not be laid out; the position
		// doubles as the item id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	/** Clicks the row and waits until the reader shows the first page. */
	private Ereader open(CodiciList library, int position) {
		click(library, position);
		Ereader reader = AppRun.follow(library);
		// Polls until the pager holds its first page, up to 300 rounds.
		waitFor(() -> reader.pager.getChildCount() > 0);
		return reader;
	}

	private static WebView page(Ereader reader) {
		// The pager's first child, which is the page the tests inspect.
		return (WebView) reader.pager.getChildAt(0);
	}

	private static JsBridge jsBridge(Ereader reader) {
		// The object the reader registered on the page under the name JInterface.
		return (JsBridge) shadowOf(page(reader)).getJavascriptInterface("JInterface");
	}

	private void pickCase(int position) {
		// Idles first, so the case picker dialog is the latest one before its list is read.
		idle();
		ListView cases = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
		cases.performItemClick(cases.getAdapter().getView(position, null, cases), position, position);
		idle();
	}

	private Cursor notesOf(long caseId) {
		// Both columns of the case's notes; the caller must close the cursor.
		return app.getContentResolver().query(Notes.CONTENT_URI, new String[] { "titolo", "url_codice" },
				"id_fascicolo = ?", new String[] { String.valueOf(caseId) }, null);
	}

	/**
	 * Downloads the code as a purchase would, writes the zip where the DownloadManager puts it,
	 * sends DOWNLOAD_COMPLETE and runs the install service the receiver starts. Returns the zip.
	 */
	private File deliver(String sku, String... entries) throws Exception {
		// Runs the service synchronously, as the purchase flow would start it; the service
		// enqueues a DownloadManager request.
		Robolectric.buildIntentService(DownloadService.class, new Intent(app, DownloadService.class)
				.putExtra("url", "http://codici.example//" + sku + ".zip").putExtra("title", "Download codice")
				.putExtra("description", "Codice").putExtra("filename", sku + ".zip")).create().handleIntent();
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// Takes the first request's id, assuming this is the only download enqueued.
		Cursor c = dm.query(new DownloadManager.Query());
		c.moveToFirst();
		long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
		c.close();
		// The zip is written at the path of the download named sku.zip in public Downloads.
		File zip = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), sku + ".zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// Entries alternate name and content, so an odd count throws
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < entries.length; i += 2) {
				out.putNextEntry(new ZipEntry(entries[i]));
				out.write(entries[i + 1].getBytes("UTF-8"));
				out.closeEntry();
			}
		}
		// The broadcast carries the request id and is limited to the app's package; idle lets the
		// receiver start the install service.
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id).setPackage(app.getPackageName()));
		idle();
		Intent install = started(DownloadInstallService.class);
		// The started intent is replayed directly, so unpacking finishes before deliver returns.
		Robolectric.buildIntentService(DownloadInstallService.class, install).create().handleIntent();
		idle();
		return zip;
	}

	/** The next service started with that class; billing's bind intents are passed over. */
	private Intent started(Class<?> service) {
		// Drains the started-service queue; intents skipped on the way are consumed and later
		// calls cannot see them.
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
			// Intents without a component are skipped.
			if (i.getComponent() != null && i.getComponent().getClassName().equals(service.getName())) {
				return i;
			}
		}
		return null;
	}

	/** Runs the main looper with its clock 50 ms on, so a delayed retry in the wait loops would show. */
	private static void idle() {
		// Runs every main-looper task due within the next 50 ms of simulated time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Lets the app's background tasks run until the condition holds. */
	private static void waitFor(BooleanSupplier done) {
		// At most 300 rounds, each with 10 ms of real sleep and 50 ms of looper time, before the
		// final assertion fails the test.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			pause();
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static void pause() {
		try {
			// A real sleep, so the app's background threads can progress between looper steps.
			Thread.sleep(10);
		} catch (InterruptedException e) {
			// An interrupt ends the test as a failure instead of being swallowed.
			throw new AssertionError(e);
		}
	}
}
