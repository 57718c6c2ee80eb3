/*
 * Shows one month of StatoPratica events in a list grouped by day, with buttons that step the
 * month back and forth. showMonth reads month and year from the shared calendar and updates the
 * title. It then restarts loader 1, whose query uses those fields, rebuilds the day-header map and
 * installs a fresh StatoEventsAdapter. onLoadFinished hands the cursor to that adapter.
 * PrevMonthClickListener and NextMonthClickListener shift the same calendar and call showMonth
 * again, and the options menu forwards choices to the host activity through ResultListener codes.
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

import com.solbetor.legalorganizer.model.StatoPratica;
import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.studiolegale.R;

import java.util.Calendar;
import java.util.HashMap;

public class CalendarFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    TextView monthView;
    ListView listView;
    Calendar calendar;
    int month;
    int year;
    SimpleCursorAdapter adapter;
    /**
     * Maps day of month (1 to 31) to header text; StatoEventsAdapter reads it when it draws the
     * first row of a day.
     */
    HashMap<Integer, String> dayHeaders;
    private String[] monthNames;
    private String[] dayNames;
    Button prevButton;
    Button nextButton;
    String praticaName;
    private int dayOfWeek;
    ResultListener host;
    View rootView;
    Bundle menuArgs;


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers loader 1; showMonth restarts it once month and year have been read from the
        // calendar.
        getLoaderManager().initLoader(1, null, this);
        // Indexed by Calendar.MONTH (0 to 11) and, in showMonth, by DAY_OF_WEEK minus one (0 to
        // 6).
        monthNames = getResources().getStringArray(R.array.mesi);
        dayNames = getResources().getStringArray(R.array.giorni);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.event_list, null);
        monthView = (TextView) rootView.findViewById(R.id.textViewMonth);
        calendar = Calendar.getInstance();
        listView = (ListView) rootView.findViewById(R.id.listView1);
        prevButton = (Button) rootView.findViewById(R.id.buttonPrevMonth);
        prevButton.setOnClickListener(new PrevMonthClickListener(this));
        nextButton = (Button) rootView.findViewById(R.id.buttonNextMonth);
        nextButton.setOnClickListener(new NextMonthClickListener(this));
        showMonth(calendar);

        return rootView;
    }


    void showMonth(Calendar calendar) {
        // Calendar.MONTH is zero-based, so January gives 0, and that value is what the loader
        // query compares against mese.
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        monthView.setText(monthNames[month] + " " + year);
        // Restarts only after month and year are updated, so onCreateLoader builds its selection
        // from the new values.
        getLoaderManager().restartLoader(1, null, this);
        dayHeaders = new HashMap<Integer, String>();
        // Builds a header for every day 1 to 31. In shorter months the lenient Calendar rolls
        // over, so in a 28-day February day 30 is computed as 2 March and gets that weekday, while
        // the text still reads 30 and the February name.
        for (int i = 1; i <= 31; i++) {
            Calendar dayCalendar = Calendar.getInstance();
            dayCalendar.set(Calendar.YEAR, year);
            dayCalendar.set(Calendar.MONTH, month);
            dayCalendar.set(Calendar.DATE, i);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives an
            // index 0 to 6 into dayNames.
            dayOfWeek = dayCalendar.get(Calendar.DAY_OF_WEEK) - 1;
            String headerTitle = dayNames[dayOfWeek] + " " + i + " " + monthNames[month] + " " + year;
            dayHeaders.put(i, headerTitle);

        }
        // A new adapter for each month starts with no cursor, which arrives in onLoadFinished. The
        // stato, id_pratica and data columns are bound first, and StatoEventsAdapter then
        // overwrites those views.
        adapter = new StatoEventsAdapter(this, getActivity(), R.layout.event_list_row, null, new String[]{"stato", "id_pratica", "data"}, new int[]{R.id.textViewTimeEvent, R.id.textViewEventoPratica, R.id.textViewLuogo});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new StatoItemClickListener(this));

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the hosting activity does not implement ResultListener.
        host = (ResultListener) activity;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(getActivity(), StatoPratica.CONTENT_URI, null,
                "mese = ? AND anno =  ?",
                new String[]{Integer.toString(month),Integer.toString(year)}, "giorno,ora_stato,minuto_stato ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }


    /**
     * menus
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Removes items already placed by the activity or other fragments, so only this fragment's
        // month menu remains.
        if (menu.hasVisibleItems()) {
            menu.clear();
        }
        menuInflater.inflate(R.menu.stato_pratica_month, menu);
        super.onCreateOptionsMenu(menu, menuInflater);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true for the handled items, including help, which does nothing; any other item
        // is passed to the superclass.
        boolean result = true;
        menuArgs = new Bundle();
        switch (item.getItemId()) {

            case R.id.action_calendar_day:
                // Codes 18 and 9 tell the host which screen to open; the bundle passed with them
                // is empty.
                host.onResult(18, menuArgs);
                break;

            case R.id.action_eventi_month:
                host.onResult(9, menuArgs);
                 break;
            case R.id.action_help:

                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

}
