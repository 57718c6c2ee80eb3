// Stand-in for the Android support library, written from its callers: replaces
// android.support.v4.widget.SimpleCursorAdapter; the framework SimpleCursorAdapter does the work.
package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;

public class SimpleCursorAdapter extends android.widget.SimpleCursorAdapter {

	public SimpleCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
	}
}
