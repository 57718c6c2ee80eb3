package com.solbetor.legalorganizer;

import android.app.ListActivity;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solbetor.legalorganizer.model.Contatti;
import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.legalorganizer.pratiche.PraticheFragmentActivity;
import com.solbetor.studiolegale.R;

public class SampleSearchActivity extends ListActivity {
	String query;
	int searchType;
	TextView statusView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_activity);

		statusView = (TextView) findViewById(R.id.textViewStato);

		String[] options = getResources().getStringArray(R.array.option_search);
		String messaggio = getResources().getString(R.string.select_word);

		// Get the intent, verify the action and get the query
		Intent intent = getIntent();
		// query and searchType are only set for ACTION_SEARCH intents. Otherwise query stays null
		// and searchType stays 0.
		handleSearchIntent(intent);

		// searchType indexes option_search, so it must lie inside that array's range.
		statusView.setText(messaggio + " " + query + " in "
				+ options[searchType]);

	}

	@Override
	public void onNewIntent(Intent intent) {
		// Replaces the stored intent so later getIntent calls see this search. Only the list is
		// refreshed; the status line keeps the text set in onCreate.
		setIntent(intent);
		handleSearchIntent(intent);
	}

	@Override
	protected void onDestroy() {
		if (getListAdapter() != null) {
			((SimpleCursorAdapter) getListAdapter()).getCursor().close();
		}
		super.onDestroy();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Types 0 to 4 search Fascicolo and open the clicked case. Types 5 and 6 search Contatti and
		// open the contacts screen, which takes no selection.
		switch (searchType) {
		case 0:
			startActivity(new Intent(this, PraticheFragmentActivity.class).putExtra("id_pratica", (int) id));
			break;
		case 1:
			startActivity(new Intent(this, PraticheFragmentActivity.class).putExtra("id_pratica", (int) id));
			break;
		case 2:
			startActivity(new Intent(this, PraticheFragmentActivity.class).putExtra("id_pratica", (int) id));
			break;
		case 3:
			startActivity(new Intent(this, PraticheFragmentActivity.class).putExtra("id_pratica", (int) id));
			break;
		case 4:
			startActivity(new Intent(this, PraticheFragmentActivity.class).putExtra("id_pratica", (int) id));
			break;
		case 5:
			startActivity(new Intent(this, ContattiMain.class));
			break;
		case 6:
			startActivity(new Intent(this, ContattiMain.class));
			break;
		default:
			break;
		}

	}

	private void handleSearchIntent(Intent intent) {
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			query = intent.getStringExtra(SearchManager.QUERY);
			Bundle appData = intent
					.getBundleExtra(SearchManager.APP_DATA);
			// The bundle comes from the app data given to startSearch in StartActivity. A missing
			// "position" key reads as 0.
			searchType = appData.getInt("position");
			ListAdapter previous = getListAdapter();
			runSearch(query, searchType);
			// the cursor of a list this search replaced is closed
			if (previous != null && previous != getListAdapter()) {
				((SimpleCursorAdapter) previous).getCursor().close();
			}
		}
	}

	private void runSearch(String query, int optionPos) {
		// The query is bound through "?", so its text is matched exactly and never becomes part of
		// the SQL. Case values must match the order of the option_search array.
		switch (optionPos) {
		case 0:// search pratica
			// insert cursor query
			Cursor praticheByName = getContentResolver().query(Fascicolo.CONTENT_URI, null,
					"name = ?", new String[] { query }, null);
			// set list adapter to the view
			setListAdapter(new SimpleCursorAdapter(this,
					R.layout.doc_row, praticheByName, new String[] { "name" },
					new int[] { R.id.textViewOption }, 0));
			break;
		case 1:// search oggetto
			// insert cursor query
			Cursor praticheByOggetto = getContentResolver().query(Fascicolo.CONTENT_URI, null,
					"oggetto = ?", new String[] { query }, null);
			// set list adapter to the view
			setListAdapter(new SimpleCursorAdapter(this,
					R.layout.doc_row, praticheByOggetto, new String[] { "name" },
					new int[] { R.id.textViewOption }, 0));
			break;
		case 2:// search foro
			// insert cursor query
			Cursor praticheByForo = getContentResolver().query(Fascicolo.CONTENT_URI, null,
					"foro = ?", new String[] { query }, null);
			// set list adapter to the view
			setListAdapter(new SimpleCursorAdapter(this,
					R.layout.doc_row, praticheByForo, new String[] { "name" },
					new int[] { R.id.textViewOption }, 0));
			break;
		case 3:// search uffgiud
			// insert cursor query
			Cursor praticheByUfficio = getContentResolver().query(Fascicolo.CONTENT_URI, null,
					"ufficio_giudiziario = ?", new String[] { query }, null);
			// set list adapter to the view
			setListAdapter(new SimpleCursorAdapter(this,
					R.layout.doc_row, praticheByUfficio, new String[] { "name" },
					new int[] { R.id.textViewOption }, 0));
			break;
		case 4:// search giudice
			// insert cursor query
			Cursor praticheByGiudice = getContentResolver().query(Fascicolo.CONTENT_URI, null,
					"nome_giudice = ?", new String[] { query }, null);
			// set list adapter to the view
			setListAdapter(new SimpleCursorAdapter(this,
					R.layout.doc_row, praticheByGiudice, new String[] { "name" },
					new int[] { R.id.textViewOption }, 0));
			break;
		case 5:// search contatto
			// insert cursor query
			Cursor contattiByNome = getContentResolver().query(Contatti.CONTENT_URI, null,
					"nome = ?", new String[] { query }, null);
			// set list adapter to the view
			setListAdapter(new SimpleCursorAdapter(this,
					R.layout.doc_row, contattiByNome, new String[] { "nome" },
					new int[] { R.id.textViewOption }, 0));
			break;
		case 6:// search cod fisc
			// insert cursor query
			Cursor contattiByCodiceFiscale = getContentResolver().query(Contatti.CONTENT_URI, null,
					"codice_fiscale = ?", new String[] { query }, null);
			// set list adapter to the view
			setListAdapter(new SimpleCursorAdapter(this,
					R.layout.doc_row, contattiByCodiceFiscale, new String[] { "nome" },
					new int[] { R.id.textViewOption }, 0));
			break;
		// Any other value keeps whatever adapter was set before.
		default:

			break;
		}

	}
}
