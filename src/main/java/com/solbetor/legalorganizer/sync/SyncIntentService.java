/*
 * Pushes locally created rows to a REST server. For each table, in a fixed order, it reads every
 * row from the content provider and picks those without a web_id. It builds request parameters and
 * a path carrying the account's auth token, posts them, and writes the returned id back as the
 * row's web_id. Child rows are addressed through their parent's web_id, looked up by local id, so
 * parent tables must be synced first. Shared fields carry the resolver, the token and the current
 * table URI between onHandleIntent, syncTable and storeWebId.
 */
package com.solbetor.legalorganizer.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class SyncIntentService extends IntentService {

	/**
	 * Set in onCreate, which runs before any onHandleIntent, and used by the lookup queries.
	 */
	private ContentResolver resolver;
	/**
	 * Table of the current syncTable pass, which storeWebId writes into; an unknown code leaves
	 * the previous table in place.
	 */
	private Uri currentUri;
	/**
	 * Filled once per intent; if getting the token throws, it keeps its earlier value, null on the
	 * first run, and is still sent.
	 */
	private String authToken;

	public SyncIntentService() {
		super("SyncIntentService");

	}

	@Override
	public void onCreate() {
		resolver = getContentResolver();

		super.onCreate();
	}

	/**
	 * Builds the relative server path for rows that are posted under a parent
	 * resource; returns null when the parent has no web id yet.
	 */
	private String buildResourcePath(ContentValues values,
			int syncCodeValue) {
		String resourcePath = null;
		switch (syncCodeValue) {
		// The parent id is concatenated before the null check, so a missing web id would give
		// "pratica/null/appunto"; resetting to null is what makes syncTable stop on it. Example: a
		// note with id_fascicolo 3 whose pratica has web_id 42 gives pratica/42/appunto.
		case 4: // note
			String praticaIdForNote = lookupWebId(values
					.getAsString("id_fascicolo"));
			resourcePath = "pratica/" + praticaIdForNote + "/appunto";
			if (praticaIdForNote == null) {
				resourcePath = null;
			}
			break;
		case 5: // entrate
			String praticaIdForEntrata = lookupWebId(values
					.getAsString("pratica_id"));// PRATICA ID
			resourcePath = "pratica/" + praticaIdForEntrata + "/entrata";
			if (praticaIdForEntrata == null) {
				resourcePath = null;
			}
			break;
		case 6: // spese
			String praticaIdForSpesa = lookupWebId(values
					.getAsString("pratica_id"));
			resourcePath = "pratica/" + praticaIdForSpesa + "/spesa";
			if (praticaIdForSpesa == null) {
				resourcePath = null;
			}
			break;
		case 8: // stato
			String categoriaWebId = null;
			// Stato rows hang under a categoria, not a pratica, so the categoria table is queried
			// directly; codes other than 4, 5, 6, 8, 9 and 10 give null.
			Cursor r = resolver.query(Categoria.CONTENT_URI, null, "_id = ?", new String[]{values.getAsString("id_categoria")} ,null);
			while(r.moveToNext()){
				categoriaWebId = r.getString(r.getColumnIndex("web_id"));
			}
			r.close();
			if (categoriaWebId != null) {
				resourcePath = "categoriastato/" + categoriaWebId + "/stato";
			}
			break;
		case 9: // stato pratica
			String praticaIdForStato = lookupWebId(values
					.getAsString("id_pratica"));
			resourcePath = "pratica/" + praticaIdForStato + "/stato";
			if (praticaIdForStato == null) {
				resourcePath = null;
			}
			break;
		case 10: // relazione
			String praticaIdForRelazione = lookupWebId(values
					.getAsString("id_fascicolo"));
			resourcePath = "pratica/" + praticaIdForRelazione + "/contatto";
			if (praticaIdForRelazione == null) {
				resourcePath = null;
			}
			break;
		default:
			break;
		}
		return resourcePath;
	}

	/**
	 * Maps a local pratica _id to its web_id; with several matches the last one wins, and no match
	 * or an unsynced pratica gives null.
	 */
	private String lookupWebId(String praticaId) {
		String[] projection = { "_id", "web_id" };
		String[] selectionArgs = { praticaId };
		String selection = "_id = ?";
		String webId = null;
		Cursor r = resolver.query(Fascicolo.CONTENT_URI, projection, selection,
				selectionArgs, null);
		while (r.moveToNext()) {
			webId = r.getString(r
					.getColumnIndex("web_id"));
		}
		r.close();
		return webId;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		AccountManager accountManager = AccountManager.get(this);
		Account[] accounts = accountManager
				.getAccountsByType("com.legalorganizer.sync");
		Account account = accounts[0];
		try {
			authToken = accountManager.blockingGetAuthToken(account, "Full access", true);
		} catch (OperationCanceledException e) {
			e.printStackTrace();
		} catch (AuthenticatorException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// parents are synced before the rows that reference them
		syncTable(2);
		// Order matters here: relazione (10) needs both pratica and contatto web ids, stato (8)
		// needs its categoria (7), and stato pratica (9) needs its stato (8) and its pratica.
		syncTable(1);
		syncTable(10);
		syncTable(7);
		syncTable(8);
		syncTable(9);
		syncTable(5);
		syncTable(6);
		syncTable(3);
		syncTable(4);
	}

	/**
	 * Codes 1, 2, 3 and 7 post to a fixed apiPath; the rest leave it null and post to the per-row
	 * url built by buildResourcePath.
	 */
	private void syncTable(int syncClassCode) {
		String apiPath = null;
		switch (syncClassCode) {
		case 1:
			currentUri = Contatti.CONTENT_URI;
			apiPath = "contatto";
			break;
		case 2:
			currentUri = Fascicolo.CONTENT_URI;
			apiPath = "pratica";
			break;
		case 5:
			currentUri = Entrate.CONTENT_URI;
			apiPath = null;
			break;
		case 6:
			currentUri = Spese.CONTENT_URI;
			apiPath = null;
			break;
		case 3:
			currentUri = Eventi.CONTENT_URI;
			apiPath = "evento";
			break;
		case 4:
			currentUri = Notes.CONTENT_URI;
			apiPath = null;
			break;
		case 7:
			currentUri = Categoria.CONTENT_URI;
			apiPath = "categoriastato";
			break;
		case 8:
			currentUri = Stato.CONTENT_URI;
			apiPath = null;
			break;
		case 9:
			currentUri = StatoPratica.CONTENT_URI;
			apiPath = null;
			break;
		case 10:
			currentUri = Relazione.CONTENT_URI;
			apiPath = null;
			break;
		default:
			apiPath = null;
			break;
		}
		// Every row is loaded, so the web_id check below is what keeps already synced rows from
		// being posted again.
		ArrayList<ContentValues> contentValuesList = queryPendingRows(
				currentUri, apiPath, syncClassCode);
		for (ContentValues r : contentValuesList) {
			// only rows not yet known to the server are posted
			if (r.getAsString("web_id") == null
					|| r.getAsString("web_id").length() == 0) {
				Bundle extra = new Bundle();
				Cursor someCursor = null;
				// web_id_key holds the parent pratica's web id from lookupParentWebId, and is
				// passed to the mapper under the key web_id.
				extra.putString("web_id", r
						.getAsString("web_id_key"));
				switch (syncClassCode) {
				// Stato pratica also needs the server id of its stato, and relazione needs that of
				// its contatto; these go into extra as stato_web_id and contatto_web_id, and are
				// null if the referenced row is not yet synced.
				case 9:
					String idStatoForStato = r.getAsString("id_stato");
					someCursor = resolver
							.query(Stato.CONTENT_URI,
									new String[] { "_id", "web_id" },
									"_id = ?",
									new String[] { idStatoForStato }, null);
					String webIdStato = null;
					while (someCursor.moveToNext()) {
						webIdStato = someCursor
								.getString(someCursor.getColumnIndex("web_id"));
					}
					extra.putString("stato_web_id", webIdStato);
					break;
				case 10:
					String idContattoForRelazione = r.getAsString("id_contatto");
					someCursor = resolver
							.query(Contatti.CONTENT_URI,
									null,
									"_id = ? " ,
									new String[] { idContattoForRelazione }, null);
					String webIdContatto = null;
					while(someCursor.moveToNext()){
						webIdContatto = someCursor.getString(someCursor.getColumnIndex("web_id"));
					} 
					extra.putString("contatto_web_id",webIdContatto);
					break;
				default:
					break;
				}
				// Only codes 9 and 10 open a cursor, so it may still be null here.
				if (someCursor != null) {
					someCursor.close();
				}
				HashMap<String, String> params = SyncDataMapper.toRequestParams(r,
						syncClassCode, extra);
				List<NameValuePair> pairs = toNameValuePairs(params);
				List<NameValuePair> tokenParams = new ArrayList<NameValuePair>();
				tokenParams.add(new BasicNameValuePair("token", authToken));
				// The token travels in the query string while the row data goes as pairs; for
				// token "ab c" and apiPath pratica, the path is pratica?token=ab+c.
				String query = URLEncodedUtils.format(tokenParams, "utf-8");
				String path = null;
				if(apiPath != null){
					path = apiPath + "?" + query ;
				} else {
					// A null url means the parent has no web id yet; returning ends this table's
					// pass, so this row and any later rows of the table wait for another run.
					if (r.getAsString("url") == null) {
						return;
					}
					path = r.getAsString("url") + "?" + query;
				}
				String serverId = RestClient.postAndGetId(path, pairs);
				// Storing the id marks the row as synced; on null the row keeps an empty web_id
				// and is tried again on the next run.
				if (serverId != null) {
					storeWebId(serverId, syncClassCode, currentUri,
							r.getAsString("_id"));
				}
			}
		}
	}

	/**
	 * Copies each row into ContentValues and adds two derived keys: url, only for tables without a
	 * fixed path, and web_id_key. An empty table gives an empty list.
	 */
	private ArrayList<ContentValues> queryPendingRows(Uri currentUri,
			String urlPath, int syncCode) {
		ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
		Cursor r = resolver.query(currentUri, null, null, null, null);
		ContentValues values = new ContentValues();
		if (r.moveToFirst()) {
			do {
				values = new ContentValues();
				DatabaseUtils.cursorRowToContentValues(r, values);
				if(urlPath == null ){
					values.put("url", buildResourcePath(values,syncCode));
				}
				values.put("web_id_key",
						lookupParentWebId(syncCode,
								values.getAsString("_id")));
				Log.i("Content Val", values.toString());
				rows.add(values);
			} while (r.moveToNext());
		}
		r.close();
		return rows;
	}

	/**
	 * Returns the web id of the pratica that the given row belongs to, or null.
	 */
	private String lookupParentWebId(int syncCodeValue, String lookupValue) {
		// Works in two steps. First the row's own table gives the local pratica id: pratica_id for
		// entrate and spese, id_fascicolo for eventi, note and relazione, and id_pratica for stato
		// pratica. Then Fascicolo gives that pratica's web_id. Codes 1, 2, 7 and 8 return null at
		// once.
		String praticaId = null;
		Cursor r = null;
		switch (syncCodeValue) {
		case 5:
			r = resolver.query(
					Entrate.CONTENT_URI,
					new String[] { "pratica_id",
							"_id" },
					"_id = ? ",
					new String[] { lookupValue }, null);
			praticaId = null;
			while (r.moveToNext()) {
				praticaId = r.getString(r
						.getColumnIndex("pratica_id"));
			}
			break;
		case 6:
			r = resolver.query(
					Spese.CONTENT_URI,
					new String[] { "pratica_id",
							"_id" },
					"_id = ? ",
					new String[] { lookupValue }, null);
			praticaId = null;
			while (r.moveToNext()) {
				praticaId = r.getString(r
						.getColumnIndex("pratica_id"));
			}
			break;
		case 3:
			r = resolver.query(
					Eventi.CONTENT_URI,
					new String[] { "id_fascicolo", "_id" },
					"_id = ? ", new String[] { lookupValue }, null);
			praticaId = null;
			while (r.moveToNext()) {
				praticaId = r.getString(r
						.getColumnIndex("id_fascicolo"));
			}
			break;
		case 4:
			r = resolver.query(
					Notes.CONTENT_URI,
					new String[] { "id_fascicolo", "_id" },
					"_id = ? ", new String[] { lookupValue },
					null);
			praticaId = null;
			while (r.moveToNext()) {
				praticaId = r.getString(r
						.getColumnIndex("id_fascicolo"));
			}
			break;
		case 9:
			r = resolver.query(
					StatoPratica.CONTENT_URI,
					new String[] { "id_pratica",
							"_id" },
					"_id = ? ",
					new String[] { lookupValue }, null);
			praticaId = null;
			while (r.moveToNext()) {
				praticaId = r
						.getString(r
								.getColumnIndex("id_pratica"));
			}
			break;
		case 10:
			r = resolver.query(
					Relazione.CONTENT_URI, 
					null , "_id = ? " , new String []{ lookupValue },
					null);
			praticaId = null ;
			while(r.moveToNext()){
				praticaId = r.getString(r.getColumnIndex("id_fascicolo"));
			}
			break;
		default:
			return null;
		}
		if (r != null) {
			r.close();
		}
		String webId = null;
		if (praticaId != null) {
			String[] projection = { "_id",
					"web_id" };
			String[] selectionArgs = { praticaId };
			String selection = "_id  = ? ";
			r = resolver.query(Fascicolo.CONTENT_URI, projection, selection,
					selectionArgs, null);
			while (r.moveToNext()) {
				webId = r.getString(r
						.getColumnIndex("web_id"));
			}
			r.close();
			return webId;
		}
		return null;
	}

	/**
	 * Updates the single row addressed by tableUri/rowId, so the next queryPendingRows sees its
	 * web_id filled and skips it.
	 */
	private void storeWebId(String webId, int syncCodeValue,
			Uri tableUri, String rowId) {
		ContentValues values = new ContentValues();
		values.put("web_id", webId);
		getContentResolver().update(
				Uri.withAppendedPath(tableUri, rowId), values, null,
				null);
	}

	/**
	 * Copies map entries to pairs in HashMap iteration order and drops the local _id key, in any
	 * letter case, so it is not sent; every entry, _id included, is logged.
	 */
	static List<NameValuePair> toNameValuePairs(HashMap<String, String> requestParams) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		Set<Map.Entry<String, String>> entries = requestParams.entrySet();
		Iterator<Map.Entry<String, String>> it = entries.iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> param = it.next();
			String key = param.getKey();
			String value = param.getValue();
			if (!key.equalsIgnoreCase("_id")) {
				pairs.add(new BasicNameValuePair(key, value));
			}
			Log.i("PARAM", "key : " + key + " value :" + value);
		}
		return pairs;
	}
}
