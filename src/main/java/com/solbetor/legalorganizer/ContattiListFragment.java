/*
 * Lists contacts: all of them, sorted by category and name, when id_pratica is 0, or otherwise
 * those linked to the given pratica through LegalProvider.joinRelazioniUri. Loader id 0 or 1 picks
 * the query, and setupAdapter rebuilds the category title map and a new ContattiAdapter on start,
 * on resume and after each link. Tapping a row looks the name up among the device contacts and
 * opens or creates a contact. The options menu opens a ContattiPickFragment, whose onContactPicked
 * callback inserts a Relazione row, may start a sync and reloads the joined list.
 */
package com.solbetor.legalorganizer;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbetor.legalorganizer.model.Contatti;
import com.solbetor.legalorganizer.model.Relazione;
import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.legalorganizer.sync.SyncAccountHelper;
import com.solbetor.legalorganizer.sync.SyncDataMapper;
import com.solbetor.legalorganizer.sync.SyncFragment;
import com.solbetor.studiolegale.R;
import com.solbetor.util.LegalProvider;

import java.util.HashMap;

import org.json.JSONObject;

public class ContattiListFragment extends SyncFragment implements LoaderCallbacks<Cursor>,
AdapterView.OnItemClickListener, ContattiPickCallback{

    private View rootView;
    int idPratica;

    ListView listView;
    ContattiAdapter adapter;

    ResultListener callbacks;

    int mode;

    long contactRowId;

    String contactName;
    String contactId;
    int contactCategory;
    ContattiPickFragment pickerDialog;
    /**
     * Header titles keyed by "categoria" values 0 to 4, read by ContattiAdapter; a category
     * outside these keys gets no title.
     */
    HashMap<Integer, String> categoryTitles;

    Bundle arguments;

    private String contactWebId;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        idPratica = getArguments().getInt("id_pratica");
        // An idPratica of 0, which is also what a missing argument yields, selects loader 0, the
        // unfiltered list.
        if (idPratica == 0) {
            getLoaderManager().initLoader(0, null, this);
        } else {

            getLoaderManager().initLoader(1, null, this);
        }

        setHasOptionsMenu(true);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        callbacks = (ResultListener) activity;

    }


    @Override
    public void onResume() {
        super.onResume();

        // Each resume builds a new adapter and restarts the loader, so the header map starts empty
        // and fills again from the fresh cursor.
        setupAdapter();

        if (idPratica == 0) {

            getLoaderManager().restartLoader(0, null, this);
        } else {

            getLoaderManager().restartLoader(1, null, this);
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // This repeats the onResume work; because onResume follows onStart, the loader restarts
        // twice each time the fragment returns to the foreground.
        setupAdapter();

        if (idPratica == 0) {

            getLoaderManager().restartLoader(0, null, this);
        } else {

            getLoaderManager().restartLoader(1, null, this);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.contatti_list, null);
        listView = (ListView) rootView.findViewById(R.id.list);
        // The adapter field is still null on first creation; setupAdapter below replaces it.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        TextView emptyView = (TextView) rootView.findViewById(R.id.emptyView);
        listView.setEmptyView(emptyView);
        setupAdapter();
        return rootView;
    }

    /**
     * This needs listView, so it can only run after onCreateView. The new adapter has no cursor
     * until onLoadFinished swaps one in.
     */
    private void setupAdapter() {

        categoryTitles = new HashMap<Integer, String>();
        categoryTitles.put(0, "CLIENTI");
        categoryTitles.put(1, "CONTROPARTI");
        categoryTitles.put(2, "AVVOCATI");
        categoryTitles.put(3, "CONSULENTI");
        categoryTitles.put(4, "UFFICI");

        adapter = new ContattiAdapter(this, getActivity(), R.layout.contatti_list_row, null,
                new String[] {"nome"}, new int[] {R.id.list_item_name});


        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }

    private void showNewContactPicker() {

        pickerDialog = ContattiPickFragment.newInstance(idPratica, this);
        pickerDialog.show(getFragmentManager(), "contatti_pick");

    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle arg1) {
        CursorLoader loader = null;

        switch(id) {

        case 0:

            loader = new CursorLoader(getActivity(), Contatti.CONTENT_URI, null,
                    null, null, "categoria , nome");
            break;

        case 1:
            // The selection string is null while the pratica id is the only selection argument, so
            // how that id is applied depends on the provider behind joinRelazioniUri.
            loader = new CursorLoader(getActivity(), LegalProvider.joinRelazioniUri, null,
                    null, new String[] {Integer.toString(idPratica)}, null);
            break;

        default:
            break;

        }

        return loader;

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        adapter.swapCursor(cursor);

    }

    @Override
    public void onLoaderReset(Loader<Cursor> arg0) {
        adapter.swapCursor(null);
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int pos, long id) {

        // The row's name, _id and categoria are kept in fields; only the name is used here, to
        // find a device contact by exact display name.
        Cursor item = (Cursor) l.getAdapter().getItem(pos);
        contactName = item.getString(
                item.getColumnIndex("nome"));
        contactRowId = item.getLong(
                item.getColumnIndex("_id"));
        contactCategory = (item.getInt(item.getColumnIndex("categoria")));

        Cursor contacts = getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[] {ContactsContract.Contacts._ID}, ContactsContract.Contacts.DISPLAY_NAME +
                " = ?", new String[] {String.valueOf(contactName)}, null);

        if (contacts.getCount() > 0) {
            // If several device contacts share the name, the last _id read wins. Phone._ID and
            // Contacts._ID are both the column "_id".
            while (contacts.moveToNext())
            {
                contactId = contacts.getString(contacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            }

            Intent viewContact = new Intent(Intent.ACTION_VIEW);
            viewContact.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,
                    String.valueOf(contactId)));
            startActivity(viewContact);

        } else {

            // When no contact matches, the system insert screen opens without the name filled in.
            Intent insertContact = new Intent(Intent.ACTION_INSERT,
                    ContactsContract.Contacts.CONTENT_URI);
            startActivity(insertContact);

        }
        contacts.close();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clearing first stops items from an earlier inflation from appearing twice when the menu
        // is rebuilt.
        if (menu.hasVisibleItems()) {
            menu.clear();
        }
        inflater.inflate(R.menu.contatti_frag, menu);

        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;

        switch(item.getItemId()) {

        case R.id.action_new_contatto:

            showNewContactPicker();

            result = true;
            break;

        default:
            result = super.onOptionsItemSelected(item);
            break;
        }

        return result;

    }

    /**
     * Links contact id to pratica caseId and reloads the list. A sync starts only when
     * getSigningUp() is true and the contact's web_id, read first, is non-null.
     */
    @Override
    public void onContactPicked(int id, int caseId, boolean sync) {

        ContentValues values = new ContentValues();
        values.put("id_fascicolo", caseId);
        values.put("id_contatto", id);

        Cursor result = getActivity().getContentResolver().query(Contatti.CONTENT_URI, new String[] {"web_id",
                "_id"}, "_id = ?", new String[] {Integer.toString(id)}, null);
        while (result.moveToNext()) {

            // If no contact row has this id, contactWebId keeps the value from an earlier pick.
            contactWebId = result.getString(result.getColumnIndex("web_id"));

        }
        result.close();

        getActivity().getContentResolver().insert(Relazione.CONTENT_URI, values);

        // The new adapter has no cursor until the loader restarted below finishes.
        setupAdapter();

        if (getSigningUp() && contactWebId != null) {
            showProgress(2, values);
        }

        adapter.resetHeaders();

        // The joined-relations loader is restarted whatever idPratica holds; its selection
        // argument is the current idPratica.
        getLoaderManager().restartLoader(1, null, this);

    }

    @Override
    public void showProgress(int operation, ContentValues values) {
        // After the parent's showProgress, the link is sent as operation 2 to the path
        // pratica/{webId}/contatto/{contactWebId}. webId is not declared in this class, so it
        // comes from SyncFragment.
        super.showProgress(operation, values);

        Bundle arguments = new Bundle();
        arguments.putString("web_pratica_id", webId);
        arguments.putString("contatto_web_id", contactWebId);
        new SyncAccountHelper(getActivity(), this).startSync(2, "pratica/" + webId + "/contatto/" + contactWebId,
                SyncDataMapper.toRequestParams(values, 10,
                        arguments));
    }

@Override
public void onFailure(JSONObject response) {
    // After the parent has handled the failed response, the list is rebuilt through refreshList.
    super.onFailure(response);

    refreshList();
}

private void refreshList() {
    // onResume is called directly to reuse its adapter rebuild and loader restart; the header
    // reset that follows applies to the new adapter.
    onResume();
    adapter.resetHeaders();

}


}
