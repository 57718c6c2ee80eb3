/*
 * Shows one month of events across all practices, with previous and next buttons that step the
 * month. showMonth records the month and year, restarts loader 1, rebuilds the day labels and
 * installs a fresh EventiMonthAdapter. The loader then queries by those fields, ordered by day and
 * time, and its cursor is swapped into the current adapter. Menu items send result codes to the
 * host activity.
 */
package com.solbetor.legalorganizer;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solbetor.legalorganizer.model.Eventi;
import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.studiolegale.R;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Fragment to display the monthly view of events
 *
 */
public class EventiMonthFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>{
	ResultListener navigator;
	View rootView;
	TextView monthLabel;
	/**
	 * Shared with PrevMonthListener and NextMonthListener, which move it by one month and pass it
	 * back to showMonth.
	 */
	Calendar calendar;
	ListView listView;
	Button prevButton, nextButton;
	private String[] monthNames, dayNames;
	/**
	 * month is Calendar's zero-based value, so March is 2, and it is passed that way as the mese
	 * query argument.
	 */
	int month, year;
	private int dayOfWeek;
	/**
	 * Maps day numbers 1 to 31 to header text made of the weekday name, the day, the month name
	 * and the year; the month adapter reads it.
	 */
	HashMap<Integer, String> dayLabels;
	SimpleCursorAdapter adapter;
	
	Bundle extras;
	String praticaName;
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLoaderManager().initLoader(1, null, this);
		monthNames = getResources().getStringArray(R.array.mesi);
		dayNames = getResources().getStringArray(R.array.giorni);
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		navigator = (ResultListener)activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.event_list, null);
		monthLabel = (TextView) rootView.findViewById(R.id.textViewMonth);
		calendar = Calendar.getInstance();
		listView = (ListView) rootView.findViewById(R.id.listView1);
		prevButton = (Button) rootView.findViewById(R.id.buttonPrevMonth);
		prevButton.setOnClickListener(new PrevMonthListener(this));
		nextButton = (Button) rootView.findViewById(R.id.buttonNextMonth);
		nextButton.setOnClickListener(new NextMonthListener(this));
		showMonth(calendar);
		return rootView;
	}
	
	/**
	 * function to show the monthly view of events according to the month
	 * @param calendar object associated to the month to be displayed
	 */
	void showMonth(Calendar calendar){
		month = calendar.get(Calendar.MONTH);
		year = calendar.get(Calendar.YEAR);
		monthLabel.setText(monthNames[month]+" "+year);
		// month and year are set above before the restart because onCreateLoader builds its query
		// arguments from them.
		getLoaderManager().restartLoader(1, null, this);
		dayLabels = new HashMap<Integer, String>();
		for(int i=1; i<=31; i++){
			Calendar temp = Calendar.getInstance();
			temp.set(Calendar.YEAR, year);
			temp.set(Calendar.MONTH, month);
			temp.set(Calendar.DATE, i);
			// DAY_OF_WEEK runs from 1 to 7 starting with Sunday, so subtracting 1 gives a dayNames
			// index from 0. A Monday gives 2 and index 1.
			dayOfWeek = temp.get(Calendar.DAY_OF_WEEK);
			dayOfWeek--;
			String dayLabel = dayNames[dayOfWeek]+" "+i+" "+monthNames[month]+" "+ year;
			dayLabels.put(i, dayLabel);
		}
		// A new adapter is built on each month change, so its first-position-by-day map also
		// starts empty.
		adapter = new EventiMonthAdapter(this, getActivity(), 
				R.layout.event_list_row,
                null,
                new String[] { "nome", "time", "nome_fascicolo", "luogo"},
                new int[] { R.id.list_item_name,R.id.textViewTimeEvent, R.id.textViewEventoPratica, R.id.textViewLuogo});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new EventiMonthItemClickListener(this));
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Sorting by giorno, ora and minuti keeps each day's events together, which the adapter's
        // header logic needs. ASC applies to minuti, and the other columns use the default
        // ascending order.
        return new CursorLoader(getActivity(),Eventi.CONTENT_URI, new String[]{
                "_id",
                "nome",
                "data",
                "giorno",
                "ora",
                "minuti",
                "nome_fascicolo",
                "time",
                "id_fascicolo",
                "luogo",
                "completed"}, "mese =  ? AND anno = ?", new String[]{Integer.toString(month), Integer.toString(year)}, "giorno,ora,minuti ASC");
   }

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		adapter.swapCursor(data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		adapter.swapCursor(null);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if(menu.hasVisibleItems())
			menu.clear();
		inflater.inflate(R.menu.eventi_month, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Codes 18 and 10 go to the host with an empty bundle; the help item is consumed without
		// any action.
		boolean success = true;
		extras = new Bundle();
		switch (item.getItemId()) {
		case R.id.action_calendar_day:
			navigator.onResult(18, extras);
			success = true;
			break;
		case R.id.action_pratiche_month:
			navigator.onResult(10, extras);
			success = true;
			break;

		case R.id.action_help:
			break;
		default:
			success = super.onOptionsItemSelected(item);
		}
		return success;
	}
	
}
