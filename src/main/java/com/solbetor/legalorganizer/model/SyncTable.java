/*
 * Holds only constants for the sync_table table: its content URI, the table name, the column names
 * and two integer codes. It has no methods or state.
 */
package com.solbetor.legalorganizer.model;

import android.net.Uri;

public class SyncTable {
    public final static String AUTHORITY = "com.solbetor.studiolegale.legalprovider";
    public final static String CONTENT_PATH = "sync_table";
    public final static Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + CONTENT_PATH);

    public final static String TABELLA = CONTENT_PATH;

    public final static String KEY_ID = "_id";


    public final static String ID_USER = "id_user";
    public final static String TIMESTAMP = "timestamp";
    public final static String ACTION_HTTP = "action_http";
    public final static String BODY = "body";
    public final static String API = "api";
    public final static String IS_SYNC = "is_sync";

    /**
     * Read projection in column order, so _id is index 0 and is_sync index 6. Here body comes
     * after api, although the constants are declared the other way round.
     */
    public final static String[] COLONNE =
            {
                    KEY_ID,
                    ID_USER,
                    TIMESTAMP,
                    ACTION_HTTP,
                    API,
                    BODY,

                    IS_SYNC
            };

    public final static int SYNC_LIST = 40;
    public final static int SYNC_ID = 41;

}
