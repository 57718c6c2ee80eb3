// Stand-in for the Android support library, written from its callers: replaces
// android.support.v4.content.CursorLoader; the framework CursorLoader does the work.
package android.support.v4.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class CursorLoader extends android.content.CursorLoader implements Loader<Cursor> {

	public CursorLoader(Context context, Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		super(context, uri, projection, selection, selectionArgs, sortOrder);
	}
}
