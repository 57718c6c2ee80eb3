/*
 * A dialog that creates or edits one expense of a case file. onCreate reads the case id, expense
 * id and case webId from the arguments. onCreateView fills the form from the stored row when
 * expenseId is positive. A date flows from OpenDatePickerClickListener through the Caldroid picker
 * and ExpenseCalendarListener into onValuesChanged, which sets dateMillis.
 * SaveExpenseClickListener writes the row, then either calls showProgress to run SpesaPostTask or
 * closes the dialog. updateWebId stores the server id on a newly inserted row.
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

import com.solbetor.legalorganizer.navigation.IntValueListener;
import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.legalorganizer.model.Spese;
import com.solbetor.legalorganizer.sync.SyncFragment;
import com.solbetor.studiolegale.R;

import java.util.Calendar;

import org.json.JSONObject;
import com.roomorama.caldroid.CaldroidListener;

public class ExpenseFragment extends SyncFragment implements IntValueListener {


    Button dateButton;
    CaldroidListener calendarListener;
    /**
     * Case file id from the "id_pratica" argument, 0 when absent; new expenses store it as
     * pratica_id.
     */
    int praticaId;
    /**
     * Row id of the expense being edited. 0, the default, means a new expense, because every
     * branch tests it with > 0.
     */
    long expenseId;
    /**
     * Chosen date in epoch millis. It stays 0 until a date is picked or loaded, and 0 is then
     * saved as "data". When loading, 0 leaves the button label unchanged.
     */
    long dateMillis;
    String dateText;
    /**
     * web_id of the loaded row. It is null for new or never-synced expenses, and a null value
     * stops sync on update.
     */
    String remoteId;
    // Declare the UI element, in order to access them later in the Fragment
    EditText subjectEdit;
    EditText amountEdit;
    EditText notesEdit;
    /**
     * month is zero-based, as Calendar.MONTH delivers it.
     */
    int day,month,year;
    /**
     * Set by OpenDatePickerClickListener and dismissed by ExpenseCalendarListener after a pick.
     */
    DialogFragment datePicker;
    /**
     * Starts at the current time, so the picker first opens on this month; afterwards it holds the
     * last picked date.
     */
    Calendar calendar;
    /**
     * Set only by an insert. It stays null while editing, so updateWebId then writes nothing.
     */
    Uri expenseUri;
    ResultListener listener;

    private View rootView;


    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Gets the current date
        calendar = Calendar.getInstance();


        praticaId = this.getArguments().getInt("id_pratica", 0);
        expenseId = this.getArguments().getLong("id_spesa", 0);
        // Server id of the case file, used as the sync target. The save listener refuses to sync
        // while it is null.
        webId = this.getArguments().getString("web_id");

        setStyle(STYLE_NORMAL, R.style.cust_dialog);

        calendarListener = new ExpenseCalendarListener(this);

    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws ClassCastException if the host activity does not implement ResultListener.
        this.listener = (ResultListener) activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().setTitle(R.string.new_spesa);

        rootView = inflater.inflate(R.layout.new_spesa, null);

        // Set the proper content in the Fragment
        subjectEdit = (EditText)rootView.findViewById(R.id.editTextOggetto);
        amountEdit = (EditText)rootView.findViewById(R.id.editTextValore);
        notesEdit = (EditText)rootView.findViewById(R.id.editTextNote);

        dateButton = (Button)rootView.findViewById(R.id.buttonData);
        dateButton.setOnClickListener(new OpenDatePickerClickListener(this));

        Button okButton = (Button)rootView.findViewById(R.id.buttonOK);
        okButton.setOnClickListener(new SaveExpenseClickListener(this));

        // Load the stored expense when editing an existing one
        if (expenseId > 0) {
            Cursor c = getActivity().getContentResolver().query(Spese.CONTENT_URI,
                    null, "_id =  ?", new String[]{Long.toString(expenseId)}, null);
            // No match leaves the form empty. If several rows match, the last one fills the
            // fields.
            while (c.moveToNext()) {

                dateMillis = c.getLong(c.getColumnIndex("data"));
                if (dateMillis != 0L) {
                    String dateString = (String) DateFormat.format(
                            "dd MMMM yyyy", dateMillis);
                    dateButton.setText(dateString);
                }
                subjectEdit.setText(c.getString(c.getColumnIndex("oggetto")));
                amountEdit.setText(c.getString(c.getColumnIndex("somma")));
                notesEdit.setText(c.getString(c.getColumnIndex("note")));
                remoteId = c.getString(c.getColumnIndex("web_id"));

            }
            c.close();
        }

        Button cancelButton = (Button)rootView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new CancelExpenseClickListener(this));

        checkBox = (CheckBox) rootView.findViewById(R.id.checkSync);
        checkBox.setOnCheckedChangeListener(new ExpenseSyncCheckListener(this));

        // The checkbox is shown and checked only when the flag is already set. Checking it fires
        // ExpenseSyncCheckListener.
        if(getSigningUp()) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(true);
        }
        return rootView;
    }

    @Override
    public void onValueChanged(int newValue, int field) {

    }

    @Override
    public void onValuesChanged(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;

        Time chosenDate = new Time();
        // Time.set takes the day first and a zero-based month, for example set(5, 2, y) for the
        // 5th of March. It also zeroes the hour, minute and second, so the stored time is local
        // midnight.
        chosenDate.set(this.day, this.month, this.year);

        dateMillis = chosenDate.toMillis(true);

        String dateString = (String) DateFormat.format(
                "dd MMMM yyyy", dateMillis);
        dateButton.setText(dateString);

        // The save listener stores dateMillis, not this label.
        dateText = dateString;
    }

    @Override
    public void onFailure(JSONObject response) {
        super.onFailure(response);
    }

    @Override
    public void showProgress(int operation, ContentValues values) {
        (new SpesaPostTask(this,values,operation)).execute();
    }

    /**
     * On the edit path expenseUri is null, so nothing is written, but dismiss() still runs.
     */
    void updateWebId(String id) {
        ContentValues values = new ContentValues();
        values.put("web_id",id);
        if(expenseUri!=null){
            getActivity().getContentResolver().update(expenseUri,values,null,null);
        }
        dismiss();
    }

}
