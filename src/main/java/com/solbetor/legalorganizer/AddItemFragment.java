/*
 * Dialog fragment that adds a category or a status, chosen by the integer "code" in the nested
 * "bundle" argument: mode 0 works with Categoria rows, mode 1 with Stato rows of the category
 * given by "categoria". onCreate reads the mode and starts a loader whose cursor fills the list of
 * existing entries through a CategoriaStatoAdapter, and onCreateView wires the name box, submit,
 * sync checkbox and cancel controls. saveItem inserts the new row through the ContentResolver. It
 * then either hands the values to a CategoriaStatoSyncTask when getSigningUp() is true, or reports
 * to the host RequestHandler and dismisses.
 */
package com.solbetor.legalorganizer;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.solbetor.legalorganizer.model.Categoria;
import com.solbetor.legalorganizer.model.Stato;
import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.legalorganizer.sync.SyncFragment;
import com.solbetor.studiolegale.R;

public class AddItemFragment extends SyncFragment implements LoaderCallbacks<Cursor>{

    private View rootView;
    ListView listView;

    int mode;
    Uri resultUri;
    int categoryId;
    long lastId;
    CategoriaStatoAdapter adapter;
    Bundle arguments;

    RequestHandler listener;
    String categoryWebId;
    String itemWebId;

    ResultListener callbacks;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // get the parent activity as callback handler
        listener = (RequestHandler) activity;
        // The host activity must implement both RequestHandler and ResultListener; if either cast
        // fails, attaching throws ClassCastException.
        callbacks = (ResultListener) activity;


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The settings are nested in a Bundle stored under "bundle", so getArguments() and that
        // inner Bundle must both exist. The same inner Bundle is later passed back to the host in
        // saveItem.
        arguments = getArguments().getBundle("bundle");
        mode = arguments.getInt("code");
        categoryId = arguments.getInt("categoria");

        setStyle(STYLE_NO_TITLE, 0);
        // The loader id is the mode, but onCreateLoader switches on the mode field rather than the
        // id, so mode has to be set before this call.
        getLoaderManager().initLoader(mode, null, this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.add_element_dialog, null);
        EditText nameBox = (EditText) rootView.findViewById(R.id.editTextName);
        if (mode == 0) {
            nameBox.setHint(R.string.add_categoria);
        } else if (mode == 1) {
            nameBox.setHint(R.string.add_stato);
        }

        Button submitButton = (Button) rootView.findViewById(R.id.buttonOK);
        submitButton.setOnClickListener(new RequestSubmitListener(this, nameBox));

        listView = (ListView) rootView.findViewById(R.id.listView1);
        checkBox = (CheckBox) rootView.findViewById(R.id.checkSync);
        checkBox.setOnCheckedChangeListener(new AddItemSyncListener(this));

        // When getSigningUp() is true the sync checkbox is shown and pre-checked; otherwise its
        // visibility stays as the layout defines it.
        if (getSigningUp()) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(true);
        }

        rootView.findViewById(R.id.cancel).setOnClickListener(new DialogCloseListener(this));

        // setupListView needs listView, assigned above, and mode, set in onCreate. The adapter
        // starts with a null cursor and only shows rows once onLoadFinished swaps one in.
        setupListView();

        return rootView;
    }

    /**
     * Handles name input from the dialog and saves a new category or status
     * depending on mode
     *
     * @param name String result from the input dialog
     */
    protected void saveItem(String name, Bundle arguments) {

        // The arguments parameter supplies the parent category id for a status. The field
        // this.arguments is what gets passed to the host listener at the end.
        ContentValues values = new ContentValues();
        Uri uri = null;

        switch(mode) {
        case 0:

            values.put("nome_categoria", name);
            uri = Categoria.CONTENT_URI;

            break;

        case 1:

            values.put("nome_stato", name);
            values.put("id_categoria", arguments.getInt("categoria"));
            uri = Stato.CONTENT_URI;

            break;

        default:

            break;

        }

        // insert must return a Uri, because the next line calls toString on it.
        resultUri = getActivity().getContentResolver().insert(uri, values);

        Log.i("CREATE URI", resultUri.toString());

        // For a status, the parent category's web_id is looked up by its local _id. If several
        // rows match, the last one read wins; if none match, categoryWebId keeps its earlier
        // value, which is null at first.
        if (mode == 1) {

            Cursor result = getActivity().getContentResolver().query(Categoria.CONTENT_URI,
                    null, "_id = ?",
                    new String[] {Integer.toString(categoryId)}, null);

            while (result.moveToNext()) {

                categoryWebId = result.getString(result.getColumnIndex("web_id"));
            }
            result.close();
            Log.i("CATEGORIA WEB", categoryWebId + "!");

        }


        // In the sync branch the values go to showProgress with operation 2, and the dialog is not
        // dismissed here.
        if (getSigningUp()) {
            showProgress(2, values);
        } else {
            listener.handle("niente", this.arguments);
            dismiss();
        }

    }

    /**
     * Sets up the correct adapter for the mode
     */
    private void setupListView() {

        adapter = createAdapter(mode);
        listView.setAdapter(adapter);
    }

    /**
     * The cursor source follows mode: all categories for 0, and the statuses whose id_categoria
     * equals categoryId for 1. Any other mode returns a null loader.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        Loader<Cursor> loader = null;

        switch(mode) {
        case 0:

            loader = new CursorLoader(getActivity(), Categoria.CONTENT_URI, null, null, null, null);

            break;

        case 1:

            loader = new CursorLoader(getActivity(), Stato.CONTENT_URI, null, "id_categoria = ?",
                    new String[] {Integer.toString(categoryId)}, null);

            break;

        default:

            break;

        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        // This relies on adapter already having been built by setupListView in onCreateView.
        adapter.swapCursor(cursor);

        Log.i("CATEGORIA ID", categoryId + "!");

    }

    @Override
    public void onLoaderReset(Loader<Cursor> arg0) {

        // Dropping the cursor when the loader resets keeps the adapter from reading a cursor the
        // loader is releasing.
        adapter.swapCursor(null);
    }

    /**
     * Creates appropriate adapter based on mode value
     */
    private CategoriaStatoAdapter createAdapter(int id) {

        // Both modes share the categoria_row layout and the same target text view; only the mapped
        // column differs. A mode other than 0 or 1 returns null.
        CategoriaStatoAdapter adapter = null;

        switch(id) {
        case 0:

            adapter = new CategoriaStatoAdapter(this, getActivity(), R.layout.categoria_row, null,
                    new String[] {"nome_categoria"}, new int[] {R.id.textViewCategoria});

            break;

        case 1:

            adapter = new CategoriaStatoAdapter(this, getActivity(), R.layout.categoria_row, null,
                    new String[] {"nome_stato"}, new int[] {R.id.textViewCategoria});

            break;

        default:

            break;

        }

        return adapter;
    }

    @Override
    public void showProgress(int operation, ContentValues values) {

        // This override does not call the parent's showProgress, so the operation code goes unused
        // and only the values reach the sync task.
        new CategoriaStatoSyncTask(this, values).execute();

    }

}
