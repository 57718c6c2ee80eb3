// Stand-in for com.roomorama.caldroid.CaldroidFragment, the Caldroid calendar dialog. A small month calendar built in code: the month title between a previous
// and a next button, the weekday names and the days of the month. A tap on a day calls the
// listener's onSelectDate once with that day at midnight; the buttons change the month and call
// onChangeMonth(month, year). Months are 1-based, as the app passes them. The dialog is closed by
// the app's listener, not here.
package com.roomorama.caldroid;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A one-month calendar dialog built in code, unlike Caldroid's, which pages months in a swipeable
 * grid and by default fills six weeks with days of the previous and next months; here only the
 * shown month's days can be tapped, the other cells stay blank, and the grid has only as many rows
 * as the month needs.
 */
public class CaldroidFragment extends android.support.v4.app.DialogFragment {

    private CaldroidListener listener;
    private TextView title;
    private LinearLayout days;

    public CaldroidFragment() {
    }

    /** month is 1-based. */
    public static CaldroidFragment newInstance(String title, int month, int year) {
        CaldroidFragment fragment = new CaldroidFragment();
        fragment.setArguments(arguments(title, month, year));
        return fragment;
    }

    private static Bundle arguments(String title, int month, int year) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("month", month);
        args.putInt("year", year);
        return args;
    }

    public void setCaldroidListener(CaldroidListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() == null) {
            Calendar today = Calendar.getInstance();
            setArguments(arguments(null, today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR)));
        }
        String dialogTitle = getArguments().getString("title");
        if (dialogTitle != null && getDialog() != null) {
            getDialog().setTitle(dialogTitle);
        }
        Context context = inflater.getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        Button previous = new Button(context);
        previous.setText("<");
        previous.setOnClickListener(new MonthClickListener(-1));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        Button next = new Button(context);
        next.setText(">");
        next.setOnClickListener(new MonthClickListener(1));
        header.addView(previous);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(next);
        root.addView(header);

        LinearLayout weekdays = new LinearLayout(context);
        String[] names = new DateFormatSymbols().getShortWeekdays();
        // The columns start on the locale's first day of the week, while Caldroid starts on Sunday
        // unless a start day is passed in its arguments.
        int firstDay = Calendar.getInstance().getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            weekdays.addView(cell(context, names[(firstDay - 1 + i) % 7 + 1]), cellParams());
        }
        root.addView(weekdays);

        days = new LinearLayout(context);
        days.setOrientation(LinearLayout.VERTICAL);
        root.addView(days);

        showMonth();
        return root;
    }

    /** Fills title and day grid for the month and year held in the arguments. */
    private void showMonth() {
        Context context = days.getContext();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getArguments().getInt("year"), getArguments().getInt("month") - 1, 1);
        title.setText(new SimpleDateFormat("MMMM yyyy").format(calendar.getTime()));

        days.removeAllViews();
        int blanks = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
        int length = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        for (int i = 0; i < blanks + length || i % 7 != 0; i++) {
            if (i % 7 == 0) {
                week = new LinearLayout(context);
                days.addView(week);
            }
            int day = i - blanks + 1;
            TextView cell = cell(context, day >= 1 && day <= length ? String.valueOf(day) : "");
            if (day >= 1 && day <= length) {
                cell.setOnClickListener(new DayClickListener(day));
            }
            week.addView(cell, cellParams());
        }
    }

    private static TextView cell(Context context, String text) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 16, 0, 16);
        return cell;
    }

    private static LinearLayout.LayoutParams cellParams() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    }

    private class DayClickListener implements View.OnClickListener {
        private final int day;

        DayClickListener(int day) {
            this.day = day;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(getArguments().getInt("year"), getArguments().getInt("month") - 1, day);
                listener.onSelectDate(calendar.getTime(), view);
            }
        }
    }

    private class MonthClickListener implements View.OnClickListener {
        private final int step;

        MonthClickListener(int step) {
            this.step = step;
        }

        @Override
        public void onClick(View view) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(getArguments().getInt("year"), getArguments().getInt("month") - 1 + step, 1);
            getArguments().putInt("month", calendar.get(Calendar.MONTH) + 1);
            getArguments().putInt("year", calendar.get(Calendar.YEAR));
            showMonth();
            if (listener != null) {
                listener.onChangeMonth(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
            }
        }
    }
}
