/*
 * Hosts the pratiche screens and dispatches their requests: fragments and dialogs call onResult
 * with an action number and a Bundle. The activity then swaps fragments, opens dialogs or updates
 * rows through the content resolver. With a visible details pane, the fragment in R.id.archivio
 * and the PraticaTabsFragment sit side by side; otherwise the PraticaTabsFragment replaces what is
 * in R.id.archivio. Fields such as itemUri, imageUri and the web ids are set by one callback and
 * read by a later one, so the delete, file and time callbacks rely on an earlier onResult. Changed
 * data is shown by calling onResume on the fragment tagged "content".
 */
package com.solbetor.legalorganizer.pratiche;

import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TimePicker;
import android.widget.Toast;

import com.solbetor.legalorganizer.LegalApplication;
import com.solbetor.legalorganizer.DeleteDialogCallback;
import com.solbetor.legalorganizer.DeleteDialogFragment;
import com.solbetor.legalorganizer.DropboxFileListFragment;
import com.solbetor.legalorganizer.PraticaTabsFragment;
import com.solbetor.legalorganizer.RefreshListener;
import com.solbetor.legalorganizer.RequestHandler;
import com.solbetor.legalorganizer.NewIncomeFragment;
import com.solbetor.legalorganizer.EventFormFragment;
import com.solbetor.legalorganizer.NoteFragment;
import com.solbetor.legalorganizer.ExpenseFragment;
import com.solbetor.legalorganizer.StatoFragment;
import com.solbetor.legalorganizer.DocumentListDialogFragment;
import com.solbetor.legalorganizer.AddItemFragment;
import com.solbetor.legalorganizer.ImageOptionsDialogFragment;
import com.solbetor.legalorganizer.navigation.IntValueListener;
import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.legalorganizer.navigation.StatusListener;
import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.legalorganizer.model.Relazione;
import com.solbetor.legalorganizer.sync.SyncActivity;
import com.solbetor.legalorganizer.sync.SyncFailureListener;
import com.solbetor.studiolegale.R;

import java.io.File;

import org.json.JSONObject;

/**
 * This class represents the Activity that handles Pratiche
 *
 * @see android.app.TimePickerDialog.OnTimeSetListener
 * @see ResultListener
 * @see StatusListener
 */
public class PraticheFragmentActivity extends SyncActivity implements
        TimePickerDialog.OnTimeSetListener, StatusListener, ResultListener, DeleteDialogCallback, RefreshListener,RequestHandler, SyncFailureListener, com.solbetor.legalorganizer.callback.DateOutBoundCallback {

    /**
     * Holds the last fragment created or looked up by tag; several callbacks overwrite it, so it
     * is not always the one on screen.
     */
    Fragment fragment;
    DialogFragment dialog;

    LegalApplication legalApplication;

    FragmentManager fragmentManager;

    /**
     * Uri of the item to delete
     */
    Uri itemUri;
    /**
     * Uri of the selected image file
     */
    Uri imageUri;
    /**
     * Set by action 3 from "deleteCalendar" and cleared once the calendar row is deleted in
     * onDeleteConfirmed.
     */
    String calendarUriString;
    Uri deleteUri;

    View detailsView;
    /**
     * True only when the layout has a details view and it is visible; action 1 uses it to choose
     * between R.id.details and R.id.archivio.
     */
    boolean hasDetailsPane;
    int praticaId;
    private String webPraticaId;
    /**
     * Set by action 3 from "categoria_web_id" and sent along with a synced delete.
     */
    private String categoriaWebId;

    Bundle args;
    /**
     * Files of a pratica are kept here under names of the form "<praticaId>#<name>", as onMessage
     * and onError write them.
     */
    File documentDir = new File(Environment.getExternalStorageDirectory(),"legalorganizer_doc");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.archivio_fragment_activity);
        setTitle(R.string.pratiche);

        //Entry data
        legalApplication = (LegalApplication) getApplicationContext();
        fragmentManager = getSupportFragmentManager();

        //Initialize fragments
        detailsView = findViewById(R.id.details);
        hasDetailsPane = detailsView != null && detailsView.getVisibility() == View.VISIBLE;
        praticaId = getIntent().getIntExtra("id_pratica", 0);
        // The web_id lookup runs only for a positive id and when signingUp, inherited from
        // SyncActivity, is true; otherwise webPraticaId stays null.
        if (praticaId > 0 && signingUp) {
            Cursor cursor = getContentResolver().query(
                    Fascicolo.CONTENT_URI,
                    new String[]{"web_id"},
                    "_id = ?",
                    new String[]{Integer.toString(praticaId)},
                    null);
            // With several matches the last row's web_id wins; with none webPraticaId stays null.
            while (cursor.moveToNext()) {
                webPraticaId = cursor.getString(cursor
                        .getColumnIndex("web_id"));
                Log.i("WEB_PRATICA_ID", webPraticaId + "!");
            }
        }

        args = new Bundle();
        args.putInt("id_pratica", praticaId);
        args.putString("web_id", webPraticaId);

        loadAds();
        setupDrawer();
        // On two panes ArchivioFragment is placed in R.id.archivio first, and onResult(1) below
        // puts the PraticaTabsFragment in R.id.details; on one pane only the PraticaTabsFragment
        // fills R.id.archivio.
        if (hasDetailsPane) {
            fragment = ArchivioFragment.newInstance(args);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.archivio, fragment);
            transaction.commit();
        }
        onResult(1, args);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        args = new Bundle();
        args.putInt("id_pratica", praticaId);
        // The layout is set again on each orientation change, and each branch sets hasDetailsPane
        // before onResult(1), so the PraticaTabsFragment goes to the right container.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("PORTRAIT", "change");
            setContentView(R.layout.archivio_fragment_activity);
            // Forced to false in portrait, so the PraticaTabsFragment replaces the content of
            // R.id.archivio.
            hasDetailsPane = false;
            onResult(1, args);
        }

        else{
            setContentView(R.layout.archivio_fragment_activity);
            detailsView = findViewById(R.id.details);
            hasDetailsPane = detailsView != null && detailsView.getVisibility() == View.VISIBLE;
            fragment = ArchivioFragment.newInstance(args);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.archivio, fragment);
            transaction.commit();
            onResult(1, args);
        }
    }

    @Override
    public void onResult(int actionId, Bundle args) {
        // The incoming Bundle becomes the activity's args, so later steps see the last caller's
        // arguments.
        this.args =args;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (actionId) {
            case 0:
                fragment = new ArchivioFragment();
                fragment.setArguments(args);
                transaction.replace(R.id.archivio, fragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE); // fade transition
                transaction.commit();
                break;

            case 1:
                fragment = new PraticaTabsFragment();
                fragment.setArguments(args);
                // Kept so onMessage can prefix renamed files with the current pratica.
                praticaId = args.getInt("id_pratica");
                Log.d("FRAGMENT_CHANGE", " " + praticaId);
                if (hasDetailsPane) {
                    // The "content" tag lets refresh, onMessage, onError, onDeleteConfirmed and
                    // action 19 find this fragment and re-run its onResume.
                    transaction.replace(R.id.details, fragment, "content");
                } else {
                    transaction.replace(R.id.archivio, fragment, "content");
                }
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE); // fade transition
                transaction.commit();

                break;

            case 2:
                // Dialogs tagged "date_receiver" get times in onTimeSet and refreshes in handle;
                // onTimeSet casts that dialog to IntValueListener.
                dialog = NuovaPraticaFragment.newInstance();
                dialog.setArguments(args);
                dialog.show(fragmentManager, "date_receiver");
                break;
            case 6:
                dialog = new AddItemFragment();
                dialog.setArguments(args);
                dialog.show(fragmentManager, "add");
                break;
            case 4:
                dialog = EventFormFragment.newInstance();
                dialog.setArguments(args);
                dialog.show(fragmentManager, "date_receiver");
                break;
            case 5:
                dialog = NoteFragment.newInstance();
                dialog.setArguments(args);
                dialog.show(fragmentManager, "new");
                break;
            case 7:
                dialog = StatoFragment.newInstance();
                // web_id is added only when onCreate found a non-empty one; otherwise any web_id
                // already in args is left as it is.
                if (webPraticaId != null && webPraticaId.length() > 0) {
                    args.putString("web_id", webPraticaId);
                }
                dialog.setArguments(args);
                dialog.show(fragmentManager, "date_receiver");
                break;
            case 14:
                praticaId = args.getInt("id_pratica");
                dialog = new ExpenseFragment();
                dialog.setArguments(args);
                dialog.show(fragmentManager, "date_receiver");
                break;
            case 15:
                praticaId = args.getInt("id_pratica");
                dialog = new NewIncomeFragment();
                dialog.setArguments(args);
                dialog.show(fragmentManager, "date_receiver");
                break;
            case 11:
                dialog = new DocumentListDialogFragment();
                dialog.setArguments(args);
                dialog.show(fragmentManager, "select_file");
                break;
            case 12:
                dialog = new DropboxFileListFragment();
                dialog.setArguments(args);
                dialog.show(fragmentManager, "select_file");
                break;
            case 13:
                // imageUri is kept for onFinished, onMessage, onError and onDeleteConfirmed; args
                // must hold "uriString", since Uri.parse cannot take null.
                imageUri = Uri.parse(args.getString("uriString"));
                praticaId = args.getInt("id_pratica");
                dialog = ImageOptionsDialogFragment.newInstance(R.string.image_options);
                dialog.setArguments(args);
                dialog.show(fragmentManager, "change_elem");
                break;
            case 3:
                itemUri = Uri.parse(args.getString("delete"));
                imageUri = null;
                // webId is a field inherited from SyncActivity; both web ids become null when
                // their keys are absent.
                webId = args.getString("web_id",null);
                categoriaWebId = args.getString("categoria_web_id",null);
                calendarUriString = args.getString("deleteCalendar");
                // "sync_flag" defaults to false; the dialog's answer arrives later in
                // onDeleteConfirmed, which reads the fields set above.
                dialog = DeleteDialogFragment.newInstance(args.getBoolean("sync_flag",false));
                dialog.show(fragmentManager, "delete_dialog");
                break;
            case 19:
                // Sets archivio to 1 on the URI's row, shows a toast and refreshes the "content"
                // fragment; action 20 below sets it back to 0 with no toast and no refresh.
                Uri archiviaFascicolo = Uri.parse(args.getString("archivia"));
                ContentValues values = new ContentValues();
                values.put("archivio",1);
                getContentResolver().update(archiviaFascicolo, values, null, null);
                Log.i("ARCHIVIO", "pratica_archiviata");
                Toast.makeText(this, R.string.archivia_pratica, Toast.LENGTH_SHORT)
                        .show();
                fragment = fragmentManager.findFragmentByTag("content");
                if (fragment != null) {
                    fragment.onResume();
                }
                break;
            case 20:
                // Reached from both archive listeners; a list shows the change only once its
                // fragment's onResume restarts its loader.
                Uri restore = Uri.parse(args.getString("archivia"));
                ContentValues restoreValues = new ContentValues();
                restoreValues.put("archivio",0);
                getContentResolver().update(restore, restoreValues, null, null);

                break;
            case 17:
                args.getString("codice_url");
                break;
            default:

        }
    }

    @Override
    public void onDeleteConfirmed(boolean sync) {

        // Every step in this block depends on itemUri, which action 3 sets and onCancelled clears.
        if (itemUri != null) {
            getContentResolver().delete(itemUri, null, null);
            // Only an all-digit last segment is put into the selection. For example, a URI whose
            // first path segment is "fascicoli" and whose last is "7" also deletes the Relazione
            // rows with id_fascicolo = 7.
            if (itemUri.getPathSegments().get(0).equals("contatti")
                    && itemUri.getLastPathSegment().matches("[0-9]+")) {
                getContentResolver()
                        .delete(Relazione.CONTENT_URI,
                                "id_contatto = "
                                        + itemUri.getLastPathSegment(), null);
            }
            if (itemUri.getPathSegments().get(0).equals("fascicoli")
                    && itemUri.getLastPathSegment().matches("[0-9]+")) {
                getContentResolver()
                        .delete(Relazione.CONTENT_URI,
                                "id_fascicolo = "
                                        + itemUri.getLastPathSegment(), null);
            }
            if (calendarUriString != null){
                // The linked calendar entry is deleted once, and the string is cleared so a later
                // confirm does not delete it again.
                deleteUri=Uri.parse(calendarUriString);
                getContentResolver().delete(deleteUri, null, null);
                calendarUriString = null;
            }
        }
        // imageUri is set by action 13 and cleared by action 3, so a row delete spares the files.
        if (imageUri != null) {
            File file = new File(imageUri.getPath());
            file.delete();
        }
        // The web ids come from onCreate and action 3. With sync on, the local refresh below is
        // skipped; a dialog restored with a recreated screen has no item to send.
        if (sync && itemUri != null) {
            // startDelete, inherited from SyncActivity, receives the item URI together with the
            // pratica, item and category web ids.
            Bundle data=new Bundle();
            data.putString("web_pratica_id",webPraticaId);
            data.putString("web_id",webId);
            data.putString("categoria_web_id",categoriaWebId);
            startDelete(itemUri, data);

        } else {
            fragment = fragmentManager.findFragmentByTag("content");
            if (fragment != null) {
                fragment.onResume();
            }
        }
    }

    @Override
    public void handle(String path, Bundle data) {

        // Only code 1 is handled, by re-running onResume on the "date_receiver" dialog; any other
        // code, including a missing one read as 0, does nothing.
        switch (data.getInt("code",0)) {
            case 1:

                fragment = fragmentManager.findFragmentByTag("date_receiver");
                if (fragment != null) {
                    fragment.onResume();
                }
                break;
            default:
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // A fragment tagged "date_receiver" must exist and implement IntValueListener, or the cast
        // or the call fails.
        IntValueListener fragmentListener = (IntValueListener) fragmentManager
                .findFragmentByTag("date_receiver");
        fragmentListener.onValueChanged(hourOfDay, minute);
    }

    @Override
    public void onFinished() {
        // Needs imageUri from an earlier action 13; the file is handed to whichever app handles
        // the guessed MIME type.
        File myFile = new File(imageUri.getPath());
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        String type = null;
        // Takes the text after the last dot, so "atto.pdf" gives "pdf"; with no dot, lastIndexOf
        // returns -1 and the whole name is used.
        String extension = myFile.getName().substring(myFile.getName().lastIndexOf(".") + 1);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        // getMimeTypeFromExtension returns null for an unknown extension, which leaves the intent
        // without a type.
        type = mime.getMimeTypeFromExtension(extension);
        intent.setDataAndType(imageUri,type);
        Log.i("URI",imageUri.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Moves the file into documentDir as "<praticaId>#<filename>", keeping its extension. For
     * example, praticaId 12, "12#atto.pdf" and "verbale" give "12#verbale.pdf".
     */
    @Override
    public void onMessage(String filename) {
        File myFile = new File(imageUri.getPath());
        int dot = myFile.getName().lastIndexOf(".");
        myFile.renameTo(new File(documentDir, praticaId+"#"+filename+(dot != -1 ? myFile.getName().substring(dot) : "")));
        fragment = fragmentManager.findFragmentByTag("content");
        if (fragment != null) {
            fragment.onResume();
        }
    }

    @Override
    public void onError(String tag) {
        File myFile = new File(imageUri.getPath());
        String name = myFile.getName();
        // Replaces the part before the first "#" with tag, or prefixes tag and "#" when there is
        // none. For example, tag "9" turns "12#atto.pdf" into "9#atto.pdf" and "atto.pdf" into
        // "9#atto.pdf".
        int index = name.indexOf("#", 0);
        if (index != -1) {
            String newName = tag + name.substring(index);
            myFile.renameTo(new File(documentDir, newName));
        } else {
            myFile.renameTo(new File(documentDir, tag + "#" + name));
        }
        fragment = fragmentManager.findFragmentByTag("content");
        if (fragment != null) {
            fragment.onResume();
        }
    }

    @Override
    public void onCancelled() {
        // Clearing itemUri stops a confirm in the new dialog from deleting the previous row again;
        // only a set imageUri can still be deleted then.
        itemUri = null;
        dialog = DeleteDialogFragment.newInstance(false);
        dialog.show(getSupportFragmentManager(), "delete");
    }

    @Override
    public void refresh() {
        // Lets other components refresh the fragment tagged "content" by re-running its onResume.
        fragment = fragmentManager.findFragmentByTag("content");
        if (fragment != null) {
            fragment.onResume();
        }
    }

    @Override
    public void onFailure(JSONObject data) {

        super.onFailure(data);

    }

}
