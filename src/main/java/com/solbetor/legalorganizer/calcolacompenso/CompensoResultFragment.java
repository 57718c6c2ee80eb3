/*
 * Shows a full-screen dialog with a legal fee breakdown and builds a matching plain-text note.
 * onCreate reads the phase names and costs, plus an optional bundle of modifiers, from the
 * arguments. onCreateView then looks up the views and wires the save and share buttons before it
 * calls populateResult. populateResult sums the phases, then applies increases, reduction,
 * expenses, CPA, IVA and withholding in a fixed chain, where each amount feeds the next. Each step
 * both fills a view and appends a line to notaBuilder, which SalvaNotaListener and
 * CondividiNotaListener later read through this fragment's fields.
 */
package com.solbetor.legalorganizer.calcolacompenso;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.solbetor.studiolegale.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class CompensoResultFragment extends DialogFragment {

	/**
	 * Phase names, read in parallel with costList by index; the two lists must be the same length.
	 */
	ArrayList<String> fasiList;
	/**
	 * Phase costs as decimal strings, parsed with Float.valueOf when summed, so text that is not a
	 * number throws NumberFormatException.
	 */
	ArrayList<String> costList;

	/**
	 * Percent increases as strings, read by the same index as the active label array.
	 */
	ArrayList<String> aumentiList;

	TableLayout fasiTable;
	TableLayout aumentiTable;

	View rootView;
	LayoutInflater inflater;
	LinearLayout riduzioneLayout, speseNonEsentiLayout, cpaLayout,
			imponibileLayout, ivaLayout, compensoLayout, ritenutaLayout,
			totaleDocLayout, speseEsentiLayout;
	/**
	 * When null, only the phases and their tabular total are shown; every later step of
	 * populateResult is skipped.
	 */
	Bundle modificatori;

	String competenza;
	String valore;

	/**
	 * Text note built in display order; the save and share listeners read it as it stands when
	 * their button is clicked.
	 */
	StringBuilder notaBuilder;

	int idPratica;
	String nomePratica;

	/**
	 * Labels used when attivita is 0; their order must match the order of the values in
	 * aumentiList.
	 */
	String[] aumentiLabels = { "Incarico collegiale", "Pi\u00f9 parti",
			"Class action", "Conciliazione", "Ulteriore valutazione" };
	/**
	 * Labels for any other attivita; ModificatoriPenaleFragment sends its three values in this
	 * same order.
	 */
	String[] aumentiLabelsAlt = { "Incarico collegiale", "Pi\u00f9 parti",
			"Ulteriore valutazione" };
	/**
	 * Indexed by ridCode when attivita is 0, so ridCode must be 0 to 3 there.
	 */
	String[] riduzioniLabels = { "Causa lavoro < 1000", "Indennizzo 89/2001",
			"Resp. 96 cpc", "Gratuito patrocinio" };
	/**
	 * Indexed by ridCode for any other attivita, so ridCode must be 0 or 1.
	 */
	String[] riduzioniLabelsAlt = { "Assistenza d'ufficio a minori",
			"Gratuito patrocinio" };

	Button saveButton;
	Button mailButton;

	NumberFormat formatter;

	/**
	 * Chooses between the two increase label sets and the two reduction label sets; it defaults to
	 * 0 when absent.
	 */
	int attivita;

	/**
	 * Sum of the phase costs; the fields below are each derived from an earlier one in
	 * populateResult.
	 */
	float compensoTotale;
	float totaleAumentato;
	float compensoRidotto;
	float speseNonEsenti;
	float speseEsenti;
	float cpaAmount;
	float ivaAmount;
	float imponibile;
	float compensoLiquidabile;
	float totaleConIva;
	float ritenutaAmount;
	float totaleCompenso;

	boolean cpaChecked;
	boolean ivaChecked;
	boolean ritenutaChecked;

	/**
	 * Reduction as a percentage of totaleAumentato, for example 50 halves it.
	 */
	float riduzione;
	/**
	 * Index of the reduction label; -1 means no reduction was chosen.
	 */
	int ridCode;

	/**
	 * Target folder for SalvaNotaListener, which writes the note file into it.
	 */
	final String storageDir = Environment.getExternalStorageDirectory()
			+ "/legalorganizer_doc";

	private SharedPreferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Every formatted amount gets exactly two decimals, for example 200 shows as 200.00 with
		// the locale's separators.
		formatter = new DecimalFormat();
		formatter.setMaximumFractionDigits(2);
		formatter.setMinimumFractionDigits(2);

		Bundle fasiBundle = getArguments().getBundle("fasi");

		modificatori = new Bundle();

		attivita = getArguments().getInt("attivita", 0);

		fasiList = fasiBundle.getStringArrayList("fasiList");
		costList = fasiBundle.getStringArrayList("costList");
		competenza = fasiBundle.getString("competenza");
		valore = fasiBundle.getString("valore");

		idPratica = getArguments().getInt("id_pratica");
		nomePratica = getArguments().getString("nome_pratica");

		// Replaces the empty bundle set above; Bundle.getBundle gives null when the key is
		// missing, which turns off the whole modifier section.
		modificatori = getArguments().getBundle("modificatori");

		if (modificatori != null) {
			aumentiList = modificatori.getStringArrayList("aumenti");

			// A missing ridCode falls back to -1, so no reduction is shown.
			ridCode = modificatori.getInt("ridCode", -1);

			// Missing floats and booleans default to 0 and false, which hide the matching rows in
			// populateResult.
			riduzione = modificatori.getFloat("riduzione");
			speseEsenti = modificatori.getFloat("spese_esenti");
			speseNonEsenti = modificatori.getFloat("spese_non_esenti");

			cpaChecked = modificatori.getBoolean("cpa");
			ivaChecked = modificatori.getBoolean("iva");
			ritenutaChecked = modificatori.getBoolean("ritenuta");
		}

		notaBuilder = new StringBuilder();
		// Supplies the CPA and IVA percentages as strings, read in populateResult.
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

		
			/* Dialog senza titolo a schermo intero */
			setStyle(STYLE_NO_TITLE,
					android.R.style.Theme_Light_NoTitleBar_Fullscreen);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.show_result, null);

		// Header lines come first because the note is built strictly in the order of the lines
		// appended to it.
		notaBuilder.append("Compenso ex DM 140/2012 \n\n");
		notaBuilder.append("Titolo pratica : " + nomePratica + " \n\n");

		TextView tvCompetenza = (TextView) rootView
				.findViewById(R.id.textViewCompetenza);
		notaBuilder.append("Competenza: " + competenza + "\n");
		tvCompetenza.setText("Competenza: " + competenza);
		TextView tvValore = (TextView) rootView.findViewById(R.id.tvValore);
		notaBuilder.append("Valore: " + valore + "\n\n");
		tvValore.setText("Valore: " + valore);

		/* Salva la nota */
		saveButton = (Button) rootView.findViewById(R.id.buttonSalva);
		saveButton.setOnClickListener(new SalvaNotaListener(this));

		/* Condividi nota */
		mailButton = (Button) rootView.findViewById(R.id.buttonMail);
		mailButton.setOnClickListener(new CondividiNotaListener(this));

		/* Righe linearLayout */
		riduzioneLayout = (LinearLayout) rootView
				.findViewById(R.id.layoutRiduzione);
		speseNonEsentiLayout = (LinearLayout) rootView
				.findViewById(R.id.layoutSpeseNonEsenti);
		cpaLayout = (LinearLayout) rootView.findViewById(R.id.layoutCPA);
		imponibileLayout = (LinearLayout) rootView
				.findViewById(R.id.layoutImponibile);
		ivaLayout = (LinearLayout) rootView.findViewById(R.id.layoutIva);
		compensoLayout = (LinearLayout) rootView
				.findViewById(R.id.layoutCompenso);
		ritenutaLayout = (LinearLayout) rootView
				.findViewById(R.id.layoutRitenuta);
		totaleDocLayout = (LinearLayout) rootView
				.findViewById(R.id.layoutTotaleDoc);
		speseEsentiLayout = (LinearLayout) rootView
				.findViewById(R.id.layoutSpeseEsenti);

		/* Le tabelle */
		fasiTable = (TableLayout) rootView.findViewById(R.id.tableFasi);
		aumentiTable = (TableLayout) rootView.findViewById(R.id.tableAumenti);

		// Stored for populateResult, which inflates one row per phase and per increase; it must be
		// set before that call.
		this.inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		populateResult();
		return rootView;
	}

	private void populateResult() {

		// The loop reads costList by the same index, so costList must have at least fasiLength
		// entries.
		int fasiLength = fasiList.size();
		String[] labels = (attivita == 0) ? aumentiLabels : aumentiLabelsAlt;
		int aumentiLabelsLength = labels.length;

		/* Popola le fasi */
		for (int i = 0; i < fasiLength; i++) {

			LinearLayout row = (LinearLayout) inflater.inflate(
					R.layout.show_result_row, null);
			TextView fase = (TextView) row
					.findViewById(R.id.textViewStato);
			TextView fValore = (TextView) row
					.findViewById(R.id.textView2);
			fase.setText("Fase: " + fasiList.get(i));
			fValore.setText((costList.get(i)));

			// Zero-cost phases still add to the sum; they are only hidden below.
			compensoTotale = compensoTotale + Float.valueOf(costList.get(i));

			/* Nasconde la fase se costo = 0 */
			if (costList.get(i).equals("0"))
				row.setVisibility(View.GONE);
			else {
				notaBuilder.append("Fase: " + fasiList.get(i) + " "
						+ costList.get(i) + " \u20ac\n");
			}

			/* Aggiunge una nuova fase alla posizione i */
			fasiTable.addView(row, i);
		}

		/* Aggiunge il compenso totale senza maggiorazioni */
		TextView compensoTabellare = (TextView) rootView
				.findViewById(R.id.textViewTotale);
		// Uses Float.toString rather than the formatter, so 1500 shows as 1500.0.
		compensoTabellare.setText(Float.toString(compensoTotale));

		notaBuilder.append("Compenso tabellare ex art.11 : " + compensoTotale
				+ " \u20ac\n\n");

		// Everything below needs the modifiers; without them the result stops at the tabular
		// total.
		if (modificatori != null) {

			// Each increase is a percentage of the unincreased compensoTotale, so the increases
			// add up rather than compound.
			totaleAumentato = compensoTotale;

			/* Popola le maggiorazioni */
			for (int i = 0; i < aumentiLabelsLength; i++) {
				LinearLayout row = (LinearLayout) inflater.inflate(
						R.layout.show_result_row, null);
				TextView aumento = (TextView) row
						.findViewById(R.id.textViewStato);
				TextView aValore = (TextView) row
						.findViewById(R.id.textView2);
				aumento.setText("Aumento: " + labels[i]);
				// Example: compensoTotale 1000 with an increase of "20" shows + 200.00 and adds
				// 200 to totaleAumentato.
				String aumentoFormatted = formatter.format(compensoTotale
						* Float.valueOf(aumentiList.get(i)) / 100);
				aValore.setText("+ " + aumentoFormatted);

				totaleAumentato = totaleAumentato + compensoTotale
						* Float.valueOf(aumentiList.get(i)) / 100;

				/* Nasconde l'aumento se valore = 0 */
				if (aumentiList.get(i).equals("0"))
					row.setVisibility(View.GONE);
				else {
					notaBuilder.append("Aumento: " + labels[i] + " + "
							+ aumentoFormatted + "\n");
				}

				/* Aggiunge un nuovo aumento alla posizione i */
				aumentiTable.addView(row, i);
			}

			/* Calcolo riduzione */
			if (ridCode == -1) {
				/* ridCode non assegnato = riduzione non selezionata */
				riduzioneLayout.setVisibility(View.GONE);
				// With no reduction the increased total passes through unchanged to the later
				// steps.
				compensoRidotto = totaleAumentato;
			} else {

				TextView tvRiduzione = (TextView) rootView
						.findViewById(R.id.textViewRiduzione);
				TextView tvRiduzioneValore = (TextView) rootView
						.findViewById(R.id.textViewRiduzioneValore);

				String riduzioneLabel;
				if (attivita == 0) {
					// ridCode picks the label from the set that matches attivita; an index outside
					// that array throws.
					riduzioneLabel = "Riduzione: " + riduzioniLabels[ridCode];

				} else {
					riduzioneLabel = "Riduzione: " + riduzioniLabelsAlt[ridCode];
				}

				tvRiduzione.setText(riduzioneLabel);

				// Example: totaleAumentato 1200 with riduzione 50 gives compensoRidotto 600 and
				// shows - 600.00.
				compensoRidotto = totaleAumentato - totaleAumentato
						* riduzione / 100;

				String riduzioneFormatted = formatter
						.format(totaleAumentato * riduzione / 100);
				tvRiduzioneValore.setText("- " + riduzioneFormatted);
				notaBuilder.append(riduzioneLabel + " - " + riduzioneFormatted
						+ "\u20ac\n");
			}

			/* Nasconde il layout per spese non esenti */
			if (speseNonEsenti == 0) {

				speseNonEsentiLayout.setVisibility(View.GONE);

			} else {
				TextView tvSpeseNonEsenti = (TextView) rootView
						.findViewById(R.id.textViewSpeseNonEsentiValore);

				String speseNonEsentiFormatted = formatter
						.format(speseNonEsenti);
				tvSpeseNonEsenti.setText(speseNonEsentiFormatted);
				notaBuilder.append("Spese non esenti: "
						+ speseNonEsentiFormatted + " \u20ac\n");
			}

			/* Nasconde il layout CPA */
			if (!cpaChecked) {
				cpaLayout.setVisibility(View.GONE);
				// Without CPA the taxable base is just the reduced fee plus non-exempt expenses.
				imponibile = compensoRidotto + speseNonEsenti;
			} else {
				TextView tvCPA = (TextView) rootView
						.findViewById(R.id.textViewCPAValore);

				// The percentage comes from preferences as a string, 4 by default; example: (1000
				// + 100) × 4 / 100 = 44, so imponibile is 1144.
				cpaAmount = Float.parseFloat(preferences.getString("cpa", "4"))
						* (compensoRidotto + speseNonEsenti) / 100;

				String cpaFormatted = formatter.format(cpaAmount);
				notaBuilder.append("Cassa Avvocati "
						+ preferences.getString("cpa", "4") + "% : "
						+ cpaFormatted + " \u20ac\n");
				imponibile = (compensoRidotto + speseNonEsenti + cpaAmount);
				tvCPA.setText(cpaFormatted);
			}

			/* Nasconde il layout IVA */
			if (!ivaChecked) {
				imponibileLayout.setVisibility(View.GONE);
				ivaLayout.setVisibility(View.GONE);
				totaleConIva = imponibile;
			} else {
				/* attribuisce l'importo all'imponibile */
				TextView tvImponibile = (TextView) rootView
						.findViewById(R.id.textViewImponibile);

				tvImponibile.setText(formatter.format(imponibile));

				TextView tvIva = (TextView) rootView
						.findViewById(R.id.textViewIva);
				// IVA is charged on imponibile, which already includes CPA; example: 1144 at the
				// default 22 gives 251.68 and totaleConIva 1395.68.
				ivaAmount = Float.parseFloat(preferences.getString("iva", "22"))
						* imponibile / 100;
				totaleConIva = imponibile + ivaAmount;
				String ivaFormatted = formatter.format(ivaAmount);
				tvIva.setText(ivaFormatted);

				// Here imponibile is appended as a raw float, not through the formatter.
				notaBuilder.append("Totale Imponibile : " + imponibile + " \u20ac\n");
				notaBuilder.append("IVA "
						+ preferences.getString("iva", "22") + "% :"
						+ ivaFormatted + " \u20ac\n");

			}

			/* Nasconde le spese esenti */
			if (speseEsenti == 0) {
				speseEsentiLayout.setVisibility(View.GONE);
				// Exempt expenses are added after IVA, so they are never taxed; example: 1395.68 +
				// 50 = 1445.68.
				compensoLiquidabile = totaleConIva;

			} else {
				TextView tvSpeseEsenti = (TextView) rootView
						.findViewById(R.id.textViewSpeseEsenti);
				String speseEsentiFormatted = formatter.format(speseEsenti);
				tvSpeseEsenti.setText(speseEsentiFormatted);

				compensoLiquidabile = totaleConIva + speseEsenti;

				notaBuilder
						.append("Spese esenti: " + speseEsentiFormatted + "\u20ac\n");

			}

			TextView tvCompensoLiquidabile = (TextView) rootView
					.findViewById(R.id.textViewCompensoLiquidabile);

			String compensoLiquidabileFormatted = formatter
					.format(compensoLiquidabile);
			tvCompensoLiquidabile.setText(compensoLiquidabileFormatted);

			notaBuilder.append("Compenso liquidabile: "
					+ compensoLiquidabileFormatted + "\u20ac\n\n");

			/* Nasconde il layout Ritenuta e Compenso totale */
			if (!ritenutaChecked) {
				ritenutaLayout.setVisibility(View.GONE);
				totaleDocLayout.setVisibility(View.GONE);
			} else {
				TextView tvRitenuta = (TextView) rootView
						.findViewById(R.id.textViewRitenuta);
				// A fifth (20%) of the reduced fee plus non-exempt expenses; CPA, IVA and exempt
				// expenses are left out; example: (1000 + 100) / 5 = 220.
				ritenutaAmount = (compensoRidotto + speseNonEsenti) / 5;
				String ritenutaFormatted = formatter.format(ritenutaAmount);
				tvRitenuta.setText(ritenutaFormatted);
				TextView tvTotaleCompenso = (TextView) rootView
						.findViewById(R.id.textViewTotaleDoc);
				// Example: 1445.68 - 220 = 1225.68.
				totaleCompenso = compensoLiquidabile - ritenutaAmount;

				String totaleCompensoFormatted = formatter
						.format(totaleCompenso);
				tvTotaleCompenso.setText(totaleCompensoFormatted);

				notaBuilder.append("Ritenuta d'acconto : " + ritenutaFormatted
						+ "\u20ac\n");
				notaBuilder.append("Totale Compenso : "
						+ totaleCompensoFormatted + "\u20ac\n");

			}
		}

	}// end method

}// end class
