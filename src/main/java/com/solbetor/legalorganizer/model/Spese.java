/*
 * Holds only constants for the spese table: its content URI, its column names and the match codes
 * 30 and 31. Its columns match those of Entrate, with the amount kept in somma.
 */
package com.solbetor.legalorganizer.model;

import android.net.Uri;

public class Spese {

    //costanti per le content URI
    public static final String TABELLA="spese";
    public static final String CONTENT_PATH="spese";
    public static final String AUTHORITY="com.solbetor.studiolegale.legalprovider";
    public static final Uri CONTENT_URI=Uri.parse("content://"+AUTHORITY+"/"+CONTENT_PATH);

    public static final int SPESE_LIST=30;
    public static final int SPESE_ID=31;

    public static final String KEY_WEB_ID = "web_id";
    public static final String ID="_id";
    public static final String OGGETTO="oggetto";
    public static final String DATA="data";
    public static final String VALORE="somma";
    public static final String NOTE="note";
    public static final String KEY_COMPLETED="completed";
    public static final String PRATICA_ID="pratica_id";

    /**
     * Every declared column except web_id, with pratica_id last.
     */
    public static final String[] COLONNE = { ID, OGGETTO, DATA, VALORE, NOTE, KEY_COMPLETED, PRATICA_ID};
}
