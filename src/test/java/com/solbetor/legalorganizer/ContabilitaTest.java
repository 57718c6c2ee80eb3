/*
 * Checks a case's accounting tab: each test adds one case, opens its contabilita tab through the
 * drawer, and adds or edits entries through the dialog fragment tagged date_receiver. Three totals
 * are read after each step: all entries, entries checked as done, and entries still open. Expenses
 * and income are separate lists, switched with menu items, each with its own totals. The static
 * helpers are shared with other tests in the package.
 */
package com.solbetor.legalorganizer;

import static com.solbetor.legalorganizer.DrawerRun.choose;
import static com.solbetor.legalorganizer.DrawerRun.idle;
import static com.solbetor.legalorganizer.DrawerRun.menu;
import static com.solbetor.legalorganizer.DrawerRun.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;


import com.solbetor.studiolegale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A case's "contabilità" tab: expenses and income with their totals. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContabilitaTest {

	/** Drawer → Pratiche → the case → tab "contabilità". */
	public static Activity openCase() {
		DrawerRun.addCase("Rossi c. Bianchi");
		// Row 0 is the case just added, the only one.
		return DrawerRun.openCase(0, "contabilita");
	}

	/** Fills and saves the open new/edit dialog. */
	static void save(Activity a, String oggetto, String somma) {
		// New and edit both use the fragment tagged date_receiver.
		View d = a.getFragmentManager().findFragmentByTag("date_receiver").getView();
		((EditText) d.findViewById(R.id.editTextOggetto)).setText(oggetto);
		((EditText) d.findViewById(R.id.editTextValore)).setText(somma);
		// Saving then idling lets the list and totals refresh before they are read.
		d.findViewById(R.id.buttonOK).performClick();
		idle();
	}

	/** The row at a position of the tab's list, laid out at phone size. */
	static View row(Activity a, int position) {
		return DrawerRun.row(a.findViewById(android.R.id.list), position);
	}

	/**
	 * Each total is shown as a euro sign and a decimal, for example "€ 125.5".
	 */
	static void assertTotals(Activity a, String all, String done, String open) {
		assertEquals(all, text(a, R.id.textViewTotaleValore));
		assertEquals(done, text(a, R.id.textViewTotaleCompletedValore));
		assertEquals(open, text(a, R.id.textViewTotaleNotCompletedValore));
	}

	static void delete(Activity a, int position) {
		row(a, position).findViewById(R.id.imageDelete).performClick();
		// Answers the confirmation with its first choice.
		choose(0);
	}

	@Test
	public void newAndEditedExpensesAddUp() {
		Activity p = openCase();
		menu(p, R.id.action_new);
		save(p, "Contributo unificato", "98.5");
		menu(p, R.id.action_new);
		save(p, "Marca da bollo", "27");
		// 98.5 + 27 = 125.5, all of it open since nothing is checked.
		assertTotals(p, "\u20ac 125.5", "\u20ac 0.0", "\u20ac 125.5");
		ListView list = p.findViewById(android.R.id.list);
		// Clicking row 1 opens the second entry for editing, prefilled with its amount as saved,
		// "27".
		list.performItemClick(row(p, 1), 1, list.getItemIdAtPosition(1));
		idle();
		EditText somma = p.getFragmentManager().findFragmentByTag("date_receiver").getView()
				.findViewById(R.id.editTextValore);
		assertEquals("27", somma.getText().toString());
		save(p, "Marca da bollo", "16");
		AppRun.snap(p, "spese");
		assertEquals("16 \u20ac", text(row(p, 1), R.id.textViewValore));
		// After 27 becomes 16: 98.5 + 16 = 114.5, and the row shows "16 €".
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
		// Row 0 is the first entry saved (10), so checking it moves 10 to done and leaves 4.5
		// open; a second tap unchecks it.
		assertTotals(p, "\u20ac 14.5", "\u20ac 10.0", "\u20ac 4.5");
		row(p, 0).findViewById(R.id.imageViewCheck).performClick();
		idle();
		assertTotals(p, "\u20ac 14.5", "\u20ac 0.0", "\u20ac 14.5");
		delete(p, 0);
		assertEquals(1, ((ListView) p.findViewById(android.R.id.list)).getCount());
		// Deleting row 0 leaves the 4.5 entry alone in both the list and the totals.
		assertTotals(p, "\u20ac 4.5", "\u20ac 0.0", "\u20ac 4.5");
	}

	@Test
	public void incomeListAndBack() {
		Activity p = openCase();
		menu(p, R.id.action_new);
		save(p, "Anticipo spese", "50");
		menu(p, R.id.action_entrate);
		// The income list starts empty; the 50 expense is not counted here.
		assertTotals(p, "\u20ac 0.0", "\u20ac 0.0", "\u20ac 0.0");
		menu(p, R.id.action_new);
		save(p, "Acconto", "300");
		menu(p, R.id.action_new);
		save(p, "Saldo", "200");
		row(p, 1).findViewById(R.id.imageViewCheck).performClick();
		idle();
		AppRun.snap(p, "entrate");
		// Checking row 1 (200) gives 500 in all, 200 done, 300 open.
		assertTotals(p, "\u20ac 500.0", "\u20ac 200.0", "\u20ac 300.0");
		ListView list = p.findViewById(android.R.id.list);
		list.performItemClick(row(p, 0), 0, list.getItemIdAtPosition(0));
		idle();
		save(p, "Acconto", "350");
		assertTotals(p, "\u20ac 550.0", "\u20ac 200.0", "\u20ac 350.0");
		delete(p, 1);
		// Deleting the checked 200 entry leaves only the edited 350, all of it open.
		assertTotals(p, "\u20ac 350.0", "\u20ac 0.0", "\u20ac 350.0");
		menu(p, R.id.action_spese);
		// Back on expenses, the 50 saved at the start is unchanged.
		assertTotals(p, "\u20ac 50.0", "\u20ac 0.0", "\u20ac 50.0");
	}
}
