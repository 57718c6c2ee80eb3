package com.solbetor.legalorganizer;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

/**
 * Monthly list of stato events grouped under day headers, with buttons for the previous and next
 * month.
 */
public class CalendarFragment extends Fragment implements android.support.v4.app.bg<Cursor> {
    TextView monthView;
    ListView listView;
    Calendar calendar;
    int month;
    int year;
    android.support.v4.widget.ap adapter;
    HashMap<Integer, String> dayHeaders;
    private String[] monthNames;
    private String[] dayNames;
    Button prevButton;
    Button nextButton;
    String label;
    private int dayOfWeek;
    ResultListener host;
    View rootView;
    Bundle menuArgs;


    @Override
    public void e() {
        super.e();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        //start
        s().a(1, null, this);
        // dayNames must start with Sunday, since it is indexed by DAY_OF_WEEK minus 1, from 0 to
        // 6.
        monthNames = k().getStringArray(R.array.mesi);
        dayNames = k().getStringArray(R.array.giorni);
        e(true);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // Calendar.MONTH is 0-based and the same value is matched against "mese", so stored months
        // must be 0-based too (January is 0).
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        monthView.setText(monthNames[month] + " " + year);
        s().b(1, null, this);
        dayHeaders = new HashMap<Integer, String>();
        // All 31 days are filled whatever the month's length, so every "giorno" finds a header;
        // the lenient Calendar rolls days past the end into the next month.
        for (int i = 1; i <= 31; i++) {
            Calendar calendar2 = Calendar.getInstance();
            calendar2.set(Calendar.YEAR, year);
            calendar2.set(Calendar.MONTH, month);
            calendar2.set(Calendar.DATE, i);
            dayOfWeek = calendar2.get(Calendar.DAY_OF_WEEK) - 1;
            // Example: i = 5 on a Wednesday gives dayNames[3] + " 5 " + the month name + the year.
            String headerTitle = dayNames[dayOfWeek] + " " + i + " " + monthNames[month] + " " + year;
            dayHeaders.put(i, headerTitle);

        }
        // A new adapter for every month also starts with empty header positions.
        adapter = new StatoEventsAdapter(this, j(), R.layout.event_list_row, null, new String[]{"stato", "id_pratica", "data"}, new int[]{R.id.textViewTimeEvent, R.id.textViewEventoPratica, R.id.textViewLuogo});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new StatoItemClickListener(this));

    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
        // The host activity must implement ResultListener, otherwise this cast throws
        // ClassCastException.
        host = (ResultListener) activity;
    }

    @Override
    public android.support.v4.a.n<Cursor> a(int id, Bundle args) {
        // Rows sorted by day, then hour and minute; StatoEventsAdapter relies on the day order to
        // place its headers.
        android.support.v4.a.g cursorLoader = new android.support.v4.a.g(j(), StatoPratica.CONTENT_URI, null,
                "mese = ? AND anno =  ?",
                new String[]{Integer.toString(month),Integer.toString(year)}, "giorno,ora_stato,minuto_stato ASC");
        return cursorLoader;
    }

    @Override
    public void a(android.support.v4.a.n<Cursor> loader, Cursor data) {
        adapter.b(data);
    }

    @Override
    public void a(android.support.v4.a.n<Cursor> loader) {
        adapter.b(null);
    }


    /**
     * menus
     */
    @Override
    public void a(Menu menu, MenuInflater menuInflater) {
        // Drops items already present so only this menu shows.
        if (menu.hasVisibleItems()) {
            menu.clear();
        }
        menuInflater.inflate(R.menu.stato_pratica_month, menu);
        super.a(menu, menuInflater);

    }


    @Override
    public boolean a(MenuItem item) {

        boolean result = true;
        menuArgs = new Bundle();
        switch (item.getItemId()) {

            case R.id.action_calendar_day:
                // Codes 18 and 9 go to the host with an empty bundle.
                host.onResult(18, menuArgs);
                break;

            case R.id.action_eventi_month:
                host.onResult(9, menuArgs);
                 break;
            case R.id.action_help:

                break;

            default:
                result = super.a(item);
                break;
        }
        return result;
    }

}
