/*
 * Dialog for creating or editing one contact, optionally linked to a case and optionally mirrored
 * to the server. onCreate reads the case id, contact id and category from the arguments;
 * onCreateView builds the form, loads an existing contact's row when contactId is positive, and
 * wires the save, cancel, picker, spinner and sync listeners. Saving goes through
 * ContactSaveListener, which may start ContactSyncTask via showProgress; the sync replies come
 * back to saveWebId, onFailure or notifyRefresh. The host activity must implement RefreshListener.
 */
package com.solbetor.legalorganizer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.solbetor.legalorganizer.model.Contatti;
import com.solbetor.legalorganizer.sync.SyncFailureListener;
import com.solbetor.legalorganizer.sync.SyncFragment;
import com.solbetor.studiolegale.R;

import org.json.JSONObject;

public class NewContactFragment extends SyncFragment implements SyncFailureListener{

    /**
     * Backs getSigningUp and setSigningUp; it starts false, so nothing is synced until the
     * checkbox turns it on.
     */
    private boolean syncEnabled;
    EditText nameField;
    EditText phoneField;
    EditText mailField;
    private View rootView;
    /**
     * Spinner positions index this array and the position is stored as the contact's category, so
     * reordering it changes the meaning of stored values.
     */
    String[] categories={"Cliente","Controparte","Avvocato","Consulente","Ufficio"};
    ArrayAdapter<String> categoryAdapter;
    Spinner categorySpinner;
    /**
     * Current spinner position, written by SpinnerSelectionListener.
     */
    int categoryId;
    String contactName, contactPhone;
    /**
     * Category position from the arguments, used only to preselect the spinner when editing.
     */
    int categoryFilter;
    /**
     * Server id read from the loaded row's web_id; null for a new contact or one never synced.
     */
    String contactWebId;
    /**
     * Case from the arguments; 0 means no case, so no link row is written.
     */
    int caseId;
    /**
     * Local row id from the arguments; 0 means a new contact, a positive value an edit.
     */
    long contactId;
    /**
     * Set by ContactSaveListener from the inserted row's URI and read by saveWebId.
     */
    String newContactId;
    /**
     * Shown by ContactSyncTask and closed by whichever handler receives the server's reply.
     */
    ProgressDialog syncProgressDialog;
    LegalApplication application;
    CheckBox syncCheckBox;
    RefreshListener refreshListener;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

       // The host activity must implement RefreshListener, otherwise this cast throws
       // ClassCastException on attach.
       refreshListener =(RefreshListener)activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args=getArguments();
        // Missing keys fall back to 0, which the form reads as a new contact with no case and the
        // first category, Cliente.
        caseId=args.getInt("id_pratica",0);
        contactId=args.getLong("contact_id");
        categoryFilter=args.getInt("categoriaID",0);

        setStyle(STYLE_NORMAL, R.style.cust_dialog);

        application =(LegalApplication) getActivity().getApplicationContext();

    }

    @Override
    public void onStart() {
       super.onStart();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(R.string.new_contatto_title);
        rootView=inflater.inflate(R.layout.new_contatto,null);
        nameField =(EditText)rootView.findViewById(R.id.editTextContatto);
        phoneField=(EditText)rootView.findViewById(R.id.editTextPhone);
        mailField=(EditText)rootView.findViewById(R.id.editTextMail);

        categoryAdapter=new ArrayAdapter<String>(getActivity(),R.layout.spinner_item,categories);
        categorySpinner=(Spinner)rootView.findViewById(R.id.spinnerContatti);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(categoryAdapter);
        categorySpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));

        if(contactId>0){
            // The spinner reports this selection through SpinnerSelectionListener, which copies it
            // into categoryId, so an edit keeps the stored category unless the user changes it.
            categorySpinner.setSelection(categoryFilter);//set proper category
        }

        syncCheckBox=(CheckBox)rootView.findViewById(R.id.checkSync);
        syncCheckBox.setOnCheckedChangeListener(new SyncCheckListener(this));

        // The checkbox is shown and checked only if sync is already on; if checking changes its
        // state, SyncCheckListener sets the same flag again.
        if(getSigningUp()) {
            syncCheckBox.setVisibility(View.VISIBLE);
            syncCheckBox.setChecked(true);
        }

        // These four fields are locals, so they are handed to ContactSaveListener instead of being
        // read from the fragment.
        final EditText addressField =(EditText)rootView.findViewById(R.id.editTextIndirizzo);
        final EditText dateField =(EditText)rootView.findViewById(R.id.editTextData);
        final EditText cfField =(EditText)rootView.findViewById(R.id.editTextCF);
        final EditText noteField=(EditText)rootView.findViewById(R.id.editTextNote);



        if(contactId>0){
            //query for data
            Cursor resultCursor
                    =getActivity().getContentResolver().query(Contatti.CONTENT_URI,null,
                    "_id = "+contactId,null,null);
            // The query filters on _id, so at most one row is expected. With no row, the fields
            // stay empty and contactWebId stays null, which later blocks the remote update.
            while(resultCursor.moveToNext()){
                nameField.setText(resultCursor.getString(resultCursor.getColumnIndex("nome")));
                addressField.setText(resultCursor.getString(resultCursor.getColumnIndex("address")));
                dateField.setText(resultCursor.getString(resultCursor.getColumnIndex("data_nascita")));
                cfField.setText(resultCursor.getString(resultCursor.getColumnIndex("codice_fiscale")));
                noteField.setText(resultCursor.getString(resultCursor.getColumnIndex("note")));
                phoneField.setText(resultCursor.getString(resultCursor.getColumnIndex("phone")));
                mailField.setText(resultCursor.getString(resultCursor.getColumnIndex("mail")));
                contactWebId =resultCursor.getString(resultCursor.getColumnIndex("web_id"));
            }
            resultCursor.close();
        }

        Button button =(Button)rootView.findViewById(R.id.ok);
        if(contactId>0){
            button.setText("MODIFICA");
        }
        // The MODIFICA label is cosmetic; ContactSaveListener chooses between insert and update by
        // contactId.
        button.setOnClickListener(new ContactSaveListener(this,
                addressField,dateField,cfField,noteField));

        Button cancelButton=(Button)rootView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new ContactCancelListener(this));


        Button addButton=(Button)rootView.findViewById(R.id.buttonRubrica);
        addButton.setOnClickListener(new ContactPickerClickListener(this));





        return rootView;
    }

    @Override
    public void showProgress(int operation,ContentValues values){
       // Operation 2 is an add and 3 an update; ContactSyncTask reads contactWebId and the dialog
       // field from this fragment.
       new ContactSyncTask(this,values,operation).execute();
    }






    /**
     * Stores the server id returned for a newly added contact on the row inserted by
     * ContactSaveListener, found through newContactId, then refreshes the host and closes; it
     * depends on that insert having run in this fragment first.
     */
    void saveWebId(String webId){
        ContentValues values=new ContentValues();
        values.put("web_id",webId);
        Uri uri=Uri.withAppendedPath(Contatti.CONTENT_URI,newContactId);
        if(uri!=null){
            getActivity().getContentResolver().update(uri,values,null,null);
        }
        notifyRefresh();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 3 is handled as a contact pick; other codes and a cancelled pick change
        // nothing.
        switch (requestCode){
            case 3:
                if (resultCode == Activity.RESULT_OK) {

                    // The returned URI points at one contact: its display name fills the name
                    // field and its _ID selects that contact's phone rows.
                    Uri contactData = data.getData();
                    Cursor c =  getActivity().getContentResolver().query(contactData, null, null, null, null);
                    // If the URI yields no row, the form is left as it was.
                    if (c.moveToFirst())
                    {
                        String id =c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));

                        contactName =c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                        nameField.setText(contactName);

                        Cursor phoneCursor =  getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                        // Every phone row overwrites contactPhone, so when a contact has several
                        // numbers the last row returned wins; a contact with none leaves it null.
                        // An earlier pick's number still in the field goes with that pick.
                        if(contactPhone!=null && contactPhone.equals(phoneField.getText().toString())){
                            phoneField.setText("");
                        }
                        contactPhone = null;
                        while (phoneCursor.moveToNext())
                        {
                            contactPhone =phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }

                        // The phone field is only overwritten when a number was found; one the user typed stays.
                        if(contactPhone!=null){
                            phoneField.setText(contactPhone);
                        }

                        phoneCursor.close();
                    }
                    c.close();
                }
                break;
        }
    }




    @Override
    public void onFailure(JSONObject errorResponse) {
        // Assumes a sync was started, since syncProgressDialog is assigned only when ContactSyncTask
        // starts.
        syncProgressDialog.dismiss();
        // The form then refreshes the host and closes, as a failed Retrofit call does.
        Toast.makeText(getActivity(),"Errore riprova",Toast.LENGTH_SHORT).show();
        notifyRefresh();



    }

    @Override
    public boolean getSigningUp() {
        return syncEnabled;
    }

    @Override
    public void setSigningUp(boolean b) {
       syncEnabled=b;
    }




    /**
     * The host list is refreshed before dismiss() is called.
     */
    final void notifyRefresh(){
        refreshListener.refresh();
        dismiss();
    }
}
