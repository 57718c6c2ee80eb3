/*
 * Lists the contacts served at Contatti.CONTENT_URI through a CursorLoader sorted by category and
 * then name, and swaps each loaded cursor into ContattiMainAdapter. Tapping a row searches the
 * device address book for a contact with the row's exact name. It opens that contact, or opens the
 * system insert screen when none matches. A confirmed delete removes the app contact and its
 * Relazione rows by selectedId and rebuilds the list. When the dialog asks for it, the removal is
 * also passed to startDelete with the web_id.
 */
package com.solbetor.legalorganizer;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbetor.legalorganizer.model.Contatti;
import com.solbetor.legalorganizer.model.Relazione;
import com.solbetor.legalorganizer.sync.SyncActivity;
import com.solbetor.studiolegale.R;

import java.util.HashMap;

public class ContattiMain extends SyncActivity implements
		LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener,
		DeleteDialogCallback, RefreshListener {

	/**
	 * Set from the tapped row's categoria column; the same codes are the keys of categoryNames.
	 */
	int contactCategory; // 0 clienti ,1 controparti , 2 avvocati, 3 consulenti, 4 uffici
	
	DialogFragment dialog ;
		
	String contactName ;
	
	long contactId ;
	
	int pendingCount ;
	
	LegalApplication application ;
	
	HashMap<Integer, String> categoryNames ;
	
	ListView listView;
	
	ContattiMainAdapter adapter;
	
	ContentResolver contentResolver ;
	
	/**
	 * Device-contact _ID string left by the last onItemClick match; onDeleteConfirmed builds both
	 * its delete targets from it, and it stays null until a tap finds a match.
	 */
	String selectedId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(R.string.contatti);
		setContentView(R.layout.contatti_activity);
		loadAds();
		setupDrawer();
		    
		application = (LegalApplication) getApplicationContext();
		// Sync on "com.legalorganizer.sync" is turned off while this screen is created and turned
		// back on in onStop, however the screen is left. Both calls are skipped when the
		// application has no account.
		if (application.getAccount() != null) {
			ContentResolver.setIsSyncable(application.getAccount(),
					"com.legalorganizer.sync", 0);
		}
		
		// The loader is restarted again in onStart and onResume, so the list is requeried each
		// time the screen comes back.
		getSupportLoaderManager().initLoader(0, null, this);
		
		contentResolver = getContentResolver();
		
		listView = (ListView) findViewById(R.id.list);
		
		initList();
		
	}
	
	/**
	 * Each call puts in a new adapter with no cursor, so rows show only after the next
	 * onLoadFinished swaps one in.
	 */
	private void initList(){

		categoryNames = new HashMap<Integer, String>();
		categoryNames.put(0, "CLIENTI");
		categoryNames.put(1, "CONTROPARTI");
		categoryNames.put(2, "AVVOCATI");
		categoryNames.put(3, "CONSULENTI");
		categoryNames.put(4, "UFFICI");
		
		
		adapter = new ContattiMainAdapter(this,
				this, R.layout.contatti_list_row, null,
				new String[] { "nome" }, new int[] {
				R.id.list_item_name });
		adapter.notifyDataSetChanged();

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
		
		TextView emptyView = (TextView) findViewById(R.id.emptyView);
		listView.setEmptyView(emptyView);
	}
	
 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.contatti_activity, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean retValue = true;
		
		switch (item.getItemId()) {
		case R.id.action_new_contatto:
			
			openNewContatto(new Bundle());
		
			break;
		case R.id.action_help:
			
			break;
		default:
			retValue = super.onOptionsItemSelected(item);
			break;
		}

		return retValue;
	}


	@Override
	protected void onResume() {
	  super.onResume();
	  getSupportLoaderManager().restartLoader(0, null, this);
	}
	
	@Override
	protected void onStart() {
		
		super.onStart();
		
		getSupportLoaderManager().restartLoader(0, null, this);

	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The adapter item is its cursor moved to the tapped row, so columns are read straight
		// from it.
		Cursor cur = (Cursor)parent.getAdapter().getItem(position);
		
		contactName = cur.getString(cur.getColumnIndex("nome"));
		contactId = cur.getLong(cur.getColumnIndex("_id"));
		contactCategory = cur.getInt(cur.getColumnIndex("categoria"));
		
		Uri uri ;
		
		// Looks for device contacts whose display name equals this app contact's nome, fetching
		// only their IDs.
		Cursor myCursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
				new String[]{ContactsContract.Contacts._ID},
				ContactsContract.Contacts.DISPLAY_NAME + " = ?",
				new String[]{String.valueOf(contactName)},
                null);
		
		if(myCursor.getCount() > 0){
			// Each match overwrites selectedId, so with two same-named contacts returned as IDs 5
			// then 9, the one with ID 9 is opened.
			while (myCursor.moveToNext()) {

				selectedId = myCursor.getString(myCursor.getColumnIndex(ContactsContract.Contacts._ID));
		
			}
			
			Intent intent = new Intent(Intent.ACTION_VIEW);
			uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(selectedId));
			intent.setData(uri);
			startActivity(intent);
			
		}else{
			
			// No device contact has that name, so the system insert screen opens with no fields
			// filled in.
			Intent intent = new Intent(Intent.ACTION_INSERT,
					ContactsContract.Contacts.CONTENT_URI);
			
			startActivity(intent);
			
		}
		
		myCursor.close();
		
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id,
			Bundle args) {
		
		// No projection or filter, so every column of every row comes back; ordering by categoria
		// then nome keeps each category's rows together in code order 0 to 4.
		return new CursorLoader(getApplicationContext(),
				Contatti.CONTENT_URI, null, null, null,
				"categoria , nome");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader,
			Cursor cursor) {
		adapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		adapter.swapCursor(null);
	}

	
	@Override
	public void onDeleteConfirmed(boolean onRemove) {
		
		
		// selectedId is appended as the last path segment, so "42" targets the row at .../42; the
		// same value filters Relazione rows on id_contatto.
		Uri uri = Uri.withAppendedPath(Contatti.CONTENT_URI,selectedId);

		//Cancello il contatto
		getContentResolver().delete(uri, null, null);
		
		//Cancello le relazioni col contatto
		getContentResolver().delete(Relazione.CONTENT_URI,
				"id_contatto = " + selectedId, null);
		
		
		// Rebuilds the adapter, clears its section headers and restarts loader 1 so the list
		// reloads without the deleted rows.
		initList();
		adapter.resetHeaders();
		getSupportLoaderManager().restartLoader(1, null, this);
		
		// onRemove comes from the delete dialog; only when it is true are the URI and web_id
		// handed to startDelete.
		if (onRemove) {

			Bundle args = new Bundle();
			args.putString("web_id", webId);
			startDelete(uri, args);

		}
	}
	
	final void showDeleteDialog() {
		// The dialog is told to offer the extra choice only when getSigningUp() is true and webId
		// is set; its answer comes back through onDeleteConfirmed.
		dialog = DeleteDialogFragment.newInstance(getSigningUp()
				&& webId != null);
		dialog.show(getSupportFragmentManager(), "delete_dialog");
	}

	void openNewContatto(Bundle args) {
		
		dialog = new NewContactFragment();
		dialog.setArguments(args);
		dialog.show(getSupportFragmentManager(), "new_contatto");
	
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (application.getAccount() != null) {
			ContentResolver.setIsSyncable(application.getAccount(),
					"com.legalorganizer.sync", 1);
		}
	}

	@Override
	public void refresh() {
		
		initList();
	}
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	
    }
    
}
