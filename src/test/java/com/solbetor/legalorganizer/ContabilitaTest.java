package com.solbetor.legalorganizer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;


import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.studiolegale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** A case's "contabilità" tab: expenses and income with their totals. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContabilitaTest {

	/** Drawer → Pratiche → the case → tab "contabilità". */
	public static Activity openCase() {
		ContentValues c = new ContentValues();
		c.put("name", "Rossi c. Bianchi");
		RuntimeEnvironment.getApplication().getContentResolver().insert(Fascicolo.CONTENT_URI, c);
		Activity home = AppRun.start();
		ExpandableListView drawer = home.findViewById(R.id.left_drawer);
		drawer.performItemClick(null, 1, 0);
		Activity list = AppRun.follow(home);
		((ListView) list.findViewById(R.id.ListView)).performItemClick(null, 0, 0);
		Activity pratica = AppRun.follow(list);
		((TabHost) pratica.findViewById(android.R.id.tabhost)).setCurrentTabByTag("contabilita");
		idle();
		return pratica;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void menu(Activity a, int id) {
		shadowOf(a).clickMenuItem(id);
		idle();
	}

	/** Fills and saves the open new/edit dialog. */
	static void save(Activity a, String oggetto, String somma) {
		View d = a.getFragmentManager().findFragmentByTag("date_receiver").getView();
		((EditText) d.findViewById(R.id.editTextOggetto)).setText(oggetto);
		((EditText) d.findViewById(R.id.editTextValore)).setText(somma);
		d.findViewById(R.id.buttonOK).performClick();
		idle();
	}

	/** Lays the screen out at phone size, as drawing it would. */
	public static void layout(Activity a) {
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		idle();
	}

	/** The row at a position, as the laid-out list shows it. */
	public static View row(Activity a, int position) {
		layout(a);
		ListView list = a.findViewById(android.R.id.list);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void assertTotals(Activity a, String all, String done, String open) {
		assertEquals(all, text(a, R.id.textViewTotaleValore));
		assertEquals(done, text(a, R.id.textViewTotaleCompletedValore));
		assertEquals(open, text(a, R.id.textViewTotaleNotCompletedValore));
	}

	static void delete(Activity a, int position) {
		row(a, position).findViewById(R.id.imageDelete).performClick();
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idle();
	}

	@Test
	public void newAndEditedExpensesAddUp() {
		Activity p = openCase();
		menu(p, R.id.action_new);
		save(p, "Contributo unificato", "98.5");
		menu(p, R.id.action_new);
		save(p, "Marca da bollo", "27");
		assertTotals(p, "\u20ac 125.5", "\u20ac 0.0", "\u20ac 125.5");
		ListView list = p.findViewById(android.R.id.list);
		list.performItemClick(row(p, 1), 1, list.getItemIdAtPosition(1));
		idle();
		EditText somma = p.getFragmentManager().findFragmentByTag("date_receiver").getView()
				.findViewById(R.id.editTextValore);
		assertEquals("27", somma.getText().toString());
		save(p, "Marca da bollo", "16");
		AppRun.snap(p, "spese");
		assertEquals("16 \u20ac", ((TextView) row(p, 1).findViewById(R.id.textViewValore)).getText().toString());
		assertTotals(p, "\u20ac 114.5", "\u20ac 0.0", "\u20ac 114.5");
	}

	@Test
	public void expenseToggleAndDelete() {
		Activity p = openCase();
		menu(p, R.id.action_new);
		save(p, "Notifica", "10");
		menu(p, R.id.action_new);
		save(p, "Copie", "4.5");
		row(p, 0).findViewById(R.id.imageViewCheck).performClick();
		idle();
		assertTotals(p, "\u20ac 14.5", "\u20ac 10.0", "\u20ac 4.5");
		row(p, 0).findViewById(R.id.imageViewCheck).performClick();
		idle();
		assertTotals(p, "\u20ac 14.5", "\u20ac 0.0", "\u20ac 14.5");
		delete(p, 0);
		assertEquals(1, ((ListView) p.findViewById(android.R.id.list)).getCount());
		assertTotals(p, "\u20ac 4.5", "\u20ac 0.0", "\u20ac 4.5");
	}

	@Test
	public void incomeListAndBack() {
		Activity p = openCase();
		menu(p, R.id.action_new);
		save(p, "Anticipo spese", "50");
		menu(p, R.id.action_entrate);
		assertTotals(p, "\u20ac 0.0", "\u20ac 0.0", "\u20ac 0.0");
		menu(p, R.id.action_new);
		save(p, "Acconto", "300");
		menu(p, R.id.action_new);
		save(p, "Saldo", "200");
		row(p, 1).findViewById(R.id.imageViewCheck).performClick();
		idle();
		AppRun.snap(p, "entrate");
		assertTotals(p, "\u20ac 500.0", "\u20ac 200.0", "\u20ac 300.0");
		ListView list = p.findViewById(android.R.id.list);
		list.performItemClick(row(p, 0), 0, list.getItemIdAtPosition(0));
		idle();
		save(p, "Acconto", "350");
		assertTotals(p, "\u20ac 550.0", "\u20ac 200.0", "\u20ac 350.0");
		delete(p, 1);
		assertTotals(p, "\u20ac 350.0", "\u20ac 0.0", "\u20ac 350.0");
		menu(p, R.id.action_spese);
		assertTotals(p, "\u20ac 50.0", "\u20ac 0.0", "\u20ac 50.0");
	}
}
