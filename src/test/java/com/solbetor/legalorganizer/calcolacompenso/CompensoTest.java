/*
 * Drives the fee calculator through Robolectric. openCalculator reaches it from a case's accounts
 * menu, and phases types amounts into the phase table. Each test then sets modifiers in a
 * fragment, opens the result fragment from the menu and checks its figures. The calculator
 * activity is the shared state that helpers search for fragments and views, so a test must open
 * the modifiers or result fragment from the menu before shown can find it. Results are also
 * checked where they leave the app: in the saved note file and in the share intent.
 */
package com.solbetor.legalorganizer.calcolacompenso;

import static com.solbetor.legalorganizer.DrawerRun.menu;
import static com.solbetor.legalorganizer.DrawerRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;

import com.solbetor.legalorganizer.AppRun;
import com.solbetor.legalorganizer.ContabilitaTest;
import com.solbetor.legalorganizer.DrawerRun;
import com.solbetor.studiolegale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

/** The fee calculator opened from a case's accounts: civil and criminal tables, modifiers, the note. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompensoTest {

	/**
	 * Opens a case, picks the calculator from its menu and follows the started activity. Layout
	 * runs so the phase table has its rows before anything is typed into them.
	 */
	static Activity openCalculator() {
		Activity p = ContabilitaTest.openCase();
		menu(p, R.id.action_calcola_compenso);
		Activity calc = AppRun.follow(p);
		AppRun.layout(calc);
		return calc;
	}

	/** Types the amounts into the phase rows, "" leaves a row empty. */
	static void phases(Activity a, String... amounts) {
		TableLayout table = a.findViewById(R.id.tableFasi);
		// Row i takes amounts[i]. Passing more amounts than the table has rows makes getChildAt
		// return null, and the chained findViewById then throws.
		for (int i = 0; i < amounts.length; i++)
			((EditText) table.getChildAt(i).findViewById(R.id.editTextValue)).setText(amounts[i]);
	}

	static <T extends Fragment> T shown(Activity a, Class<T> type) {
		// Returns the first attached fragment of the given class. When none is attached, the test
		// fails with the class name in the message.
		for (Fragment f : a.getFragmentManager().getFragments())
			if (type.isInstance(f))
				return type.cast(f);
		throw new AssertionError(type.getSimpleName() + " not shown");
	}

	static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	@Test
	public void civilNoteIsSavedInCaseDocuments() throws Exception {
		Activity calc = openCalculator();
		// The third phase is left empty: the total 1580.0 is 550 + 330 + 700, and the empty row
		// adds nothing.
		phases(calc, "550", "330", "", "700");
		menu(calc, R.id.action_modificatori_compenso);
		View mod = shown(calc, ModificatoriFragment.class).getView();
		// Parti 20 produces the note's "Più parti + 316.00" increase, which is 20% of 1580.
		type(mod, R.id.editTextParti, "20");
		mod.findViewById(R.id.checkBoxCpa).performClick();
		mod.findViewById(R.id.checkBoxIva).performClick();
		mod.findViewById(R.id.checkBoxRitenuta).performClick();
		mod.findViewById(R.id.buttonOk).performClick();
		menu(calc, R.id.action_calculator);
		View result = shown(calc, CompensoResultFragment.class).getView();
		// The asserted figures chain as follows. 1580 + 316 = 1896, and 4% of 1896 is 75.84. 22%
		// of 1896 + 75.84 = 1971.84 is 433.80, and the two sum to the liquidable 2405.64. Ritenuta
		// 379.20 is 20% of 1896, and 2405.64 − 379.20 = 2026.44. The total alone is shown
		// unformatted, as 1580.0.
		assertEquals("1580.0", text(result, R.id.textViewTotale));
		assertEquals("75.84", text(result, R.id.textViewCPAValore));
		assertEquals("433.80", text(result, R.id.textViewIva));
		assertEquals("2,405.64", text(result, R.id.textViewCompensoLiquidabile));
		assertEquals("379.20", text(result, R.id.textViewRitenuta));
		assertEquals("2,026.44", text(result, R.id.textViewTotaleDoc));
		result.findViewById(R.id.buttonSalva).performClick();
		File note = new File(Environment.getExternalStorageDirectory(), "legalorganizer_doc/1#nota_spese.txt");
		// FileWriter writes in the platform charset (UTF-8 on a phone): expect the text as it makes that trip.
		Charset cs = Charset.defaultCharset();
		String saved = new String(Files.readAllBytes(note.toPath()), cs);
		String expected = "Competenza: Tribunale Ordinario\nValore: Fino a 25.000\n\nFase: Studio 550 \u20ac\n"
				+ "Fase: Introduttiva 330 \u20ac\nFase: Decisoria 700 \u20ac\nCompenso tabellare ex art.11 : 1580.0 \u20ac\n\n"
				+ "Aumento: Pi\u00f9 parti + 316.00\n";
		// The body is matched with contains and the ending separately with endsWith, so the lines
		// between the increase and the final total are left unchecked.
		assertTrue(saved, saved.contains(new String(expected.getBytes(cs), cs)));
		assertTrue(saved, saved.endsWith(new String("Totale Compenso : 2,026.44\u20ac\n".getBytes(cs), cs)));
	}

	@Test
	public void criminalTableWithHoursAndReduction() {
		Activity calc = openCalculator();
		menu(calc, R.id.action_change_tabella_compenso);
		AppRun.layout(calc);
		// On the criminal table, rows one and two take 300 and 600, and the fifth row takes 20.
		// With 3 hours in editTextOre, the asserted total is 960 = 300 + 600 + 20 × 3.
		phases(calc, "300", "600", "", "", "20");
		type(calc.getWindow().getDecorView(), R.id.editTextOre, "3");
		menu(calc, R.id.action_modificatori_compenso);
		View mod = shown(calc, ModificatoriPenaleFragment.class).getView();
		// Ulteriore 10 adds 10% of 960, that is 96, giving 1056. The RadioButton2 reduction then
		// halves that to the asserted 528.00, shown as "- 528.00".
		type(mod, R.id.editTextUlteriore, "10");
		((RadioButton) mod.findViewById(R.id.RadioButton2)).setChecked(true);
		mod.findViewById(R.id.buttonOk).performClick();
		menu(calc, R.id.action_calculator);
		View result = shown(calc, CompensoResultFragment.class).getView();
		AppRun.snap(calc, "compenso_penale");
		assertEquals("Competenza: Tribunale monocratico", text(result, R.id.textViewCompetenza));
		assertEquals("960.0", text(result, R.id.textViewTotale));
		TableLayout aumenti = result.findViewById(R.id.tableAumenti);
		// The ulteriore increase sits in the third row of the increases table, index 2.
		assertEquals("Aumento: Ulteriore valutazione", text(aumenti.getChildAt(2), R.id.textViewStato));
		assertEquals("Riduzione: Gratuito patrocinio", text(result, R.id.textViewRiduzione));
		assertEquals("- 528.00", text(result, R.id.textViewRiduzioneValore));
		assertEquals("528.00", text(result, R.id.textViewCompensoLiquidabile));
		result.findViewById(R.id.buttonMail).performClick();
		// The mail button starts an activity whose EXTRA_INTENT carries the send intent, so the
		// test unwraps it before checking the action and text.
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Compenso liquidabile: 528.00"));
	}

	@Test
	public void expensesWithoutCpaStayInTheTotal() {
		Activity calc = openCalculator();
		phases(calc, "1000");
		menu(calc, R.id.action_modificatori_compenso);
		View mod = shown(calc, ModificatoriFragment.class).getView();
		// Expected figures: 1000 + 100 + 50 = 1150 liquidable. Ritenuta 220 is 20% of 1100, the
		// fee plus the editSpeseNonEs amount, so the 50 stays out of it. Then 1150 − 220 = 930.
		type(mod, R.id.editSpeseNonEs, "100");
		type(mod, R.id.editTextSpeseEs, "50");
		// A lone "." in parti is not a number. The asserted figures carry no increase, so the
		// calculation goes on without it.
		type(mod, R.id.editTextParti, ".");
		mod.findViewById(R.id.checkBoxRitenuta).performClick();
		mod.findViewById(R.id.buttonOk).performClick();
		menu(calc, R.id.action_calculator);
		View result = shown(calc, CompensoResultFragment.class).getView();
		assertEquals("1,150.00", text(result, R.id.textViewCompensoLiquidabile));
		assertEquals("220.00", text(result, R.id.textViewRitenuta));
		assertEquals("930.00", text(result, R.id.textViewTotaleDoc));
	}

	static void pick(Activity a, int spinner, int position) {
		((Spinner) a.findViewById(spinner)).setSelection(position);
		// Layout and idle after the selection let the spinner's callback and the table reload run
		// before the test reads the rows.
		AppRun.layout(a);
		DrawerRun.idle();
	}

	@Test
	public void courtsAndBracketsLoadTheirOwnFees() {
		Activity calc = openCalculator();
		pick(calc, R.id.spinnerScaglione, 6);
		// Giudice di Pace has two brackets: its rows come from its first
		pick(calc, R.id.spinnerUfficioGiud, 2);
		// textViewMed in a phase row holds the fee loaded for the chosen court and bracket.
		assertEquals("300", text(((TableLayout) calc.findViewById(R.id.tableFasi)).getChildAt(0), R.id.textViewMed));
		// Precetto, Oltre 1.500.000
		pick(calc, R.id.spinnerUfficioGiud, 12);
		pick(calc, R.id.spinnerScaglione, 3);
		assertEquals("800", text(((TableLayout) calc.findViewById(R.id.tableFasi)).getChildAt(0), R.id.textViewMed));
		// Tribunale collegiale, Istruttoria: 900 raised by 30%
		menu(calc, R.id.action_change_tabella_compenso);
		AppRun.layout(calc);
		pick(calc, R.id.spinnerUfficioGiud, 1);
		assertEquals("1170", text(((TableLayout) calc.findViewById(R.id.tableFasi)).getChildAt(2), R.id.textViewMed));
	}

	@Test
	public void incompleteReductionKeepsTheFee() {
		Activity calc = openCalculator();
		menu(calc, R.id.action_change_tabella_compenso);
		AppRun.layout(calc);
		phases(calc, "300");
		menu(calc, R.id.action_modificatori_compenso);
		View mod = shown(calc, ModificatoriPenaleFragment.class).getView();
		((RadioButton) mod.findViewById(R.id.RadioButton1)).setChecked(true);
		// RadioButton1 chooses a reduction whose amount field holds only ".", which is not a
		// number. The fee of 300 must come through unreduced as 300.00.
		type(mod, R.id.editTextRiduzioni, ".");
		mod.findViewById(R.id.buttonOk).performClick();
		menu(calc, R.id.action_calculator);
		assertEquals("300.00", text(shown(calc, CompensoResultFragment.class).getView(), R.id.textViewCompensoLiquidabile));
	}
}
