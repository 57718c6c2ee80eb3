/*
 * Shows the archived pratiche: a CursorLoader queries Fascicolo.CONTENT_URI for rows whose
 * archivio column is 1, sorted by name, and feeds an ArchivioAdapter that shows each name in the
 * list. The query runs again on every onResume, so changes made on other screens appear on return.
 * A tap opens ArchivioFragmentActivity with the row's _id. onResult takes request codes from the
 * menu and the rows: it goes back to the active list, flags a row archived or restored, or opens a
 * delete dialog whose confirmation, in onDeleteConfirmed, removes the row and its Relazione links.
 */
package com.solbetor.legalorganizer.pratiche;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solbetor.legalorganizer.BaseDrawerActivity;
import com.solbetor.legalorganizer.DeleteDialogCallback;
import com.solbetor.legalorganizer.DeleteDialogFragment;
import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.legalorganizer.model.Relazione;
import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.studiolegale.R;

public class ArchivioActivity extends BaseDrawerActivity implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, ResultListener,DeleteDialogCallback {
    private ListView listView;
    private SimpleCursorAdapter adapter;
    Bundle arguments;


    /**
     * URI of the row awaiting deletion; it is set by request code 3 and read when the dialog calls
     * onDeleteConfirmed.
     */
    Uri pendingUri;


    DialogFragment deleteDialog;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.archivo_title);
        setContentView(R.layout.archivio_activity);

        listView = (ListView) findViewById(R.id.ListView);

        TextView emptyView = (TextView) findViewById(R.id.emptyView);

        // The empty view also shows before the first load, while the adapter's cursor is still
        // null.
        listView.setEmptyView(emptyView);
        loadAds();
        setupDrawer();
        setupAdapter();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // restartLoader discards any earlier loader with id 0 and queries again, so rows restored,
        // archived or deleted on other screens are added to or dropped from the list on return.
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    private void setupAdapter() {
        // The cursor starts null and arrives in onLoadFinished; the from/to arrays bind its "name"
        // column to tvNomePratica.
        adapter = new ArchivioAdapter(
                this,
                this,
                R.layout.archivio_row,
                null,
                new String[]{"name"},
                new int[]{R.id.tvNomePratica});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.archivio, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean success;
        switch (item.getItemId()) {

            case R.id.action_pratiche:

                onResult(0,null);

                success = true;
                break;

            default:
                success=super.onOptionsItemSelected(item);
                break;
        }
        return success;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor c=((SimpleCursorAdapter)parent.getAdapter()).getCursor();

        // The cursor is moved to the tapped row before reading, because its position otherwise
        // reflects whichever row was bound last.
        c.moveToPosition(position);
        final int itemId=c.getInt(c.getColumnIndex("_id"));
        ((ArchivioAdapter)parent.getAdapter()).setSelectedPosition(position);


        Intent i=new Intent(this, ArchivioFragmentActivity.class);
        // The int _id travels as "id_pratica", which the detail activity reads with getIntExtra,
        // defaulting to 0.
        i.putExtra("id_pratica",itemId);
        startActivity(i);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // _id must be in the projection for the cursor adapter; the selection argument "1" keeps
        // only archived rows.
        return new CursorLoader(
                this,
                Fascicolo.CONTENT_URI,
                new String[]{"_id", "name","archivio"},
                "archivio = ?",
                new String[]{"1"},
                "name ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }
    @Override
    public void onResult(int requestCode, Bundle data) {

        switch (requestCode) {

            // back to the list of active files
            case 0:
                Intent i = new Intent(this, PraticheActivity.class);
                startActivity(i);
                break;

            case 3:
                // The bundle must carry the row's URI string under "delete"; nothing is deleted
                // until the dialog confirms.
                pendingUri=Uri.parse(data.getString("delete"));
                deleteDialog=DeleteDialogFragment.newInstance(false);
                deleteDialog.show(getSupportFragmentManager(), "delete_dialog");
                break;

            case 20:
                // Codes 20 and 19 rewrite only the archivio column of the row named by "archivia":
                // 0 returns it to the active list, 1 archives it.
                Uri restoreUri=Uri.parse(data.getString("archivia"));
                ContentValues restoreValues=new ContentValues();
                restoreValues.put("archivio",0);
                getContentResolver().update(restoreUri, restoreValues, null, null);

                break;

            case 19:
                Uri archiveUri=Uri.parse(data.getString("archivia"));
                ContentValues archiveValues=new ContentValues();
                archiveValues.put("archivio", 1);
                getContentResolver().update(archiveUri, archiveValues, null, null);

                Toast.makeText(this, R.string.archivia_pratica, Toast.LENGTH_SHORT).show();


                break;
            default:
                break;

        }
    }

    @Override
    public void onDeleteConfirmed(boolean delete) {
        if(pendingUri!=null) {
            getContentResolver().delete(pendingUri, null, null);
        }

        if (pendingUri != null && pendingUri.getPathSegments().get(0).equals("fascicoli") && pendingUri.getLastPathSegment().matches("[0-9]+")) {
            getContentResolver().delete(Relazione.CONTENT_URI,"id_fascicolo = "+pendingUri.getLastPathSegment(),null);
        }
    }





}
