/*
 * Lists the active pratiche, rows of Fascicolo.CONTENT_URI with archivio 0 sorted by name, and
 * opens PraticheFragmentActivity with the tapped row's _id. Menu items and row actions reach
 * onResult with a request code that opens a new-pratica dialog, starts a confirmable delete,
 * archives or restores a row, or opens ArchivioActivity. Deleting keeps state across two calls:
 * code 3 stores the row URI and web ids, and onDeleteConfirmed removes the row and its Relazione
 * links locally, then, when the dialog reports true, passes the same URI and ids to startDelete.
 */
package com.solbetor.legalorganizer.pratiche;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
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

import com.solbetor.legalorganizer.DeleteDialogCallback;
import com.solbetor.legalorganizer.DeleteDialogFragment;
import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.legalorganizer.model.Relazione;
import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.legalorganizer.sync.SyncActivity;
import com.solbetor.studiolegale.R;

import org.json.JSONObject;

public class PraticheActivity extends SyncActivity implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, ResultListener,DeleteDialogCallback {

    private ListView listView;
    private SimpleCursorAdapter adapter;
    Bundle argsBundle;
    /**
     * Defaults for the delete dialog when the bundle of code 3 has no "web_id" or "sync_flag";
     * syncFlag is written through setSyncFlag.
     */
    String selectedWebId;
    boolean syncFlag;
    Uri pendingUri;
    DialogFragment dialog;
    /**
     * Web id sent as "web_pratica_id" in the server delete; code 3 sets it.
     */
    String webPraticaId;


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
        setTitle(R.string.pratiche);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Reuses the archive screen's layout, with its ListView and empty view.
        setContentView(R.layout.archivio_activity);
        listView = (ListView) findViewById(R.id.ListView);
        TextView emptyView = (TextView) findViewById(R.id.emptyView);
        listView.setEmptyView(emptyView);
        loadAds();
        setupDrawer();
        setupAdapter();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // restartLoader queries again on every return, so rows archived, restored or deleted on
        // other screens are added to or dropped from the list.
        getSupportLoaderManager().restartLoader(0,null,this);
    }

    private void setupAdapter() {

        // The cursor starts null and arrives in onLoadFinished; "name" is bound to tvNomePratica.
        adapter = new PraticheActivityAdapter(
                this,
                this,
                R.layout.pratiche_row,
                null,
                new String[]{"name"},
                new int[]{R.id.tvNomePratica});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.pratiche, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean success=true;
        argsBundle=new Bundle();
        switch (item.getItemId()) {


            case R.id.action_new_pratica:

                // The new-pratica dialog gets an empty bundle; code 21 below reads no bundle, so
                // null is passed.
                onResult(2,argsBundle);
                break;

            case R.id.action_archivio:

                onResult(21,null);
                break;


            default:
               success= super.onOptionsItemSelected(item);
                break;
        }
            return success;
        }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor c=((SimpleCursorAdapter)parent.getAdapter()).getCursor();

        c.moveToPosition(position);
        // The cursor is moved to the tapped row first; its int _id travels as "id_pratica".
        final int itemId=c.getInt(c.getColumnIndex("_id"));
        ((PraticheActivityAdapter)parent.getAdapter()).setSelectedPosition(position);


        Intent i=new Intent(this, PraticheFragmentActivity.class);
        i.putExtra("id_pratica",itemId);
        startActivity(i);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // _id is required by the cursor adapter; the selection argument "0" keeps only rows not
        // archived.
        return new CursorLoader(
                this,
                Fascicolo.CONTENT_URI,
                new String[]{"_id", "name", "archivio","web_id"},
                "archivio = ?",
                new String[]{"0"},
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

        switch ((requestCode)) {

            case 2:
                dialog = NuovaPraticaFragment.newInstance();
                dialog.setArguments(data);
                dialog.show(getSupportFragmentManager(), "date_receiver");
                break;

            case 3:
                pendingUri=Uri.parse(data.getString("delete"));
                // "web_id" and "sync_flag" are optional and default to the row's, set by its delete listener.
                webId=data.getString("web_id",selectedWebId);
                // The row is a pratica, so the delete request addresses it by this same web id.
                webPraticaId=webId;
                // The flag decides which kind of delete dialog is built, and it is the same flag
                // that later arrives in onDeleteConfirmed.
                dialog=DeleteDialogFragment.newInstance(data.getBoolean("sync_flag",syncFlag));
                dialog.show(getSupportFragmentManager(), "delete_dialog");
                break;

            case 19:
                // Codes 19 and 20 rewrite only the archivio column of the row named by "archivia";
                // an archived row leaves this list at the next query.
                Uri archiveUri=Uri.parse(data.getString("archivia"));
                ContentValues archiveValues=new ContentValues();
                archiveValues.put("archivio",1);
                getContentResolver().update(archiveUri, archiveValues, null, null);
                Toast.makeText(this, R.string.archivia_pratica, Toast.LENGTH_SHORT).show();


                break;
            case 20:
                Uri restoreUri=Uri.parse(data.getString("archivia"));
                ContentValues restoreValues=new ContentValues();
                restoreValues.put("archivio", 0);
                getContentResolver().update(restoreUri, restoreValues, null, null);

                break;

            case 21:
                Intent intent=new Intent(PraticheActivity.this,ArchivioActivity.class);
                startActivity(intent);
                break;
            default:
                break;

        }
    }
    /**
     * Package-private, so classes in this package can set the default that code 3 falls back on.
     */
    void setSyncFlag(boolean syncFlag) {
        this.syncFlag = syncFlag;
    }

    @Override
    public void onDeleteConfirmed(boolean delete) {
        if(pendingUri!=null) {
            getContentResolver().delete(pendingUri, null, null);

        }

        if (pendingUri != null && pendingUri.getPathSegments().get(0).equals("fascicoli") && pendingUri.getLastPathSegment().matches("[0-9]+")) {
            getContentResolver().delete(Relazione.CONTENT_URI,"id_fascicolo = "+pendingUri.getLastPathSegment(),null);
        }

        // with sync on, the deletion is also sent to the server
        if(delete && pendingUri != null){
          // Both ids come from code 3 and carry the same value.
          Bundle values=new Bundle();
          values.putString("web_pratica_id",webPraticaId);
          values.putString("web_id",webId);
          startDelete(pendingUri,values);
        }
        else {
            // Without a server delete, the fragment tagged "content", if any, is reloaded through
            // its onResume.
            Fragment fragment=getSupportFragmentManager().findFragmentByTag("content");
            if(fragment!=null){
                fragment.onResume();
            }
        }
    }

    @Override
    public void onFailure(JSONObject error) {
        super.onFailure(error);
    }


}
