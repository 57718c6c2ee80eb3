/*
 * Describes the categoria table and its content URI, and offers static helpers to insert, list,
 * read, update and delete its rows. Each helper takes a SQLiteDatabase that the caller has already
 * opened, and the class keeps no state between calls. Any Cursor it returns belongs to the caller,
 * who must close it.
 */
package com.solbetor.legalorganizer.model;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class Categoria  {

    public static final String TABELLA="categoria";
    public static final String CONTENT_PATH="categoria";
    public static final String AUTHORITY="com.solbetor.studiolegale.legalprovider";
    public static final Uri CONTENT_URI=Uri.parse("content://"+AUTHORITY+"/"+CONTENT_PATH);

    public static final String KEY_ROWID = "_id";
    public static final String KEY_CATEGORIA="nome_categoria";
    public static final String KEY_WEB_ID = "web_id";

    /**
     * Both queries use this projection, so their cursors carry only _id and nome_categoria; web_id
     * is declared but not read here.
     */
    public static final String[] COLONNE = {KEY_ROWID,
            KEY_CATEGORIA};

    /**
     * URI_MATCHER returns 17 for the table path and 18 for a path ending in a row id.
     */
    public static final int CATEGORIA_LIST = 17;
    public static final int CATEGORIA_ID = 18;

    private static final UriMatcher URI_MATCHER;

    // prepare the UriMatcher
    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY,"categoria",CATEGORIA_LIST);
        // "#" matches a single numeric segment, so categoria/5 gives CATEGORIA_ID while
        // categoria/abc gives NO_MATCH.
        URI_MATCHER.addURI(AUTHORITY,"categoria/#",CATEGORIA_ID);
    }

    public static long insert(SQLiteDatabase database, String nomecategoria) {
        ContentValues values = new ContentValues();
        values.put(Categoria.KEY_CATEGORIA, nomecategoria);
        // With CONFLICT_IGNORE, a row that breaks a table constraint is skipped without an
        // exception and -1 is returned; otherwise the new row id is returned.
        return database.insertWithOnConflict(Categoria.TABELLA, null,
                values,SQLiteDatabase.CONFLICT_IGNORE);

    }
    public static Cursor getAll(SQLiteDatabase database) {
        return database.query(Categoria.TABELLA, Categoria.COLONNE,
                null, null, null, null,
                null);
    }

    /**
     * True when at least one row was removed; an id with no row gives false.
     */
    public static boolean delete(SQLiteDatabase database, long rowId) {
        return database.delete(Categoria.TABELLA,
                Categoria.KEY_ROWID + " = " + rowId, null) > 0;
    }

    public static Cursor getCategoria(SQLiteDatabase database, long rowId) {

        Cursor mCursor =
                database.query(true, Categoria.TABELLA, Categoria.COLONNE, Categoria.KEY_ROWID + " = " + rowId,
                        null, null, null, null, null);
        if (mCursor != null) {
            // Moves to the first row so the caller can read columns at once; if no row matches,
            // the cursor is empty and moveToFirst has returned false.
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    public static boolean updateCategoria(SQLiteDatabase database, long rowId,
                                          String categoria) {
        ContentValues args = new ContentValues();
        args.put(Categoria.KEY_CATEGORIA, categoria);
        // Rewrites only nome_categoria, and returns true only if a row with that _id existed.
        return database.update(Categoria.TABELLA, args,
                Categoria.KEY_ROWID + " = " + rowId, null) > 0;

    }

}
