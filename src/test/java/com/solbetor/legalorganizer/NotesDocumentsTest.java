/*
 * Exercises a case's documents tab and the tools it reaches: notes created, edited and deleted,
 * files attached, renamed, moved and deleted, photos, recordings and the gallery. Files live in
 * the legalorganizer_doc folder of external storage, and a file belongs to a case when its name
 * begins with the case's id and '#', so a case with id 7 that takes "verbale 1.pdf" lists
 * "7#verbale 1.pdf". The helpers open the tab through the drawer, find lists inside the fragment
 * tagged "content" and dialogs by their fragment tags, and run the main looper after each click so
 * that work the screens post is done before anything is asserted. In the tab's option list, as the
 * tests use it, row 0 opens the gallery, row 1 the recorder, row 2 the notes and row 3 the files.
 */
package com.solbetor.legalorganizer;

import static com.solbetor.legalorganizer.DrawerRun.addCase;
import static com.solbetor.legalorganizer.DrawerRun.choose;
import static com.solbetor.legalorganizer.DrawerRun.count;
import static com.solbetor.legalorganizer.DrawerRun.idle;
import static com.solbetor.legalorganizer.DrawerRun.insert;
import static com.solbetor.legalorganizer.DrawerRun.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.legalorganizer.model.Notes;
import com.solbetor.legalorganizer.pratiche.PraticheFragmentActivity;
import com.solbetor.studiolegale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Issue 9: a case's notes and documents, the notes screen, camera, recorder and gallery. */
@RunWith(RobolectricTestRunner.class)
public class NotesDocumentsTest {

	/** The documents folder; each test has its own storage. */
	static File docs() {
		// Built anew on each call; tests that write files create the folder first with mkdirs.
		return new File(Environment.getExternalStorageDirectory(), "legalorganizer_doc");
	}

	/** Texts shown by a list's rows, through its adapter as the screen binds them. */
	static List<String> rows(AdapterView<?> list, int textId) {
		// getView with no view to reuse builds each row from the adapter's data, so this works on
		// a list that was never laid out.
		List<String> texts = new ArrayList<>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	static void clickRow(AdapterView<?> list, int position) {
		// Hands the listener the built row and the adapter's id, as a tap would, then runs what
		// the click posted.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		idle();
	}

	/** Home → drawer Pratiche → the case's row → its documents tab. */
	static PraticheFragmentActivity openDocTab(BaseDrawerActivity home, String caseName) {
		// Section 0 of the drawer is the case list.
		home.openSectionScreen(0);
		Activity pratiche = AppRun.follow(home);
		ListView cases = pratiche.findViewById(R.id.ListView);
		// The row is found by the case's name, so the order of the case list does not matter.
		clickRow(cases, rows(cases, R.id.tvNomePratica).indexOf(caseName));
		PraticheFragmentActivity tabs = AppRun.follow(pratiche);
		docTab(tabs);
		return tabs;
	}

	/** Picks the documents tab anew, as Robolectric's Back would close the screen. */
	static void docTab(Activity tabs) {
		TabHost host = tabs.findViewById(android.R.id.tabhost);
		// Robolectric's TabHost keeps the tab indicators to itself: the tab is picked by tag.
		host.setCurrentTabByTag("info");
		host.setCurrentTabByTag("doc");
		idle();
	}

	static Fragment tagged(Activity a, String tag) {
		return a.getFragmentManager().findFragmentByTag(tag);
	}

	static Dialog dialog(Activity a, String tag) {
		return ((DialogFragment) tagged(a, tag)).getDialog();
	}

	static ListView contentList(Activity a, int id) {
		// The "content" fragment holds the current list: android.R.id.list for the options and the
		// files, R.id.list for the notes.
		return tagged(a, "content").getView().findViewById(id);
	}

	@Test
	public void noteSavedInCaseShowsInItsListAndInNotesListAndDeleteRemovesIt() {
		addCase("Rossi c. Bianchi");
		BaseDrawerActivity home = (BaseDrawerActivity) AppRun.start();
		PraticheFragmentActivity tabs = openDocTab(home, "Rossi c. Bianchi");
		// Row 2 of the options opens the case's notes; the new-content menu then shows the "new"
		// note dialog.
		clickRow(contentList(tabs, android.R.id.list), 2);
		menu(tabs, R.id.action_new_content);
		Dialog note = dialog(tabs, "new");
		((EditText) note.findViewById(R.id.editTextTitle)).setText("Udienza");
		((EditText) note.findViewById(R.id.editTextContent)).setText("Portare i documenti");
		// Confirming saves the note; idle lets the list reload before its rows are read.
		note.findViewById(R.id.buttonConfirm).performClick();
		idle();
		assertEquals(List.of("Udienza"), rows(contentList(tabs, R.id.list), R.id.textViewNoteTitle));

		// Section 4 is the notes screen, which must also list the note saved from the case.
		home.openSectionScreen(4);
		NotesList notes = AppRun.follow(home);
		ListView list = notes.findViewById(R.id.ListView);
		assertEquals(List.of("Udienza"), rows(list, R.id.textViewNoteTitle));
		// The delete button asks through a list dialog; choice 0 confirms, and the note leaves
		// both the list and the provider.
		list.getAdapter().getView(0, null, list).findViewById(R.id.buttonDeleteNote).performClick();
		idle();
		choose(0);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, count(Notes.CONTENT_URI, null));
	}

	@Test
	public void noteOpenedInItsCaseIsEditedAndOpensItsCodeLink() {
		long id = addCase("Rossi c. Bianchi");
		// The note is tied to the case through id_fascicolo and carries a code link in url_codice.
		insert(Notes.CONTENT_URI, "titolo", "Art. 2043", "contenuto", "Risarcimento", "id_fascicolo", id,
				"url_codice", "file:///android_asset/cc/art2043.html");
		PraticheFragmentActivity tabs = openDocTab((BaseDrawerActivity) AppRun.start(), "Rossi c. Bianchi");
		clickRow(contentList(tabs, android.R.id.list), 2);
		// Row 0 of the notes opens the saved note in the same "new" dialog, now for editing.
		clickRow(contentList(tabs, R.id.list), 0);
		Dialog note = dialog(tabs, "new");
		((EditText) note.findViewById(R.id.editTextTitle)).setText("Art. 2043 c.c.");
		// button1 opens the note's code link in WebActivity; 400 ms of looper time let work the
		// screen schedules later run before the loaded URL is read.
		note.findViewById(R.id.button1).performClick();
		WebActivity web = AppRun.follow(tabs);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals("file:///android_asset/cc/art2043.html", shadowOf(web.webView).getLastLoadedUrl());
		// The dialog is still open after the link; confirming saves the new title in place of the
		// old one, so the list still holds one note.
		note.findViewById(R.id.buttonConfirm).performClick();
		idle();
		assertEquals(List.of("Art. 2043 c.c."), rows(contentList(tabs, R.id.list), R.id.textViewNoteTitle));
	}

	@Test
	public void fileAttachedToCaseIsListedRenamedAndMoved() throws Exception {
		// Two cases, so the file has somewhere to be moved to.
		long first = addCase("Rossi c. Bianchi");
		long second = addCase("Verdi c. Neri");
		// A file without a case prefix lies in the folder; picking it in the "select_file" dialog
		// attaches it to the first case by giving its name that case's prefix.
		docs().mkdirs();
		new File(docs(), "verbale 1.pdf").createNewFile();
		BaseDrawerActivity home = (BaseDrawerActivity) AppRun.start();
		PraticheFragmentActivity tabs = openDocTab(home, "Rossi c. Bianchi");
		clickRow(contentList(tabs, android.R.id.list), 3);
		menu(tabs, R.id.action_new_content);
		clickRow((ListView) dialog(tabs, "select_file").findViewById(android.R.id.list), 0);
		ListView docs = contentList(tabs, android.R.id.list);
		assertEquals(List.of(first + "#verbale 1.pdf"), rows(docs, R.id.textViewOption));

		// Tapping a file opens the "change_elem" dialog with rename, move, view and delete.
		clickRow(docs, 0);
		Dialog options = dialog(tabs, "change_elem");
		((EditText) options.findViewById(R.id.editTextRename)).setText("ricorso 1");
		// The new name is typed without an extension, and the file keeps ".pdf".
		options.findViewById(R.id.renameButton).performClick();
		idle();
		// The name keeps its own extension; the case id inside the name stays when it moves.
		assertEquals(List.of(first + "#ricorso 1.pdf"), rows(docs, R.id.textViewOption));

		clickRow(docs, 0);
		options = dialog(tabs, "change_elem");
		android.widget.Spinner cases = options.findViewById(R.id.spinnerPratica);
		// The spinner lists cases by name; the one to move to is picked by matching its text.
		for (int i = 0; i < cases.getCount(); i++) {
			if (cases.getItemAtPosition(i).equals("Verdi c. Neri")) {
				cases.setSelection(i);
			}
		}
		idle();
		// Assigning moves the file to the second case: it leaves this case's list, and the only
		// file left in the folder carries the second case's id.
		options.findViewById(R.id.ButtonAssegna).performClick();
		idle();
		assertEquals(0, docs.getAdapter().getCount());
		assertEquals(List.of(second + "#ricorso 1.pdf"), List.of(docs().list()));
	}

	@Test
	public void photoTakenFromMyCameraIsWrittenUnderDocumentsWithTheCasePrefix() {
		long id = addCase("Rossi c. Bianchi");
		PraticheFragmentActivity tabs = openDocTab((BaseDrawerActivity) AppRun.start(), "Rossi c. Bianchi");
		shadowOf(tabs).clickMenuItem(R.id.action_camera);
		MyCamera camera = AppRun.follow(tabs);
		// Capturing waits for focus; the shadow's callback, reporting success, lets the photo be
		// taken and written.
		camera.findViewById(R.id.buttonCapture).performClick();
		// Robolectric's camera stands in for the device's: focusing ends when the test says so.
		shadowOf(camera.cameraDevice).invokeAutoFocusCallback(true, camera.cameraDevice);
		idle();
		String[] photos = docs().list();
		assertEquals(1, photos.length);
		// The name is the case prefix, "IMG_", two digit groups of 8 and 6 and ".jpg".
		assertTrue(photos[0], photos[0].matches(id + "#IMG_\\d{8}_\\d{6}\\.jpg"));
		assertEquals("Foto salvata", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recordingStartedAndStoppedIsListedAndCanBeDeleted() throws Exception {
		long id = addCase("Rossi c. Bianchi");
		PraticheFragmentActivity tabs = openDocTab((BaseDrawerActivity) AppRun.start(), "Rossi c. Bianchi");
		// Row 1 of the options opens the recorder for this case.
		clickRow(contentList(tabs, android.R.id.list), 1);
		MyRecorder recorder = AppRun.follow(tabs);
		((EditText) recorder.findViewById(R.id.editTextRecordingName)).setText("udienza");
		CompoundButton toggle = recorder.findViewById(R.id.toggleRecord);
		// The first click starts recording from the microphone.
		toggle.performClick();
		ShadowMediaRecorder mic = shadowOf(recorder.mediaRecorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, mic.getState());
		assertEquals(MediaRecorder.AudioSource.MIC, mic.getAudioSource());
		// Robolectric's recorder stands in for the device's, which writes the file it was given.
		File recording = new File(mic.getOutputPath());
		assertTrue(recording.createNewFile());
		// The second click stops the recording and releases the recorder, and the list then shows
		// the file.
		toggle.performClick();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, mic.getState());
		ListView list = recorder.findViewById(R.id.listRecordings);
		assertEquals(List.of(recording.getName()), rows(list, R.id.tvNomeFile));
		// The name is the case prefix, the typed name, two digit groups of 8 and 6 and ".3gp",
		// inside the documents folder.
		assertTrue(recording.getName(), recording.getName().matches(id + "#udienza_\\d{8}_\\d{6}\\.3gp"));
		assertEquals(docs(), recording.getParentFile());

		// Deleting asks through an AlertDialog; its positive button removes both the file and the
		// row.
		list.getAdapter().getView(0, null, list).findViewById(R.id.buttonDeleteFile).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(recording.exists());
		assertEquals(0, list.getAdapter().getCount());
	}

	/** A recorder whose output cannot be written: prepare fails, as the device's does. */
	@Implements(MediaRecorder.class)
	public static class UnwritableRecorder extends ShadowMediaRecorder {
		@Implementation
		protected void prepare() {
			// The exception is thrown through fail, so prepare needs no throws clause for a
			// checked IOException.
			UnwritableRecorder.<RuntimeException>fail(new IOException("output not writable"));
		}

		/**
		 * E is inferred as RuntimeException, which lets the compiler accept the call; the cast to
		 * a type variable is erased, so the IOException itself is what propagates.
		 */
		@SuppressWarnings("unchecked")
		private static <E extends Throwable> void fail(Throwable e) throws E {
			throw (E) e;
		}
	}

	@Test
	@Config(shadows = UnwritableRecorder.class)
	public void recordingThatCannotBePreparedLeavesTheToggleOff() {
		BaseDrawerActivity home = (BaseDrawerActivity) AppRun.start();
		// Tool 1 opened from the drawer is the recorder, with no case.
		home.openToolScreen(1);
		MyRecorder recorder = AppRun.follow(home);
		CompoundButton toggle = recorder.findViewById(R.id.toggleRecord);
		toggle.performClick();
		assertFalse(toggle.isChecked());
	}

	static void image(String name) throws Exception {
		docs().mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(docs(), name))) {
			// A real 400×300 JPEG at quality 80, so the gallery gets an image file it can decode.
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
	}

	@Test
	public void galleryListsTheCaseImages() throws Exception {
		long id = addCase("Rossi c. Bianchi");
		// One image of this case, one of the next id and a recording of this case: only the first
		// must show in the gallery.
		image(id + "#sopralluogo.jpg");
		image((id + 1) + "#altra pratica.jpg");
		new File(docs(), id + "#udienza.3gp").createNewFile();
		PraticheFragmentActivity tabs = openDocTab((BaseDrawerActivity) AppRun.start(), "Rossi c. Bianchi");
		clickRow(contentList(tabs, android.R.id.list), 0);
		ImageGallery gallery = AppRun.follow(tabs);
		GridView grid = gallery.findViewById(R.id.gridViewGallery);
		assertEquals(List.of(id + "#sopralluogo.jpg"), rows(grid, R.id.textViewFotoName));
		clickRow(grid, 0);
		Intent view = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/*", view.getType());
		assertEquals(new File(docs(), id + "#sopralluogo.jpg").getPath(), view.getData().getPath());
	}

	@Test
	public void toolsOpenedFromTheDrawerWorkAcrossCases() throws Exception {
		BaseDrawerActivity home = (BaseDrawerActivity) AppRun.start();
		home.openToolScreen(0);
		// The camera is built by hand from the started intent, so the test holds its controller
		// and can pause it later.
		ActivityController<MyCamera> cameraRun = Robolectric.buildActivity(MyCamera.class,
				shadowOf(home).getNextStartedActivity()).setup();
		MyCamera camera = cameraRun.get();
		android.hardware.Camera device = camera.cameraDevice;
		camera.findViewById(R.id.buttonCapture).performClick();
		// Focus is reported as failed, yet the capture still writes a photo.
		shadowOf(device).invokeAutoFocusCallback(false, device);
		// Without a case the photo has no prefix; the camera is let go when the screen is left.
		assertTrue(docs().list()[0].matches("IMG_\\d{8}_\\d{6}\\.jpg"));
		// Pausing the screen must release the camera device.
		cameraRun.pause();
		assertTrue(shadowOf(device).isReleased());

		image("1#foto.jpg");
		new File(docs(), "1#udienza.3gp").createNewFile();
		new File(docs(), "2#perizia.3gp").createNewFile();
		new File(docs(), "2#atto.pdf").createNewFile();
		home.openToolScreen(1);
		MyRecorder recorder = AppRun.follow(home);
		// From the drawer the recorder lists the .3gp files of every case and skips the image and
		// the PDF.
		assertEquals(Set.of("1#udienza.3gp", "2#perizia.3gp"),
				new HashSet<>(rows((ListView) recorder.findViewById(R.id.listRecordings), R.id.tvNomeFile)));
		home.openToolScreen(2);
		ImageGallery gallery = AppRun.follow(home);
		// The gallery counts images across cases: the one written here plus the photo taken above,
		// 2 in all.
		assertEquals(2, ((GridView) gallery.findViewById(R.id.gridViewGallery)).getCount());
	}

	@Test
	public void deletesInACaseTakeOnlyWhatWasConfirmed() throws Exception {
		long id = addCase("Rossi c. Bianchi");
		// One document and one note in the same case, so each delete can be checked against the
		// other.
		File doc = new File(docs(), id + "#atto.pdf");
		docs().mkdirs();
		doc.createNewFile();
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues note = new ContentValues();
		note.put("titolo", "Udienza");
		note.put("contenuto", "Portare i documenti");
		note.put("id_fascicolo", id);
		resolver.insert(Notes.CONTENT_URI, note);
		PraticheFragmentActivity tabs = openDocTab((BaseDrawerActivity) AppRun.start(), "Rossi c. Bianchi");

		// A document looked at, then a note deleted: the document stays.
		clickRow(contentList(tabs, android.R.id.list), 3);
		// Row 0 of the files opens "change_elem"; viewing starts an intent typed application/pdf,
		// matching the file's extension.
		clickRow(contentList(tabs, android.R.id.list), 0);
		dialog(tabs, "change_elem").findViewById(R.id.ButtonVisualizza).performClick();
		idle();
		assertEquals("application/pdf", shadowOf(tabs).getNextStartedActivity().getType());
		// Viewing replaced the tab's content, so the documents tab is picked again.
		docTab(tabs);
		clickRow(contentList(tabs, android.R.id.list), 2);
		ListView notes = contentList(tabs, R.id.list);
		notes.getAdapter().getView(0, null, notes).findViewById(R.id.buttonDeleteNote).performClick();
		// Choice 0 confirms the note's delete; the document must still exist.
		choose(0);
		assertEquals(0, notes.getAdapter().getCount());
		assertTrue(doc.exists());

		// A note delete called off, then a document deleted: the note stays.
		resolver.insert(Notes.CONTENT_URI, note);
		idle();
		notes.getAdapter().getView(0, null, notes).findViewById(R.id.buttonDeleteNote).performClick();
		// Choice 1 calls the delete off.
		choose(1);
		docTab(tabs);
		clickRow(contentList(tabs, android.R.id.list), 3);
		clickRow(contentList(tabs, android.R.id.list), 0);
		// The document is deleted from "change_elem" and confirmed with choice 0; the note stays
		// in the list and in the provider.
		dialog(tabs, "change_elem").findViewById(R.id.buttonDelete).performClick();
		idle();
		choose(0);
		assertFalse(doc.exists());
		assertEquals(1, notes.getAdapter().getCount());
		assertEquals(1, count(Notes.CONTENT_URI, null));
	}

	@Test
	public void archivedCaseDocumentKeepsItsExtensionAndSurvivesANoteDelete() throws Exception {
		long id = addCase("Rossi c. Bianchi");
		ContentValues archived = new ContentValues();
		archived.put("archivio", 1);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// Setting archivio to 1 moves the case out of the open list, so it is reached only through
		// the archive menu.
		resolver.update(ContentUris.withAppendedId(Fascicolo.CONTENT_URI, id), archived, null, null);
		insert(Notes.CONTENT_URI, "titolo", "Udienza", "contenuto", "", "id_fascicolo", id);
		docs().mkdirs();
		new File(docs(), id + "#atto.pdf").createNewFile();
		BaseDrawerActivity home = (BaseDrawerActivity) AppRun.start();
		home.openSectionScreen(0);
		Activity pratiche = AppRun.follow(home);
		// The archive menu opens the archived cases; row 0 is the only one.
		shadowOf(pratiche).clickMenuItem(R.id.action_archivio);
		Activity archive = AppRun.follow(pratiche);
		clickRow((ListView) archive.findViewById(R.id.ListView), 0);
		Activity tabs = AppRun.follow(archive);
		docTab(tabs);
		clickRow(contentList(tabs, android.R.id.list), 3);
		clickRow(contentList(tabs, android.R.id.list), 0);
		Dialog options = dialog(tabs, "change_elem");
		((EditText) options.findViewById(R.id.editTextRename)).setText("ricorso");
		// Renaming inside an archived case keeps both the case prefix and ".pdf".
		options.findViewById(R.id.renameButton).performClick();
		idle();
		assertEquals(List.of(id + "#ricorso.pdf"), List.of(docs().list()));

		docTab(tabs);
		clickRow(contentList(tabs, android.R.id.list), 2);
		ListView notes = contentList(tabs, R.id.list);
		// Deleting the case's note leaves the renamed document in the folder.
		notes.getAdapter().getView(0, null, notes).findViewById(R.id.buttonDeleteNote).performClick();
		choose(0);
		assertEquals(List.of(id + "#ricorso.pdf"), List.of(docs().list()));
	}
}
