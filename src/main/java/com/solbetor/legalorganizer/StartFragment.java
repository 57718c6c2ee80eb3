/*
 * Dashboard fragment that counts open and archived cases, contacts and agenda events through the
 * content resolver, and sums the somma column of expenses and income. It then writes these figures
 * into Italian sentences in its layout. loadCounts runs in onCreate, before onCreateView reads the
 * fields, and needs the fragment attached so that getActivity returns its activity. Tapping the
 * news text opens LegalAccountAuthActivity for the sync account type, and sync failures show a
 * toast.
 */
package com.solbetor.legalorganizer;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solbetor.legalorganizer.account.LegalAccountAuthActivity;
import com.solbetor.legalorganizer.model.Contatti;
import com.solbetor.legalorganizer.model.Entrate;
import com.solbetor.legalorganizer.model.Eventi;
import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.legalorganizer.model.Spese;
import com.solbetor.legalorganizer.sync.SyncFailureListener;
import com.solbetor.studiolegale.R;

import org.json.JSONObject;

public class StartFragment extends Fragment implements SyncFailureListener {

	private TextView footerView;
	/**
	 * The counts stay 0 when a query returns no rows, because they are only assigned inside the
	 * loops.
	 */
	private int openCaseCount;
	private int archivedCaseCount;
	private int contactCount;
	private int eventCount;
	/**
	 * The totals start at 0 and are only added to, so each new fragment instance gives a fresh
	 * sum. A second loadCounts call on the same instance would add on top of the first.
	 */
	float totalExpenses;
	float totalIncome;
	@InjectView(R.id.textView1News)
	TextView mTextViewNews;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadCounts();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.start_fragment, null);
		// Fills mTextViewNews and sets its click listener, so it must run before the field is
		// used.
		ButterKnife.inject(this, view);

		TextView pratiche = (TextView) view.findViewById(R.id.textViewPratiche);
		TextView archivi = (TextView) view.findViewById(R.id.textViewArchivi);
		TextView contatti = (TextView) view.findViewById(R.id.textViewContatti);
		TextView appuntamenti = (TextView) view.findViewById(R.id.textViewAppuntamenti);
		TextView entrate = (TextView) view.findViewById(R.id.textViewEntrate);
		TextView spese = (TextView) view.findViewById(R.id.textViewSpese);

		footerView = (TextView) view.findViewById(R.id.textViewFooter);

		pratiche.setText("Hai " + openCaseCount + " pratiche aperte");
		archivi.setText(archivedCaseCount + " pratiche archiviate");
		contatti.setText("Hai inserito " + contactCount + " contatti");
		appuntamenti.setText("Hai registrato " + eventCount + " eventi in agenda");
		// The floats are concatenated in their default string form, so 12.5 shows as "12.5 €" with
		// no fixed number of decimal places.
		spese.setText("Le tue spese totali ammontano a " + totalExpenses + " €");
		entrate.setText("Le tue entrate totali ammontano a " + totalIncome + " €");

		return view;
	}

	@Override
	public void onFailure(JSONObject response) {
		Toast.makeText(getActivity(), "NON REGISTRATO", Toast.LENGTH_SHORT).show();
	}

	@OnClick(R.id.textView1News)
	void goToLogin() {

		Intent intent = new Intent(getActivity(), LegalAccountAuthActivity.class);
		intent.putExtra("ACCOUNT_TYPE", "com.legalorganizer.sync");

		startActivity(intent);
	}

	public void loadCounts() {
		ContentResolver resolver = getActivity().getContentResolver();
		// load number of open pratiche
		Cursor c = resolver.query(Fascicolo.CONTENT_URI, null, "archivio = ?", new String[] { "0" }, null);

		// getCount is the same on every pass, so the loop only stores the row count, for example 3
		// for three rows. moveToNext serves only to skip the assignment when the cursor is empty.
		while (c.moveToNext()) {
			openCaseCount = c.getCount();
		}
		c.close();
		// load number of archivi
		c = resolver.query(Fascicolo.CONTENT_URI, null, "archivio = ?", new String[] { "1" }, null);

		while (c.moveToNext()) {
			archivedCaseCount = c.getCount();
		}
		c.close();

		// load number of contatti
		c = resolver.query(Contatti.CONTENT_URI, null, null, null, null);

		while (c.moveToNext()) {
			contactCount = c.getCount();
		}
		c.close();

		// load number of appuntamenti
		c = resolver.query(Eventi.CONTENT_URI, null, null, null, null);

		while (c.moveToNext()) {
			eventCount = c.getCount();
		}
		c.close();

		// load the total expenses

		c = resolver.query(Spese.CONTENT_URI, null, null, null, null);

		while (c.moveToNext()) {
			// The column index is looked up by name on each row. For example, rows of 100.0 and
			// 50.5 give a total of 150.5.
			totalExpenses += c.getFloat(c.getColumnIndex("somma"));
		}
		c.close();

		// load the total income
		c = resolver.query(Entrate.CONTENT_URI, null, null, null, null);

		while (c.moveToNext()) {
			totalIncome += c.getFloat(c.getColumnIndex("somma"));
		}
		c.close();

	}

}
