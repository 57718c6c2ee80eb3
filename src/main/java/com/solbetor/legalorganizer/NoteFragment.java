package com.solbetor.legalorganizer;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.legalorganizer.model.Notes;
import com.solbetor.legalorganizer.sync.SyncFragment;
import com.solbetor.studiolegale.R;

import org.json.JSONObject;

/**
 * Dialog for creating or editing a note of a case file, with an optional upload to the server.
 */
public class NoteFragment extends SyncFragment {


    // Declare the UI element
    // These are declare as instance variables of this Fragment class
    // because later they are used by the click listeners
    EditText titleEdit;
    EditText contentEdit;
    // Data fields
    String initialTitle;
    String initialContent;
    String newNoteId;
    String url=null;
    String webId5;
    /**
     * 0 means a new note. Any other value is the local row being edited.
     */
    long noteRowId;

    ResultListener listener;

    private View rootView;
    int praticaId;

    public static NoteFragment newInstance() {

        NoteFragment producer = new NoteFragment();
        return producer;
    }



    @Override
    public void e() {

        super.e();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        // Obtain the data from the enclosing activity
        praticaId = this.i().getInt("id_pratica", 0);
        initialTitle = this.i().getString("title");
        initialContent = this.i().getString("content");
        noteRowId = this.i().getLong("row",0);
        url = this.i().getString("url");

        a(0, R.style.cust_dialog);
    }
     @Override
    public void a(Activity activity) {
        super.a(activity);

        // The hosting activity must implement ResultListener, or this cast throws
        // ClassCastException.
        this.listener = (ResultListener) activity;
    }



    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        b().setTitle(R.string.new_note);
        rootView = inflater.inflate(R.layout.new_note, null);

        // Set the proper content in the Fragment
        titleEdit = (EditText) rootView.findViewById(R.id.editTextTitle);
        if (initialTitle != null)
            titleEdit.setText(initialTitle);

        contentEdit = (EditText) rootView.findViewById(R.id.editTextContent);
        if (initialContent != null)
            contentEdit.setText(initialContent);

        Button openUrlButton = (Button) rootView.findViewById(R.id.button1);

        // The open-link button is made visible when a url argument was passed.
        if(url != null)
            openUrlButton.setVisibility(View.VISIBLE);

        openUrlButton.setOnClickListener(new OpenWebClickListener(this));

        Button confirmButton = (Button) rootView.findViewById(R.id.buttonConfirm);
        confirmButton.setOnClickListener(new SaveNoteClickListener(this));

        Button cancelButton = (Button) rootView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new CancelNoteClickListener(this));


        checkBox = (CheckBox) rootView.findViewById(R.id.checkSync);
        checkBox.setOnCheckedChangeListener(new NoteSyncCheckListener(this));

        // The listener is attached first, so setChecked(true) also goes through
        // NoteSyncCheckListener and sets signingUp.
        if(signingUp) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(true);
        }

        return rootView;
    }




    @Override
    public void onFailure(JSONObject response) {
        super.onFailure(response);
    }

    /**
     * tipo 2 posts a new note and 3 updates one, as handled in SyncNoteTask.
     */
    @Override
    public void showProgress(int tipo, ContentValues o) {
        (new SyncNoteTask(this,o,tipo)).execute();
    }

    /**
     * Writes the server id onto the row just inserted. newNoteId is set only on the insert path of
     * SaveNoteClickListener. a() runs afterwards in every case.
     */
    void updateWebId(String id) {
        ContentValues values = new ContentValues();
        values.put("web_id",id);
        Uri toUpdate = Uri.withAppendedPath(Notes.CONTENT_URI,newNoteId);
        if(toUpdate!=null){
            j().getContentResolver().update(toUpdate,values,null,null);
        }
        a();
    }

}
