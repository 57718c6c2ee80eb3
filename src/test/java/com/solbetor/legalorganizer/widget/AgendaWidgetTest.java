/*
 * Tests the agenda home-screen widget through Robolectric's widget manager. Events are inserted
 * into the Eventi provider, the widget is created, and its list is filled by asking the list
 * service's factory for rows, as a launcher would. The Launcher shadow records each list reload
 * the app requests, and its static list is cleared before each test. The tests check the month
 * title, that only the current month's events show and in day order, that the refresh button
 * requests a reload, and that tapping a row opens the agenda.
 */
package com.solbetor.legalorganizer.widget;

import static com.solbetor.legalorganizer.DrawerRun.idle;
import static com.solbetor.legalorganizer.DrawerRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RemoteViewsAdapter;
import android.widget.RemoteViewsService.RemoteViewsFactory;

import com.solbetor.legalorganizer.AppRun;
import com.solbetor.legalorganizer.agenda.AgendaFragmentActivity;
import com.solbetor.legalorganizer.model.Eventi;
import com.solbetor.studiolegale.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The home-screen agenda widget, with Robolectric's AppWidgetManager as the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AgendaWidgetTest.Launcher.class)
public class AgendaWidgetTest {

	/** Launcher stand-in: notes the lists the app asks it to reload. */
	@Implements(AppWidgetManager.class)
	public static class Launcher extends ShadowAppWidgetManager {
		/**
		 * Static so the shadow instance and the test share one list. It outlives a single test,
		 * which is why setUp clears it.
		 */
		static final List<Integer> reloads = new ArrayList<Integer>();

		@Implementation
		protected void notifyAppWidgetViewDataChanged(int[] appWidgetIds, int viewId) {
			// Only the view id is recorded; the widget ids are ignored.
			reloads.add(viewId);
		}
	}

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Launcher.reloads.clear();
	}

	@Test
	public void widgetListsMonthEventsRefreshesAndOpensAgenda() throws Exception {
		Calendar now = Calendar.getInstance();
		Calendar last = (Calendar) now.clone();
		last.add(Calendar.MONTH, -1);
		addEvent("Udienza", now, 12, "Rossi c. Bianchi");
		addEvent("Scadenza", now, 3, null); // a synced event has no case name
		// An event from last month must not appear among the rows.
		addEvent("Passato", last, 12, "Verdi");

		ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app));
		// A fresh host view for each update: only under one does RemoteViews accept the list adapter.
		launcher.setAlwaysRecreateViewsDuringUpdate(true);
		int id = launcher.createWidget(WidgetReceiver.class, R.layout.widget_layout);
		View widget = launcher.getViewFor(id);
		// The title is the month name from R.array.mesi, indexed by Calendar's zero-based month.
		assertEquals(app.getResources().getStringArray(R.array.mesi)[now.get(Calendar.MONTH)], text(widget, R.id.textView1));

		// The launcher binds the list's service and asks its factory for the rows.
		ListView list = widget.findViewById(R.id.listView1);
		Intent service = ((RemoteViewsAdapter) list.getAdapter()).getRemoteViewsServiceIntent();
		RemoteViewsFactory factory = Robolectric.setupService(WidgetService.class).onGetViewFactory(service);
		factory.onCreate();
		// Rows come sorted by day, so day 3 precedes day 12 regardless of insert order. A null
		// case name shows as empty text, and last month's Passato is absent.
		assertEquals(Arrays.asList("Scadenza|3 9:00|", "Udienza|12 9:00|Rossi c. Bianchi"), rows(factory, list));

		addEvent("Deposito", now, 20, "Neri");
		// The refresh button requests exactly one reload, of listView1. The factory only sees
		// Deposito after onDataSetChanged, which the test calls as a launcher would.
		widget.findViewById(R.id.button1).performClick();
		idle();
		assertEquals(Arrays.asList(R.id.listView1), Launcher.reloads);
		factory.onDataSetChanged();
		assertEquals(3, rows(factory, list).size());
		assertEquals("Deposito|20 9:00|Neri", rows(factory, list).get(2));

		// A tap on a row sends the list's template with the row's fill-in.
		((PendingIntent) list.getTag()).send(app, 0, new Intent());
		Activity agenda = AppRun.open(shadowOf(app).getNextStartedActivity());
		assertTrue(agenda instanceof AgendaFragmentActivity);
	}

	@Test
	public void refreshAfterMonthTurnsListsNewMonth() {
		addEvent("Udienza", Calendar.getInstance(), 12, "Rossi c. Bianchi");
		AgendaWidgetFactory factory = new AgendaWidgetFactory(app, new Intent());
		factory.onCreate();
		// calendar is a static field of the factory. Moving it back a month leaves the factory's
		// month stale, yet after onDataSetChanged the current month's single event is still
		// counted.
		AgendaWidgetFactory.calendar.add(Calendar.MONTH, -1); // as if made last month
		factory.onDataSetChanged();
		assertEquals(1, factory.getCount());
	}

	private void addEvent(String nome, Calendar month, int giorno, String pratica) {
		ContentValues values = new ContentValues();
		values.put("nome", nome);
		values.put("anno", month.get(Calendar.YEAR));
		values.put("mese", month.get(Calendar.MONTH));
		values.put("giorno", giorno);
		values.put("ora", 9);
		values.put("minuti", 0);
		// data and time are stored as display strings next to the numeric date fields, and these
		// strings are what the rows show.
		values.put("data", Integer.toString(giorno));
		values.put("time", "9:00");
		values.put("nome_fascicolo", pratica);
		values.put("completed", 0);
		app.getContentResolver().insert(Eventi.CONTENT_URI, values);
	}

	private static List<String> rows(RemoteViewsFactory factory, ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < factory.getCount(); i++) {
			// Each RemoteViews is applied against the list so its three text views can be read.
			View row = factory.getViewAt(i).apply(list.getContext(), list);
			rows.add(text(row, R.id.textView1) + "|" + text(row, R.id.textView2) + "|" + text(row, R.id.textView3));
		}
		return rows;
	}
}
