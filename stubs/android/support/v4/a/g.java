// Stand-in for the Android support library, written from its callers: replaces
// android.support.v4.a.g, the obfuscated CursorLoader; the framework CursorLoader does the work.
package android.support.v4.a;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class g extends android.content.CursorLoader implements n<Cursor> {

	public g(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		super(context, uri, projection, selection, selectionArgs, sortOrder);
	}
}
