/*
 * Describes the eventi table and runs its row operations through static helpers over a
 * SQLiteDatabase that the caller passes in. Each event stores its date and time twice: as separate
 * integer fields (anno, mese, giorno, ora, minuti) and as the strings data and time. insertEvento
 * writes both forms together, and updateEvento rewrites both together. updateEventoCompleted
 * changes only the completed flag, and updateEvento never touches it.
 */
package com.solbetor.legalorganizer.model;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class Eventi {

    public static final String TABELLA="eventi";
    public static final String CONTENT_PATH="eventi";
    public static final String AUTHORITY ="com.solbetor.studiolegale.legalprovider";
    public static final Uri CONTENT_URI=Uri.parse("content://"+AUTHORITY+"/"+CONTENT_PATH);

    public static final String KEY_ROWID_EVENTO = "_id";
    public static final String KEY_WEB_ID = "web_id";
    public static final String KEY_NOME_EVENTO="nome";
    public static final String KEY_ANNO="anno";
    public static final String KEY_MESE="mese";
    public static final String KEY_GIORNO="giorno";
    public static final String KEY_ORA="ora";
    public static final String KEY_MINUTI="minuti";
    public static final String KEY_TIME_STRING="time";
    public static final String KEY_DATA_STRING="data";
    /**
     * time_millis and nome_fascicolo are not in COLONNE, so reads through this class do not return
     * them.
     */
    public static final String KEY_TIME_MILLIS="time_millis";
    public static final String KEY_NOME_FASCICOLO="nome_fascicolo";
    public static final String KEY_IDFASCICOLO="id_fascicolo";
    public static final String KEY_ID_CALENDAREVENT = "id_calendar";
    public static final String KEY_LUOGO = "luogo";
    public static final String KEY_COMPLETED="completed";

    /**
     * Thirteen columns, in the order that cursors from getAllEventi and getEvento return them.
     */
    public static final String[] COLONNE = {KEY_ROWID_EVENTO,
            KEY_NOME_EVENTO,KEY_ANNO,KEY_MESE,KEY_GIORNO, KEY_ORA,KEY_MINUTI,
            KEY_DATA_STRING,KEY_TIME_STRING,KEY_IDFASCICOLO,KEY_ID_CALENDAREVENT,KEY_LUOGO,KEY_COMPLETED};

    /**
     * URI_MATCHER maps eventi to 5 and eventi/<number> to 6.
     */
    public static final int EVENTI_LIST = 5;
    public static final int EVENTI_ID = 6;

    private static final UriMatcher URI_MATCHER;

    // prepare the UriMatcher
    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "eventi", EVENTI_LIST);
        URI_MATCHER.addURI(AUTHORITY, "eventi/#", EVENTI_ID);
    }

    /**
     * Builds one row from thirteen arguments. time_millis is not set, so it takes whatever default
     * the table gives it.
     */
    public static long insertEvento(SQLiteDatabase database, String nomeevento, int anno, int mese, int giorno,
                                          int ora, int minuti, String data, String time, String nome_fascicolo, int id_fascicolo, long id_calendarevent, String luogo, int completed) {
        ContentValues values = new ContentValues();
        values.put(Eventi.KEY_NOME_EVENTO, nomeevento);
        values.put(Eventi.KEY_ANNO, anno);
        values.put(Eventi.KEY_MESE, mese);
        values.put(Eventi.KEY_GIORNO, giorno);
        values.put(Eventi.KEY_ORA, ora);
        values.put(Eventi.KEY_MINUTI, minuti);
        values.put(Eventi.KEY_DATA_STRING, data);
        values.put(Eventi.KEY_TIME_STRING, time);
        values.put(Eventi.KEY_NOME_FASCICOLO, nome_fascicolo);
        values.put(Eventi.KEY_IDFASCICOLO, id_fascicolo);
        values.put(Eventi.KEY_ID_CALENDAREVENT, id_calendarevent);
        values.put(Eventi.KEY_LUOGO, luogo);
        values.put(Eventi.KEY_COMPLETED, completed);

        // insertOrThrow throws SQLException on failure instead of returning -1, unlike the insert
        // helpers in Categoria and Notes.
        return database.insertOrThrow(Eventi.TABELLA, null, values);
    }

    public static Cursor getAllEventi(SQLiteDatabase database) {
        return database.query(Eventi.TABELLA,Eventi.COLONNE,
                null, null, null, null, null);
    }

    public static boolean deleteEvento(SQLiteDatabase database, long rowId) {
        // Matches on _id only, so at most one event is removed; true if one was.
        return database.delete(Eventi.TABELLA, Eventi.KEY_ROWID_EVENTO + " = " + rowId,
                null) > 0;
    }

    public static Cursor getEvento(SQLiteDatabase database, long rowId) {
        Cursor mCursor =database.query(true, Eventi.TABELLA, Eventi.COLONNE,
                Eventi.KEY_ROWID_EVENTO + " = " + rowId, null, null, null, null,
                null);
        if (mCursor != null) {
            // Places the cursor on the matching row, or leaves it empty when the id has no row.
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Rewrites the event's name, its date and time fields and its place. nome_fascicolo,
     * id_fascicolo, id_calendar and completed keep their stored values.
     */
    public static boolean updateEvento(SQLiteDatabase database, long id, String nomeevento, int anno,
                                       int mese, int giorno, int ora, int minuti, String data, String time, String luogo) {

        ContentValues values = new ContentValues();
        values.put(Eventi.KEY_NOME_EVENTO, nomeevento);
        values.put(Eventi.KEY_ANNO, anno);
        values.put(Eventi.KEY_MESE, mese);
        values.put(Eventi.KEY_GIORNO, giorno);
        values.put(Eventi.KEY_ORA, ora);
        values.put(Eventi.KEY_MINUTI, minuti);
        values.put(Eventi.KEY_DATA_STRING, data);
        values.put(Eventi.KEY_TIME_STRING, time);
        values.put(Eventi.KEY_LUOGO, luogo);

        // Returns false when no row has this _id, so the caller can tell that nothing was updated.
        return database.update(Eventi.TABELLA, values, Eventi.KEY_ROWID_EVENTO + " = " + id, null) > 0;

    }

    /**
     * Sets only the completed column; the value is stored as given, with no check on its range.
     */
    public static boolean updateEventoCompleted(SQLiteDatabase database, long id, int completed) {

        ContentValues values = new ContentValues();
                values.put(Eventi.KEY_COMPLETED, completed);
        return database.update(Eventi.TABELLA, values, Eventi.KEY_ROWID_EVENTO + " = " + id, null) > 0;

    }
}
