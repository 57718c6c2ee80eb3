/*
 * Shows the general details of one case, chosen by the id_pratica argument, and offers edit and
 * share actions in the options menu. onCreateView loads the case row from the Fascicolo provider
 * into fields and text views. shareSummary then reuses those fields and adds the case's status
 * history from StatoPratica, and startEdit packs them into a Bundle for the host activity. The
 * host must implement ResultListener, because onAttach casts it.
 */
package com.solbetor.legalorganizer;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.legalorganizer.model.StatoPratica;
import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.studiolegale.R;

import java.util.Calendar;

public class InfoGeneraleFragment extends DialogFragment {

	int praticaId;

	String name;

	String oggetto;

	String ruolo;

	String courtOffice;

	String judgeName;
	
	String value;
	
	String court;
	
	String section;
	
	String webId;

	long dataApertura;

	Cursor cursor;

	Bundle editArgs;

	ResultListener callbacks;

	private View rootView;

	public InfoGeneraleFragment() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Throws ClassCastException if the host activity does not implement ResultListener.
		callbacks = (ResultListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

		setHasOptionsMenu(true);

		// Needs an arguments Bundle; if it has no id_pratica, the id reads as 0.
		praticaId = getArguments().getInt("id_pratica");

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears anything the menu already holds, so only this fragment's actions appear after
		// inflating.
		if (menu.hasVisibleItems()) {
			menu.clear();
		}
		inflater.inflate(R.menu.info_fragment, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean selectOperation;

		switch (item.getItemId()) {

		case R.id.action_edit:

			startEdit();

			selectOperation = true;
			break;

		case R.id.action_send:

			shareSummary();

			selectOperation = true;
			break;

		default:
			selectOperation = super.onOptionsItemSelected(item);

			break;
		}

		return selectOperation;

	}

	/**
	 * Builds the text from fields filled in onCreateView, so it must run after that; any field
	 * never loaded prints as null.
	 */
	private void shareSummary() {

		StringBuilder sb = new StringBuilder();

		sb.append("PRATICA \n"
				+ name
				+ "\n\nOGGETTO \n"
				+ oggetto
				+ "\n\nUFFICIO GIUDIZIARIO \n"
				+ courtOffice
				+ "\n\nRUOLO \n"
				+ ruolo
				+ "\n\nSTATO PRATICA \n\n");
		
	
		// Rows come back sorted by data_long ascending, so the history reads oldest first.
		cursor = getActivity().getContentResolver()
				.query(StatoPratica.CONTENT_URI,
						new String[] { "_id",
								"stato", "data",
								"note" }, "id_pratica"
								+ " = " + praticaId, null,
						"data_long" + " ASC");

		while (cursor.moveToNext()) {
			
			String stato = cursor.getString(cursor
					.getColumnIndex("stato"));
			
			// Each status entry becomes a date line, a status line and a note line, followed by a
			// blank line; a null column prints as null.
			sb.append(cursor.getString(cursor
					.getColumnIndex("data")) + "\n" + stato
					+ "\n"
					+ cursor.getString(cursor.getColumnIndex("note"))
					+ "\n\n");

		}

		cursor.close();
		
		// A chooser around ACTION_SEND lets the user pick which app receives the plain-text
		// summary.
		Intent sendIntent = new Intent(Intent.ACTION_SEND);

		sendIntent.putExtra(Intent.EXTRA_SUBJECT, name +  " " + oggetto);

		sendIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());

		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, "Invia riepilogo pratica a:"));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.infogenerale, null);
		
		TextView nomeFascicolo = (TextView) rootView
				.findViewById(R.id.tvNomeFascicolo);

		TextView oggettoTv = (TextView) rootView.findViewById(R.id.tvOggetto);

		TextView ruoloTv = (TextView) rootView.findViewById(R.id.tvRuolo);

		TextView courtOfficeTv = (TextView) rootView
				.findViewById(R.id.tvUfficioGiudiziario);

		TextView nomeGiudiceTv = (TextView) rootView
				.findViewById(R.id.tvNomeGiudice);
		
		TextView foroTv = (TextView) rootView.findViewById(R.id.textViewForoVal);
		
		TextView sezioneTv = (TextView) rootView.findViewById(R.id.textViewSezione);
		
		TextView valueTv = (TextView) rootView.findViewById(R.id.textViewValue);
		
		TextView dataTv = (TextView) rootView.findViewById(R.id.textViewDataValue);      

		
		// Binds the id as a selection argument. If several rows matched, the last row's values
		// would remain in the fields and views.
		cursor = getActivity().getContentResolver()
				.query(Fascicolo.CONTENT_URI, null, "_id" + " =  ?",
						new String[] { Integer.toString(praticaId) }, null);

		// An empty result leaves every field and text view unchanged.
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				name = cursor.getString(cursor.getColumnIndex("name"));
				oggetto = cursor.getString(cursor
						.getColumnIndex("oggetto"));
				ruolo = cursor.getString(cursor
						.getColumnIndex("ruolo"));

				courtOffice = cursor.getString(cursor
						.getColumnIndex("ufficio_giudiziario"));

				judgeName = cursor.getString(cursor
						.getColumnIndex("nome_giudice"));
				
				court = cursor.getString(cursor.getColumnIndex("foro"));
				
				section = cursor.getString(cursor.getColumnIndex("sezione"));
				
				value = cursor.getString(cursor.getColumnIndex("valore"));
				
				webId =cursor.getString(cursor.getColumnIndex("web_id"));
				
				long time = cursor
						.getLong(cursor
								.getColumnIndex("data_apertura"));
				dataApertura = time;

				String dateString;

				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(time);

				// Calendar months are zero-based, hence the +1. For example, day 5 with month
				// index 2 prints as 5/3/ followed by the year, with no zero padding.
				dateString = c.get(Calendar.DAY_OF_MONTH) + "/"
						+ (c.get(Calendar.MONTH) + 1) + "/"
						+ c.get(Calendar.YEAR);

				nomeFascicolo.setText(name);
				oggettoTv.setText(oggetto);
				ruoloTv.setText(ruolo);
				courtOfficeTv.setText(courtOffice);
				nomeGiudiceTv.setText(judgeName);
				foroTv.setText(court);
				sezioneTv.setText(section);
				valueTv.setText(value);
				dataTv.setText(dateString);
				
			}
		}

		cursor.close();
		
		return rootView;
	}

	/**
	 * Hands the loaded fields to the host through onResult with code 2. Some keys differ from the
	 * column names, such as nomeGiudice for nome_giudice and numeroRuolo for ruolo.
	 */
	private void startEdit() {

		editArgs = new Bundle();

		editArgs.putString("nomeGiudice", judgeName);
		editArgs.putString("name", name);
		editArgs.putString("numeroRuolo", ruolo);
		editArgs.putString("oggetto", oggetto);
		editArgs.putString("ufficioGiudiziario", courtOffice);
		editArgs.putInt("id_pratica", praticaId);
		editArgs.putString("foro", court);
		editArgs.putString("sezione", section);
		editArgs.putString("valore", value);
		editArgs.putString("web_id", webId);
		editArgs.putLong("data_apertura", dataApertura);
		callbacks.onResult(2,
					editArgs);
		

	}

}
