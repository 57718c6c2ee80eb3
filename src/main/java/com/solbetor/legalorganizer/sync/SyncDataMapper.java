/*
 * Converts local content data into the field names and formats the sync server expects.
 * resolveEntityType turns a content URI path into the type string that DeleteElementTask switches
 * on. toRequestParams walks a ContentValues row and keeps, converts and renames each field by a
 * numeric sync type, returning string form parameters. The map helpers rename keys, and the format
 * helpers turn epoch milliseconds into date or date-time text in the Italian locale, using the
 * device time zone.
 */
package com.solbetor.legalorganizer.sync;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class SyncDataMapper {

    /**
     * Checks are substring matches tried in order, so the first match wins. For example, a path
     * containing "categoriastato" returns "categoriastato", not "stato", the name DeleteElementTask
     * expects. "relazione" paths also map to contatto.
     */
    public static String resolveEntityType(Uri uri){
        // getPath can return null for an opaque URI, and the first contains call would then throw.
        String path =  uri.getPath();
        if(path.contains("fascicoli")){
            return "pratica";
        }else if(path.contains("contatti")){
            return "contatto";
        }else if(path.contains("categoria")){
            return "categoriastato";
        }else if(path.contains("eventi")){
            return "evento";
        }else if(path.contains("appunti")){
            return "appunto";
        }else if(path.contains("stato")){
            return "stato";
        }else if(path.contains("spese")){
            return "spesa";
        }else if(path.contains("entrate")){
            return "entrata";
        }else if(path.contains("relazione")){
            return "contatto";
        }else{
            // Any other path returns null.
            return null;
        }
    }

    /**
     * Builds the form fields for one row. syncType chooses the rule: 1 and 2 send every field
     * except the id keys; 3, 4, 7, 8 and 9 send only listed keys; 5 and 6 send all keys but
     * web_id; 10 sends every key but only when dbValues is given. Any other value gives an empty
     * map. dbValues supplies server ids of related rows in place of the local ids.
     */
    public static HashMap<String,String> toRequestParams(ContentValues values, int syncType,Bundle dbValues){
        Iterator iterator = values.valueSet().iterator();
        HashMap<String,String> params = new HashMap<String, String>();
        while (iterator.hasNext()) {
            @SuppressWarnings("rawtypes")
            Map.Entry me = (Map.Entry)iterator.next();
            String key = me.getKey().toString();
            Object value = me.getValue();
            switch (syncType){
                case 1://caso in cui richiesto inviare tutti i campi del contatto
                {
                    // A break inside these braces leaves the switch, so the key is skipped, though
                    // it is still logged below.
                    if(key.equalsIgnoreCase("web_id") || key.equalsIgnoreCase("_id")) break;
                    value = me.getValue();
                    if(key.equalsIgnoreCase("categoria")) {
                        if (value instanceof String) {
                            // A non-numeric string throws NumberFormatException, which is not
                            // caught here.
                            value = Integer.parseInt((String) me.getValue());
                        }else{
                            value = (Integer) me.getValue();
                        }
                        // The value is sent one higher than stored: a local categoria of 0 goes
                        // out as categoria_id "1".
                        value = (int) value + 1;
                    }
                    params.put(mapContactField(key), String.valueOf(value));
                }
                break;
                case 2://caso in cui richiesto inviare tutti i campi delle pratiche
                {
                    if(key.equalsIgnoreCase("icon_image") || key.equalsIgnoreCase("web_id")
                            || key.equalsIgnoreCase("codice") || key.equalsIgnoreCase("_id")) break;
                    value = me.getValue();
                    // data_apertura holds epoch milliseconds, as text or as a Long. In a UTC time
                    // zone, 0 becomes "1970-01-01".
                    if(key.equalsIgnoreCase("data_apertura")) {
                        if (value instanceof String) {
                            value = formatDate(Long.parseLong((String) me.getValue()));
                        }else{
                            value = formatDate((Long)me.getValue());
                        }
                    }
                    // name is renamed titolo; every other kept key goes out under its own name.
                    params.put(mapPraticaField(key), String.valueOf(value));
                }

                    break;
                case 3:{
                    // For events, only these five keys are sent; any other key is dropped.
                    if(key.equalsIgnoreCase("time_millis") || key.equalsIgnoreCase("luogo")
                            || key.equalsIgnoreCase("nome") || key.equalsIgnoreCase("id_fascicolo")
                            || key.equalsIgnoreCase("completed")){
                        value = me.getValue();
                        // time_millis becomes "yyyy-MM-dd HH:mm:ss" text and is sent as start.
                        if(key.equalsIgnoreCase("time_millis")){
                            if (value instanceof String) {
                                value = formatDateTime(Long.parseLong((String) me.getValue()));
                            }else{
                                value = formatDateTime((Long)me.getValue());
                            }
                        }else if(key.equalsIgnoreCase("id_fascicolo")){
                            // id_fascicolo is replaced by the practice's server id. Without
                            // dbValues, String.valueOf turns the null into the text "null".
                            if(dbValues!=null) {
                                value = dbValues.getString("web_id");
                            }else{
                                value = null;
                            }
                        }else if(key.equalsIgnoreCase("completed")){
                        }
                        // completed, luogo and nome keep their stored values and are only renamed,
                        // for example nome to title.
                        params.put(mapEventField(key), String.valueOf(value));
                    }else{
                        break;
                    }
                }
                break;
                case 4:{
                    // Only contenuto and titolo are sent, under their unchanged names.
                    if(key.equalsIgnoreCase("contenuto") || key.equalsIgnoreCase("titolo")) {
                        value = me.getValue();
                        params.put(keepField(key), String.valueOf(value));
                    }else{
                        break;
                    }
                }
                break;
                // Every key but web_id is sent; data becomes a date string named date.
                case 5:{
                    if(key.equalsIgnoreCase("web_id")){
                        break;
                    }
                    value = me.getValue();
                    if(key.equalsIgnoreCase("data")) {
                        if (value instanceof String) {
                            value = formatDate(Long.parseLong((String) me.getValue()));
                        }else{
                            value = formatDate((Long)me.getValue());
                        }
                    }
                    params.put(mapDateField(key), String.valueOf(value));
                }
                break;
                // Same rules as case 5: web_id is dropped, and data is formatted and renamed date.
                case 6:{
                    if(key.equalsIgnoreCase("web_id")){
                        break;
                    }else{
                        value = me.getValue();
                        if(key.equalsIgnoreCase("data")) {
                            if (value instanceof String) {
                                value = formatDate(Long.parseLong((String) me.getValue()));
                            }else{
                                value = formatDate((Long)me.getValue());
                            }
                        }
                        params.put(mapDateField(key), String.valueOf(value));
                    }
                }
                break;
                case 7:{
                    // Only nome_categoria is sent, under its own name.
                    if(key.equalsIgnoreCase("nome_categoria")){
                        value = me.getValue();
                        params.put(key, String.valueOf(value));
                    }else{
                        break;
                    }
                }
                break;
                case 8:{
                    // Only nome_state is not used here; only nome_stato is sent, under its own
                    // name.
                    if(key.equalsIgnoreCase("nome_stato")){
                        value = me.getValue();
                        params.put(key, String.valueOf(value));
                    }else{
                        break;
                    }
                }
                break;
                case 9:{
                    if(key.equalsIgnoreCase("data_long") || key.equalsIgnoreCase("id_stato")
                            || key.equalsIgnoreCase("note") || key.equalsIgnoreCase("id_pratica")){
                        value =me.getValue();
                        // data_long becomes date-time text named time.
                        if(key.equalsIgnoreCase("data_long")){
                            if (value instanceof String) {
                                value = formatDateTime(Long.parseLong((String) me.getValue()));
                            }else{
                                value = formatDateTime((Long)me.getValue());
                            }
                        }else if(key.equalsIgnoreCase("id_pratica")){
                            // dbValues is read without a null check, so a null bundle throws
                            // NullPointerException when id_pratica or id_stato appears.
                            value = dbValues.getString("web_id_pratica");
                        }else if (key.equalsIgnoreCase("id_stato")){
                            value = dbValues.getString("stato_web_id");
                        }
                        params.put(mapStatoField(key), String.valueOf(value));
                    }else{
                        break;
                    }
                }
                break;
                case 10:{

                    // Without dbValues, no key is added. Keys other than the two ids keep their
                    // stored values under their own names.
                    if(dbValues!=null){
                        if(key.equalsIgnoreCase("id_contatto")){
                            value = dbValues.get("contatto_web_id");
                        }else if(key.equalsIgnoreCase("id_fascicolo")){
                            value = dbValues.get("web_id");
                        }

                        params.put(mapContattoPraticaField(key), String.valueOf(value));
                    }
                }
                break;
            }
            // Logs the converted value, or the raw value when the key was skipped.
            Log.d("DatabaseSync", "Key:" + key + ", values:" + (value == null ? null : value.toString()));
        }
        return params;
    }

    public static String mapPraticaField(String key){
        if(key.equalsIgnoreCase("name")){
            key = "titolo";
        }
        return key;
    }

    public static String mapContactField(String key){
        // Matching here is case-sensitive, unlike the other mappers: "Phone" passes through
        // unchanged.
        if(key.equals("phone")){
            key = "telefono";
        }else if(key.equals("categoria")){
            key = "categoria_id";
        }else if(key.equals("mail")){
            key = "email";
        }
        return key;
    }

    public static String mapEventField(String key){

        // completed and any unknown key are returned unchanged.
        if(key.equalsIgnoreCase("nome")){
            key = "title";
        }else if(key.equalsIgnoreCase("time_millis")){
            key = "start";
        }else if(key.equalsIgnoreCase("luogo")){
            key = "loc";
        }else if(key.equalsIgnoreCase("id_fascicolo")){
            key = "idpratica";
        }

        return key;
    }

    public static String mapContattoPraticaField(String key){

        if(key.equalsIgnoreCase("id_contatto")){
            key = "idcontatto";
        }else if(key.equalsIgnoreCase("id_fascicolo")){
            key = "idpratica";
        }
        return key;
    }

    public static String mapStatoField(String key){

        if(key.equalsIgnoreCase("id_stato")){
            key = "idstato";
        }else if(key.equalsIgnoreCase("data_long")){
            key = "time";
        }else if(key.equalsIgnoreCase("id_pratica")){
            key = "idpratica";
        }

        return key;
    }

    public static String mapDateField(String key){

        if(key.equalsIgnoreCase("data")){
            key = "date";
        }

        return key;
    }

    /**
     * Returns the key unchanged, for fields that need no renaming.
     */
    public static String keepField(String key){
        return key;
    }

    public static String formatDate(long time){
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ITALY);
        return format.format(new Date(time));
    }

    public static String formatDateTime(long time){
        // HH is the 24-hour clock, so 3 pm prints as 15.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ITALY);
        return format.format(new Date(time));
    }
}
