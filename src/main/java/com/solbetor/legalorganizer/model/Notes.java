/*
 * Describes the appunti table, which holds titled notes linked to an id_fascicolo, and wraps its
 * row operations as static helpers. Each helper runs directly on a SQLiteDatabase passed in by the
 * caller. Cursors come back positioned and must be closed by the caller.
 */
package com.solbetor.legalorganizer.model;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class Notes {
    public static final String TABELLA="appunti";
    public static final String CONTENT_PATH="appunti";
    public static final String AUTHORITY="com.solbetor.studiolegale.legalprovider";
    /**
     * The table name and the path segment are both appunti.
     */
    public static final Uri CONTENT_URI=Uri.parse("content://"+AUTHORITY+"/"+CONTENT_PATH);

    public static final String KEY_ROWID = "_id";
    public static final String KEY_WEB_ID = "web_id";
    public static final String KEY_ID_FASCICOLO="id_fascicolo";
    public static final String KEY_TITLE = "titolo";
    public static final String KEY_TESTO = "contenuto";
    public static final String KEY_URL ="url_codice";


    /**
     * url_codice and web_id are declared but not in the projection, so queries here return only
     * _id, titolo, contenuto and id_fascicolo.
     */
    public static final String[] COLONNE = { KEY_ROWID,KEY_TITLE,KEY_TESTO,KEY_ID_FASCICOLO};

    public static final int NOTE_LIST = 9;
    public static final int NOTE_ID = 10;

    private static final UriMatcher URI_MATCHER;

    // prepare the UriMatcher
    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // Registers the fascicoli and fascicoli/# paths under this authority, mapping them to
        // NOTE_LIST (9) and NOTE_ID (10).
        URI_MATCHER.addURI(AUTHORITY,"fascicoli",NOTE_LIST);
        URI_MATCHER.addURI(AUTHORITY,"fascicoli/#",NOTE_ID);
    }

    public static long insertNote(SQLiteDatabase database, String title, String testo, int idfascicolo) {
        ContentValues values = new ContentValues();
        values.put(Notes.KEY_TITLE, title);
        values.put(Notes.KEY_TESTO, testo);
        values.put(Notes.KEY_ID_FASCICOLO, idfascicolo);

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, without
        // throwing.
        return database.insert(Notes.TABELLA, null,
                values);
    }
    public static Cursor getAllNotes(SQLiteDatabase database) {
        return database.query(Notes.TABELLA,Notes.COLONNE,
                null, null, null, null, null);
    }

    public static boolean deleteNote(SQLiteDatabase database, long rowId) {
        // True when a note with this _id existed and was removed.
        return database.delete(Notes.TABELLA, Notes.KEY_ROWID + " = " + rowId,
                null) > 0;
    }

    public static Cursor getNote(SQLiteDatabase database, long rowId) {

        Cursor mCursor =
                database.query(true, Notes.TABELLA, Notes.COLONNE, Notes.KEY_ROWID + " = " + rowId,
                        null, null, null, null, null);
        if (mCursor != null) {
            // Puts the cursor on the matching note; for an unknown id the cursor is empty and the
            // caller must check it before reading.
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    /**
     * Changes only the title and the text; id_fascicolo keeps the note's original link.
     */
    public static boolean updateNote(SQLiteDatabase database, long rowId, String title, String body) {
        ContentValues values = new ContentValues();
        values.put(Notes.KEY_TITLE, title);
        values.put(Notes.KEY_TESTO, body);
        return database.update(Notes.TABELLA, values, Notes.KEY_ROWID + " = " + rowId, null) > 0;
    }
}
