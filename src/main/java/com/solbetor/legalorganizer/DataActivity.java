/*
 * Shows a grid of four data tools and acts on the tapped position. Position 0 runs
 * ExportDatabaseTask, 1 and 2 open RipristinoActivity and DropboxMenu, and 3 asks before
 * resetting. A confirmed reset deletes the legalorganizer_db database file, shows OK or Fail, and
 * calls onResume, which reopens the database inside the app's LegalProvider.
 */
package com.solbetor.legalorganizer;

import android.app.AlertDialog;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.solbetor.studiolegale.R;
import com.solbetor.util.LegalProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataActivity extends AppCompatActivity implements
		AdapterView.OnItemClickListener, DeleteDialogCallback {

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	

	@Override
	protected void onResume() {
	  super.onResume();
	  
	  // Riapre il database del provider, anche dopo una cancellazione
	  ContentProviderClient client = this.getContentResolver().acquireContentProviderClient("com.solbetor.studiolegale.legalprovider");
	  // getLocalContentProvider returns the provider object only when it lives in this process;
	  // the cast is what exposes reopenDatabase.
	  LegalProvider provider =(LegalProvider) client.getLocalContentProvider();
	  provider.reopenDatabase();
	  client.release();
	  
	  
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		this.setTitle(R.string.data_activity);
		
		setContentView(R.layout.data_activity);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		final SharedPreferences prefs = getSharedPreferences("user_conditions",Context.MODE_PRIVATE);
		boolean viewAds = prefs.getBoolean("view_ads", true);
		
		
		List<? extends Map<String, ?>> data = buildMenuItems();

		String[] from = { "image", "label" };

		int[] to = { R.id.imageViewIconMenu, R.id.textViewLabelMenu };

		SimpleAdapter adapter = new SimpleAdapter(this, data,
				R.layout.strumenti_row, from, to);

		final GridView grid = (GridView) findViewById(R.id.gridMenu);

		grid.setAdapter(adapter);

		grid.setOnItemClickListener(this);
	}

	private List<? extends Map<String, ?>> buildMenuItems() {

		// label and icons are parallel arrays; index i becomes grid position i in onItemClick, so
		// reordering either one changes what a tap does.
		String[] label = { "Backup", "Ripristino", "Dropbox","Reset Dati"};

		int[] icons = { R.drawable.backup_free, R.drawable.ripristino_free, R.drawable.dropbox, R.drawable.eraser };

		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		
		for (int i = 0; i < label.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("image", icons[i]);
			item.put("label", label[i]);
			data.add(item);
		}
		return data;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		
		switch (position) {
		case 0:
			new ExportDatabaseTask(this).execute("test");
			break;
			
		case 1:
			Intent gestioneBackup = new Intent(this, RipristinoActivity.class);
			startActivity(gestioneBackup);
			break;
			
		case 2:
			Intent dropbox = new Intent(this, DropboxMenu.class);
			startActivity(dropbox);
			break;		
			
		case 3:
			confirmReset();
			
			break;
		default:
			break;
		}
		
	
	}

	@Override
	public void onDeleteConfirmed(boolean onRemove) {
		// deleteDatabase returns false when the file is missing or cannot be removed, which shows
		// Fail.
		if (DataActivity.this.deleteDatabase("legalorganizer_db")) {
			Toast.makeText(getApplicationContext(), "OK", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(getApplicationContext(), "Fail", Toast.LENGTH_SHORT)
					.show();
		}
		// Called directly so the provider reopens the database right after the file is removed,
		// not only on the next resume.
		onResume();
	}
	
	private void confirmReset(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so back cannot dismiss it; only SI or NO closes it, each handled by its
		// own listener class.
		builder.setMessage("Vuoi veramente cancellare i dati?")
				.setCancelable(false)
				.setPositiveButton("SI",new ClearDataListener(DataActivity.this))
				.setNegativeButton("NO",new DataActivityCancelListener(DataActivity.this));
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
}
