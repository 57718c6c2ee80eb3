/*
 * Holds only constants for the entrate table: its content URI, its column names and the match
 * codes 32 and 33. The monetary amount is stored in the column named somma.
 */
package com.solbetor.legalorganizer.model;

import android.net.Uri;

public class Entrate {

    //costanti per le content URI
    public static final String TABELLA="entrate";
    public static final String CONTENT_PATH="entrate";
    public static final String AUTHORITY="com.solbetor.studiolegale.legalprovider";
    public static final Uri CONTENT_URI=Uri.parse("content://"+AUTHORITY+"/"+CONTENT_PATH);

    public static final int ENTRATE_LIST=32;
    public static final int ENTRATE_ID=33;

    public static final String KEY_WEB_ID = "web_id";
    public static final String ID="_id";
    public static final String OGGETTO="oggetto";
    public static final String DATA="data";
    public static final String VALORE="somma";
    public static final String NOTE="note";
    public static final String KEY_COMPLETED="completed";
    public static final String PRATICA_ID="pratica_id";

    /**
     * Covers every declared column except web_id. Each row carries a completed flag and a
     * pratica_id value.
     */
    public static final String[] COLONNE = { ID, OGGETTO, DATA, VALORE, NOTE, KEY_COMPLETED,PRATICA_ID};
}
