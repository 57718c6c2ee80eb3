/*
 * Describes a link table in which each row pairs one id_fascicolo with one id_contatto, and gives
 * static helpers to add, list, read, change and remove these pairs. The helpers run on a
 * SQLiteDatabase that the caller supplies. The table is named relazione_tab while its content path
 * is relazione, so the two names are not interchangeable.
 */
package com.solbetor.legalorganizer.model;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class Relazione {

    public static final String TABELLA="relazione_tab";
    public static final String CONTENT_PATH="relazione";
    public static final String AUTHORITY="com.solbetor.studiolegale.legalprovider";
    /**
     * Ends in relazione, not in the table name relazione_tab.
     */
    public static final Uri CONTENT_URI=Uri.parse("content://"+AUTHORITY+"/"+CONTENT_PATH);

    public static final String KEY_ROWID_RELAZIONE = "_id";
    public static final String KEY_IDFASCICOLO="id_fascicolo";
    public static final String KEY_IDCONTATTO="id_contatto";

    /**
     * All three declared columns, so reads return the row id and both linked ids.
     */
    public static final String[] COLONNE = {KEY_ROWID_RELAZIONE,
            KEY_IDFASCICOLO,KEY_IDCONTATTO};

    public static final int RELAZIONE_LIST = 11;
    public static final int RELAZIONE_ID = 12;

    private static final UriMatcher URI_MATCHER;

    // prepare the UriMatcher
    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // Maps fascicoli to RELAZIONE_LIST (11) and fascicoli/# to RELAZIONE_ID (12) under the
        // shared authority.
        URI_MATCHER.addURI(AUTHORITY,"fascicoli",RELAZIONE_LIST);
        URI_MATCHER.addURI(AUTHORITY,"fascicoli/#",RELAZIONE_ID);
    }

    /**
     * id_fascicolo arrives as int and id_contatto as long. The return value is the new row id, or
     * -1 if insert fails.
     */
    public static long insertRelazione(SQLiteDatabase database, int id_fascicolo, long id_contatto) {
        ContentValues values = new ContentValues();
        values.put(Relazione.KEY_IDFASCICOLO, id_fascicolo);
        values.put(Relazione.KEY_IDCONTATTO, id_contatto);
        return database.insert(Relazione.TABELLA, null,
                values);
    }

    public static Cursor getAllRelazioni(SQLiteDatabase database) {
        return database.query(Relazione.TABELLA,Relazione.COLONNE,
                null, null, null, null, null);
    }

    public static boolean deleteRelazione(SQLiteDatabase database, long rowId) {
        // Removes one link by its own _id; the linked fascicolo and contatto rows are not touched.
        return database.delete(Relazione.TABELLA, Relazione.KEY_ROWID_RELAZIONE + " = " + rowId,
                null) > 0;
    }

    public static Cursor getRelazione(SQLiteDatabase database, long rowId) {

        Cursor mCursor =
                database.query(true, Relazione.TABELLA, Relazione.COLONNE, Relazione.KEY_ROWID_RELAZIONE + " = " + rowId,
                        null, null, null, null, null);
        if (mCursor != null) {
            // Puts the cursor on the matching link, or leaves it empty when the id does not exist.
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Replaces both linked ids at once. Here id_contatto is an int, unlike the long that
     * insertRelazione takes.
     */
    public static boolean updateRelazione(SQLiteDatabase database, long rowId,
                                          int id_fascicolo, int id_contatto) {
        ContentValues args = new ContentValues();
        args.put(Relazione.KEY_IDFASCICOLO, id_fascicolo);
        args.put(Relazione.KEY_IDCONTATTO, id_contatto);
        return database.update(Relazione.TABELLA, args,
                Relazione.KEY_ROWID_RELAZIONE + " = " + rowId, null) > 0;

    }


}
