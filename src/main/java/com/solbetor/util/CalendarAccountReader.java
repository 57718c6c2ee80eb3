/*
 * Queries the Android calendar provider for the calendars of one Google account and maps each
 * calendar's display name to its id. Each call to getCalendarsForAccount builds a new map and a
 * new name list in the two fields, so both hold only the results of the latest query.
 */
package com.solbetor.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.CalendarContract.Calendars;

import java.util.ArrayList;
import java.util.HashMap;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CalendarAccountReader {
	ArrayList<String> calendarNames;
	HashMap<String, Long> calendarIdsByName;
	private Context context;
	public static final String[] CALENDAR_PROJECTION = new String[] {
	    Calendars._ID,
	    Calendars.ACCOUNT_NAME,
	    Calendars.CALENDAR_DISPLAY_NAME,
	    Calendars.OWNER_ACCOUNT
	};
	
	public CalendarAccountReader(Context contesto) {
		this.context = contesto;
	}
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public  HashMap<String, Long> getCalendarsForAccount(String accountName) {
	    // The same accountName fills both ACCOUNT_NAME and OWNER_ACCOUNT, so only calendars that
	    // the account itself owns and whose type is com.google match.
	    String where = "(("+Calendars.ACCOUNT_NAME+" = ?) AND ("+Calendars.ACCOUNT_TYPE + " = ?) AND (" + Calendars.OWNER_ACCOUNT + " = ?))";
	    String[] args = { accountName, "com.google", accountName };

	    Cursor calendarsCursor = context.getContentResolver().query(Calendars.CONTENT_URI, CALENDAR_PROJECTION, where, args, null);
	    calendarIdsByName = new  HashMap<String, Long>();
	    calendarNames = new ArrayList<String>();
	    while (calendarsCursor.moveToNext()) {
	        // Columns 0 and 2 follow the order of CALENDAR_PROJECTION: _ID and
	        // CALENDAR_DISPLAY_NAME.
	        long calendarId = calendarsCursor.getLong(0);
	        String displayName = calendarsCursor.getString(2);
	        // Rows with no display name are skipped. If two calendars share a name, the map keeps
	        // the later id but the list holds the name twice.
	        if (displayName != null) {
	            calendarIdsByName.put(displayName, calendarId);
	            calendarNames.add(displayName);
	        }
	    }
	    calendarsCursor.close();

	    return calendarIdsByName;
	}


}
