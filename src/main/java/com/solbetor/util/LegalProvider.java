/*
 * Exposes the app's SQLite tables through a ContentProvider. A static UriMatcher turns each
 * supported content URI into an integer code, and query, insert, update and delete each switch on
 * that code to pick a table. For paths ending in a number, the matching row is selected by _id.
 * All four operations share one writable database handle, which onCreate opens and reopenDatabase
 * replaces, so onCreate must run first. Writes notify observers when something changed, and query
 * cursors watch the requested URI. One extra read-only URI returns a join of contatti,
 * relazione_tab and fascicoli for a single fascicolo id.
 */
package com.solbetor.util;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.solbetor.legalorganizer.model.Categoria;
import com.solbetor.legalorganizer.model.Contatti;
import com.solbetor.legalorganizer.model.Entrate;
import com.solbetor.legalorganizer.model.Eventi;
import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.legalorganizer.model.Notes;
import com.solbetor.legalorganizer.model.Relazione;
import com.solbetor.legalorganizer.model.RelazioniCategorieWeb;
import com.solbetor.legalorganizer.model.RelazioniPraticheWeb;
import com.solbetor.legalorganizer.model.RelazioniStatiWeb;
import com.solbetor.legalorganizer.model.Spese;
import com.solbetor.legalorganizer.model.Stato;
import com.solbetor.legalorganizer.model.StatoPratica;
import com.solbetor.legalorganizer.model.SyncTable;

/**
 * Android creates the provider and calls onCreate before it routes any query, insert, update or
 * delete to it, which is what lets those methods rely on the database field.
 */
public class LegalProvider extends ContentProvider {

/**
 * Public URI that callers use for the join query. Its path is the one registered as JOIN_RELAZIONI
 * under AUTHORITY, so only query and getType have a branch for it. In delete and update it falls
 * to the default branch, which returns 0.
 */
public static final Uri joinRelazioniUri = Uri.parse("content://com.solbetor.studiolegale.legalprovider/" + "join_relazioni");

    // database
    private LegalOrganizerDbHelper dbHelper;
	/**
	 * The only handle every CRUD method uses. It stays null until onCreate assigns it, and
	 * reopenDatabase replaces it.
	 */
	private SQLiteDatabase database = null;

	/**
	 * These are the codes returned by uriMatcher.match. Most tables get two codes: one for the
	 * collection path and one for the path with a trailing number. The values only need to be
	 * distinct from each other and from UriMatcher.NO_MATCH (-1).
	 */
	private static final int JOIN_RELAZIONI = 100;
	
	private static final int FASCICOLI = 7;
	private static final int FASCICOLO_ID = 8;
	
	private static final int EVENTI = 5;
	private static final int EVENTO_ID = 6;
	
	private static final int CONTATTI = 3;
	private static final int CONTATTO_ID = 4;
	
	private static final int RELAZIONI = 11;
	private static final int RELAZIONE_ID = 12;
	
	private static final int APPUNTI = 9;
    private static final int APPUNTO_ID = 10;
    
    private static final int CATEGORIE = 17;
    private static final int CATEGORIA_ID = 18;
    
    private static final int STATI_PRATICHE = 15;
    private static final int STATO_PRATICA_ID = 16;
    
    private static final int SPESE = 30;
    private static final int SPESA_ID = 31;
    
    private static final int ENTRATE = 32;
    private static final int ENTRATA_ID = 33;
    
    private static final int SYNCTABLE = 40;
    private static final int SYNCTABLE_ID = 41;
    
    private static final int STATI = 13;
    private static final int STATO_ID = 14;
    
    private static final int RELAZIONI_PRATICHE_WEB = 201;
    private static final int RELAZIONI_PRATICHE_WEB_ID = 202;
    
    private static final int RELAZIONI_CATEGORIE_WEB = 203;
    private static final int RELAZIONI_CATEGORIE_WEB_ID = 204;
    
    private static final int RELAZIONI_STATI_WEB = 205;
    private static final int RELAZIONI_STATI_WEB_ID = 206;

    /**
     * Every pattern below is registered under this authority. A URI built on any other authority
     * never matches, so it reaches each method's default branch.
     */
    private static final String AUTHORITY = "com.solbetor.studiolegale.legalprovider";

	/**
	 * Starts empty, so any URI not added in the static block maps to NO_MATCH. The table is filled
	 * once, when the class loads, before any instance handles a call.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    
    static {
        // The '#' wildcard matches only a numeric segment. So fascicoli/12 yields FASCICOLO_ID
        // while fascicoli/abc yields NO_MATCH, and the same holds for every '/#' pattern below.
        uriMatcher.addURI(AUTHORITY, "fascicoli", FASCICOLI);
        uriMatcher.addURI(AUTHORITY, "fascicoli/#", FASCICOLO_ID);
        
        uriMatcher.addURI(AUTHORITY, "eventi", EVENTI);
        uriMatcher.addURI(AUTHORITY, "eventi/#", EVENTO_ID);
    
        uriMatcher.addURI(AUTHORITY, "contatti", CONTATTI);
        uriMatcher.addURI(AUTHORITY, "contatti/#", CONTATTO_ID);
        
        // Several paths are singular (relazione, stato, categoria) while some tables are named
        // differently, such as relazione_tab. Each method below maps the code to the real table
        // name.
        uriMatcher.addURI(AUTHORITY, "relazione", RELAZIONI);
        uriMatcher.addURI(AUTHORITY, "relazione/#", RELAZIONE_ID); 
        
        uriMatcher.addURI(AUTHORITY, "stato_pratica", STATI_PRATICHE);
        uriMatcher.addURI(AUTHORITY, "stato_pratica/#", STATO_PRATICA_ID);

        // Registered as a collection path only; there is no single-row form of the join.
        uriMatcher.addURI(AUTHORITY, "join_relazioni", JOIN_RELAZIONI);

        // Registration order does not matter here. UriMatcher compares segment by segment, so
        // appunti and appunti/# never shadow each other.
        uriMatcher.addURI(AUTHORITY, "appunti/#", APPUNTO_ID);
        uriMatcher.addURI(AUTHORITY, "appunti", APPUNTI);
        
        uriMatcher.addURI(AUTHORITY, "categoria", CATEGORIE);
        uriMatcher.addURI(AUTHORITY, "categoria/#", CATEGORIA_ID);

        uriMatcher.addURI(AUTHORITY, "stato", STATI);
        uriMatcher.addURI(AUTHORITY, "stato/#", STATO_ID);
        
        uriMatcher.addURI(AUTHORITY, "spese", SPESE);
        uriMatcher.addURI(AUTHORITY, "spese/#", SPESA_ID); 
        
        uriMatcher.addURI(AUTHORITY, "entrate", ENTRATE);
        uriMatcher.addURI(AUTHORITY, "entrate/#", ENTRATA_ID);
        
        uriMatcher.addURI(AUTHORITY, "sync_table", SYNCTABLE);
        uriMatcher.addURI(AUTHORITY, "sync_table/#", SYNCTABLE_ID);
        
        uriMatcher.addURI(AUTHORITY, "relazioni_pratiche_web", RELAZIONI_PRATICHE_WEB);
        uriMatcher.addURI(AUTHORITY, "relazioni_pratiche_web/#", RELAZIONI_PRATICHE_WEB_ID);
        
        uriMatcher.addURI(AUTHORITY, "relazioni_categorie_web", RELAZIONI_CATEGORIE_WEB);
        uriMatcher.addURI(AUTHORITY, "relazioni_categorie_web/#", RELAZIONI_CATEGORIE_WEB_ID);
        
        uriMatcher.addURI(AUTHORITY, "relazioni_stati_web", RELAZIONI_STATI_WEB);
        uriMatcher.addURI(AUTHORITY, "relazioni_stati_web/#", RELAZIONI_STATI_WEB_ID);

    }

	/**
	 * Deletes rows for the codes that have a branch and returns how many were removed. A
	 * single-row URI restricts the delete to its _id, joined with AND to any caller selection. A
	 * collection URI passes the selection through unchanged. Any other code leaves the count at 0,
	 * so nothing is deleted and nothing is notified.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		
		  // Stays 0 when no branch matches, which also skips the notification at the end.
		  int rowsDeleted = 0;
	        String id;
	        switch (uriMatcher.match(uri)) {
	        case FASCICOLO_ID:
	            // The id is the numeric last path segment and goes into the clause as a literal.
	            // So selectionArgs bind only the '?' placeholders of the caller's selection.
	            // Example: fascicoli/5 with selection 'x = ?' and args {'a'} deletes where '_id =
	            // 5 AND x = ?', with '?' bound to 'a'.
	            id = uri.getLastPathSegment();
	            // An empty or null selection is left out here, because appending it would leave
	            // the clause ending in a dangling AND.
	            if (TextUtils.isEmpty(selection)) {
	                rowsDeleted = database.delete("fascicoli",
	                    "_id = " + id,
	                        selectionArgs);
	            } else {
	                rowsDeleted = database.delete("fascicoli",
	                    "_id = " + id
	                    + " AND " + selection,
	                        selectionArgs);
	            }
	            break;
	            
	        case EVENTI:
	        	// Collection URIs hand the caller's selection straight to SQLiteDatabase.delete. A
	        	// null selection there removes every row of eventi.
	        	rowsDeleted = database.delete("eventi",
		                selection,
	                        selectionArgs);
	            break;
	        case EVENTO_ID:
	            id = uri.getLastPathSegment();
	            if (TextUtils.isEmpty(selection)) {
	                rowsDeleted = database.delete("eventi",
	                    "_id = " + id,
	                        selectionArgs);
	            } else {
	                rowsDeleted = database.delete("eventi",
	                    "_id = " + id
	                    + " AND " + selection,
	                        selectionArgs);
	            }
	            break;
	            
	        case CATEGORIA_ID:
	            id = uri.getLastPathSegment();
	            if (TextUtils.isEmpty(selection)) {
	                rowsDeleted = database.delete("categoria",
	                    "_id = " + id,
	                        selectionArgs);
	            } else {
	                rowsDeleted = database.delete("categoria",
	                    "_id = " + id
	                    + " AND " + selection,
	                        selectionArgs);
	            }
	            break;
	            
	        case CONTATTO_ID:
	            id = uri.getLastPathSegment();
	            if (TextUtils.isEmpty(selection)) {
	                rowsDeleted = database.delete("contatti",
	                    "_id = " + id,
	                        selectionArgs);
	            } else {
	                rowsDeleted = database.delete("contatti",
	                    "_id = " + id
	                    + " AND " + selection,
	                        selectionArgs);
	            }
	            break;
	            
	        case APPUNTI:
	        	// Same pattern as eventi: the selection and its arguments pass through as given.
	        	rowsDeleted = database.delete("appunti",
		                selection,
	                        selectionArgs);
	            break;
	        case APPUNTO_ID:
	            id = uri.getLastPathSegment();
	            if (TextUtils.isEmpty(selection)) {
	                rowsDeleted = database.delete("appunti",
	                    "_id = " + id,
	                        selectionArgs);
	            } else {
	                rowsDeleted = database.delete("appunti",
	                    "_id = " + id
	                    + " AND " + selection,
	                        selectionArgs);
	            }
	            break;
	            
	        case RELAZIONI:
	        	// The relazione path always maps to the relazione_tab table, here and in the other
	        	// methods.
	        	rowsDeleted = database.delete("relazione_tab",
	                    selection,
                            selectionArgs);
	            break;
	        case RELAZIONE_ID:
	            id = uri.getLastPathSegment();
	            if (TextUtils.isEmpty(selection)) {
	                rowsDeleted = database.delete("relazione_tab",
	                    "_id = " + id,
	                        selectionArgs);
	            } else {
	                rowsDeleted = database.delete("relazione_tab",
	                    "_id = " + id
	                    + " AND " + selection,
	                        selectionArgs);
	            }
	            break;
	            
	        case SYNCTABLE:
	        	// sync_table rows can be deleted by selection or by id, just like the data tables.
	        	rowsDeleted = database.delete("sync_table",
	                    selection,
                            selectionArgs);
	            break;
	        case SYNCTABLE_ID:
	            id = uri.getLastPathSegment();
	            if (TextUtils.isEmpty(selection)) {
	                rowsDeleted = database.delete("sync_table",
	                    "_id = " + id,
	                        selectionArgs);
	            } else {
	                rowsDeleted = database.delete("sync_table",
	                    "_id = " + id
	                    + " AND " + selection,
	                        selectionArgs);
	            }
	            break;
	        
	        case ENTRATE:
	        	// entrate and spese below follow the same pair of collection and single-row
	        	// branches.
	        	rowsDeleted = database.delete("entrate",
	                    selection,
                            selectionArgs);
	            break;
	        case ENTRATA_ID:
	            id = uri.getLastPathSegment();
	            if (TextUtils.isEmpty(selection)) {
	                rowsDeleted = database.delete("entrate",
	                    "_id = " + id,
	                        selectionArgs);
	            } else {
	                rowsDeleted = database.delete("entrate",
	                    "_id = " + id
	                    + " AND " + selection,
	                        selectionArgs);
	            }
	            break;
	            
	        case SPESE:
	        	rowsDeleted = database.delete("spese",
	                    selection,
                            selectionArgs);
	            break;
	        case SPESA_ID:
	            id = uri.getLastPathSegment();
	            if (TextUtils.isEmpty(selection)) {
	                rowsDeleted = database.delete("spese",
	                    "_id = " + id,
	                        selectionArgs);
	            } else {
	                rowsDeleted = database.delete("spese",
	                    "_id = " + id
	                    + " AND " + selection,
	                        selectionArgs);
	            }
	            break;
	            
	        case STATI_PRATICHE:
	        	// The stato_pratica path deletes from the table of the same name.
	        	rowsDeleted = database.delete("stato_pratica",
	                    selection,
                            selectionArgs);
	            break;
	        case STATO_PRATICA_ID:
	            id = uri.getLastPathSegment();
	            if (TextUtils.isEmpty(selection)) {
	                rowsDeleted = database.delete("stato_pratica",
	                    "_id = " + id,
	                        selectionArgs);
	            } else {
	                rowsDeleted = database.delete("stato_pratica",
	                    "_id = " + id
	                    + " AND " + selection,
	                        selectionArgs);
	            }
	            break;
	            
	        case STATI:
	        	rowsDeleted = database.delete("stato",
	                    selection,
	                                   selectionArgs);
	           break;
	        case STATO_ID:
	           id = uri.getLastPathSegment();
	           if (TextUtils.isEmpty(selection)) {
	               rowsDeleted = database.delete("stato",
	                   "_id = " + id,
	                                   selectionArgs);
	           } else {
	               rowsDeleted = database.delete("stato",
	                   "_id = " + id
	                   + " AND " + selection,
	                                   selectionArgs);
	           }
	           break;
           
	        case RELAZIONI_PRATICHE_WEB:
	        	// Each relazioni_*_web path deletes from the table with exactly the same name.
	        	rowsDeleted = database.delete("relazioni_pratiche_web",
	                    selection,
	                                   selectionArgs);
	           break;
	        case RELAZIONI_PRATICHE_WEB_ID:
	           id = uri.getLastPathSegment();
	           if (TextUtils.isEmpty(selection)) {
	               rowsDeleted = database.delete("relazioni_pratiche_web",
	                   "_id = " + id,
	                                   selectionArgs);
	           } else {
	               rowsDeleted = database.delete("relazioni_pratiche_web",
	                   "_id = " + id
	                   + " AND " + selection,
	                                   selectionArgs);
	           }
	           break;
	           
	        case RELAZIONI_CATEGORIE_WEB:
	        	rowsDeleted = database.delete("relazioni_categorie_web",
	                    selection,
	                                   selectionArgs);
	           break;
	        case RELAZIONI_CATEGORIE_WEB_ID:
	           id = uri.getLastPathSegment();
	           if (TextUtils.isEmpty(selection)) {
	               rowsDeleted = database.delete("relazioni_categorie_web",
	                   "_id = " + id,
	                                   selectionArgs);
	           } else {
	               rowsDeleted = database.delete("relazioni_categorie_web",
	                   "_id = " + id
	                   + " AND " + selection,
	                                   selectionArgs);
	           }
	           break;
	        
	        case RELAZIONI_STATI_WEB:
	        	rowsDeleted = database.delete("relazioni_stati_web",
	                    selection,
	                                   selectionArgs);
	           break;
	        case RELAZIONI_STATI_WEB_ID:
	           id = uri.getLastPathSegment();
	           if (TextUtils.isEmpty(selection)) {
	               rowsDeleted = database.delete("relazioni_stati_web",
	                   "_id = " + id,
	                                   selectionArgs);
	           } else {
	               rowsDeleted = database.delete("relazioni_stati_web",
	                   "_id = " + id
	                   + " AND " + selection,
	                                   selectionArgs);
	           }
	           break;
	        
	        default:
	            break;
	        }
	        
	        // Observers of the request URI are told only when at least one row was removed, so a
	        // delete that matches nothing triggers no re-query.
	        if(rowsDeleted>0){
	        	getContext().getContentResolver().notifyChange(uri, null);
	        }

	        // This is the count reported by the single SQLiteDatabase.delete call made in the
	        // chosen branch.
	        return rowsDeleted;
	    
	}

	/**
	 * Returns the MIME type for a URI. Single-row codes give a vnd.android.cursor.item type, and
	 * collection codes give a vnd.android.cursor.dir type with the same subtype. Example: eventi/3
	 * gives vnd.android.cursor.item/vnd.legalprovider.eventi, and eventi gives
	 * vnd.android.cursor.dir/vnd.legalprovider.eventi.
	 */
	@Override
	public String getType(Uri uri) {
		
	    final String fascicolo;
	    final String eventi;
	    final String notes;
	    final String stati_pratica;
	    final String stato;
	    final String relazioni;
	    final String categoria;
	    final String contatti;
	    final String spese;
	    final String entrate;
	    final String relazioni_join;
	    final String sync_table;
	    final String dir;
	    final String relazioni_pratiche_web_table;
	    final String relazioni_categorie_web_table;
	    final String relazioni_stati_web_table;
	        
	        fascicolo = "vnd.android.cursor.item/vnd.legalprovider.fascicoli";
	        eventi = "vnd.android.cursor.item/vnd.legalprovider.eventi";
	        // The appunti paths report the notes subtype, not appunti.
	        notes = "vnd.android.cursor.item/vnd.legalprovider.notes";
	        stati_pratica = "vnd.android.cursor.item/vnd.legalprovider.stato_pratica";
	        stato = "vnd.android.cursor.item/vnd.legalprovider.stato";
	        relazioni = "vnd.android.cursor.item/vnd.legalprovider.relazioni";
	        // The switch builds collection types by appending '/' and the subtype to this prefix.
	        dir = "vnd.android.cursor.dir";
	        categoria = "vnd.android.cursor.item/vnd.legalprovider.categoria";
	        contatti = "vnd.android.cursor.item/vnd.legalprovider.contatti";
	        spese = "vnd.android.cursor.item/vnd.legalprovider.spese";
	        entrate = "vnd.android.cursor.item/vnd.legalprovider.entrate";
	        // The join returns many rows, so its type is already a dir type and has no item
	        // counterpart.
	        relazioni_join = "vnd.android.cursor.dir/vnd.legalprovider.relazioni_join";
	        sync_table = "vnd.android.cursor.item/vnd.legalprovider.sync_table";
	        // The three relazioni_*_web types use subtypes ending in _table, which differ from
	        // their path names. Clients comparing types must use these strings.
	        relazioni_pratiche_web_table = "vnd.android.cursor.item/vnd.legalprovider.relazioni_pratiche_web_table";
	        relazioni_categorie_web_table = "vnd.android.cursor.item/vnd.legalprovider.relazioni_categorie_web_table";
	        relazioni_stati_web_table = "vnd.android.cursor.item/vnd.legalprovider.relazioni_stati_web_table";

	        switch (uriMatcher.match(uri)) {

	        case FASCICOLO_ID:
	            return fascicolo;
	        case FASCICOLI:
	            return dir + "/vnd.legalprovider.fascicoli";
	        
	        case EVENTO_ID:
	            return eventi;
	        case EVENTI:
	            return dir + "/vnd.legalprovider.eventi";
	            
	        case CONTATTO_ID:
	            return contatti;
	        case CONTATTI:
	            return dir + "/vnd.legalprovider.contatti";
	        
	        case SPESA_ID:
	            return spese;
	        case SPESE:
	            return dir + "/vnd.legalprovider.spese";
	        
	        case ENTRATA_ID:
	            return entrate;
	        case ENTRATE:
	            return dir + "/vnd.legalprovider.entrate";
	            
	        case STATO_ID:
	            return stato;
	        case STATI:
	            return dir + "/vnd.legalprovider.stato";
	            
	        case CATEGORIA_ID:
	            return categoria;
	        case CATEGORIE:
	            return dir + "/vnd.legalprovider.categoria";
	            
	        case RELAZIONE_ID:
	            return relazioni;
	        case RELAZIONI:
	            return dir + "/vnd.legalprovider.relazioni";
	            
	        case STATO_PRATICA_ID:
	            return stati_pratica;
	        case STATI_PRATICHE:
	            return dir + "/vnd.legalprovider.stato_pratica";
	            
	        case APPUNTO_ID:
	            return notes;
	        case APPUNTI:
	            return dir + "/vnd.legalprovider.notes";
	            
	        case JOIN_RELAZIONI:
	            return relazioni_join;
	            
	        case SYNCTABLE_ID:
	            return sync_table;
	        case SYNCTABLE:
	            return dir + "/vnd.legalprovider.sync_table";
	            
	        case RELAZIONI_PRATICHE_WEB_ID:
	            return relazioni_pratiche_web_table;
	        case RELAZIONI_PRATICHE_WEB:
	            return dir + "/vnd.legalprovider.relazioni_pratiche_web_table";
	            
	        case RELAZIONI_CATEGORIE_WEB_ID:
	            return relazioni_categorie_web_table;
	        case RELAZIONI_CATEGORIE_WEB:
	            return dir + "/vnd.legalprovider.relazioni_categorie_web_table";
	        
	        case RELAZIONI_STATI_WEB_ID:
	            return relazioni_stati_web_table;
	        case RELAZIONI_STATI_WEB:
	            return dir + "/vnd.legalprovider.relazioni_stati_web_table";
	        
	        // Returning null is the ContentProvider convention for a URI whose type is unknown.
	        default:
	            return null;
	        }
	}

	/**
	 * Inserts one row into the table picked by a collection URI. It returns the model class's
	 * CONTENT_URI with the new row id appended, not a URI derived from the request. Only
	 * collection codes set a table.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {

	        // With a null nullColumnHack, an empty ContentValues cannot be inserted, because
	        // SQLite has no column to name in the statement.
	        String nullColumnHack     = null;
		    String table = null;
	        Uri contentUri = null;
	        
	        switch (uriMatcher.match(uri)) {
	        case FASCICOLI:{
	                table = "fascicoli";
	                // Each branch pairs a table with its model class's CONTENT_URI. Both must
	                // change together, or the returned URI will point at the wrong path.
	                contentUri = Fascicolo.CONTENT_URI;
	                break;
	            }
	          case EVENTI: {
	        	  	table = "eventi";
	        	  	contentUri = Eventi.CONTENT_URI;
	        	  	break;
	          }
	          case CONTATTI: {
		        	table = "contatti";
		        	contentUri = Contatti.CONTENT_URI;
		        	break;
	          }
	          case RELAZIONI: {
		        	table = "relazione_tab";
		        	contentUri = Relazione.CONTENT_URI;
		        	break;
	          }
	          case STATI_PRATICHE: {
		        	table = "stato_pratica";
		        	contentUri = StatoPratica.CONTENT_URI;
		        	break;
	          }
	          case STATI: {
	        	    table = "stato";
	        	    contentUri = Stato.CONTENT_URI;
	        	    break;
	          }
	          case APPUNTI: {
	        	  	table = "appunti";
	        	  	contentUri = Notes.CONTENT_URI;
	        	  	break;
	          }
	          case SPESE: {
		        	table = "spese";
		        	contentUri = Spese.CONTENT_URI;
		        	break;
	          }
	          case ENTRATE: {
		        	table = "entrate";
		        	contentUri = Entrate.CONTENT_URI;
		        	break;
	          }
	          case CATEGORIE: {
				  table = "categoria";
				  contentUri = Categoria.CONTENT_URI;
				  break;
	          }
	          case SYNCTABLE: {
		        	table = "sync_table";
		        	contentUri = SyncTable.CONTENT_URI;
		        	break;
	          }
	          case RELAZIONI_PRATICHE_WEB: {
		        	table = "relazioni_pratiche_web";
		        	contentUri = RelazioniPraticheWeb.CONTENT_URI;
		        	break;
	          }
	          case RELAZIONI_CATEGORIE_WEB: {
		        	table = "relazioni_categorie_web";
		        	contentUri = RelazioniCategorieWeb.CONTENT_URI;
		        	break;
	          }
	          case RELAZIONI_STATI_WEB: {
		        	table = "relazioni_stati_web";
		        	contentUri = RelazioniStatiWeb.CONTENT_URI;
		        	break;
	          }
	          default:
	        	  break;
	        }

	        long rowId;
			// The insert runs inside a transaction that is marked successful only after
			// insertWithOnConflict returns. endTransaction in finally then commits it, or rolls it
			// back if an exception left it unmarked.
			database.beginTransaction();
			try{
				// CONFLICT_IGNORE skips a row that would violate a constraint instead of throwing.
				rowId = database.insertWithOnConflict(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_IGNORE);
			    database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}

			// Example: new row id 42 for an EVENTI insert gives Eventi.CONTENT_URI with '42'
			// appended as the last path segment.
			Uri insertUri = ContentUris.withAppendedId(contentUri,rowId);
			// Observers are notified on the new row's URI rather than the request URI. This
			// happens for every insert that reaches this line, without checking rowId.
			getContext().getContentResolver().notifyChange(insertUri, null);
				
			return insertUri;
	    
	}

	/**
	 * Runs before the other methods and sets the two fields they all read. Returning false tells
	 * the system the provider failed to start.
	 */
	@Override
	public boolean onCreate() {
		dbHelper = LegalOrganizerDbHelper.getInstance(getContext());
		database = dbHelper.getWritableDatabase();

		// The result reflects only whether a writable handle was obtained.
		if (database != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns a cursor for a collection or single-row URI, built with SQLiteQueryBuilder, or the
	 * raw join for JOIN_RELAZIONI. Unlike delete and update, it throws IllegalArgumentException
	 * for an unmatched URI instead of returning an empty result.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Each branch sets the builder to one table. The caller's projection, selection and
		// sortOrder are applied to it later, with no group-by or having.
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		// Set by the ID URIs: their rows are filtered by "_id = ?" with this id.
		String rowId = null;
	    
	    switch (uriMatcher.match(uri)) {
        case FASCICOLO_ID:
            // Unlike delete and update, the id is bound as a '?' argument here rather than written
            // into the SQL.
            queryBuilder.setTables("fascicoli");
            rowId = uri.getLastPathSegment();
            break;
        case FASCICOLI:
            queryBuilder.setTables("fascicoli");
            break;
        
        case EVENTO_ID:
            queryBuilder.setTables("eventi");
            rowId = uri.getLastPathSegment();
            break;
        case EVENTI:
            queryBuilder.setTables("eventi");
            break;
            
        case CONTATTO_ID:
            queryBuilder.setTables("contatti");
        	// the ID is added to the caller's selection, whose arguments still bind
            rowId = uri.getLastPathSegment();
            break;
        case CONTATTI:
            queryBuilder.setTables("contatti");
            break;
        
        case ENTRATA_ID:
            queryBuilder.setTables("entrate");
            rowId = uri.getLastPathSegment();
            break;
        case ENTRATE:
            queryBuilder.setTables("entrate");
            break;
            
        case SPESA_ID:
            queryBuilder.setTables("spese");
            rowId = uri.getLastPathSegment();
            break;
        case SPESE:
            queryBuilder.setTables("spese");
            break;
        
        case CATEGORIA_ID:
            queryBuilder.setTables("categoria");
            rowId = uri.getLastPathSegment();
            break;
        case CATEGORIE:
            queryBuilder.setTables("categoria");
            break;
            
        case JOIN_RELAZIONI:
            // The join ignores projection, selection and sortOrder. selectionArgs binds its single
            // '?', so callers must pass exactly one argument, the id_fascicolo to match. Rows
            // always come ordered by categoria.
            Cursor cursor = database.rawQuery("SELECT * FROM contatti c JOIN relazione_tab r ON c._id = r.id_contatto JOIN fascicoli f ON f._id = r.id_fascicolo WHERE r.id_fascicolo = ? ORDER BY categoria", selectionArgs);
            // The returned cursor watches the request URI, so a notifyChange on joinRelazioniUri
            // tells its observers to refresh.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
            
        case APPUNTO_ID:
            queryBuilder.setTables("appunti");
            rowId = uri.getLastPathSegment();
            break;
        case APPUNTI:
            queryBuilder.setTables("appunti");
            break;
            
        case RELAZIONI:
        	// Reads relazione_tab, the same table the join uses under the alias r.
        	queryBuilder.setTables("relazione_tab");
            break;
        case RELAZIONE_ID:
            queryBuilder.setTables("relazione_tab");
            rowId = uri.getLastPathSegment();
            break;
            
        case SYNCTABLE:
        	queryBuilder.setTables("sync_table");
            break;
        case SYNCTABLE_ID:
            queryBuilder.setTables("sync_table");
            rowId = uri.getLastPathSegment();
            break;
            
        case STATI_PRATICHE:
        	queryBuilder.setTables("stato_pratica");
            break;
        case STATO_PRATICA_ID:
            queryBuilder.setTables("stato_pratica");
            rowId = uri.getLastPathSegment();
            break;
            
        case STATI:
        	queryBuilder.setTables("stato");
           	break;
        case STATO_ID:
            queryBuilder.setTables("stato");
            rowId = uri.getLastPathSegment();
            break;
	       	
        case RELAZIONI_PRATICHE_WEB:
        	// Each relazioni_*_web path reads the table with exactly the same name.
        	queryBuilder.setTables("relazioni_pratiche_web");
           	break;
           case RELAZIONI_PRATICHE_WEB_ID:
	        queryBuilder.setTables("relazioni_pratiche_web");
	        rowId = uri.getLastPathSegment();
	       	break;
	       	
           case RELAZIONI_CATEGORIE_WEB:
           	queryBuilder.setTables("relazioni_categorie_web");
              	break;
              case RELAZIONI_CATEGORIE_WEB_ID:
   	        queryBuilder.setTables("relazioni_categorie_web");
   	        rowId = uri.getLastPathSegment();
   	       	break;
           
   	       case RELAZIONI_STATI_WEB:
               	queryBuilder.setTables("relazioni_stati_web");
                  	break;
                  case RELAZIONI_STATI_WEB_ID:
       	        queryBuilder.setTables("relazioni_stati_web");
       	        rowId = uri.getLastPathSegment();
       	       	break;
	       	
        default:
            // Unknown URIs fail loudly here, while the write methods silently report 0 rows for
            // them.
            throw new IllegalArgumentException("Unknown URI "+uri);
	    }
	    
	    // Example: contatti/7 with selection 'x = ?' and args {'a'} runs WHERE (_id = ?) AND (x =
	    // ?) bound to {'7', 'a'}. With null args, the id array alone is passed.
	    if (rowId != null) {
	        // The builder's where clause comes before the caller's selection, so its id binds first.
	        queryBuilder.appendWhere("_id = ?");
	        String[] idArgs = {rowId};
	        selectionArgs = selectionArgs == null ? idArgs : DatabaseUtils.appendSelectionArgs(idArgs, selectionArgs);
	    }

	    // With an empty selection, only the id filter (if any) applies. A null sortOrder leaves
	    // row order to SQLite.
	    Cursor cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
	 // react on content changes
	    cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	/**
	 * Updates rows for the codes that have a branch and returns how many changed, following the
	 * same rules as delete. Single-row URIs add a literal _id filter before the caller's
	 * selection; collection URIs pass the selection through. Any other code updates nothing and
	 * returns 0.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int rowsUpdated = 0;
        String id;

        switch (uriMatcher.match(uri)) {
        case FASCICOLI:
            // With a null selection, this updates every row of fascicoli with the given values.
            rowsUpdated = database.update("fascicoli",
	                    values,
	                    selection,
                            selectionArgs);
            break;
        case FASCICOLO_ID:
            // Example: fascicoli/5 with selection 'x = ?' and args {'a'} updates where '_id = 5
            // AND x = ?', with only 'a' bound.
            id = uri.getLastPathSegment();
            // As in delete, an empty selection is not appended, so the clause never ends in AND.
            if (TextUtils.isEmpty(selection)) {
                rowsUpdated = database.update("fascicoli",
                    values,
                    "_id = " + id,
                        selectionArgs);
            } else {
                rowsUpdated = database.update("fascicoli",
                    values,
                    "_id = " + id
                    + " AND " + selection,
                        selectionArgs);
            }
            break;
            
        case EVENTI:
            rowsUpdated = database.update("eventi",
	                    values,
	                    selection,
                            selectionArgs);
            break;
        case EVENTO_ID:
            id = uri.getLastPathSegment();
            if (TextUtils.isEmpty(selection)) {
                rowsUpdated = database.update("eventi",
                    values,
                    "_id = " + id,
                        selectionArgs);
            } else {
                rowsUpdated = database.update("eventi",
                    values,
                    "_id = " + id
                    + " AND " + selection,
                        selectionArgs);
            }
            break;
            
        case CATEGORIA_ID:
            id = uri.getLastPathSegment();
            if (TextUtils.isEmpty(selection)) {
                rowsUpdated = database.update("categoria",
                    values,
                    "_id = " + id,
                        selectionArgs);
            } else {
                rowsUpdated = database.update("categoria",
                    values,
                    "_id = " + id
                    + " AND " + selection,
                        selectionArgs);
            }
            break;
            
        case CONTATTI:
            rowsUpdated = database.update("contatti",
	                    values,
	                    selection,
                            selectionArgs);
            break;
        case CONTATTO_ID:
            id = uri.getLastPathSegment();
            if (TextUtils.isEmpty(selection)) {
                rowsUpdated = database.update("contatti",
                    values,
                    "_id = " + id,
	                        selectionArgs);
	            } else {
	                rowsUpdated = database.update("contatti",
	            		values,
	                    "_id = " + id
	                    + " AND " + selection,
	                        selectionArgs);
	            }
	            break;
	            
	        case APPUNTI:
                // The appunti branches work like the eventi ones, just on the appunti table.
                rowsUpdated = database.update("appunti",
                     values,
                		selection,
                			selectionArgs);
                 break;
            case APPUNTO_ID:
                 id = uri.getLastPathSegment();
                 if (TextUtils.isEmpty(selection)) {
                     rowsUpdated = database.update("appunti",
                         values,
                         "_id = " + id,
                             selectionArgs);
                 } else {
                     rowsUpdated = database.update("appunti",
                         values,
                         "_id = " + id
                         + " AND " + selection,
                             selectionArgs);
                 }
                 break;
                 
                 case SPESE:
           	      // spese and entrate below have both the collection and the single-row branch.
           	      rowsUpdated = database.update("spese",
                         values,
                         selection,
                         selectionArgs);
                 break;
              case SPESA_ID:
                 id = uri.getLastPathSegment();
                 if (TextUtils.isEmpty(selection)) {
                     rowsUpdated = database.update("spese",
                         values,
                         "_id = " + id,
                             selectionArgs);
                 } else {
                     rowsUpdated = database.update("spese",
                         values,
                         "_id = " + id
                         + " AND " + selection,
                             selectionArgs);
                 }
                 break;
                 
                 case ENTRATE:
           	      rowsUpdated = database.update("entrate",
                         values,
                         selection,
                         selectionArgs);
                 break;
              case ENTRATA_ID:
                 id = uri.getLastPathSegment();
                 if (TextUtils.isEmpty(selection)) {
                     rowsUpdated = database.update("entrate",
                         values,
                         "_id = " + id,
                             selectionArgs);
                 } else {
                     rowsUpdated = database.update("entrate",
                         values,
                         "_id = " + id
                         + " AND " + selection,
                             selectionArgs);
                 }
                 break;
                 
              // The stato table is updated by id here, with the caller's selection added when
              // present.
              case STATO_ID:
                 id = uri.getLastPathSegment();
                 if (TextUtils.isEmpty(selection)) {
                     rowsUpdated = database.update("stato",
                         values,
                         "_id = " + id,
                             selectionArgs);
                 } else {
                     rowsUpdated = database.update("stato",
                         values,
                         "_id = " + id
                         + " AND " + selection,
                             selectionArgs);
                 }
                 break;
            
                 case STATI_PRATICHE:
               	      // The stato_pratica path updates the table of the same name, by selection or
               	      // by id.
               	      rowsUpdated = database.update("stato_pratica",
                             values,
                             selection,
                             selectionArgs);
                     break;
                  case STATO_PRATICA_ID:
                     id = uri.getLastPathSegment();
                     if (TextUtils.isEmpty(selection)) {
                         rowsUpdated = database.update("stato_pratica",
                             values,
                             "_id = " + id,
                                 selectionArgs);
                     } else {
                         rowsUpdated = database.update("stato_pratica",
                             values,
                             "_id = " + id
                             + " AND " + selection,
                                 selectionArgs);
                     }
                     break;
                     
                 // sync_table rows are updated by their _id, joined with any caller selection.
                 case SYNCTABLE_ID:
                     id = uri.getLastPathSegment();
                     if (TextUtils.isEmpty(selection)) {
                         rowsUpdated = database.update("sync_table",
                             values,
                             "_id = " + id,
                                 selectionArgs);
                     } else {
                         rowsUpdated = database.update("sync_table",
                             values,
                             "_id = " + id
                             + " AND " + selection,
                                 selectionArgs);
                     }
                     break;
	                     
                     // The relazioni_*_web tables are updated by id, with the same literal-id
                     // clause as the other single-row branches.
                     case RELAZIONI_PRATICHE_WEB_ID:
                         id = uri.getLastPathSegment();
                         if (TextUtils.isEmpty(selection)) {
                             rowsUpdated = database.update("relazioni_pratiche_web",
                                 values,
                                 "_id = " + id,
                                     selectionArgs);
                         } else {
                             rowsUpdated = database.update("relazioni_pratiche_web",
                                 values,
                                 "_id = " + id
                                 + " AND " + selection,
                                     selectionArgs);
                         }
                         break;	                     
                     case RELAZIONI_CATEGORIE_WEB_ID:
                         id = uri.getLastPathSegment();
                         if (TextUtils.isEmpty(selection)) {
                             rowsUpdated = database.update("relazioni_categorie_web",
                                 values,
                                 "_id = " + id,
                                     selectionArgs);
                         } else {
                             rowsUpdated = database.update("relazioni_categorie_web",
                                 values,
                                 "_id = " + id
                                 + " AND " + selection,
                                     selectionArgs);
                         }
                         break;
                         
                     case RELAZIONI_STATI_WEB_ID:
                         id = uri.getLastPathSegment();
                         if (TextUtils.isEmpty(selection)) {
                             rowsUpdated = database.update("relazioni_stati_web",
                                 values,
                                 "_id = " + id,
                                     selectionArgs);
                         } else {
                             rowsUpdated = database.update("relazioni_stati_web",
                                 values,
                                 "_id = " + id
                                 + " AND " + selection,
                                     selectionArgs);
                         }
                         break;
                         
        default:
            break;
        }
        // As in delete, observers of the request URI hear about the change only when at least one
        // row was updated.
        if (rowsUpdated > 0) {
        	getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsUpdated;
	}
	
	/**
	 * Closes the helper, then fetches the helper and a writable database again. Both fields are
	 * replaced, so every later query, insert, update or delete uses the newly opened handle. It
	 * dereferences dbHelper, so it must only be called after onCreate.
	 */
	public void reopenDatabase(){
		dbHelper.close();
		dbHelper = LegalOrganizerDbHelper.getInstance(getContext());
		database = dbHelper.getWritableDatabase();
	}

}
