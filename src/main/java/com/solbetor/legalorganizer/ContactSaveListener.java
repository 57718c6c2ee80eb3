/*
 * Saves the contact form when its confirm button is tapped, writing through the content resolver
 * and then either starting a sync or closing the form. A contactId of 0 means a new contact: the
 * row is inserted, its new id is kept on the fragment for a later saveWebId, and a link row to the
 * case is added when there is one. Any other id updates that row in place. The sync task runs only
 * when the sync flag is on, and for edits only when the contact already has a server id; otherwise
 * notifyRefresh refreshes the host and dismisses.
 */
package com.solbetor.legalorganizer;

import android.content.ContentValues;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.solbetor.legalorganizer.model.Contatti;
import com.solbetor.legalorganizer.model.Relazione;

//listener for saving contact objects
class ContactSaveListener implements View.OnClickListener{
   /**
    * The owner holds the name, phone and mail fields, the ids and the sync flag; the other four
    * fields are passed in because the fragment keeps them only as locals.
    */
   final NewContactFragment owner;
    final EditText addressField;
    final EditText birthDateField;
    final EditText taxCodeField;
    final EditText notesField;

    ContactSaveListener(NewContactFragment owner, EditText addressField, EditText dateField, EditText cfField, EditText noteField) {
        this.owner = owner;
        this.addressField=addressField;
        this.birthDateField=dateField;
        this.taxCodeField=cfField;
        this.notesField=noteField;
    }

    @Override
    public void onClick(View v) {
        if(owner.contactId==0){
            ContentValues values=new ContentValues();
            values.put("nome", owner.nameField.getText().toString());
            values.put("id_fascicolo", owner.caseId);
            // categoryId is the spinner position, so the stored category is an index into the
            // fragment's categories array, for example 2 for Avvocato.
            values.put("categoria", owner.categoryId);
            values.put("address",addressField.getText().toString());
            values.put("data_nascita",birthDateField.getText().toString());
            values.put("codice_fiscale",taxCodeField.getText().toString());
            values.put("note",notesField.getText().toString());
            values.put("phone", owner.phoneField.getText().toString());
            values.put("mail", owner.mailField.getText().toString());

            Uri uri= owner.getActivity().getContentResolver().insert(Contatti.CONTENT_URI, values);
            // The provider's returned URI ends in the new row id; it is kept as a string and
            // parsed back to an int for the link row.
            owner.newContactId=uri.getLastPathSegment();
            //making relationship with case

            if(owner.caseId >0){
                // A caseId of 0, the default when no case was given, skips the link row.
                ContentValues link=new ContentValues();
                link.put("id_fascicolo", owner.caseId);
                link.put("id_contatto", Integer.parseInt(owner.newContactId));
                owner.getActivity().getContentResolver().insert(Relazione.CONTENT_URI, link);
            }
            if(owner.getSigningUp()){
                // Operation 2 asks ContactSyncTask for an add; the form stays open until a sync
                // callback closes it.
                owner.showProgress(2,values);
            }
            else
            owner.notifyRefresh();
        }
        else{
            // The update leaves id_fascicolo out, so an edit never moves the contact to another
            // case or adds a link row.
            ContentValues values=new ContentValues();
            values.put("nome", owner.nameField.getText().toString());
            values.put("categoria", owner.categoryId);
            values.put("address",addressField.getText().toString());
            values.put("data_nascita",birthDateField.getText().toString());
            values.put("codice_fiscale",taxCodeField.getText().toString());
            values.put("note",notesField.getText().toString());
            values.put("phone",owner.phoneField.getText().toString());
            values.put("mail",owner.mailField.getText().toString());
            Uri uri=Uri.withAppendedPath(Contatti.CONTENT_URI,Long.toString(owner.contactId));
            owner.getActivity().getContentResolver().update(uri, values, null, null);

            // Without a server id there is nothing to update remotely, so the edit stays local and
            // the form closes.
            if(owner.contactWebId!=null&&owner.getSigningUp()){
                owner.showProgress(3,values);
            }
            else
            owner.notifyRefresh();
        }

    }
}
