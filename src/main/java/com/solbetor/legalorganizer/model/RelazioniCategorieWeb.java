/*
 * Holds constants for the relazioni_categorie_web table, which pairs a web_id with an app_id.
 * Through BaseColumns it also inherits _ID and _COUNT. Its match codes are 203 and 204.
 */
package com.solbetor.legalorganizer.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class RelazioniCategorieWeb implements BaseColumns {

    public static final String TABELLA="relazioni_categorie_web";
    public static final String CONTENT_PATH ="relazioni_categorie_web";
    public static final String AUTHORITY="com.solbetor.studiolegale.legalprovider";
    public static final Uri CONTENT_URI=Uri.parse("content://"+AUTHORITY+"/"+CONTENT_PATH);

    public static final String WEB_ID = "web_id";
    public static final String APP_ID = "app_id";

    public static final int LIST = 203;
    public static final int ID = 204;

}
