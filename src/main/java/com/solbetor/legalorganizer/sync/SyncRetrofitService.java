/*
 * Uploads locally stored records to the remote API and writes each id the server assigns back into
 * that row's web_id column. onHandleIntent first links local categorie and their stati to the
 * remote ones by name, then syncs the entity types in a fixed order so each parent is uploaded
 * before its children. For each type, syncEntityType loads rows with loadPendingValues, builds a
 * model with SyncDataMapper and populateModel, and adds parent web ids through buildRequestBundle.
 * It then posts with postToServer and stores the returned id with updateRecordWebId. When the run
 * ends, a Messenger passed in the intent extras receives an empty message.
 */
package com.solbetor.legalorganizer.sync;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.solbetor.legalorganizer.model.Categoria;
import com.solbetor.legalorganizer.model.Contatti;
import com.solbetor.legalorganizer.model.Entrate;
import com.solbetor.legalorganizer.model.Eventi;
import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.legalorganizer.model.Notes;
import com.solbetor.legalorganizer.model.Relazione;
import com.solbetor.legalorganizer.model.Spese;
import com.solbetor.legalorganizer.model.Stato;
import com.solbetor.legalorganizer.model.StatoPratica;
import com.solbetor.legalorganizer.retrofit.LegalOrganizerApi;
import com.solbetor.legalorganizer.retrofit.LegalRetrofitClient;
import com.solbetor.legalorganizer.retrofit.model.Appunto;
import com.solbetor.legalorganizer.retrofit.model.Contatto;
import com.solbetor.legalorganizer.retrofit.model.ContattoPratica;
import com.solbetor.legalorganizer.retrofit.model.Evento;
import com.solbetor.legalorganizer.retrofit.model.PostResponse;
import com.solbetor.legalorganizer.retrofit.model.Pratica;
import com.solbetor.legalorganizer.retrofit.model.Transazione;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The api methods return their responses directly, so every call blocks until it finishes.
 * IntentService runs onHandleIntent on a worker thread and queues incoming intents, so only one
 * sync runs at a time.
 */
public class SyncRetrofitService extends IntentService {


    /**
     * Remote client, created in onCreate before any intent is handled.
     */
    private LegalOrganizerApi api;
    private ContentResolver resolver;

    /**
     * Set by syncEntityType to the table of the type being synced, and read there again when the
     * returned web id is written back.
     */
    private Uri targetUri;

    public SyncRetrofitService() {
        super("SyncRetrofitService");
    }

    @Override
    public void onCreate() {
        // Both fields must be set before onHandleIntent runs, because every helper below uses
        // them.
        resolver = getContentResolver();
        api = LegalRetrofitClient.initWithToken(this);

        super.onCreate();
    }

    /**
     * Returns the web_id of the fascicolo row with this local _id. It returns null when no row
     * matches or the row has not been uploaded yet. If several rows match, the last one read wins.
     */
    private String getFascicoloWebId(String idFascicolo) {
        String webId = null;
        Cursor c = resolver.query(Fascicolo.CONTENT_URI, new String[]{"_id", "web_id"}, "_id = ?", new String[]{idFascicolo}, null);
        while (c.moveToNext()){
             webId = c.getString(c.getColumnIndex("web_id"));
        }
        c.close();
        return webId;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {

            // This runs first so that categorie and stati that already exist on the server get a
            // web_id here. The web_id check in syncEntityType then skips them instead of posting
            // them again.
            syncCategories();

            // Order matters: pratica (2) comes first because the nested paths and PRATICA
            // parameters of types 10, 9, 5, 6 and 4 read its web_id. Contatto (1) comes before
            // contatto pratica (10), categoria (7) before stato (8), and stato before stato
            // pratica (9). Each of these children looks up its parent's web_id.
            syncEntityType(2);
            syncEntityType(1);
            syncEntityType(10);
            syncEntityType(7);
            syncEntityType(8);
            syncEntityType(9);

            syncEntityType(5);
            syncEntityType(6);

            syncEntityType(3);
            syncEntityType(4);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Because this runs in finally, the caller is notified after both success and failure.
            // Nothing is sent when the intent has no extras.
            Bundle extras = intent.getExtras();
            if(extras !=null){
                Messenger messenger = (Messenger) extras.get("messenger");
                // The message carries an empty Bundle, so it signals only that the run ended, not
                // how it went.
                Message msg = Message.obtain();
                msg.setData(new Bundle());
                try {
                    messenger.send(msg);
                } catch (RemoteException e) {
                    Log.i("error", "error");
                }

            }
        }
    }

    // Entity codes: 1 contatto, 2 pratica, 3 evento, 4 appunto, 5 entrata, 6 spesa,
    // 7 categoria, 8 stato, 9 stato pratica, 10 contatto pratica
    private void syncEntityType(int entityType) {
        // url is set only for the four types with their own top-level endpoint. For the others it
        // stays null, which makes loadPendingValues compute a nested path for each row.
        String url = null;

        // Each case also sets targetUri, the table that is read here and later updated with the
        // returned web id.
        switch (entityType){
            case 7:
                url = "categoriastato";
                targetUri = Categoria.CONTENT_URI;
                break;
            case 1:
                url = "contatto";
                targetUri = Contatti.CONTENT_URI;
                break;
            case 10:
                targetUri = Relazione.CONTENT_URI;
                break;
            case 2:
                url = "pratica";
                targetUri = Fascicolo.CONTENT_URI;
                break;
            case 8:
                targetUri = Stato.CONTENT_URI;
                break;
            case 9:
                targetUri = StatoPratica.CONTENT_URI;
                break;
            case 4:
                targetUri = Notes.CONTENT_URI;

                break;
            case 5:
                targetUri = Entrate.CONTENT_URI;
                break;
            case 6:
                targetUri = Spese.CONTENT_URI;
                break;
            case 3:
                url = "evento";
                targetUri = Eventi.CONTENT_URI;
                break;
        }


        // The list holds every row of the table. Rows that are already synced are filtered out one
        // by one in the loop below.
        ArrayList<ContentValues> valueList = loadPendingValues(targetUri, url, entityType);

        for (ContentValues values : valueList) {
            // already synced records have a web id
            if (values.getAsString("web_id") != null && values.getAsString("web_id").length() != 0) continue;
            // web_id_key is the parent pratica's web id computed in loadPendingValues. It is null
            // for types 1, 2, 7 and 8, which have no pratica parent.
            Bundle params = new Bundle();
            params.putString("web_id",values.getAsString("web_id_key"));

            Cursor c = null;
            switch (entityType) {
                // A stato pratica row stores only the local id of its stato. The remote stato id
                // is looked up here, which works only once that stato has a web_id from linkStato
                // or from the type 8 pass. Otherwise stato_web_id is null.
                case 9:
                    String id_stato = values.getAsString("id_stato");
                    c = resolver.query(Stato.CONTENT_URI,new String[]{"_id","web_id"}, "_id = ?", new String[]{id_stato},null);
                    String stato_webId = null;
                    while (c.moveToNext()){
                        stato_webId = c.getString(c.getColumnIndex("web_id"));
                    }
                    params.putString("stato_web_id",stato_webId);
                    break;
                // In the same way, the contatto's remote id is resolved from the local
                // id_contatto. It stays null if that contatto has not been uploaded.
                case 10:
                    String id_contatto = values.getAsString("id_contatto");
                    c = resolver.query(Contatti.CONTENT_URI, null, "_id = ? ",new String[]{id_contatto},null);
                    String contatto_web_id= null;
                    while (c.moveToNext()){
                        contatto_web_id= c.getString(c.getColumnIndex("web_id"));
                    }
                    params.putString("contatto_web_id",contatto_web_id);
                    break;
            }

            // Only the two cases above open a cursor, so the close is guarded for every other
            // type.
            if(c != null) c.close();

            HashMap<String, String> requestParams = SyncDataMapper.toRequestParams(values,entityType,params);

            // The mapped parameters are copied into the request model class for this type by
            // reflection.
            Object model = populateModel(requestParams,entityType);

            Bundle extra = buildRequestBundle(values, entityType);

            // A null return means the server gave no id. The row then keeps an empty web_id and is
            // retried on the next run.
            String webid = postToServer(model,entityType,extra);
            if(webid!= null) {
                updateRecordWebId(webid, entityType, targetUri, values.getAsString("_id"));
            }

        }

    }

    /**
     * Reads every row of the target table into ContentValues and adds two computed keys to each.
     * "url" is added only when the type has no own endpoint, and "web_id_key" is the parent
     * pratica's web id.
     */
    private ArrayList<ContentValues> loadPendingValues(Uri target, String url, int entityType) {
        ArrayList<ContentValues> valueArray = new ArrayList<>();
        Cursor cursor = resolver.query(target, null, null, null, null);
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, values);
            if (url == null) {
                // entities without an own endpoint get a path below their parent
                values.put("url", buildEndpointPath(values, entityType));
            }
            // web id of the parent pratica
            values.put("web_id_key",findParentWebId(entityType,values.getAsString("_id")));
            Log.i("Content Val", values.toString());
            valueArray.add(values);
        }
        cursor.close();
        return valueArray;
    }

    /**
     * Resolves the web id of the pratica that owns the row with local _id id. First it reads the
     * row's parent fascicolo column, then it reads that fascicolo's web_id. It returns null when
     * the type has no parent or the parent is not uploaded.
     */
    private String findParentWebId(int entityType, String id) {
        String id_fascicolo = null;
        Cursor cursor =  null;
        // The parent column name differs by table: id_fascicolo for 4, 10 and 3, pratica_id for 5
        // and 6, and id_pratica for 9.
        switch (entityType){
            case 4:
                cursor = resolver.query(Notes.CONTENT_URI,new String[]{ "id_fascicolo", "_id"},"_id = ? ",new String[]{id},null);
                while (cursor.moveToNext()) {
                    id_fascicolo = cursor.getString(cursor.getColumnIndex("id_fascicolo"));
                }
                break;
            case 5:
                cursor = resolver.query(Entrate.CONTENT_URI, new String[]{"pratica_id", "_id"},"_id = ? ",new String[]{id},null);
                while (cursor.moveToNext()) {
                    id_fascicolo = cursor.getString(cursor.getColumnIndex("pratica_id"));
                }
                break;
            case 6:
                cursor = resolver.query(Spese.CONTENT_URI, new String[]{"pratica_id", "_id"},"_id = ? ",new String[]{id},null);
                while (cursor.moveToNext()) {
                    id_fascicolo = cursor.getString(cursor.getColumnIndex("pratica_id"));
                }

                break;
            case 9:
                cursor = resolver.query(StatoPratica.CONTENT_URI, new String[]{"id_pratica", "_id"},"_id = ? ",new String[]{id},null);
                while (cursor.moveToNext()) {
                    id_fascicolo = cursor.getString(cursor.getColumnIndex("id_pratica"));
                }
                break;
            case 10:
                cursor = resolver.query(Relazione.CONTENT_URI,null,"_id = ? ",new String[]{id},null);
                while (cursor.moveToNext()){
                    id_fascicolo = cursor.getString(cursor.getColumnIndex("id_fascicolo"));
                }
                break;
            case 3:
                cursor = resolver.query(Eventi.CONTENT_URI, new String[]{"id_fascicolo", "_id"},"_id = ? ",new String[]{id},null);
                while (cursor.moveToNext()) {
                    id_fascicolo = cursor.getString(cursor.getColumnIndex("id_fascicolo"));
                }
                break;
            // Types 1, 2, 7 and 8 reach here, leave id_fascicolo null and so return null.
            default:
                break;
        }

        if(cursor!=null) cursor.close();

        String webId = null;
        if(id_fascicolo!= null){
           Cursor c = resolver.query(Fascicolo.CONTENT_URI, new String[]{"_id", "web_id"}, "_id  = ? ", new String[]{id_fascicolo}, null);

           while (c.moveToNext()) {
               webId = c.getString(c.getColumnIndex("web_id"));
           }
           c.close();
       }

        return webId;
    }

    /**
     * Writes the id into the single row addressed by appending the local _id to the table URI. For
     * example, _id "12" targets the table URI plus "/12".
     */
    private void updateRecordWebId(String webid, int entityType, Uri uri, String entityId) {
        ContentValues values = new ContentValues();
        values.put("web_id", webid);
        Uri recordUri = Uri.withAppendedPath(uri, entityId);
        getContentResolver().update(recordUri, values, null, null);
    }

    /**
     * Creates the request class for the type, with entrata (5) and spesa (6) sharing Transazione.
     * It then copies each parameter whose key matches a declared field name, ignoring case, by
     * calling that field's setter.
     */
    private Object populateModel(HashMap<String, String> requestParams, int entityType) {
        Object model = null;

        switch (entityType){
            case 7:
                model = new com.solbetor.legalorganizer.retrofit.model.Categoria();
                break;
            case 1:
                model = new Contatto();
                break;
            case 10:
                model = new ContattoPratica();
                break;
            case 2:
                model = new Pratica();
                break;
            case 8:
                model = new com.solbetor.legalorganizer.retrofit.model.Stato();
                break;
            case 9:
                model = new com.solbetor.legalorganizer.retrofit.model.StatoPratica();
                break;
            case 4:
                model = new Appunto();
                break;
            case 5:
            case 6:
                model = new Transazione();
                break;
            case 3:
                model = new Evento();
                break;
        }

        // getDeclaredFields lists only fields declared on the class itself, so a key that matches
        // only an inherited field is not copied.
        Field[] fields = model.getClass().getDeclaredFields();

        // copy each parameter into the matching field through its String setter
        for (Map.Entry<String, String> entry : requestParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            for (Field field : fields) {
                if(field.getName().equalsIgnoreCase(key)){
                    try {
                        // The setter name is built from the key, not from the field, so only the
                        // match above ignores case. For example, key "nome_categoria" gives
                        // "setNome_categoria", which must exist exactly with that spelling.
                        String setterMethod = "set" +  key.substring(0, 1).toUpperCase() + key.substring(1,key.length());

                        // getMethod finds only a public setter that takes one String. If it is
                        // missing or the call fails, the error is printed, that field stays unset
                        // and the loop moves on to the other keys.
                        Method m = model.getClass().getMethod(setterMethod, String.class);

                        m.invoke(model,value);

                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }

            Log.i("PARAM", "key : " + key + " value :" + value);
        }

        return model;
    }

    /**
     * Builds the relative endpoint for types nested under a parent, or returns null when the
     * parent has no web_id yet. For example, a spesa whose pratica has web id "abc" gets
     * "pratica/abc/spesa".
     */
    private String buildEndpointPath(ContentValues values, int entityType) {
        String urlPath = null;
        String pratica_web_id = null;
        switch (entityType) {
			// For stato the variable holds the categoria's web_id, looked up through the row's
			// id_categoria, and the path is rooted at categoriastato.
			case 8:
				urlPath = null;
				String categoria_id = values.getAsString("id_categoria");

                Cursor c = resolver.query(Categoria.CONTENT_URI, null, "_id = ?", new String[]{categoria_id}, null);

                while (c.moveToNext()){
                    pratica_web_id = c.getString(c.getColumnIndex("web_id"));
                }
				
				if(pratica_web_id != null){
					urlPath= "categoriastato/" + pratica_web_id + "/stato";
				}
                break;
            case 9:
                urlPath = null;
                pratica_web_id = getFascicoloWebId(values.getAsString("id_pratica"));

                if(pratica_web_id != null){
                    urlPath= "pratica/" + pratica_web_id + "/stato";
                }
                break;
            case 4:
                urlPath = null;
                 pratica_web_id = getFascicoloWebId(values.getAsString("id_fascicolo"));

                if(pratica_web_id != null){
                     urlPath= "pratica/" + pratica_web_id + "/appunto";
                }
                break;
            case 5:
                urlPath = null;
                pratica_web_id = getFascicoloWebId(values.getAsString("pratica_id"));

                if(pratica_web_id != null){
                    urlPath= "pratica/" + pratica_web_id + "/entrata";
                }
                break;
            case 6:
                urlPath = null;
                pratica_web_id = getFascicoloWebId(values.getAsString("pratica_id"));

                if(pratica_web_id != null){
                    urlPath= "pratica/" + pratica_web_id + "/spesa";
                }
                break;

            case 10:
                urlPath = null;
                pratica_web_id = getFascicoloWebId(values.getAsString("id_fascicolo"));

                if(pratica_web_id != null){
                    urlPath = "pratica/" + pratica_web_id + "/contatto";
                }
                break;
        }
        return urlPath;
    }

    /**
     * Sends the model to the endpoint for its type. Nested types pass the parent id read from
     * extra, and returns the id the server assigned.
     */
    private String postToServer(Object model, int entityType,Bundle extra) {
        PostResponse data =null;

        switch (entityType){
            case 7:
                data = api.addCategoria((com.solbetor.legalorganizer.retrofit.model.Categoria) model);
                break;
            case 1:
                data = api.addContatto((Contatto) model);
            break;
            case 10:
                data = api.addContattoPratica(extra.getString("PRATICA"), (ContattoPratica) model);
            break;
            case 2:
                data = api.addPratica((Pratica) model);
            break;

            case 8:
                data = api.addStato(extra.getString("CATEGORIA"),(com.solbetor.legalorganizer.retrofit.model.Stato) model);
            break;

            case 9:
                data = api.addStatoPratica(extra.getString("PRATICA"), (com.solbetor.legalorganizer.retrofit.model.StatoPratica) model);
            break;
            case 4:
                data = api.addAppunto(extra.getString("PRATICA"),(Appunto) model);
            break;

            case 5:
                data = api.addEntrata(extra.getString("PRATICA"),(Transazione) model);
            break;

            case 6:
                data = api.addSpesa(extra.getString("PRATICA"),(Transazione) model);
            break;

            case 3:
                data = api.addEvento((Evento) model);
            break;
        }

        String webid = null;
        // The response can carry the new id in either _id or id, so _id is used when present and
        // id otherwise.
        if(data.getData().get_id()!= null){
            webid = data.getData().get_id();
        }else {
            webid = data.getData().getId();
        }

        return webid;
    }

    /**
     * Collects the parent path parameters that postToServer reads. CATEGORIA is set only for stato
     * (8), and only when its categoria has a web_id.
     */
    private Bundle buildRequestBundle(ContentValues values, int entityType) {
        Bundle extras = new Bundle();

        String pratica_web_id =null;
        switch (entityType) {

            case 8:
                String categoria_id = values.getAsString("id_categoria");

                Cursor c = resolver.query(Categoria.CONTENT_URI, null, "_id = ?", new String[]{categoria_id}, null);

                String categoria_web_id = null;
                while (c.moveToNext()){
                    categoria_web_id = c.getString(c.getColumnIndex("web_id"));
                }

                if(categoria_web_id != null){
                    extras.putString("CATEGORIA",categoria_web_id);
                }
                break;
            case 9:
                pratica_web_id = getFascicoloWebId(values.getAsString("id_pratica"));
                break;
            case 4:
                pratica_web_id = getFascicoloWebId(values.getAsString("id_fascicolo"));
                break;
            case 5:
                pratica_web_id = getFascicoloWebId(values.getAsString("pratica_id"));
                break;
            case 6:
                pratica_web_id = getFascicoloWebId(values.getAsString("pratica_id"));
                break;
            case 10:
                pratica_web_id = getFascicoloWebId(values.getAsString("id_fascicolo"));
                break;
        }

        // PRATICA is always put, so it is null for types 1, 2, 3, 7 and 8 and for children whose
        // pratica is not yet uploaded.
        extras.putString("PRATICA",pratica_web_id);
        return extras;
    }

    /**
     * Fetches every remote categoria and links each one to local rows by name. Nothing is posted
     * here.
     */
    public void syncCategories(){
        for (com.solbetor.legalorganizer.retrofit.model.Categoria categoria :
                api.getCategoria().getData()) {
            linkCategoria(categoria);
        }
    }


    /**
     * Scans every local categoria row and gives the remote id to each row whose nome_categoria
     * equals the remote name, ignoring case. Duplicate names all receive the same web_id.
     */
    public void linkCategoria(com.solbetor.legalorganizer.retrofit.model.Categoria categoria){
        String nome = categoria.getNome_categoria();
        String webId = categoria.get_id();
        Cursor cursor =  resolver.query(Categoria.CONTENT_URI,null,null,null,null);

        while (cursor.moveToNext()){
            String nome_categoria =cursor.getString(cursor.getColumnIndex("nome_categoria"));
            String id_categoria =cursor.getString(cursor.getColumnIndex("_id"));
           if(nome_categoria.equalsIgnoreCase(nome)){
              Uri url=  Uri.withAppendedPath(Categoria.CONTENT_URI, id_categoria);
               applyWebId(url,webId,7);
           }
        }
        cursor.close();
    }

    /**
     * Same name matching for stati. Every local stato row is checked, whichever categoria it
     * belongs to, so an equal name under another categoria also receives this web_id.
     */
    public void linkStato(com.solbetor.legalorganizer.retrofit.model.Stato stato){
        String nome = stato.getNome_stato();
        String webId = stato.get_id();
        Cursor cursor =  resolver.query(Stato.CONTENT_URI,null,null,null,null);

        while (cursor.moveToNext()){
            String nome_stato =cursor.getString(cursor.getColumnIndex("nome_stato"));
            String id_stato =cursor.getString(cursor.getColumnIndex("_id"));
            if(nome_stato.equalsIgnoreCase(nome)){
                Uri url=  Uri.withAppendedPath(Stato.CONTENT_URI, id_stato);
                applyWebId(url,webId,8);
            }
        }
        cursor.close();
    }



    /**
     * Writes webId into the row at uri. For a categoria (entity 7), a successful update also
     * triggers linking of that categoria's remote stati.
     */
    private void applyWebId(Uri uri, String webId, int entity) {
        ContentValues values = new ContentValues();
        values.put("web_id",webId);
        int updatedRows = 0;
        if(uri != null) {

            Log.i("SUCCESS", "uri not null " + webId);
            // updatedRows is the number of rows changed, and stays 0 when uri is null.
            updatedRows = resolver.update(uri, values, null, null);
        }

        // a linked categoria also links its stati
        if(updatedRows> 0 && entity == 7){
            // The stati are fetched with the categoria's web id once per updated categoria row. So
            // two local categorie with the same name cause two fetches and two passes of
            // linkStato.
            for (com.solbetor.legalorganizer.retrofit.model.Stato stato :
                    api.getStato(webId).getData()) {
                linkStato(stato);
            }
        }
    }

}
