/*
 * Drives the app from launch under Robolectric, using AppRun to start screens and follow the
 * intents they fire, and DrawerRun to reach menus, texts and drawer entries. Each test checks one
 * path from the start: the password lock, the home counters and their news link, the terms dialog,
 * every drawer entry, the search hand-off, settings and help, and clearing the password. SearchBox
 * takes the place of the system's SearchManager for every test in the class and records what the
 * screen asked for, so the search test can replay the query as the platform would. Tests that need
 * the lock write the preferences before AppRun.start, so the launch already sees them.
 */
package com.solbetor.legalorganizer;

import static com.solbetor.legalorganizer.DrawerRun.addCase;
import static com.solbetor.legalorganizer.DrawerRun.idle;
import static com.solbetor.legalorganizer.DrawerRun.insert;
import static com.solbetor.legalorganizer.DrawerRun.menu;
import static com.solbetor.legalorganizer.DrawerRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbetor.legalorganizer.account.LegalAccountAuthActivity;
import com.solbetor.legalorganizer.agenda.AgendaFragmentActivity;
import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.legalorganizer.model.Spese;
import com.solbetor.legalorganizer.pratiche.PraticheActivity;
import com.solbetor.studiolegale.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSearchManager;

/** From the start: the lock, the terms, the drawer, search, settings and help. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeJobsTest.SearchBox.class)
public class HomeJobsTest {

	/** The system's search box: keeps what the screen asked it to search with. */
	@Implements(SearchManager.class)
	public static class SearchBox extends ShadowSearchManager {
		/**
		 * Static, so the test can read them without holding the shadow instance; they keep the
		 * values of the last startSearch call.
		 */
		static ComponentName from;
		static Bundle appData;

		/**
		 * Shows no search UI: only the launch component and the app-data bundle are kept, and the
		 * initial query and flags are dropped.
		 */
		@Implementation
		protected void startSearch(String initialQuery, boolean selectInitialQuery, ComponentName launchActivity,
				Bundle appSearchData, boolean globalSearch) {
			from = launchActivity;
			appData = appSearchData;
		}
	}

	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// Robolectric builds a new application for each test, so these preferences start empty
		// every time.
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	@Test
	public void lockOpensHomeOnlyWithStoredPassword() {
		// A stored password with the lock on makes AppRun.start land on LoginActivity rather than
		// on the home screen.
		prefs.edit().putString("password", "segreta").putBoolean("login_on", true).commit();
		Activity login = AppRun.start();
		assertTrue(login instanceof LoginActivity);
		EditText field = login.findViewById(R.id.editTextPassword);
		// Both the empty and the wrong password must leave the login screen open and start
		// nothing.
		for (String typed : new String[] { "", "sbagliata" }) {
			field.setText(typed);
			login.findViewById(R.id.buttonLogin).performClick();
			// getNextStartedActivity takes the intent off the queue, so null means this click
			// started no screen.
			assertNull(shadowOf(login).getNextStartedActivity());
			assertFalse(login.isFinishing());
		}
		field.setText("segreta");
		login.findViewById(R.id.buttonLogin).performClick();
		// Only the stored password finishes the login; follow then runs the intent it fired, which
		// must lead to StartActivity.
		assertTrue(login.isFinishing());
		assertTrue(AppRun.follow(login) instanceof StartActivity);
	}

	@Test
	public void homeCountsTheDataAndItsNewsOpensTheAccount() {
		// One open case, one with archivio set to 1 and one expense of 12.5, so home must count 1
		// open and 1 archived case and total 12.5 €.
		addCase("Rossi");
		insert(Fascicolo.CONTENT_URI, "name", "Verdi", "archivio", 1);
		insert(Spese.CONTENT_URI, "somma", 12.5);
		Activity home = AppRun.start();
		assertEquals("Hai 1 pratiche aperte", text(home, R.id.textViewPratiche));
		assertEquals("1 pratiche archiviate", text(home, R.id.textViewArchivi));
		assertEquals("Le tue spese totali ammontano a 12.5 €", text(home, R.id.textViewSpese));

		// The news text starts the account screen with the sync account type as an extra.
		home.findViewById(R.id.textView1News).performClick();
		Intent account = shadowOf(home).getNextStartedActivity();
		assertEquals(LegalAccountAuthActivity.class.getName(), account.getComponent().getClassName());
		assertEquals("com.legalorganizer.sync", account.getStringExtra("ACCOUNT_TYPE"));
	}

	@Test
	public void termsShowAtEachLaunchUntilAccepted() {
		// The terms are not accepted yet, so each launch shows a new terms dialog, distinct from
		// the first one.
		AppRun.start();
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());
		AppRun.start();
		AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotSame(first, terms);
		assertTrue(terms.isShowing());
		// The positive button hides the dialog and stores accepted=true in the "user_conditions"
		// preferences.
		terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(terms.isShowing());
		assertTrue(app.getSharedPreferences("user_conditions", Context.MODE_PRIVATE).getBoolean("accepted", false));
		// Once the terms are accepted, a further launch must show no dialog, so the count of shown
		// dialogs stays the same.
		int shown = ShadowDialog.getShownDialogs().size();
		AppRun.start();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void drawerEntriesStartTheirScreens() {
		Activity home = AppRun.start();
		ExpandableListView drawer = home.findViewById(R.id.left_drawer);
		// The index is the drawer group; null at 3 marks the tools group, which expands instead of
		// starting a screen.
		Class<?>[] sections = { PraticheActivity.class, ContattiMain.class, AgendaFragmentActivity.class, null,
				NotesList.class, CodiciList.class, LegalAccountAuthActivity.class };
		for (int group = 0; group < sections.length; group++) {
			drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
			// Each click's intent is taken off the queue, so the next pass sees only its own.
			Intent started = shadowOf(home).getNextStartedActivity();
			if (sections[group] == null) {
				assertNull(started);
				assertTrue(drawer.isGroupExpanded(group));
			} else {
				assertScreen(sections[group], started);
			}
		}
		// Children of group 3 in order; the first loop left that group expanded, which gives its
		// children the flat positions clicked here.
		Class<?>[] tools = { MyCamera.class, MyRecorder.class, ImageGallery.class, CalcoloRivalutazioni.class,
				Settings.class, DataActivity.class };
		for (int tool = 0; tool < tools.length; tool++) {
			drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, tool)), 0);
			assertScreen(tools[tool], shadowOf(home).getNextStartedActivity());
		}
	}

	/**
	 * Checks the started class, that the manifest resolves the intent (failing with the screen's
	 * simple name) and, for the account screen, the account-type extra.
	 */
	private void assertScreen(Class<?> screen, Intent started) {
		assertEquals(screen.getName(), started.getComponent().getClassName());
		assertNotNull(screen.getSimpleName(), app.getPackageManager().resolveActivity(started, 0));
		if (screen == LegalAccountAuthActivity.class) {
			assertEquals("com.legalorganizer.sync", started.getStringExtra("ACCOUNT_TYPE"));
		}
	}

	@Test
	public void searchByCaseNameListsCaseCreatedBefore() throws Exception {
		// Two cases, so a single result shows that the search filters by name.
		addCase("Rossi c. Bianchi");
		addCase("Verdi c. Neri");
		Activity home = AppRun.start();
		// The search menu opens a dialog of search options; its row 0 must call startSearch with
		// home as the launch component.
		menu(home, R.id.action_search);
		ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
		options.performItemClick(null, 0, 0); // "Nome pratica"
		assertEquals(home.getComponentName(), SearchBox.from);

		// As the system's search box does: the query goes to the searchable activity the screen names.
		PackageManager pm = app.getPackageManager();
		// Reads home's default_searchable meta-data from the manifest, as the platform does, to
		// find the activity that gets the query.
		String searchable = pm.getActivityInfo(SearchBox.from, PackageManager.GET_META_DATA).metaData
				.getString("android.app.default_searchable");
		ComponentName target = new ComponentName(app, searchable);
		assertEquals(R.xml.searchable, pm.getActivityInfo(target, PackageManager.GET_META_DATA).metaData
				.getInt("android.app.searchable"));
		// A bare ACTION_SEARCH within the app's package must resolve to that same activity.
		Intent search = new Intent(Intent.ACTION_SEARCH).setPackage(app.getPackageName());
		assertEquals(searchable, pm.resolveActivity(search, 0).activityInfo.name);
		// The query goes with the appData bundle captured by SearchBox, so the results screen gets
		// the extras the system would hand it.
		search.setComponent(target).putExtra(SearchManager.QUERY, "Rossi c. Bianchi")
				.putExtra(SearchManager.APP_DATA, SearchBox.appData);
		SampleSearchActivity results = AppRun.open(search);
		ListView list = results.getListView();
		assertEquals(1, list.getCount());
		// The row is built through the adapter, since the list is never laid out.
		TextView row = (TextView) list.getAdapter().getView(0, null, list);
		assertEquals("Rossi c. Bianchi", row.getText().toString());
		// Tapping the result opens the case screen, which shows the case's name.
		list.performItemClick(row, 0, list.getItemIdAtPosition(0));
		assertEquals("Rossi c. Bianchi", text(AppRun.follow(results), R.id.tvNomeFascicolo));
	}

	@Test
	public void settingsAndHelpOpenFromHome() {
		Activity home = AppRun.start();
		// Tool 4 of the drawer is Settings; opening it leaves iva "22" and cpa "4" in the
		// preferences.
		Settings settings = DrawerRun.tool(home, 4);
		assertEquals("22", prefs.getString("iva", null));
		assertEquals("4", prefs.getString("cpa", null));
		assertNotNull(settings.findPreference("password"));
		// No password is stored, so the lock switch is disabled.
		assertFalse(settings.findPreference("login_on").isEnabled());

		// The help menu item starts Guida, which loads the help page from the app's assets.
		shadowOf(home).clickMenuItem(R.id.action_help);
		Guida help = AppRun.follow(home);
		WebView page = help.findViewById(R.id.webViewguida);
		assertEquals("file:///android_asset/studiolegale_guida.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void clearingPasswordInSettingsTurnsLockOff() {
		prefs.edit().putString("password", "segreta").putBoolean("login_on", true).commit();
		Settings settings = AppRun.open(new Intent(app, Settings.class));
		// With a password stored and the lock on, the lock switch is enabled.
		assertTrue(settings.findPreference("login_on").isEnabled());
		// Clearing the password while Settings is open must turn login_on off and disable the
		// switch on the open screen.
		prefs.edit().putString("password", "").commit();
		assertFalse(prefs.getBoolean("login_on", true));
		assertFalse(settings.findPreference("login_on").isEnabled());
		// With the lock off, the next launch goes straight to StartActivity.
		assertTrue(AppRun.start() instanceof StartActivity);
	}
}
