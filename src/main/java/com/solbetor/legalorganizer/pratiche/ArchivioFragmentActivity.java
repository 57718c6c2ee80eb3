/*
 * Hosts the detail screen of one pratica, whose id arrives as the "id_pratica" intent extra, and
 * routes every request from its fragments through onResult by a numeric code. Codes 0 and 1 swap
 * fragments in the archivio or details container and keep the details fragment under the tag
 * "content". The other codes open dialogs, flag the row archived or restored, or remember which
 * row, calendar event or document a later callback acts on. Those remembered fields
 * (pendingDeleteUri, pendingCalendarUri, imageUri, praticaId) are shared state read by
 * onDeleteConfirmed, onFinished, onMessage, onError and onCancelled, so the code that sets them
 * must run first. After a change, the "content" fragment is refreshed by calling its onResume
 * directly.
 */
package com.solbetor.legalorganizer.pratiche;

import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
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

import com.solbetor.legalorganizer.AddItemFragment;
import com.solbetor.legalorganizer.BaseDrawerActivity;
import com.solbetor.legalorganizer.DeleteDialogCallback;
import com.solbetor.legalorganizer.DeleteDialogFragment;
import com.solbetor.legalorganizer.DocumentListDialogFragment;
import com.solbetor.legalorganizer.DropboxFileListFragment;
import com.solbetor.legalorganizer.EventFormFragment;
import com.solbetor.legalorganizer.ExpenseFragment;
import com.solbetor.legalorganizer.ImageOptionsDialogFragment;
import com.solbetor.legalorganizer.NewIncomeFragment;
import com.solbetor.legalorganizer.NoteFragment;
import com.solbetor.legalorganizer.PraticaTabsFragment;
import com.solbetor.legalorganizer.RefreshListener;
import com.solbetor.legalorganizer.RequestHandler;
import com.solbetor.legalorganizer.StatoFragment;
import com.solbetor.legalorganizer.model.Relazione;
import com.solbetor.legalorganizer.navigation.IntValueListener;
import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.legalorganizer.navigation.StatusListener;
import com.solbetor.studiolegale.R;

import java.io.File;

public class ArchivioFragmentActivity extends BaseDrawerActivity implements TimePickerDialog.OnTimeSetListener, StatusListener, ResultListener, DeleteDialogCallback,RefreshListener,RequestHandler, com.solbetor.legalorganizer.callback.DateOutBoundCallback {

    FragmentManager fragmentManager;
    Fragment currentFragment;


    View detailsView;
    Bundle args;
    /**
     * True when the layout has a visible details pane; it decides whether code 1 puts the tabs
     * beside the list or in place of it.
     */
    boolean isDualPane;
    DialogFragment dialog;
    /**
     * Current pratica: it starts from the intent (0 if the extra is missing), is updated by codes
     * 1, 13, 14 and 15, and becomes the name prefix when onMessage renames a document.
     */
    int praticaId;
    /**
     * Row to delete once the dialog confirms; set by code 3 and cleared by onCancelled.
     */
    Uri pendingDeleteUri;
    /**
     * Kept as a string and parsed only after confirmation, so a cancelled dialog leaves the
     * calendar event untouched.
     */
    String pendingCalendarUri;
    Uri calendarUri;
    /**
     * Document file that onFinished, onMessage and onError dereference without a null check, so
     * code 13 must have set it before they run.
     */
    Uri imageUri;

    /**
     * Documents are renamed into this external-storage folder as "<praticaId>#<name>", keeping
     * their extension, for example "7#verbale.jpg".
     */
    File docDirectory=new File(Environment.getExternalStorageDirectory(), "legalorganizer_doc");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.archivio_fragment_activity);
       setTitle(R.string.archivo_title);

        fragmentManager=getSupportFragmentManager();

        detailsView=findViewById(R.id.details);
        // With no details view in the inflated layout, or a hidden one, the screen runs as a
        // single pane.
        isDualPane=detailsView!=null && detailsView.getVisibility()==View.VISIBLE;
        praticaId=getIntent().getIntExtra("id_pratica",0);
        args=new Bundle();
        args.putInt("id_pratica",praticaId);


        loadAds();
        setupDrawer();
        // In dual pane the list goes in archivio and the tabs in details; on a single pane only
        // the tabs are shown, in archivio.
        if(isDualPane) {
            currentFragment = PraticheFragment.newInstance(args);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.archivio, currentFragment);


            ft.commit();
        }

        // Code 1 shows the PraticaTabsFragment for praticaId, whichever pane it lands in.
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

    public void onConfigurationChanged(Configuration newConfig){


        // Android calls this instead of recreating the activity only for changes the activity
        // declares it handles; setContentView replaces the old views, so the fragments are placed
        // again.
        super.onConfigurationChanged(newConfig);
        args=new Bundle();
        args.putInt("id_pratica",praticaId);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            Log.i("PORTRAIT","change");
            setContentView(R.layout.archivio_fragment_activity);
            // Portrait forces a single pane, so code 1 puts the tabs in archivio, replacing
            // whatever was there.
            isDualPane=false;
            onResult(1,args);
        }
        else {
            setContentView(R.layout.archivio_fragment_activity);
            detailsView=findViewById(R.id.details);
            // The pane is measured again; PraticheFragment is committed to archivio before code 1
            // runs, and when no details pane is visible code 1 then replaces it with the tabs in
            // that same container.
            isDualPane=detailsView!=null && detailsView.getVisibility()==View.VISIBLE;
            currentFragment = PraticheFragment.newInstance(args);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.archivio, currentFragment);
            ft.commit();

            onResult(1,args);

        }



    }


    @Override
    public void onResult(int requestCode, Bundle data) {
        // The latest bundle is kept in args; a transaction is begun on every call, but only codes
        // 0 and 1 commit it.
        args=data;
        FragmentTransaction ft= fragmentManager.beginTransaction();

        switch (requestCode) {

            case 0:
                currentFragment=new ArchivioFragment();
                currentFragment.setArguments(data);
                ft.replace(R.id.archivio, currentFragment);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.commit();
                break;


            // details of the selected file, in the side pane when there is one
            case 1:
                currentFragment=new PraticaTabsFragment();
                currentFragment.setArguments(data);
                praticaId=data.getInt("id_pratica");
                Log.d("FRAGMENT_CHANGE", " "+praticaId);
                if(isDualPane) {
                    // The "content" tag is what refresh, onDeleteConfirmed, onMessage, onError and
                    // code 19 look up to reload the details.
                    ft.replace(R.id.details, currentFragment, "content");
                } else {

                    ft.replace(R.id.archivio, currentFragment, "content");
                }

                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.commit();
                break;

            case 2:
                dialog = NuovaPraticaFragment.newInstance();
                dialog.setArguments(data);
                // onTimeSet and handle find the open dialog by the "date_receiver" tag, which
                // codes 2, 4, 7, 14 and 15 share.
                dialog.show(fragmentManager, "date_receiver");
                break;



            case 3:
                // The bundle must carry the row URI under "delete"; "deleteCalendar" is optional,
                // and nothing is deleted until the dialog confirms.
                pendingDeleteUri = Uri.parse(data.getString("delete"));
                imageUri = null;
                pendingCalendarUri=data.getString("deleteCalendar");
                dialog=DeleteDialogFragment.newInstance(false);
                dialog.show(fragmentManager, "delete_dialog");

                break;


            case 4:
                dialog = EventFormFragment.newInstance();
                dialog.setArguments(data);
                dialog.show(fragmentManager, "date_receiver");
                break;

            case 5:
                dialog= NoteFragment.newInstance();
                dialog.setArguments(data);
                dialog.show(fragmentManager,"new");
                break;


            case 6:
                dialog=new AddItemFragment();
                dialog.setArguments(data);
                dialog.show(fragmentManager, "add");

                break;

            case 7:
                dialog=StatoFragment.newInstance();
                dialog.setArguments(data);
                dialog.show(fragmentManager,"date_receiver");

                break;
            case 11:
                dialog=new DocumentListDialogFragment();
                dialog.setArguments(data);
                dialog.show(fragmentManager,"select_file");

                break;

            case 12:
                dialog=new DropboxFileListFragment();
                dialog.setArguments(data);
                dialog.show(fragmentManager,"select_file");


                break;

            case 13:
                // Code 13 remembers the document and its pratica for the callbacks that follow:
                // onFinished opens the file, onMessage and onError rename it, and a delete
                // confirmation removes it.
                imageUri=Uri.parse(data.getString("uriString"));
                praticaId=data.getInt("id_pratica");

                dialog=ImageOptionsDialogFragment.newInstance(R.string.image_options);
                dialog.setArguments(data);
                dialog.show(fragmentManager,"change_elem");


                break;

            case 14:
                praticaId=data.getInt("id_pratica");
                dialog=new ExpenseFragment();
                dialog.setArguments(data);
                dialog.show(fragmentManager, "date_receiver");
                break;
            case 15:
                praticaId=data.getInt("id_pratica");
                dialog=new NewIncomeFragment();
                dialog.setArguments(data);
                dialog.show(fragmentManager,"date_receiver");
                break;

            case 17:
                data.getString("codice_url");
                break;

            case 19:
                Uri archiveUri=Uri.parse(data.getString("archivia"));
                ContentValues archiveValues=new ContentValues();
                archiveValues.put("archivio",1);
                getContentResolver().update(archiveUri, archiveValues, null, null);
                Log.i("ARCHIVIO","pratica_archiviata");

                Toast.makeText(this, R.string.archivia_pratica, Toast.LENGTH_SHORT).show();
                // The details fragment reloads so it picks up the new archivio value; code 20
                // below does not refresh.
                currentFragment = fragmentManager.findFragmentByTag("content");
                if (currentFragment != null) {
                    currentFragment.onResume();
                }


                break;

            case 20:
                Uri restoreUri=Uri.parse(data.getString("archivia"));
                ContentValues restoreValues=new ContentValues();
                restoreValues.put("archivio",0);
                getContentResolver().update(restoreUri, restoreValues, null, null);


                break;


            default:
                break;

        }
    }

    @Override
    public void onDeleteConfirmed(boolean delete) {

        if(pendingDeleteUri!=null){
            getContentResolver().delete(pendingDeleteUri,null,null);

            if (pendingDeleteUri.getPathSegments().get(0).equals("contatti") && pendingDeleteUri.getLastPathSegment().matches("[0-9]+")) {
                getContentResolver().delete(Relazione.CONTENT_URI,"id_contatto = "+pendingDeleteUri.getLastPathSegment(),null);
            }
            if (pendingDeleteUri.getPathSegments().get(0).equals("fascicoli") && pendingDeleteUri.getLastPathSegment().matches("[0-9]+")) {
                getContentResolver().delete(Relazione.CONTENT_URI,"id_fascicolo = "+pendingDeleteUri.getLastPathSegment(),null);
            }
            // The calendar event is removed only together with a confirmed row, then cleared so a
            // later confirmation cannot delete it again.
            if(pendingCalendarUri!=null){
                calendarUri=Uri.parse(pendingCalendarUri);
                getContentResolver().delete(calendarUri, null, null);
                pendingCalendarUri=null;

            }


        }

        // imageUri is set by request code 13 and cleared by 3, so a row delete spares the files.
        if(imageUri!=null){
            // The URI path is used as a file path, so this expects a file URI whose path is on
            // disk.
            File image=new File(imageUri.getPath());
            image.delete();
        }
        currentFragment = fragmentManager.findFragmentByTag("content");
        if (currentFragment != null) {
            currentFragment.onResume();
        }

    }


    @Override
    public void handle(String result, Bundle data) {
        // AddItemFragment has already saved the name. Code 1 (a state) refreshes the dialog tagged
        // "date_receiver"; other codes do nothing.
        switch (data.getInt("code",0)){
            case 1:
                currentFragment=fragmentManager.findFragmentByTag("date_receiver");
                if(currentFragment!=null){
                    currentFragment.onResume();
                }
        }



    }

    @Override
    public void refresh() {
        // Re-runs the "content" fragment's onResume as a reload; nothing happens when no fragment
        // has that tag.
        currentFragment = fragmentManager.findFragmentByTag("content");
        if (currentFragment != null) {
            currentFragment.onResume();
        }
    }



    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {


        // The dialog under "date_receiver" must implement IntValueListener: the cast throws
        // ClassCastException otherwise, and a missing dialog gives a NullPointerException.
        IntValueListener fragment=(IntValueListener)fragmentManager.findFragmentByTag("date_receiver");
        fragment.onValueChanged(hourOfDay, minute);
    }

    @Override
    public void onFinished() {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(imageUri.getPath());

        // For "verbale.pdf" the extension is "pdf" and the MIME type "application/pdf"; with no
        // dot, lastIndexOf gives -1, the whole name is taken as the extension, and the lookup can
        // return null.
        String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);



        intent.setDataAndType(imageUri,mime);
        Log.i("URI",imageUri.toString());
        // FLAG_ACTIVITY_NEW_TASK lets the viewer app start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }



    @Override
    public void onMessage(String message) {
        // The renamed file always lands in docDirectory, whatever folder it came from.
        File image=new File(imageUri.getPath());
        // With praticaId 7, "7#atto.pdf" and message "verbale", the new name is "7#verbale.pdf":
        // the file keeps its extension. The boolean returned by renameTo is not checked.
        int dot = image.getName().lastIndexOf(".");
        image.renameTo(new File(docDirectory, praticaId + "#" + message + (dot != -1 ? image.getName().substring(dot) : "")));

        currentFragment = fragmentManager.findFragmentByTag("content");
        if (currentFragment != null) {
            currentFragment.onResume();
        }



    }

    @Override
    public void onError(String message) {
        // Swaps the pratica prefix: "7#verbale.pdf" with message "9" gives index 1 and
        // "9#verbale.pdf"; a name with no '#', such as "verbale.pdf", also becomes
        // "9#verbale.pdf".
        File old=new File(imageUri.getPath());
        String fileName=old.getName();
        // the part before '#' is replaced with the new prefix
        int index = fileName.indexOf("#", 0);
        if (index != -1) {
            String name = fileName.substring(0, index);
            name = name.replace(name, message);
            name = name + fileName.substring(index, fileName.length());
            old.renameTo(new File(docDirectory, name));
        }
        else{
            String name=message+"#"+fileName;
            old.renameTo(new File(docDirectory, name));

        }

        currentFragment = fragmentManager.findFragmentByTag("content");
        if (currentFragment != null) {
            currentFragment.onResume();
        }


    }

    @Override
    public void onCancelled() {
       // With pendingDeleteUri cleared, a confirmation from this dialog skips the row deletes and
       // only removes the file at imageUri, if set, before the refresh.
       pendingDeleteUri = null;
       dialog=DeleteDialogFragment.newInstance(false);
       dialog.show(getSupportFragmentManager(),"delete");


    }




}
