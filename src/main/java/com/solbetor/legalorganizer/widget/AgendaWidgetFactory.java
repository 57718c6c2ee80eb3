/*
 * Supplies the rows of the agenda widget's list from the events of the current month. onCreate and
 * onDataSetChanged both query the events provider through queryEvents, copy each cursor row into a
 * four-string array in rows and close the cursor. getCount and getViewAt then read only from rows,
 * turning each array into a widget_row view with a completion icon. onDataSetChanged clears rows
 * first, so a refresh replaces the list and shows the current month again.
 */
package com.solbetor.legalorganizer.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.solbetor.legalorganizer.model.Eventi;
import com.solbetor.studiolegale.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AgendaWidgetFactory implements RemoteViewsService.RemoteViewsFactory {

	private Context context;
	private int appWidgetId;
	/**
	 * Cached event rows, refilled by onCreate and onDataSetChanged; the view methods read only
	 * from here, never from a cursor.
	 */
	private List<String[]> rows;
	static Calendar calendar;
	/**
	 * Set by each queryEvents call as a side effect; they hold the zero-based month and the year
	 * of the last query.
	 */
	int month;
	int year;

	public AgendaWidgetFactory(Context applicationContext, Intent intent) {
		rows = new ArrayList<String[]>();
		context = applicationContext;
		appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
	}

	@Override
	public void onCreate() {
		Log.i("WidgetFactory", "onCreate");
		// Static, so it is shared by all factories; onDataSetChanged takes the date again, so a
		// refresh after the month turns lists the new month.
		calendar = Calendar.getInstance();
		Cursor c = queryEvents(calendar);

		// Each row: name, "date time", case name, completed flag
		while (c.moveToNext()) {
			// getInt returns 0 for a null completed column, so such an event shows as not
			// completed; a null data or time value becomes the text "null" through string
			// concatenation.
			String[] row = { c.getString(c.getColumnIndex("nome")),
					c.getString(c.getColumnIndex("data")) + " "
							+ c.getString(c.getColumnIndex("time")),
					c.getString(c.getColumnIndex("nome_fascicolo")),
					Integer.toString(c.getInt(c.getColumnIndex("completed"))) };
			rows.add(row);
		}
		c.close();
	}

	@Override
	public void onDataSetChanged() {
		// Cleared first, so a refresh replaces the rows instead of adding the month's events a
		// second time.
		rows.clear();
		calendar = Calendar.getInstance();
		Cursor c = queryEvents(calendar);
		while (c.moveToNext()) {
			String[] row = { 
					c.getString(c.getColumnIndex("nome")),
					c.getString(c.getColumnIndex("data")) + " "+ c.getString(c.getColumnIndex("time")),
					c.getString(c.getColumnIndex("nome_fascicolo")),
					Integer.toString(c.getInt(c.getColumnIndex("completed"))) };
			rows.add(row);
		}
		c.close();

	}

	@Override
	public void onDestroy() {
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public RemoteViews getViewAt(int index) {

		RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_row);
		// Only the first three fields are text; an empty or null one (an event with no case name)
		// keeps the layout's default text. Index 3 is the flag.
		for (int i = 0; i < 3; i++) {
			String s = rows.get(index)[i];
			if (s == null)
				continue;
			Log.i("S", s);

			if (!s.equals("")) {

				switch (i) {
				case 0:
					row.setTextViewText(R.id.textView1, s);
					break;
				case 1:
					row.setTextViewText(R.id.textView2, s);
					break;
				case 2:
					row.setTextViewText(R.id.textView3, s);
					break;
				}
			}
		}

		// Index 3 holds the completed flag as text: "0" gives the cancel icon, and any other
		// number, such as "1", gives the tick.
		if (rows.get(index)[3].equals("0")) {
			row.setImageViewResource(R.id.imageView1,R.drawable.ic_action_cancel);
		} else {
			row.setImageViewResource(R.id.imageView1,R.drawable.ic_action_tick);
		}

		// The fill-in intents carry no data, so a tap on any field of any row starts the template
		// activity set in WidgetReceiver unchanged.
		Intent nameFillIn = new Intent();
		Intent dateFillIn = new Intent();
		Intent caseFillIn = new Intent();
		Intent statusFillIn = new Intent();
		row.setOnClickFillInIntent(R.id.textView1, nameFillIn);
		row.setOnClickFillInIntent(R.id.textView2, dateFillIn);
		row.setOnClickFillInIntent(R.id.textView3, caseFillIn);
		row.setOnClickFillInIntent(R.id.imageView1, statusFillIn);
		return row;
	}

	@Override
	public RemoteViews getLoadingView() {
		// Returning null lets the framework show its default loading view.
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public long getItemId(int position) {
		// The id is the row's position in rows.
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	// Events of the calendar's month and year, ordered by day and time
	private Cursor queryEvents(Calendar calendar) {

		// Calendar.MONTH is zero-based, so in March the query asks for mese "2"; stored rows match
		// only if they use the same numbering.
		month = calendar.get(Calendar.MONTH);
		year = calendar.get(Calendar.YEAR);

		// The selection arguments fill the two placeholders in order, month first and then year.
		return context.getContentResolver().query(
				Eventi.CONTENT_URI, 
				new String[] { 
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
						"completed" 
				},
				"mese =  ? AND anno = ?",
				new String[] { Integer.toString(month),	Integer.toString(year) }, 
				"giorno,ora,minuti ASC");
	}

}
