/*
 * A dialog that creates or edits a note of a case file. Its arguments give the case id, the
 * initial title and content, the row id (0 means a new note) and an optional url. The confirm
 * button hands off to SaveNoteClickListener, which writes the row and then either calls
 * showProgress to run SyncNoteTask or closes the dialog. The sync callbacks close the dialog, and
 * after an insert they go through updateWebId.
 */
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

public class NoteFragment extends SyncFragment {


    // Declare the UI element
    // These are declare as instance variables of this Fragment class
    // because later they are used by the click listeners
    EditText titleEdit;
    EditText contentEdit;
    // Data fields
    String initialTitle;
    String initialContent;
    /**
     * Row id of a note inserted in this dialog, taken from the insert Uri's last path segment. It
     * stays null while editing.
     */
    String newNoteId;
    /**
     * Optional link. The open button is made visible only when it is non-null.
     */
    String url=null;
    /**
     * Server id of the edited note, filled by the save listener before an update sync.
     */
    String noteWebId;
    /**
     * 0 selects the insert path in SaveNoteClickListener; any other value selects an update of
     * that row.
     */
    long noteRowId;

    ResultListener listener;

    private View rootView;
    int praticaId;

    /**
     * No arguments bundle is attached here. Callers must set one before the fragment is created,
     * because onCreate reads it.
     */
    public static NoteFragment newInstance() {

        return new NoteFragment();
    }



    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtain the data from the enclosing activity
        praticaId = this.getArguments().getInt("id_pratica", 0);
        initialTitle = this.getArguments().getString("title");
        initialContent = this.getArguments().getString("content");
        noteRowId = this.getArguments().getLong("row",0);
        url = this.getArguments().getString("url");

        setStyle(STYLE_NORMAL, R.style.cust_dialog);
    }
     @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws ClassCastException if the host activity does not implement ResultListener.
        this.listener = (ResultListener) activity;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        getDialog().setTitle(R.string.new_note);
        rootView = inflater.inflate(R.layout.new_note, null);

        // Set the proper content in the Fragment
        titleEdit = (EditText) rootView.findViewById(R.id.editTextTitle);
        if (initialTitle != null)
            titleEdit.setText(initialTitle);

        contentEdit = (EditText) rootView.findViewById(R.id.editTextContent);
        if (initialContent != null)
            contentEdit.setText(initialContent);

        Button openUrlButton = (Button) rootView.findViewById(R.id.button1);

        // With no url, the button keeps its layout visibility.
        if(url != null)
            openUrlButton.setVisibility(View.VISIBLE);

        openUrlButton.setOnClickListener(new OpenWebClickListener(this));

        Button confirmButton = (Button) rootView.findViewById(R.id.buttonConfirm);
        confirmButton.setOnClickListener(new SaveNoteClickListener(this));

        Button cancelButton = (Button) rootView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new CancelNoteClickListener(this));


        checkBox = (CheckBox) rootView.findViewById(R.id.checkSync);
        checkBox.setOnCheckedChangeListener(new NoteSyncCheckListener(this));

        // Reads the inherited flag directly. Checking the box then updates it through
        // NoteSyncCheckListener.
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

    @Override
    public void showProgress(int tipo, ContentValues values) {
        (new SyncNoteTask(this,values,tipo)).execute();
    }

    /**
     * Writes the server id onto the row just inserted. newNoteId is set only on the insert path of
     * SaveNoteClickListener. dismiss() runs afterwards in every case.
     */
    void updateWebId(String id) {
        ContentValues values = new ContentValues();
        values.put("web_id",id);
        // NotePostCallback calls this after an insert sync, when newNoteId holds the new row's id.
        Uri toUpdate = Uri.withAppendedPath(Notes.CONTENT_URI,newNoteId);
        if(toUpdate!=null){
            getActivity().getContentResolver().update(toUpdate,values,null,null);
        }
        dismiss();
    }

}
