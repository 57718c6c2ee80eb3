/*
 * Owns the app's SQLite schema. It creates the tables for contacts, case files, events, case
 * stages, categories, stages, notes, expenses, income, a sync queue and web-id mapping tables, and
 * it seeds five categories with their stage names. onUpgrade enters a switch at the stored version
 * and falls through every later case, so each step runs in order. Most steps add columns through
 * addColumn and then run onCreate again, whose CREATE TABLE IF NOT EXISTS creates only the tables
 * that are still absent. getInstance shares one helper built on the application context.
 */
package com.solbetor.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solbetor.legalorganizer.model.Categoria;
import com.solbetor.legalorganizer.model.Stato;
import com.solbetor.legalorganizer.model.StatoPratica;

public class LegalOrganizerDbHelper extends SQLiteOpenHelper {

	/**
	 * Passing 18 to the superclass makes it call onUpgrade for databases stored at a lower
	 * version. Case 17 is the last migration step.
	 */
	private static final int VERSION = 18;
	private static LegalOrganizerDbHelper instance = null;
	
	// nomi delle fasi processuali 
	private String preLitigationStages[] = {"Messa in mora", "Denuncia sinistro", "Proposta transattiva", "Perizia", "Trattazione sinistro"};
	private String trialStages[] = {"Mediazione", "Atto di citazione", "Ricorso","Prima udienza di comparizione", "Memoria", "Udienza istruttoria", "Precisazione conclusioni", "Sentenza"};
	private String executionStages[] = {"Precetto", "Pignoramento", "Udienza", "Assegnazione / Vendita", "Vendita all'incanto", "Istanza di vendita", "Distribuzione progetto"};
	private String injunctionStages[] = {"Ricorso al procedimento", "Decreto", "Formula esecutiva", "Opposizione"};
	private String evictionStages[]= {"Sfratto per morosità", "Udienza di convalida", "Opposizione", "Sfratto per finita locazione"};
	
	/**
	 * Row i holds the stage names of the category inserted i-th in onCreate. Its stages get
	 * category id i+1, which matches only while the categories are the first rows of a fresh
	 * categoria table, inserted in this same order.
	 */
	private String stagesByCategory [][] = {preLitigationStages, trialStages, executionStages, injunctionStages, evictionStages};

	
	public LegalOrganizerDbHelper(Context context) {
		// The database file is named legalorganizer_db, and the file's stored version is compared
		// with VERSION on open.
		super(context, "legalorganizer_db", null, VERSION);			
	}
	
	/**
	 * The helper is built on the application context, so the shared instance keeps no Activity
	 * alive.
	 */
	public static LegalOrganizerDbHelper getInstance(Context ctx) {
	    if (instance == null) {
	        instance = new LegalOrganizerDbHelper(ctx.getApplicationContext());
	    }
	    return instance;
	}
	
	/**
	 * Every statement uses IF NOT EXISTS because onUpgrade calls this method again after most
	 * steps.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS contatti(_id integer primary key autoincrement,nome text,categoria integer,id_fascicolo integer,address text,data_nascita text,codice_fiscale text,note text,phone text,mail text,web_id text unique);");
		db.execSQL("CREATE TABLE IF NOT EXISTS fascicoli (_id integer primary key autoincrement,name text, oggetto text, ruolo text,ufficio_giudiziario text,nome_giudice text,icon_image integer,foro text,sezione text,valore text,data_apertura integer, archivio integer DEFAULT 0, codice text,web_id text unique);");
		db.execSQL("CREATE TABLE IF NOT EXISTS relazione_tab(_id integer primary key autoincrement,id_fascicolo integer,id_contatto integer);");
		db.execSQL("CREATE TABLE IF NOT EXISTS eventi (_id integer primary key autoincrement,nome text, anno integer, mese integer,giorno integer,ora integer,minuti integer,data text,time text,nome_fascicolo text,id_fascicolo integer,id_calendar integer,luogo text,completed integer,web_id text unique,time_millis integer);");
		db.execSQL("CREATE TABLE IF NOT EXISTS stato_pratica (_id integer primary key autoincrement,stato text,id_pratica integer,data text,categoria integer,note text,data_long integer,id_stato integer,anno integer, mese integer,giorno integer,ora_stato integer,minuto_stato integer,id_calendar_stato integer,web_id text unique);");
		db.execSQL("CREATE TABLE IF NOT EXISTS categoria (_id integer primary key autoincrement,nome_categoria text unique,web_id text unique);");
		db.execSQL("CREATE TABLE IF NOT EXISTS stato (_id integer primary key autoincrement,nome_stato text unique,id_categoria integer,web_id text unique);");
		db.execSQL("CREATE TABLE IF NOT EXISTS appunti(_id integer primary key autoincrement,titolo text,contenuto text,id_fascicolo integer,url_codice text,web_id text unique);");
		db.execSQL("CREATE TABLE IF NOT EXISTS spese(_id integer primary key autoincrement,oggetto text,data integer,somma integer,note text,pratica_id integer,completed integer,web_id text unique);");
		db.execSQL("CREATE TABLE IF NOT EXISTS entrate(_id integer primary key autoincrement,oggetto text,data integer,somma integer,note text,pratica_id integer,completed integer,web_id text unique);");
		// Rows of sync_table record an HTTP action, an API, a body and an is_sync flag against a
		// user id and a timestamp.
		db.execSQL("CREATe TABLE IF NOT EXISTS sync_table(_id integer primary key autoincrement,id_user integer ,timestamp text,action_http text,api text,body text,is_sync text);");
		/*new table */
		db.execSQL("CREATe TABLE IF NOT EXISTS relazioni_pratiche_web(_id integer primary key autoincrement,app_id text unique,web_id text unique);");
		// Each relazioni_*_web table pairs an app_id with a web_id, and both columns are unique.
		db.execSQL("CREATe TABLE IF NOT EXISTS relazioni_categorie_web(_id integer primary key autoincrement,app_id text unique,web_id text unique);");
		db.execSQL("CREATe TABLE IF NOT EXISTS relazioni_stati_web(_id integer primary key autoincrement,app_id text unique,web_id text unique);");
		
		// insert categories 
		Categoria.insert(db, "Stragiudiziale");
		// On a fresh table these five inserts get ids 1 to 5, and the stage loop below relies on
		// that numbering.
		Categoria.insert(db, "Giudiziale");
		Categoria.insert(db, "Esecuzione");
		Categoria.insert(db, "Ricorso per D.I.");
		Categoria.insert(db, "Locazione");
		
		// insert stages
		for (int i=0; i<stagesByCategory.length; i++){
			for (int j=0; j<stagesByCategory[i].length; j++){
				// For example, "Precetto" sits in row 2 (executionStages), so it is stored with
				// id_categoria 3, which points to "Esecuzione".
				Stato.insert(db, stagesByCategory[i][j], i+1);
			}
			
		}
	}

	/**
	 * Runs one ALTER TABLE ... ADD COLUMN step. A table that an earlier step's onCreate made (or
	 * made again after case 2 dropped it) already has every column of the current schema, so a
	 * column it already holds is left as it is.
	 */
	private static void addColumn(SQLiteDatabase db, String alterSql) {
		try {
			db.execSQL(alterSql);
		} catch (SQLiteException e) {
			// Any other SQLite error, or one without a message, is thrown again and aborts the
			// upgrade. For example, adding id_calendar to an eventi table that onCreate already
			// built with it fails with "duplicate column name", and that error is ignored.
			if (e.getMessage() == null || !e.getMessage().contains("duplicate column name")) throw e;
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No case ends in break before case 17, so a database at version 3 runs cases 3 through 17
		// in turn.
		Log.d("StudioLegale_Database", "onUpgrade() from " + oldVersion + " to "	+ newVersion);	
	
		// each step falls through to the following ones
		switch (oldVersion) {
		case 1:
			// From version 1, this only creates the tables that are not there yet.
			onCreate(db);
		case 2:	
			// add category and stato table
			db.execSQL("DROP TABLE IF EXISTS stato_pratica");
			db.execSQL("DROP TABLE IF EXISTS stato");
			db.execSQL("DROP TABLE IF EXISTS categoria");
			onCreate(db);
		case 3:
			// add column alarm
			addColumn(db, "ALTER TABLE eventi ADD COLUMN id_calendar integer;");
			// This onCreate and the ones after later steps add any table still missing without
			// touching existing ones.
			onCreate(db);

		case 4:
			
			// Shifts every category reference up by one in both stato and stato_pratica, so an
			// id_categoria of 0 becomes 1. This only runs when upgrading from version 4 or
			// earlier. From version 1 or 2, case 2 made both tables again: stato_pratica is empty
			// and onCreate seeded stato with the categories already counted from 1.
			Cursor statoCursor = db.query("stato", new String[]{"_id","id_categoria","nome_stato"}, null, null, null, null, null);
			
			while (statoCursor.moveToNext()){
				// Column positions are looked up by name because stato may have been built with a
				// different column order than the projection.
				long id = statoCursor.getLong(statoCursor.getColumnIndex("_id"));
				String nome_stato = statoCursor.getString(statoCursor.getColumnIndex("nome_stato"));
				int cat = statoCursor.getInt(statoCursor.getColumnIndex("id_categoria"));
				// Worked example: from version 3, a stage stored with id_categoria 0 is rewritten
				// with 1. From 1 or 2, each row is written back with its category unchanged.
				if (oldVersion > 2) cat++;
				
				Stato.updateStato(db, id, nome_stato, cat);
			}
			
			statoCursor.close();
			
			Cursor statoPraticaCursor = db.query("stato_pratica", null, null, null, null, null, null);
			
			while (statoPraticaCursor.moveToNext()){
				int id = statoPraticaCursor.getInt(statoPraticaCursor.getColumnIndex("_id"));
				String data = statoPraticaCursor.getString(statoPraticaCursor.getColumnIndex("data"));
				String note = statoPraticaCursor.getString(statoPraticaCursor.getColumnIndex("note"));
				long data_long = statoPraticaCursor.getLong(statoPraticaCursor.getColumnIndex("data_long"));
				int cat = statoPraticaCursor.getInt(statoPraticaCursor.getColumnIndex("categoria"));
				cat++;
				
				// update column
				StatoPratica.updateStato(db, id, data, note, data_long, cat);
			}
			
			statoPraticaCursor.close();
				
		// Case 4 has no break, so its renumbering is always followed by this step.
		case 5:
			addColumn(db, "ALTER TABLE eventi ADD COLUMN luogo text;");
			addColumn(db, "ALTER TABLE eventi ADD COLUMN completed integer;");
			onCreate(db);
		case 6:
			addColumn(db, "ALTER TABLE stato_pratica ADD COLUMN anno integer;");
			addColumn(db, "ALTER TABLE stato_pratica ADD COLUMN mese integer;");
			addColumn(db, "ALTER TABLE stato_pratica ADD COLUMN giorno integer;");
			onCreate(db);
		case 7:
			addColumn(db, "ALTER TABLE stato_pratica ADD COLUMN ora_stato integer;");
			addColumn(db, "ALTER TABLE stato_pratica ADD COLUMN minuto_stato integer;");
			addColumn(db, "ALTER TABLE stato_pratica ADD COLUMN id_calendar_stato integer;");
			onCreate(db);
		case 8:
			addColumn(db, "ALTER TABLE contatti ADD COLUMN address text;");
			addColumn(db, "ALTER TABLE contatti ADD COLUMN data_nascita text;");
			addColumn(db, "ALTER TABLE contatti ADD COLUMN codice_fiscale text;");
			addColumn(db, "ALTER TABLE contatti ADD COLUMN note text;");
			onCreate(db);
		case 9:
			addColumn(db, "ALTER TABLE fascicoli ADD COLUMN foro text;");
			addColumn(db, "ALTER TABLE fascicoli ADD COLUMN sezione text;");
			addColumn(db, "ALTER TABLE fascicoli ADD COLUMN valore text;");
			onCreate(db);
		// This step only runs onCreate, creating whatever tables are still absent.
		case 10:
			onCreate(db);
		case 11:
			addColumn(db, "ALTER TABLE appunti ADD COLUMN url_codice text;");
			addColumn(db, "ALTER TABLE fascicoli ADD COLUMN data_apertura integer;");
			onCreate(db);
		case 12:
			addColumn(db, "ALTER TABLE fascicoli ADD COLUMN archivio integer;");
			onCreate(db);
		case 13:
			// The loop issues the same table-wide update once per row, so every row ends with
			// archivio 0. For example, with 3 rows all 3 are set three times, and with no rows
			// nothing is written.
			Cursor cursor = db.query("fascicoli", null, null, null, null, null, null);
			int archivio = 0;
			
			while (cursor.moveToNext()) {
				
				ContentValues contValue = new ContentValues();

				contValue.put("archivio", archivio);
				db.update("fascicoli", contValue, null, null);
			}	
			cursor.close();
			onCreate(db);
			
		case 14:
			addColumn(db, "ALTER TABLE contatti ADD COLUMN phone text;");
			addColumn(db, "ALTER TABLE contatti ADD COLUMN mail text;");
			onCreate(db);
		case 15:
			addColumn(db, "ALTER TABLE fascicoli ADD COLUMN codice text;");
			onCreate(db);
		// SQLite unique indexes allow many NULL values, so existing rows whose new web_id is still
		// NULL do not conflict.
		case 16:
			// add web id in contatti
			addColumn(db, "ALTER TABLE contatti ADD COLUMN web_id text ;");
			db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS unique_web_id ON contatti (web_id)");
			// add web id in fascicoli
			addColumn(db, "ALTER TABLE fascicoli ADD COLUMN web_id text ;");
			db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS fascicoli_web_id ON fascicoli (web_id)");
			// add web id in eventi
			addColumn(db, "ALTER TABLE eventi ADD COLUMN web_id text ;");
			db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS eventi_web_id ON eventi (web_id)");
			// add web id in notes
			addColumn(db, "ALTER TABLE appunti ADD COLUMN web_id text ;");
			db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS notes_web_id ON appunti (web_id)");
			// add web id in entrate
			addColumn(db, "ALTER TABLE entrate ADD COLUMN web_id text ;");
			db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS entrate_web_id ON entrate (web_id)");
			// add web id in spese
			addColumn(db, "ALTER TABLE spese ADD COLUMN web_id text ;");
			db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS spese_web_id ON spese (web_id)");
			// add web id in stato_pratica
			addColumn(db, "ALTER TABLE stato_pratica ADD COLUMN web_id text ;");
			db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS statopratica_web_id ON stato_pratica (web_id)");
			// add web id in stato categoria
			addColumn(db, "ALTER TABLE categoria ADD COLUMN web_id text ;");
			db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS categoria_web_id ON categoria (web_id)");
			// add web id in stato
			addColumn(db, "ALTER TABLE stato ADD COLUMN web_id text ;");
			db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS stato_web_id ON stato (web_id)");
			// time_millis gets no index, unlike the web_id columns above.
			addColumn(db, "ALTER TABLE eventi ADD COLUMN time_millis integer;");
			// ricorso in riccorso al procedimento
			Cursor categoriaCursor = db.query("categoria", null, "nome_categoria = ? ", new String[]{"Ricorso"}, null, null, null);
			
			// If no category is named "Ricorso", id_cat stays 0. If several are, the last row read
			// wins.
			int id_cat = 0;
			while(categoriaCursor.moveToNext()){
				id_cat = categoriaCursor.getInt(categoriaCursor.getColumnIndex("_id"));
			}
			categoriaCursor.close();
			
			ContentValues newValue = new ContentValues();
			newValue.put("nome_stato", "Ricorso al procedimento");
			// Renames only the stage called "Ricorso" under that category id. With id_cat 0, it
			// only matches stages whose id_categoria is 0.
			db.update("stato", newValue, "id_categoria = ? AND nome_stato = ? ", new String[]{String.valueOf(id_cat), "Ricorso"});

			
			onCreate(db);
		
		case 17:
			// This is the last step for every version below 18. break ends the fall-through.
			onCreate(db);
			break;
			
		default:
			// Any oldVersion that is not listed does nothing.
			break;
		}
	}
	

}
