/*
 * Holds only constants for the contatti table: its name, its content URI, its column names and the
 * match codes 3 (whole table) and 4 (single row). No query runs here.
 */
package com.solbetor.legalorganizer.model;

import android.net.Uri;

public class Contatti {

    //costanti per le content URI
    public static final String TABELLA="contatti";
    public static final String CONTENT_PATH="contatti";
    public static final String AUTHORITY="com.solbetor.studiolegale.legalprovider";
    public static final Uri CONTENT_URI=Uri.parse("content://"+AUTHORITY+"/"+CONTENT_PATH);

    public static final int CONTATTI_LIST=3;
    public static final int CONTATTI_ID=4;

    public static final String KEY_ROWID = "_id";
    public static final String KEY_WEB_ID = "web_id";
    public static final String KEY_CATEGORIA="categoria";
    public static final String KEY_NOME="nome";
    public static final String KEY_IDFASCICOLO="id_fascicolo";
    public static final String KEY_ADDRESS="address";
    public static final String KEY_DATANASCITA="data_nascita";
    public static final String KEY_CF="codice_fiscale";
    public static final String KEY_PHONE="phone";
    public static final String KEY_MAIL="mail";
    public static final String KEY_NOTE="note";

    /**
     * Projection of eight columns. web_id, phone and mail are declared but left out, so queries
     * that use this array do not return them.
     */
    public static final String[] COLONNE = { KEY_ROWID,
            KEY_NOME, KEY_CATEGORIA, KEY_IDFASCICOLO, KEY_ADDRESS, KEY_DATANASCITA,
            KEY_CF, KEY_NOTE};


}
