/*
 * Wraps the SQLite table stato_pratica in static helpers that each take an open SQLiteDatabase, so
 * the class keeps no connection or other state of its own. Rows are added with insert, read back
 * with getAll or getStato, removed with delete, and changed through five updateStato overloads.
 * Each overload writes a different subset of columns. Column names come from the KEY_ constants,
 * and COLONNE sets the projection both reads use.
 */
package com.solbetor.legalorganizer.model;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class StatoPratica {

    public final static String AUTHORITY = "com.solbetor.studiolegale.legalprovider";
    public final static String CONTENT_PATH = "stato_pratica";
    public final static Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + CONTENT_PATH);


    public final static String TABELLA = CONTENT_PATH;
    public final static String KEY_ROWID = "_id";
    public final static String KEY_STATO = "stato";
    public final static String KEY_ID_PRATICA = "id_pratica";
    public final static String KEY_DATA_STRING ="data";
    public final static String KEY_WEB_ID = "web_id";
    public final static String KEY_CATEGORIA = "categoria";
    public final static String KEY_NOTE = "note";
    public final static String KEY_DATA_LONG = "data_long";
    public final static String KEY_ID_STATO = "id_stato";
    public final static String KEY_ANNO = "anno";
    public final static String KEY_MESE = "mese";
    public final static String KEY_GIORNO = "giorno";
    public final static String KEY_ORA = "ora_stato";
    public final static String KEY_MINUTO = "minuto_stato";
    public final static String KEY_ID_CALENDAREVENT = "id_calendar_stato";

    /**
     * Projection for getAll and getStato. Its order sets the column indexes in the returned
     * cursor: KEY_ROWID is index 0, KEY_CATEGORIA index 4 and KEY_ID_CALENDAREVENT index 13.
     * Reordering it shifts any read that uses indexes.
     */
    public final static String[] COLONNE =
            {
                    KEY_ROWID,
                    KEY_STATO,
                    KEY_ID_PRATICA,
                    KEY_DATA_STRING,
                    KEY_CATEGORIA,
                    KEY_NOTE,
                    KEY_DATA_LONG,
                    KEY_ID_STATO,
                    KEY_ANNO,
                    KEY_MESE,
                    KEY_GIORNO,
                    KEY_ORA ,
                    KEY_MINUTO,
                    KEY_ID_CALENDAREVENT
            };

    /**
     * Integer codes the matcher returns for a list path and for a single-row path with a numeric
     * id.
     */
    public final static int STATOPRATICA_LIST = 15;
    public final static int STATOPRATICA_ID = 16;

    private final static UriMatcher URI_MATCHER;

    static {
        // NO_MATCH is the code match returns for any URI not registered below; the # wildcard in
        // the second pattern accepts one numeric segment.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "fascicoli", STATOPRATICA_LIST);
        URI_MATCHER.addURI(AUTHORITY, "fascicoli/#", STATOPRATICA_ID);
    }


    /**
     * Puts every column except _id and web_id, so no _id value is supplied here. Returns the new
     * row id, or -1 if the insert fails. The moment is passed in three forms (text, a long, and
     * separate year, month, day, hour and minute), and they agree only if the caller derives them
     * from the same value.
     */
    public static long insert(SQLiteDatabase db, String stato, int id_pratica, String data, int categoria, String note, long dataLong, long id_stato, int anno, int mese, int giorno, int ora, int minuto, long idCalendarStato) {
        ContentValues values = new ContentValues();
        values.put(KEY_STATO, stato);
        values.put(KEY_ID_PRATICA, id_pratica);
        values.put(KEY_DATA_STRING, data);
        values.put(KEY_CATEGORIA, categoria);
        values.put(KEY_NOTE, note);
        values.put(KEY_DATA_LONG, dataLong);
        values.put(KEY_ID_STATO, id_stato);
        values.put(KEY_ANNO, anno);
        values.put(KEY_MESE, mese);
        values.put(KEY_GIORNO, giorno);
        values.put(KEY_ORA, ora);
        values.put(KEY_MINUTO, minuto);
        values.put(KEY_ID_CALENDAREVENT, idCalendarStato);
        return db.insert(TABELLA, null, values);
    }

    /**
     * Returns every row, unfiltered and unordered, with the COLONNE projection; the cursor starts
     * before the first row and the caller must close it.
     */
    public static Cursor getAll(final SQLiteDatabase db) {
        return db.query(TABELLA, COLONNE, null, null, null, null, null);
    }

    /**
     * Builds the where clause by concatenating the long id, so rowId 7 gives "_id = 7". Returns
     * true when at least one row was removed and false when none matched.
     */
    public static boolean delete(SQLiteDatabase db, long rowId) {
        return db.delete(TABELLA, KEY_ROWID + " = " + rowId, null) > 0;
    }

    public static Cursor getStato(SQLiteDatabase db, long row) {
        // Uses the distinct form of query restricted to one _id, then moves to the first row
        // before returning so columns can be read at once. When no row matches, the cursor is
        // empty and moveToFirst leaves it with no current row, so callers should check getCount
        // before reading.
        Cursor c = db.query(true, TABELLA, COLONNE, KEY_ROWID + " = " + row, null, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;

    }

    /**
     * Changes the text date, note, long date and year, month and day of one row, and leaves hour,
     * minute, category and calendar id as they were. Returns true when a row matched.
     */
    public static boolean updateStato(SQLiteDatabase db, long row, String dataStringFinal, String note, long dataLong, int anno, int mese, int giorno)
    {
        ContentValues values = new ContentValues();
        values.put(KEY_DATA_STRING, dataStringFinal);
        values.put(KEY_NOTE, note);
        values.put(KEY_DATA_LONG, dataLong);
        values.put(KEY_ANNO, anno);
        values.put(KEY_MESE, mese);
        values.put(KEY_GIORNO, giorno);
        return db.update(TABELLA, values, KEY_ROWID + " = " + row, null) > 0;
    }

    /**
     * Writes the same columns as the date-only overload plus hour, minute and the calendar event
     * id, so every date and time column changes in one update.
     */
    public static boolean updateStato(SQLiteDatabase db, long row, String dataStringFinal, String note, long dataLong, int anno, int mese, int giorno, int ora, int minuto, long idCalendarEvent)
    {
        ContentValues values = new ContentValues();
        values.put(KEY_DATA_STRING, dataStringFinal);
        values.put(KEY_NOTE, note);
        values.put(KEY_DATA_LONG, dataLong);
        values.put(KEY_ANNO, anno);
        values.put(KEY_MESE, mese);
        values.put(KEY_GIORNO, giorno);
        values.put(KEY_ORA, ora);
        values.put(KEY_MINUTO, minuto);
        values.put(StatoPratica.KEY_ID_CALENDAREVENT, idCalendarEvent);
        return db.update(TABELLA, values, KEY_ROWID + " = " + row, null) > 0;
    }

    /**
     * Changes the hour and minute together with the text and long date, but leaves the year, month
     * and day columns untouched.
     */
    public static boolean updateStato(SQLiteDatabase db, long row, String dataStringFinal, String note, long dataLong, int ora, int minuto)
    {
        ContentValues values = new ContentValues();
        values.put(KEY_DATA_STRING, dataStringFinal);
        values.put(KEY_NOTE, note);
        values.put(KEY_DATA_LONG, dataLong);
        values.put(KEY_ORA, ora);
        values.put(KEY_MINUTO, minuto);
        return db.update(TABELLA, values, KEY_ROWID + " = " + row, null) > 0;
    }

    /**
     * Changes the category together with the text date, note and long date; no split date or time
     * column is written.
     */
    public static boolean updateStato(SQLiteDatabase db, long row, String dataStringFinal, String note, long dataLong, int categoria)
    {
        ContentValues values = new ContentValues();
        values.put(KEY_DATA_STRING, dataStringFinal);
        values.put(KEY_NOTE, note);
        values.put(KEY_DATA_LONG, dataLong);
        values.put(KEY_CATEGORIA, categoria);
        return db.update(TABELLA, values, KEY_ROWID + " = " + row, null) > 0;
    }


    /**
     * Narrowest overload: only the text date, note and long date change. Every overload matches on
     * _id alone, so an id with no row returns false without error.
     */
    public static boolean updateStato(SQLiteDatabase db, long row, String dataStringFinal, String note, long dataLong)
    {
        ContentValues values = new ContentValues();
        values.put(KEY_DATA_STRING, dataStringFinal);
        values.put(KEY_NOTE, note);
        values.put(KEY_DATA_LONG, dataLong);
        return db.update(TABELLA, values, KEY_ROWID + " = " + row, null) > 0;
    }

}
