/*
 * Dialog for adding or editing one income entry of a case, with a date picked from a Caldroid
 * calendar and an optional server sync. onCreate reads the case id, income id and parent server id
 * from the arguments and creates the calendar and its listener; onCreateView builds the form and,
 * for a positive income id, fills it from the stored row. Saving goes through IncomeSaveListener,
 * which may start IncomeSyncTask through showProgress; saveWebId writes a new entry's server id
 * back and closes.
 */
package com.solbetor.legalorganizer;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solbetor.legalorganizer.model.Entrate;
import com.solbetor.legalorganizer.navigation.IntValueListener;
import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.legalorganizer.sync.SyncFragment;
import com.solbetor.studiolegale.R;

import java.util.Calendar;
import com.roomorama.caldroid.CaldroidListener;

public class NewIncomeFragment extends SyncFragment implements IntValueListener{
    EditText subjectField;
    EditText amountField;
    EditText notesField;
    Button dateButton;
    /**
     * dateMillis stays 0 until a date is picked or loaded; entrataId 0 means a new entry.
     */
    long dateMillis, entrataId;
    /**
     * entrataWebId is this income's own server id; webId, from the arguments, is used as the parent id
     * in sync requests.
     */
    String dateText, entrataWebId;
    /**
     * Case from the arguments, written as pratica_id on new entries; 0 when absent.
     */
    int caseId;
    /**
     * URI of the row inserted by IncomeSaveListener, read by saveWebId; null when editing.
     */
    Uri entrataUri;
    DialogFragment calendarDialog;
    CaldroidListener calendarListener;
    ResultListener host;
    /**
     * Holds the date shown in the picker; it starts at the current time and is updated by
     * CalendarDateListener.
     */
    Calendar calendar;
    int year, day, month;
    private View rootView;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The calendar must exist before the date button is tapped, since DatePickerClickListener
        // reads its month and year.
        calendar=Calendar.getInstance();
        caseId=getArguments().getInt("id_pratica",0);
        entrataId=getArguments().getLong("id_entrata",0);
        // getString gives null when the key is missing, which keeps edits local in
        // IncomeSaveListener.
        webId =getArguments().getString("web_id");

        setStyle(STYLE_NORMAL,R.style.cust_dialog);

        calendarListener =new CalendarDateListener(this);

    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ResultListener, otherwise this cast throws
        // ClassCastException.
        host=(ResultListener)activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(R.string.new_entrata);


        rootView= inflater.inflate(R.layout.new_spesa, null);
        subjectField =(EditText)rootView.findViewById(R.id.editTextOggetto);
        amountField =(EditText)rootView.findViewById(R.id.editTextValore);
        notesField =(EditText)rootView.findViewById(R.id.editTextNote);

        dateButton =(Button)rootView.findViewById(R.id.buttonData);
        dateButton.setOnClickListener(new DatePickerClickListener(this));


        Button okButton=(Button)rootView.findViewById(R.id.buttonOK);
        okButton.setOnClickListener(new IncomeSaveListener(this));
        if(entrataId >0){
            //query for data
            Cursor resultCursor=getActivity().getContentResolver()
                    .query(Entrate.CONTENT_URI,null,
                            "_id =  ?",
                            new String[]{Long.toString(entrataId)},
                            null);
            while(resultCursor.moveToNext()){
                dateMillis =resultCursor.getLong(resultCursor.getColumnIndex("data"));
                // A stored 0 means no date, so the button keeps its layout text.
                if(dateMillis !=0){
                    String dateString = (String) DateFormat.format("dd MMMM yyyy", dateMillis);
                    dateButton.setText(dateString);
                        }
                subjectField.setText(resultCursor.getString(resultCursor.getColumnIndex("oggetto")));
                amountField.setText(resultCursor.getString(resultCursor.getColumnIndex("somma")));
                notesField.setText(resultCursor.getString(resultCursor.getColumnIndex("note")));
                // web_id is null for an entry never synced; IncomeSaveListener then keeps the edit
                // local.
                entrataWebId =resultCursor.getString(resultCursor.getColumnIndex("web_id"));
            }
            resultCursor.close();

        }

        checkBox =(CheckBox)rootView.findViewById(R.id.checkSync);

        Button cancelButton=(Button)rootView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new IncomeCancelListener(this));
        checkBox.setOnCheckedChangeListener(new IncomeSyncListener(this));
        // Shown and checked only when sync is already on; if checking changes the state,
        // IncomeSyncListener sets the same flag again.
        if(getSigningUp()) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(true);
        }

        return rootView;
    }



    @Override
    public void onValueChanged(int value, int id) {


    }

    @Override
    public void onValuesChanged(int year, int month, int day) {//setting parameters by date
        this.day =day;
        this.month=month;
        this.year=year;

        Time time=new Time();
        // Time.set takes day, month, year in that order with months from zero, matching
        // Calendar.MONTH, and sets the time to midnight; a day 5 in March arrives as (5, 2, year).
        time.set(this.day, this.month, this.year);
        dateMillis  =time.toMillis(true);

        String dateText = (String) DateFormat.format("dd MMMM yyyy",dateMillis);
        dateButton.setText(dateText);
        this.dateText =dateText;
    }

    @Override
    public void showProgress(int operation,ContentValues values){
        // Operation 2 adds and 3 updates, as chosen by IncomeSaveListener.
        new IncomeSyncTask(this,values,operation).execute();
    }


    /**
     * Writes the server id onto the row inserted by IncomeSaveListener; when no insert happened,
     * entrataUri is null, nothing is written and the form still closes.
     */
    void saveWebId(String webId){
        ContentValues values=new ContentValues();
        values.put("web_id",webId);
        if(entrataUri!=null){
            getActivity().getContentResolver().update(entrataUri,values,null,null);
        }
        dismiss();
    }



}
