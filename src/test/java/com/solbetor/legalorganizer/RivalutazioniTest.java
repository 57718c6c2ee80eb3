/*
 * Drives the revaluation calculator through its widgets. open reaches the screen from the drawer,
 * and compute fills the amount and both dates, picks a calculation kind and presses Calcola.
 * assertResult then reads the three result views. A test may call compute several times on the
 * same screen, checking the results after each run.
 */
package com.solbetor.legalorganizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solbetor.studiolegale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The interest and ISTAT revaluation calculator, drawer → Strumenti → Rivalutazioni. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RivalutazioniTest {

	static Activity open() {
		// Rivalutazioni is the fourth tool
		Activity calc = DrawerRun.tool(3);
		assertTrue(calc instanceof CalcoloRivalutazioni);
		return calc;
	}

	/** Enters the amount, both dates (day, month 1-12, year), picks the kind and presses Calcola. */
	static void compute(Activity a, String amount, int kind, int d1, int m1, int y1, int d2, int m2, int y2) {
		((EditText) a.findViewById(R.id.editTextCapitale)).setText(amount);
		int[] ids = {R.id.spinnerGiorno, R.id.spinnerMese, R.id.spinnerAnno, R.id.spinnerGiorno2, R.id.spinnerMese2, R.id.spinnerAnno2};
		// Spinner positions are zero-based and the year spinners start at 2018, so 15 March 2019
		// becomes day 14, month 2, year 1.
		int[] positions = {d1 - 1, m1 - 1, y1 - 2018, d2 - 1, m2 - 1, y2 - 2018};
		for (int i = 0; i < ids.length; i++)
			((Spinner) a.findViewById(ids[i])).setSelection(positions[i]);
		// Runs a layout pass after the spinners are set and before the radio button and Calcola
		// are pressed.
		AppRun.layout(a);
		a.findViewById(kind).performClick();
		a.findViewById(R.id.buttonCalcola).performClick();
	}

	static String shown(Activity a, int id) {
		TextView view = a.findViewById(id);
		// A hidden view reads as the empty string, so assertResult expects "" for any result that
		// the chosen kind does not show.
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
	}

	static void assertResult(Activity a, String interest, String revalued, String total) {
		assertEquals(interest, shown(a, R.id.textViewInteressi));
		assertEquals(revalued, shown(a, R.id.textViewRivalutato));
		assertEquals(total, shown(a, R.id.textViewTotaleRiv));
	}

	@Test
	public void interestAndRevaluationBetweenTwoDates() {
		Activity calc = open();
		compute(calc, "1000", R.id.radioInteressiRivalutazione, 15, 3, 2019, 10, 6, 2021);
		AppRun.snap(calc, "rivalutazioni");
		assertResult(calc, "Interessi 6.96 \u20ac", "Capitale Rivalutato 1013 \u20ac", "Totale 1019.96 \u20ac");
	}

	@Test
	public void monthWithoutIndexGivesDatiErrati() {
		Activity calc = open();
		compute(calc, "1000", R.id.radioRivalutazione, 1, 1, 2021, 1, 7, 2022);
		// An end date of 1 July 2022 gives Dati errati for both kinds that revalue, with the other
		// results hidden, while 1 May 2022 revalues normally.
		assertResult(calc, "", "", "Dati errati");
		compute(calc, "1000", R.id.radioInteressiRivalutazione, 1, 1, 2021, 1, 7, 2022);
		assertResult(calc, "", "", "Dati errati");
		compute(calc, "1000", R.id.radioRivalutazione, 1, 1, 2021, 1, 5, 2022);
		assertResult(calc, "", "Capitale Rivalutato 1075 \u20ac", "");
	}

	@Test
	public void interestWithinAYearAndAcrossYears() {
		Activity calc = open();
		// within one year: 30 days at 2022's 1.25%
		compute(calc, "1000", R.id.radioInteressi, 1, 3, 2022, 31, 3, 2022);
		assertResult(calc, "Interessi 1.03 \u20ac", "", "Totale 1001.03 \u20ac");
		// across years each year keeps its own rate: 0.8% for 2019, 0.05% for 2020, a day of 2021
		compute(calc, "1000", R.id.radioInteressi, 1, 1, 2019, 1, 1, 2021);
		// 8 for 2019 plus 0.5 for 2020 gives 8.5; the single day of 2021 leaves the rounded result
		// unchanged.
		assertResult(calc, "Interessi 8.5 \u20ac", "", "Totale 1008.5 \u20ac");
		// both in one year: the interest on the revalued capital is shown and counted in the total
		compute(calc, "1000", R.id.radioInteressiRivalutazione, 1, 1, 2022, 1, 5, 2022);
		// The total adds the shown interest to the revalued capital, 1027 + 4.2 = 1031.2, not to
		// the original 1000.
		assertResult(calc, "Interessi 4.2 \u20ac", "Capitale Rivalutato 1027 \u20ac", "Totale 1031.2 \u20ac");
	}
}
