/*
 * Pulls the changes the server has recorded since the last stored sync timestamp and applies them
 * to the app's content providers. onPerformSync fetches a list of change items, each naming an
 * api, an HTTP action and a JSON body. It moves the deletes to the end, then runs passes filtered
 * by api in a fixed order, so that parent rows (pratiche, categorie, stati) exist before child
 * items look up their local ids. Most items go through applyResponse, which asks mapBodyToValues
 * for the ContentValues and the server _id, then inserts, updates by web_id with an insert
 * fallback, or deletes the row and its dependents through deleteRelatedRows. Stati and categorie
 * are first matched by name so that local rows only gain a web_id, and after all passes the sync
 * start time is saved in UTC.
 */
package com.solbetor.legalorganizer.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.solbetor.legalorganizer.model.Categoria;
import com.solbetor.legalorganizer.model.Contatti;
import com.solbetor.legalorganizer.model.Entrate;
import com.solbetor.legalorganizer.model.Eventi;
import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.legalorganizer.model.Notes;
import com.solbetor.legalorganizer.model.Relazione;
import com.solbetor.legalorganizer.model.RelazioniPraticheWeb;
import com.solbetor.legalorganizer.model.Spese;
import com.solbetor.legalorganizer.model.Stato;
import com.solbetor.legalorganizer.model.StatoPratica;
import com.solbetor.legalorganizer.model.webserver.BodyCategoria;
import com.solbetor.legalorganizer.model.webserver.BodyContatto;
import com.solbetor.legalorganizer.model.webserver.BodyContattoPratica;
import com.solbetor.legalorganizer.model.webserver.BodyEntrata;
import com.solbetor.legalorganizer.model.webserver.BodyEvento;
import com.solbetor.legalorganizer.model.webserver.BodyNotes;
import com.solbetor.legalorganizer.model.webserver.BodyPratica;
import com.solbetor.legalorganizer.model.webserver.BodySpesa;
import com.solbetor.legalorganizer.model.webserver.BodyStato;
import com.solbetor.legalorganizer.model.webserver.BodyStatoPratica;
import com.solbetor.legalorganizer.model.webserver.DataResponseGetList;
import com.solbetor.legalorganizer.retrofit.LegalOrganizerApi;
import com.solbetor.legalorganizer.retrofit.LegalRetrofitClient;
import com.solbetor.legalorganizer.retrofit.model.SyncResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Define a sync adapter for the app.
 * <p/>
 * <p>The system calls onPerformSync() to apply the changes received from the server.
 */
public class LegalSyncAdapter extends AbstractThreadedSyncAdapter {

    /**
     * Parses server date-times of the form yyyy-MM-dd HH:mm:ss in the device's default time zone.
     * parseDateTime and extractDateField share this one instance.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ITALY);
    /**
     * Date-only parser used by parseDate. Like dateTimeFormat, it reads values in the default time
     * zone and yields epoch milliseconds for the stored columns.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ITALY);

    /**
     * Source of the SharedPreferences that hold the sync timestamp and of every ContentResolver
     * this adapter queries or writes through.
     */
    private Context context;

    /**
     * Rebuilt at the start of each applyResponse call, filled by mapBodyToValues and cleared at
     * the end, so it only ever holds the values of the item being applied.
     */
    private ContentValues pendingValues;
    /**
     * Set once per sync from the size of the change list, after deletes are reordered; it is only
     * written to the log.
     */
    private int responseCount;
    /**
     * URI returned by the most recent insert of any earlier applyResponse call. It is not reset
     * between items or syncs.
     */
    private Uri lastInsertedUri;

    /**
     * The server's change list for the current sync, reordered in place by moveDeletesToEnd before
     * any pass reads it.
     */
    private List<DataResponseGetList> responses;


    /**
     * Keeps the context so that later calls can reach the preferences and the content resolver.
     */
    public LegalSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        this.context = context;
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Log.d("legalorganizer", "onPerformSync for account[" + account.name + "]");

        // Logica per l'estrazione di tutto ciò che è stato modificato server side dal
        // timestamp dell'ultima sync

        SharedPreferences persistentPrefs = context.getSharedPreferences("user_conditions", Context.MODE_PRIVATE);

        // Null on the first sync, or when the key was never written; it is passed unchanged to
        // getApiList.
        String timestamp = persistentPrefs.getString("sync_timestamp", null);

        LegalOrganizerApi service = LegalRetrofitClient.initWithToken(context);

        // Taken before the list is asked for, so changes the server gets while this sync runs
        // come with the next one.
        Date syncStart = new Date();

        // Recupero l'elenco da sincronizzare
        SyncResponse syncResponse;
        // Any failure of the request ends the sync before any pass runs and before
        // saveSyncTimestamp, so the stored timestamp stays as it was and the next sync asks for
        // the same range again.
        try {
            syncResponse = service.getApiList(timestamp);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        responses = syncResponse.getData();
        // Each pass below walks the whole list, so after this reorder every pass applies its posts
        // and puts before its deletes of the same api.
        responses = moveDeletesToEnd(responses);

        responseCount = responses.size();
        Log.i("Sync Adapter", "size: " + responseCount);

        // Pratiche go first because evento, entrata, spesa, appunto, statoPratica and
        // contattoPratica all look up a local fascicolo by the pratica's web_id, and an item whose
        // pratica is not found yet is skipped.
        processPratiche(responses);
        // Categorie come before stati because mapping a stato looks up its category's local _id by
        // the category web_id.
        processCategorieStato(responses);
        // Stati come before stati pratica, since findLocalId resolves a statoPratica's id_stato
        // against rows that this pass may have just inserted or linked.
        processStati(responses);
        processStatiPratica(responses);
        // Spese, entrate, eventi and contatti each depend only on pratiche or on nothing, so their
        // relative order has no lookup between them.
        processSpese(responses);
        processEntrate(responses);
        processEventi(responses);
        processContatti(responses);

        // Runs every api not handled by a dedicated pass, such as appunto and contattoPratica.
        // Since it runs last, contattoPratica finds the contatti and fascicoli written earlier in
        // this sync, wherever the list puts them.
        processOtherApis(responses);

        // The timestamp is written only after every pass has run, using the time when the sync
        // started.
        saveSyncTimestamp(syncStart);

    }

    /**
     * Applies only the entrata items. The other single-api passes below follow this same
     * filter-then-apply pattern, and the api comparison ignores case.
     */
    private void processEntrate(List<DataResponseGetList> responses) {
        for (DataResponseGetList response : responses) {
            if (response.getApi().equalsIgnoreCase("entrata"))
                applyResponse(response);
        }
    }

    private void processSpese(List<DataResponseGetList> responses) {
        for (DataResponseGetList response : responses) {
            if (response.getApi().equalsIgnoreCase("spesa"))
                applyResponse(response);
        }
    }

    private void processContatti(List<DataResponseGetList> responses) {
        for (DataResponseGetList response : responses) {
            if (response.getApi().equalsIgnoreCase("contatto"))
                applyResponse(response);
        }
    }

    private void processStatiPratica(List<DataResponseGetList> responses) {
        for (DataResponseGetList response : responses) {
            if (response.getApi().equalsIgnoreCase("statoPratica"))
                applyResponse(response);
        }
    }

    /**
     * Anything outside the eight names handled by the dedicated passes reaches applyResponse here.
     * An unknown api gets no mapping in mapBodyToValues, so applyResponse ignores it.
     */
    private void processOtherApis(List<DataResponseGetList> responses) {
        for (DataResponseGetList response : responses) {
            if (!response.getApi().equalsIgnoreCase("stato") && !response.getApi().equalsIgnoreCase("categoriaStato")
                    && !response.getApi().equalsIgnoreCase("pratica") && !response.getApi().equalsIgnoreCase("evento")
                    && !response.getApi().equalsIgnoreCase("statoPratica") && !response.getApi().equalsIgnoreCase("spesa")
                    && !response.getApi().equalsIgnoreCase("entrata") && !response.getApi().equalsIgnoreCase("contatto"))
                applyResponse(response);
        }
    }

    /**
     * Processa gli stati. Per gli stati è necessario un matching in quanto potrebbero essere stati
     * aggiunti degli stati uguali localmente e da web ai quali occorre associare l'id giusto relativo
     * al server.
     *
     * @param responses
     */
    private void processStati(List<DataResponseGetList> responses) {

        // Stati are matched by name. When a local row with the same nome_stato exists, only its
        // web_id is set and the other server fields are not applied. If several local rows share
        // the name, only the first one gets the web_id. A delete is applied as for any other api.
        for (DataResponseGetList response : responses) {
            // The name match below needs the parsed body, so stati cannot go straight through
            // applyResponse like the simpler apis.
            if (response.getApi().equalsIgnoreCase("stato")) {
                BodyStato body = new Gson().fromJson(response.getBody(), BodyStato.class);
                String web_id = body.get_id();
                String nome_stato = body.getNome_stato();

                String whereClause = "nome_stato = ? ";
                String[] selectionArgs = new String[]{nome_stato};
                // Matches on the exact nome_stato string sent by the server, not on web_id, so a
                // stato created both locally and on the web meets its twin here.
                Cursor cursor = context.getContentResolver().query(Stato.CONTENT_URI, null,
                        whereClause, selectionArgs, null);

                // Il documento non esiste in locale, ne va eseguito l'insert
                if (cursor.getCount() == 0 || response.getAction_http().equalsIgnoreCase("delete")) {
                    // With no local match, a post inserts a new row, and a put updates by web_id,
                    // falling back to an insert when no row has that web_id yet.
                    applyResponse(response);
                    continue;
                }

                // Si è in una POST o PUT con elemento esistente locale/web.
                ContentValues pending_values = new ContentValues();
                pending_values.put("web_id", web_id);
                cursor.moveToFirst();
                // Takes the _id of the first row returned. The cursor is closed before the update,
                // which targets that single row through its _id path with no selection.
                String id = Integer.toString(cursor.getInt(cursor.getColumnIndex("_id")));
                cursor.close();

                context.getContentResolver().update(Uri.withAppendedPath(Stato.CONTENT_URI, id),
                        pending_values, null, null);
            }
        }
    }

    /**
     * Processa le categoria stato. Le categorie stato fanno eccezione nell'applicazione comune
     * delle modifiche in quanto non è banalmente applicabile il controllo del tipo di apitoSync.
     *
     * @param responses
     */
    private void processCategorieStato(List<DataResponseGetList> responses) {

        // This follows the same name-matching rule as processStati, using nome_categoria, and a
        // delete is applied likewise.
        for (DataResponseGetList response : responses) {
            if (response.getApi().equalsIgnoreCase("categoriaStato")) {

                BodyCategoria body = new Gson().fromJson(response.getBody(), BodyCategoria.class);
                String web_id = body.get_id();
                String nome_categoria = body.getNome_categoria();

                String whereClause = "nome_categoria = ? ";
                String[] selectionArgs = new String[]{nome_categoria};
                // Same name lookup as for stati, run against the categoria table on
                // nome_categoria.
                Cursor cursor = context.getContentResolver().query(Categoria.CONTENT_URI, null,
                        whereClause, selectionArgs, null);

                // Il documento non esiste in locale, ne va eseguito l'insert
                if (cursor.getCount() == 0 || response.getAction_http().equalsIgnoreCase("delete")) {
                    applyResponse(response);
                    continue;
                }

                // Si è in una POST o PUT con elemento esistente locale/web.
                ContentValues pending_values = new ContentValues();
                // Only web_id is written, so a category matched by name keeps its local fields and
                // just gains the server id, which later stato and statoPratica lookups use.
                pending_values.put("web_id", web_id);
                cursor.moveToFirst();
                String id = Integer.toString(cursor.getInt(cursor.getColumnIndex("_id")));
                cursor.close();

                context.getContentResolver().update(Uri.withAppendedPath(Categoria.CONTENT_URI, id),
                        pending_values, null, null);
            }
        }
    }

    private void processPratiche(List<DataResponseGetList> responses) {
        for (DataResponseGetList response : responses) {
            if (response.getApi().equalsIgnoreCase("pratica"))
                applyResponse(response);
        }
    }

    private void processEventi(List<DataResponseGetList> responses) {
        for (DataResponseGetList response : responses) {
            if (response.getApi().equalsIgnoreCase("evento"))
                applyResponse(response);
        }
    }

    /**
     * Takes the start time captured in onPerformSync, so changes made on the server during this
     * sync fall after the saved timestamp.
     */
    private void saveSyncTimestamp(Date syncStart) {
        // The timestamp is sent in UTC. It has a format of its own, so the shared dateTimeFormat
        // keeps reading server times in local time on later syncs of this adapter instance.
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ITALY);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SharedPreferences persistentPrefs = context.getSharedPreferences("user_conditions", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the new timestamp is on disk before onPerformSync
        // returns.
        persistentPrefs.edit().putString("sync_timestamp", utcFormat.format(syncStart)).commit();
    }

    /**
     * Applies one change item to the local provider. The result depends on the api, the action and
     * whether mapBodyToValues returned a web id.
     */
    private void applyResponse(DataResponseGetList response) {
        String api = response.getApi();

        String body = response.getBody();

        String action_http = response.getAction_http();

        Log.i("ACTION", action_http);

        // A fresh instance for each item, so values from the previous item never leak into this
        // insert or update.
        pendingValues = new ContentValues();

        ContentResolver resolver = context.getContentResolver();

        // Conterrà l'id web della risorsa modificata su web o null se la sincronizzazione fallisce
        String mongoId = null;
        // An exception while mapping, such as a non-numeric completed or categoria_id or a start
        // time with no time part, leaves mongoId null and the item is not applied.
        try {
            mongoId = mapBodyToValues(pendingValues, api, body, action_http, resolver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean notifyChanges = false;

        // Null here also covers items that mapBodyToValues declined on purpose, such as an evento,
        // entrata, spesa, appunto or statoPratica whose pratica has no local row.
        if(mongoId != null) {

            // Se si è in una post, non esiste localmente un riferimento a quanto modificato da web
            if (action_http.equalsIgnoreCase("post")) {
                // Values are empty when, for example, a contatto arrives without categoria_id.
                // Such an item inserts nothing.
                if(pendingValues.size() > 0)
                    lastInsertedUri = resolver.insert(uriForApi(api), pendingValues);
                notifyChanges = true;


            // Se si è in una put, può darsi che non ci sia un equivalente per l'id_web
            // per cui l'update non avrà risultati salvo che non esista localmente una versione
            // già modificata. Solo nel caso l'update non produca risultati, effettuo l'insert
            } else if (action_http.equalsIgnoreCase("put")) {

                if (pendingValues.size() > 0) {

                    // Selects by web_id equal to the server id, so every local row already holding
                    // that web_id gets the new values.
                    int resultCount = resolver.update(uriForApi(api), pendingValues, "web_id" + " = ?", new String[]{mongoId});
                    // For example, a put for a pratica never seen locally updates 0 rows, so the
                    // same values are inserted as a new fascicolo.
                    if (resultCount == 0) {
                        Log.i("UPDATE", "update result is 0, insert new row");
                        lastInsertedUri = resolver.insert(uriForApi(api), pendingValues);
                        notifyChanges = true;
                    }
                } else {
                    notifyChanges = true;
                }

            } else if (action_http.equalsIgnoreCase("delete")) {
                // For contattoPratica, the relation row has already been deleted inside
                // mapBodyToValues. Here only the api's own row and its dependents are handled.
                deleteRelatedRows(api, mongoId, resolver);
                notifyChanges = false;
            } else {
                notifyChanges = true;
            }

            if (lastInsertedUri != null && notifyChanges) {
                lastInsertedUri.getLastPathSegment();
            }
        }
        else if(api.equalsIgnoreCase("contattoPratica") && action_http.equalsIgnoreCase("post")) {
            if(!relazioneExists(pendingValues)) resolver.insert(uriForApi(api), pendingValues);
        }

        // Empties the shared values once the item is done, whatever branch ran.
        pendingValues.clear();
        Log.i("Sync Adapter", "size: " + responseCount);
    }

    /**
     * True when at least one relation row already links the local fascicolo and contatto ids that
     * mapBodyToValues put into the values.
     */
    private boolean relazioneExists(ContentValues pendingValues) {
        String id_fascicolo = (String)pendingValues.get("id_fascicolo");
        String id_contatto = (String)pendingValues.get("id_contatto");
        Cursor cursor = context.getContentResolver().query(Relazione.CONTENT_URI, null,
                "id_fascicolo = ? AND id_contatto = ?",
                new String[]{id_fascicolo, id_contatto},null);

        if(cursor.getCount() > 0) return true;
        else return false;
    }

    /**
     * Removes the local row with the given web id together with the rows that refer to it by local
     * _id. It ends with one delete on the api's URI with the found _id appended.
     */
    private void deleteRelatedRows(String api, String id_web, ContentResolver resolver) {
        String foreignDocId = null;

        if(api.equalsIgnoreCase("contattoPratica")) {
            // Nulla da fare, deve semplicemente essere eliminata
        } else if(api.equalsIgnoreCase("pratica")) {

            // For each local fascicolo with this web_id, its events, stati pratica, spese,
            // entrate, notes, contact relations and web relations are deleted. Each table names
            // the foreign key column its own way: id_fascicolo, id_pratica, pratica_id or app_id.
            Cursor cursor = resolver.query(Fascicolo.CONTENT_URI, null, "web_id = ?",
                    new String[]{id_web}, null);

            while (cursor.moveToNext()) {
                foreignDocId = Integer.toString(cursor.getInt(cursor.getColumnIndex("_id")));

                resolver.delete(Eventi.CONTENT_URI, "id_fascicolo = ?", new String[]{foreignDocId});
                resolver.delete(StatoPratica.CONTENT_URI, "id_pratica = ?", new String[]{foreignDocId});
                resolver.delete(Spese.CONTENT_URI, "pratica_id = ?", new String[]{foreignDocId});
                resolver.delete(Entrate.CONTENT_URI, "pratica_id = ?", new String[]{foreignDocId});
                resolver.delete(Notes.CONTENT_URI, "id_fascicolo = ?", new String[]{foreignDocId});
                resolver.delete(Relazione.CONTENT_URI, "id_fascicolo = ?", new String[]{foreignDocId});
                resolver.delete(RelazioniPraticheWeb.CONTENT_URI, "app_id = ?", new String[]{foreignDocId});
            }

            cursor.close();

        } else if(api.equalsIgnoreCase("categoriaStato")) {

            // Deleting a category removes the stati that belong to it and the stati pratica
            // recorded under that category.
            Cursor cursor = resolver.query(Categoria.CONTENT_URI, null, "web_id = ?",
                    new String[]{id_web}, null);

            while (cursor.moveToNext()) {
                foreignDocId = Integer.toString(cursor.getInt(cursor.getColumnIndex("_id")));

                resolver.delete(Stato.CONTENT_URI, "id_categoria = ?", new String[]{foreignDocId});
                resolver.delete(StatoPratica.CONTENT_URI, "categoria = ?", new String[]{foreignDocId});
            }

            cursor.close();
        } else if(api.equalsIgnoreCase("stato")) {
            // Deleting a stato removes the stati pratica that point to its local _id.
            Cursor cursor = resolver.query(Stato.CONTENT_URI, null, "web_id = ?",
                    new String[]{id_web}, null);

            while (cursor.moveToNext()) {
                foreignDocId = Integer.toString(cursor.getInt(cursor.getColumnIndex("_id")));
                resolver.delete(StatoPratica.CONTENT_URI, "id_stato = ?", new String[]{foreignDocId});
            }

            cursor.close();
        } else {
            // contatto, evento, spesa, entrata, appunto and statoPratica: the row with this web_id
            foreignDocId = findLocalId(uriForApi(api), id_web);
        }

        // foreignDocId holds the _id found last above. A relation has none: mapBodyToValues has
        // already removed it, and this delete matches no row.
        resolver.delete(Uri.withAppendedPath(uriForApi(api), foreignDocId), null, null);
    }

    /**
     * Converte il body ricevuto dal web nei valori da applicare al contentProvider
     * e restituisce l'id web della risorsa, o null se non va applicata.
     *
     * @param values
     * @param api
     * @param json
     */
    private String mapBodyToValues(ContentValues values, String api, String json, String action_http, ContentResolver resolver) {
        Log.i("READ API", json + " api :" + api);

        // Stays null for any api not matched below, which makes applyResponse skip the item.
        String id_web = null;
        if (api.equalsIgnoreCase("contatto")) {
            final Gson gson = new Gson();
            BodyContatto contatto = gson.fromJson(json, BodyContatto.class);

            // Set before the categoria_id check, so a contatto without categoria_id still returns
            // its id, but with empty values.
            id_web = contatto.get_id();

            if (contatto.getCategoria_id() != null) {
                if (isWriteAction(action_http)) {
                    // The server category is shifted down by one before it is stored. For example,
                    // "3" becomes 2, and a value that is not a number throws, so the item is
                    // skipped.
                    values.put("categoria", (Integer.parseInt(contatto.getCategoria_id()) - 1));
                    values.put("web_id", contatto.get_id());
                    values.put("address", contatto.getAddress());
                    values.put("codice_fiscale", contatto.getCodice_fiscale());
                    values.put("mail", contatto.getEmail());
                    values.put("data_nascita", contatto.getDataNascita());
                    values.put("nome", contatto.getNome());
                    values.put("note", contatto.getNote());
                    values.put("phone", contatto.getTelefono());
                }
            }

        } else if(api.equalsIgnoreCase("pratica")) {

            final Gson gson = new Gson();
            BodyPratica body = gson.fromJson(json, BodyPratica.class);

            id_web = body.get_id();

            // For a delete only the id is returned. The values stay empty and deleteRelatedRows
            // handles the removal.
            if (isWriteAction(action_http)) {

                // Stored as epoch milliseconds, and as 0 when the date is null or cannot be
                // parsed.
                values.put("data_apertura", parseDate(body.getData_apertura()));
                values.put("name", body.getTitolo());
                values.put("foro", body.getForo());
                values.put("nome_giudice", body.getNome_giudice());
                values.put("ruolo", body.getRuolo());
                values.put("oggetto", body.getOggetto());
                values.put("sezione", body.getSezione());
                values.put("ufficio_giudiziario", body.getUfficio_giudiziario());
                values.put("valore", body.getValore());
                values.put("web_id", body.get_id());
                values.put("codice", body.getCodice());
                // A missing archivio is stored as "0".
                values.put("archivio", body.getArchivio() == null ? "0" : body.getArchivio());

            }

        } else if(api.equalsIgnoreCase("evento")) {

            final Gson gson = new Gson();
            BodyEvento body = gson.fromJson(json, BodyEvento.class);

            String foreignKey;

            // The evento body carries its server id through getId rather than get_id.
            id_web = body.getId();

            if (isWriteAction(action_http)) {

                // The pratica is looked up only for writes. When it is not found, id_web is
                // cleared, so applyResponse neither inserts nor updates this evento.
                foreignKey = findPraticaId(body.getIdpratica());

                if(foreignKey == null) {
                    id_web = null;
                } else {
                    // Start is split on whitespace into its date and time parts, for example "…
                    // 09:30:00" gives time "09:30:00". A start with no second token throws, and
                    // the item is skipped.
                    values.put("data", body.getStart().split("\\s")[0]);
                    values.put("time", body.getStart().split("\\s")[1]);

                    values.put("nome", body.getTitle());
                    values.put("web_id", body.getId());

                    // A non-numeric completed throws NumberFormatException, so the whole item is
                    // skipped, while a missing one becomes 0.
                    if (body.getCompleted() != null)
                        values.put("completed", Integer.parseInt(body.getCompleted()));
                    else
                        values.put("completed", 0);
                    values.put("id_fascicolo", foreignKey);

                    // These come from extractDateField, so a start of "… 09:30:00" gives ora 9 and
                    // minuti 30. Mese is the zero-based Calendar month, so March is stored as 2,
                    // and every field is 0 if start does not parse.
                    values.put("anno", extractDateField(body.getStart(), Calendar.YEAR));
                    values.put("mese", extractDateField(body.getStart(), Calendar.MONTH));
                    values.put("giorno", extractDateField(body.getStart(), Calendar.DATE));

                    values.put("minuti", extractDateField(body.getStart(), Calendar.MINUTE));
                    values.put("ora", extractDateField(body.getStart(), Calendar.HOUR_OF_DAY));
                }
            }

        } else if(api.equalsIgnoreCase("categoriaStato")) {

            // Maps only web_id and nome_categoria, which are the same two fields that
            // processCategorieStato uses to match by name.
            BodyCategoria body = new Gson().fromJson(json, BodyCategoria.class);
            id_web = body.get_id();

            if (isWriteAction(action_http)) {

                values.put("web_id", body.get_id());
                values.put("nome_categoria", body.getNome_categoria());

            }


        } else if(api.equalsIgnoreCase("entrata")) {

            final Gson gson = new Gson();
            BodyEntrata body = gson.fromJson(json, BodyEntrata.class);

            String foreignKey;

            // Same pratica rule as evento: when the pratica has no local row, id_web is cleared
            // and the entrata is not applied.
            id_web = body.get_id();

            if (isWriteAction(action_http)) {
                foreignKey = findPraticaId(body.getIdpratica());

                if(foreignKey == null) {
                    id_web = null;
                } else {

                    // Data is written only when the body has a date, so an update without one
                    // leaves the stored data as it is.
                    if (body.getDate() != null)
                        values.put("data", parseDate(body.getDate()));

                    values.put("web_id", body.get_id());

                    values.put("somma", body.getSomma());
                    values.put("oggetto", body.getOggetto());

                    values.put("note", body.getNote());

                    values.put("pratica_id", foreignKey);

                    // A missing or non-numeric completed is stored as 0 instead of skipping the
                    // entrata.
                    int completed = 0;
                    try {
                        completed = Integer.parseInt(body.getCompleted());
                    } catch (Exception e) {
                        // NON ERA UN NUMERO
                    }

                    values.put("completed", completed);
                }
            }
        } else if(api.equalsIgnoreCase("spesa")) {

            final Gson gson = new Gson();
            BodySpesa body = gson.fromJson(json, BodySpesa.class);

            String foreignKey;

            // Mapped like entrata, keyed to the local pratica through pratica_id.
            id_web = body.get_id();

            if (isWriteAction(action_http)) {
                foreignKey = findPraticaId(body.getIdpratica());

                if(foreignKey == null) {
                    id_web = null;
                } else {

                    // As for entrata, data is written only when the body has a date.
                    if (body.getDate() != null)
                        values.put("data", parseDate(body.getDate()));

                    values.put("web_id", body.get_id());

                    values.put("somma", body.getSomma());
                    values.put("oggetto", body.getOggetto());

                    values.put("note", body.getNote());
                    values.put("pratica_id", foreignKey);

                    try {
                        Integer.parseInt(body.getCompleted());
                    } catch (Exception e) {
                        // NON ERA UN NUMERO
                    }

                    // Completed is stored as the string the server sent.
                    values.put("completed", body.getCompleted());
                }
            }

        } else if(api.equalsIgnoreCase("appunto")) {

            final Gson gson = new Gson();
            BodyNotes body = gson.fromJson(json, BodyNotes.class);

            String foreignKey;

            // Notes are linked to the local fascicolo through id_fascicolo, and are skipped when
            // that pratica has no local row.
            id_web = body.get_id();

            if (isWriteAction(action_http)) {

                foreignKey = findPraticaId(body.getIdpratica());

                if(foreignKey == null) {
                    id_web = null;
                } else {
                    values.put("web_id", body.get_id());
                    values.put("contenuto", body.getContenuto());
                    values.put("titolo", body.getTitolo());
                    values.put("id_fascicolo", foreignKey);
                }
            }

        } else if (api.equalsIgnoreCase("stato")) {

            final Gson gson = new Gson();
            BodyStato body = gson.fromJson(json, BodyStato.class);

            String foreignKey = null;

            // A stato needs no pratica, so it is never skipped for a missing parent.
            id_web = body.get_id();

            // Runs for every action, deletes included. The last matching category row wins, and
            // foreignKey stays null when the category web_id is unknown.
            Cursor cursor = resolver.query(Categoria.CONTENT_URI, null, "web_id = ?",
                    new String[]{body.getIdcategoria_stato()}, null);

            while (cursor.moveToNext()) {
                foreignKey = Long.toString(cursor.getLong(cursor.getColumnIndex("_id")));
            }

            if (isWriteAction(action_http)) {

                values.put("web_id", body.get_id());
                values.put("id_categoria", foreignKey);
                values.put("nome_stato", body.getNome_stato());

            }

        } else if (api.equalsIgnoreCase("statoPratica")) {

            final Gson gson = new Gson();
            BodyStatoPratica body = gson.fromJson(json, BodyStatoPratica.class);

            String foreignKey;

            id_web = body.get_id();

            if (isWriteAction(action_http)) {

                foreignKey = findPraticaId(body.getIdpratica());

                // Returning null skips the item. A PUT may omit idstato, but a POST without it is
                // dropped.
                if (foreignKey == null || (body.getIdstato() == null && !action_http.equalsIgnoreCase("PUT")))
                    return null;

                // Epoch milliseconds of the full date-time in local time, or 0 when the time is
                // null or does not parse.
                values.put("data_long", parseDateTime(body.getTime()));
                values.put("web_id", body.get_id());
                values.put("note", body.getNote());

                // Se il nome_stato non viene passato, lo si ricava dallo stato locale
                // con lo stesso web_id.

                if((body.getNome_stato() == null || body.getNome_stato().length() == 0) && !action_http.equalsIgnoreCase("PUT")) {
                    // Takes the name of the last stato row whose web_id matches. The name stays
                    // null when none does.
                    Cursor cursor = resolver.query(Stato.CONTENT_URI, null, "web_id = ? ",
                            new String[]{body.getIdstato()}, null);

                    String nome_stato = null;

                    while (cursor.moveToNext()) {
                        nome_stato = cursor.getString(cursor.getColumnIndex("nome_stato"));
                    }

                    cursor.close();

                    values.put("stato", nome_stato);

                } else if(body.getNome_stato() != null && body.getNome_stato().length() > 0) {
                    // On a PUT without nome_stato no stato value is put, so the update keeps the
                    // stored name.
                    values.put("stato", body.getNome_stato());
                }

                // Stored as the local ids, as the app's own rows hold them.
                values.put("id_stato", findLocalId(Stato.CONTENT_URI, body.getIdstato()));
                // Null when the body has no category id or no local category carries it, since
                // findLocalId returns null in both cases.
                values.put("categoria", findLocalId(Categoria.CONTENT_URI, body.getIdcategoria_stato()));
                // The local _id of the fascicolo found for the pratica web id, so the row joins
                // local rows and not server ids.
                values.put("id_pratica", foreignKey);

                // Split from the same time string as data_long. The month is zero-based and every
                // field falls back to 0 on a parse failure.
                values.put("anno", extractDateField(body.getTime(), Calendar.YEAR));
                values.put("mese", extractDateField(body.getTime(), Calendar.MONTH));
                values.put("giorno", extractDateField(body.getTime(), Calendar.DATE));

                values.put("minuto_stato", extractDateField(body.getTime(), Calendar.MINUTE));
                values.put("ora_stato", extractDateField(body.getTime(), Calendar.HOUR_OF_DAY));

                // Keeps only the date token before the first whitespace of the time string.
                values.put("data", body.getTime().split("\\s")[0]);
            }

        } else if (api.equalsIgnoreCase("categoriaStato")) {

            final Gson gson = new Gson();
            BodyCategoria body = gson.fromJson(json, BodyCategoria.class);

            id_web = body.get_id();

            if (isWriteAction(action_http)) {

                values.put("web_id", body.get_id());
                values.put("nome_categoria", body.getNome_categoria());

            }

        }

        // RELAZIONI
        else if (api.equalsIgnoreCase("contattoPratica")) {

            final Gson gson = new Gson();
            BodyContattoPratica body = gson.fromJson(json, BodyContattoPratica.class);

            // The relation's own server id. For a delete it is still returned, so applyResponse
            // goes on to deleteRelatedRows.
            id_web = body.get_id();

            if (isWriteAction(action_http)) {

                // Recupero id_fascicolo e id_contatto per la creazione della relazione.
                String web_id_fascicolo = body.getIdpratica();
                // Stays null when no local fascicolo has the pratica's web id. The same applies to
                // id_contatto below.
                String id_fascicolo = null;

                String web_id_contatto = body.getIdcontatto();
                String id_contatto = null;

                // Reads _id as a string. If several rows share the web id, the last one wins.
                Cursor cursor = resolver.query(Fascicolo.CONTENT_URI, null, "web_id = ?",
                        new String[]{web_id_fascicolo}, null);

                while (cursor.moveToNext()) {
                    id_fascicolo = cursor.getString(cursor.getColumnIndex("_id"));
                }

                cursor.close();

                cursor = resolver.query(Contatti.CONTENT_URI, null, "web_id = ?",
                        new String[]{web_id_contatto}, null);

                while (cursor.moveToNext()) {
                    id_contatto = cursor.getString(cursor.getColumnIndex("_id"));
                }

                cursor.close();

                // These are the keys that relazioneExists reads back to test for an existing link.
                values.put("id_contatto", id_contatto);
                values.put("id_fascicolo", id_fascicolo);

                // DELETE RELAZIONE
            } else {

                // The row holds the local ids of the pratica and contatto with these web_ids.
                resolver.delete(Relazione.CONTENT_URI, "id_fascicolo IN (SELECT _id FROM fascicoli WHERE web_id = ?)"
                        + " AND id_contatto IN (SELECT _id FROM contatti WHERE web_id = ?)",
                        new String[]{body.getIdpratica(), body.getIdcontatto()});
            }

        }


        // Null only for unknown apis or when a branch above cleared it. Otherwise it is the server
        // id of the item.
        return id_web;
    }

    /**
     * Restituisce l'uri correlato al tipo di apitoSync
     *
     * @param api
     * @return
     */
    private Uri uriForApi(String api) {
        // Case-insensitive map from api name to provider URI, used for inserts, updates and the
        // final delete.
        if (api.equalsIgnoreCase("pratica"))
            return Fascicolo.CONTENT_URI;
        else if (api.equalsIgnoreCase("categoriaStato"))
            return Categoria.CONTENT_URI;
        else if (api.equalsIgnoreCase("contatto"))
            return Contatti.CONTENT_URI;
        else if (api.equalsIgnoreCase("entrata"))
            return Entrate.CONTENT_URI;
        else if (api.equalsIgnoreCase("evento"))
            return Eventi.CONTENT_URI;
        else if (api.equalsIgnoreCase("appunto"))
            return Notes.CONTENT_URI;
        else if (api.equalsIgnoreCase("contattoPratica"))
            return Relazione.CONTENT_URI;
        else if (api.equalsIgnoreCase("spesa"))
            return Spese.CONTENT_URI;
        else if (api.equalsIgnoreCase("statoPratica"))
            return StatoPratica.CONTENT_URI;
        else if (api.equalsIgnoreCase("stato"))
            return Stato.CONTENT_URI;

        // Unknown apis get null. They never reach a provider call, because mapBodyToValues returns
        // null for them.
        return null;
    }

    /**
     * Determina se la richiesta da web è un'azione di inserimento di un record
     *
     * @param action_http
     * @return
     */
    private boolean isWriteAction(String action_http) {
        // Only post and put count as writes, in any letter case. A delete or any other action
        // leaves the values empty.
        return action_http.equalsIgnoreCase("post") || action_http.equalsIgnoreCase("put");
    }

    /**
     * Returns 0 for a null date or one that does not parse. Text after the yyyy-MM-dd part is
     * ignored, so a full date-time string yields midnight of that day.
     */
    private long parseDate(String date) {
        long toReturn = 0;
        try {
            if (date != null)
                toReturn = dateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Same contract as parseDate: epoch milliseconds in local time, or 0 when the input is null or
     * unparsable.
     */
    private long parseDateTime(String dateTime) {
        long toReturn = 0;
        try {
            if (dateTime != null)
                toReturn = dateTimeFormat.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Estrae una parte del campo data e ora restituito dall'api
     *
     * @param time
     * @param calendarField
     * @return
     */
    private int extractDateField(String time, int calendarField) {
        // Returned unchanged when the time does not parse or the field is not one of the five
        // handled below.
        int value = 0;

        // A calendar in the default time zone and locale, matching how dateTimeFormat reads the
        // string.
        Calendar calendar = Calendar.getInstance();

        Date date;
        try {
            date = dateTimeFormat.parse(time);
        } catch (ParseException e) {
            return value;
        }

        calendar.setTime(date);

        // Only year, month, day of month, hour of day and minute are handled. Any other field
        // constant yields 0.
        switch (calendarField) {
            case Calendar.YEAR:
                value = calendar.get(Calendar.YEAR);
                break;
            case Calendar.MONTH:
                // Calendar months run from 0 to 11, so this value is one less than the month
                // written in the string.
                value = calendar.get(Calendar.MONTH);
                break;
            case Calendar.DATE:
                value = calendar.get(Calendar.DATE);
                break;
            case Calendar.HOUR_OF_DAY:
                value = calendar.get(Calendar.HOUR_OF_DAY);
                break;
            case Calendar.MINUTE:
                value = calendar.get(Calendar.MINUTE);
                break;
        }

        return value;
    }

    /**
     * Restituisce l'id locale della pratica che ha il web_id indicato, o null se non esiste.
     *
     * @param web_id
     * @return
     */
    private String findPraticaId(String web_id) {

        // If several fascicoli share the web id, the _id of the last row returned is kept.
        String foreignKey = null;
        Cursor cursor = context.getContentResolver().query(Fascicolo.CONTENT_URI, null,
                "web_id = ?", new String[]{web_id}, null);

        while (cursor.moveToNext()) {
            foreignKey = Integer.toString(cursor.getInt(cursor.getColumnIndex("_id")));
        }

        // The trailing "!" makes a null result show plainly as "null!" in the log.
        Log.i("ID RETRIEVE PRATICA", foreignKey + "!");


        return foreignKey;
    }

    /**
     * Restituisce l'id locale della riga di uri che ha il web_id indicato, o null se non esiste.
     */
    private String findLocalId(Uri uri, String web_id) {
        String localId = null;
        // A null web id returns null without a query, which lets statoPratica callers pass
        // optional ids straight through.
        if (web_id == null) return null;
        Cursor cursor = context.getContentResolver().query(uri, null, "web_id = ?", new String[]{web_id}, null);
        while (cursor.moveToNext()) {
            // The _id is read as a string, ready to be put into ContentValues or appended to a
            // URI.
            localId = cursor.getString(cursor.getColumnIndex("_id"));
        }
        cursor.close();
        return localId;
    }

    /**
     * Sposta gli elementi deleted in coda di array.
     *
     * @param responses
     * @return
     */
    private List<DataResponseGetList> moveDeletesToEnd(List<DataResponseGetList> responses) {

        // Works in place. For [D1, P1, D2, P2], i=0 moves D1 to the end, giving [P1, D2, P2, D1].
        // i=1 moves D2, giving [P1, P2, D1, D2], and the loop then stops, so both groups keep
        // their relative order.
        int remaining = responses.size();
        for(int i = 0; i < remaining; i++) {
            DataResponseGetList response = responses.get(i);

            if(response.getAction_http().equalsIgnoreCase("delete")) {
                responses.remove(i);
                responses.add(response);
                // l'elemento successivo è ora in posizione i
                i--;
                // Shrinking the bound keeps the loop off the deletes already moved to the tail.
                // Without it, each delete would be met and moved again forever.
                remaining--;
            }
        }

        // The same list instance that was passed in, now reordered.
        return responses;
    }
}
