/*
 * Describes the stato table, in which each named state belongs to a category through id_categoria,
 * and offers static helpers over a SQLiteDatabase that the caller passes in. Rows can be removed
 * one at a time by _id through delete, or all at once for a category through deleteRows. Returned
 * cursors belong to the caller.
 */
package com.solbetor.legalorganizer.model;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class Stato {

    public static final String TABELLA="stato";
    public static final String CONTENT_PATH="stato";
    public static final String AUTHORITY="com.solbetor.studiolegale.legalprovider";
    public static final Uri CONTENT_URI=Uri.parse("content://"+AUTHORITY+"/"+CONTENT_PATH);

    public static final String KEY_ROWID = "_id";
    public static final String KEY_WEB_ID = "web_id";
    public static final String KEY_STATO="nome_stato";
    public static final String KEY_ID_CATEGORIA="id_categoria";

    /**
     * Reads return the row id, the state name and its category id; web_id is not in the
     * projection.
     */
    public static final String[] COLONNE = {KEY_ROWID,
            KEY_STATO,KEY_ID_CATEGORIA};

    public static final int STATO_LIST = 13;
    public static final int STATO_ID = 14;

    private static final UriMatcher URI_MATCHER;

    // prepare the UriMatcher
    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // Maps fascicoli to STATO_LIST (13) and fascicoli/# to STATO_ID (14) under the shared
        // authority.
        URI_MATCHER.addURI(AUTHORITY,"fascicoli",STATO_LIST);
        URI_MATCHER.addURI(AUTHORITY,"fascicoli/#",STATO_ID);
    }

    public static long insert(SQLiteDatabase database, String stato, int idcategoria) {
        ContentValues values = new ContentValues();
        values.put(Stato.KEY_STATO, stato);
        values.put(Stato.KEY_ID_CATEGORIA, idcategoria);
        // With CONFLICT_IGNORE, a row that breaks a constraint is skipped, and the call returns -1
        // instead of throwing.
        return database.insertWithOnConflict(Stato.TABELLA, null, values,SQLiteDatabase.CONFLICT_IGNORE);
    }

    public static Cursor getAll(SQLiteDatabase database) {
        return database.query(Stato.TABELLA, Stato.COLONNE,
                null, null, null, null,
                null);
    }

    public static boolean delete(SQLiteDatabase database, long rowId) {
        return database.delete(Stato.TABELLA, Stato.KEY_ROWID + " = " + rowId,
                null) > 0;
    }

    /**
     * The argument is compared with id_categoria, not _id, so a value of 3 removes every state of
     * category 3. Returns true if at least one was removed.
     */
    public static boolean deleteRows(SQLiteDatabase database, long rowId) {
        return database.delete(Stato.TABELLA, Stato.KEY_ID_CATEGORIA +" = " +rowId, null)>0;
    }

    public static Cursor getStato(SQLiteDatabase database, long rowId) {

        Cursor mCursor =
                database.query(true, Stato.TABELLA, Stato.COLONNE, Stato.KEY_ROWID + " = " + rowId,
                        null, null, null, null, null);
        if (mCursor != null) {
            // Puts the cursor on the matching state; for an unknown id it stays empty.
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    /**
     * Rewrites both the name and the category of one state, so the state can be moved to another
     * category.
     */
    public static boolean updateStato(SQLiteDatabase database, long rowId, String stato, int idcategoria) {
        ContentValues args = new ContentValues();
        args.put(Stato.KEY_STATO, stato);
        args.put(Stato.KEY_ID_CATEGORIA, idcategoria);
        return database.update(Stato.TABELLA, args,
                Stato.KEY_ROWID + " = " + rowId, null) > 0;
    }

}
