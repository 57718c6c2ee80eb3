package com.solbetor.legalorganizer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.studiolegale.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/**
 * Test helper: opens drawer sections, tools and cases from the app's start, reaches list rows, texts,
 * menus and the last list dialog, and adds and counts the provider's rows.
 */
public final class DrawerRun {
	private DrawerRun() {
	}

	/** Starts the app, clicks drawer group GROUP and returns the screen it opens. */
	public static <T extends Activity> T section(int group) {
		return section(AppRun.start(), group);
	}

	/** Clicks drawer group GROUP of the home screen HOME and returns the screen it opens. */
	public static <T extends Activity> T section(Activity home, int group) {
		ExpandableListView drawer = home.findViewById(R.id.left_drawer);
		drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
		return AppRun.follow(home);
	}

	/** Starts the app, clicks tool CHILD of the drawer's "Strumenti" group (3) and returns the screen it opens. */
	public static <T extends Activity> T tool(int child) {
		return tool(AppRun.start(), child);
	}

	/** Expands the "Strumenti" group (3) of HOME's drawer, clicks its tool CHILD and returns the screen it opens. */
	public static <T extends Activity> T tool(Activity home, int child) {
		ExpandableListView drawer = home.findViewById(R.id.left_drawer);
		drawer.expandGroup(3);
		drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, child)), 0);
		return AppRun.follow(home);
	}

	/** Starts the app, drawer → Pratiche → case row ROW, and shows the case screen's tab TAB. */
	public static <T extends Activity> T openCase(int row, String tab) {
		Activity list = section(0);
		ListView cases = list.findViewById(R.id.ListView);
		cases.performItemClick(row(cases, row), row, 0);
		T pratica = AppRun.follow(list);
		// as a tap on the tab does (Robolectric's TabHost draws no tab views)
		((TabHost) pratica.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tab);
		idle();
		return pratica;
	}

	/** Runs what the main looper has due. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the activity's menu item ID and runs the main looper. */
	public static void menu(Activity a, int id) {
		shadowOf(a).clickMenuItem(id);
		idle();
	}

	/** The text of the TextView ID under ROOT. */
	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of the activity's TextView ID. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Lays the list out at phone size and returns its rows. */
	public static View[] rows(ListView list) {
		idle();
		AppRun.layout(list);
		View[] rows = new View[list.getChildCount()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = list.getChildAt(i);
		return rows;
	}

	/** The row at POSITION of the list laid out at phone size. */
	public static View row(ListView list, int position) {
		return rows(list)[position];
	}

	/** The items of the last list dialog shown (once the main looper has run), after clicking item CHOICE (-1: none). */
	public static String choose(int choice) {
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++)
			items.append(i > 0 ? "|" : "").append(dialog.getListView().getAdapter().getItem(i));
		if (choice >= 0)
			shadowOf(dialog).clickOnItem(choice);
		idle();
		return items.toString();
	}

	/** Adds a row of column/value PAIRS to TABLE, each value as text, as the app's forms give it; returns its uri. */
	public static Uri insert(Uri table, Object... pairs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2)
			values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
		return RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
	}

	/** Adds a case with just its name and returns its id. */
	public static long addCase(String name) {
		return ContentUris.parseId(insert(Fascicolo.CONTENT_URI, "name", name));
	}

	/** How many rows of TABLE match SELECTION (null: all). */
	public static int count(Uri table, String selection) {
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(table, null, selection, null, null)) {
			return c.getCount();
		}
	}
}
