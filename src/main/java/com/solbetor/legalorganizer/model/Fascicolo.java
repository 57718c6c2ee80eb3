/*
 * Holds only constants for the fascicoli table: its name, its content URI, its column names and
 * the match codes 7 and 8 for table and single-row URIs. No database work happens here.
 */
package com.solbetor.legalorganizer.model;

import android.net.Uri;

public class Fascicolo {

    //costanti per le content URI
    public static final int FASCICOLO_LIST=7;
    public static final int FASCICOLO_ID=8;
    public static final String TABELLA="fascicoli";
    public static final String CONTENT_PATH="fascicoli";
    public static final String AUTHORITY="com.solbetor.studiolegale.legalprovider";
    public static final Uri CONTENT_URI=Uri.parse("content://"+AUTHORITY+"/"+CONTENT_PATH);



    public static final String KEY_FASCICOLONAME="name";
    public static final String KEY_SEZIONE="sezione";
    public static final String KEY_ROWID_FASCICOLO = "_id";
    public static final String KEY_WEB_ID = "web_id";
    public static final String KEY_OGGETTO="oggetto";
    public static final String KEY_CODICE="codice";
    public static final String KEY_NUMERORUOLO="ruolo";
    public static final String KEY_UFFICIO_GIUDIZIARIO="ufficio_giudiziario";
    public static final String KEY_NOMEGIUDICE="nome_giudice";
    public static final String KEY_VALORE="valore";
    public static final String KEY_FORO="foro";
    public static final String KEY_IMAGE="icon_image";
    public static final String KEY_DATA_APERTURA="data_apertura";
    public static final String KEY_ARCHIVIO="archivio";

    /**
     * Projection of eight columns. sezione, codice, valore, foro, archivio and web_id are declared
     * but left out, so queries that use this array do not return them.
     */
    public static final String[] COLONNE = { KEY_ROWID_FASCICOLO,KEY_FASCICOLONAME,
            KEY_OGGETTO,KEY_NUMERORUOLO,KEY_UFFICIO_GIUDIZIARIO,KEY_NOMEGIUDICE,
            KEY_IMAGE, KEY_DATA_APERTURA};
}
