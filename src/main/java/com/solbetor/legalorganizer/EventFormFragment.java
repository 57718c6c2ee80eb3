/*
 * Dialog that creates or edits an event tied to a pratica: name, place, date, time and an optional
 * reminder date and time, plus a Google account and calendar on newer devices. onCreate reads the
 * pratica and event ids from the arguments. onCreateView builds the form, preloads it from the
 * stored event row when an event id is given, and attaches one small listener class per widget.
 * Pickers report back through onValuesChanged and onValueChanged, with promoMode choosing event or
 * reminder fields. showProgress starts EventSyncTask, whose callbacks close the dialog or store
 * the returned web id through saveWebId.
 */
package com.solbetor.legalorganizer;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solbetor.legalorganizer.callback.DateOutBoundCallback;
import com.solbetor.legalorganizer.navigation.IntValueListener;
import com.solbetor.legalorganizer.model.Eventi;
import com.solbetor.legalorganizer.sync.SyncFragment;
import com.solbetor.studiolegale.R;
import com.solbetor.util.CalendarAccountReader;
import com.solbetor.util.GoogleAccountNames;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

public class EventFormFragment extends SyncFragment implements IntValueListener {

    /**
     * Column order for calendar instance queries; the trailing numbers are each column's cursor
     * index.
     */
    public static final String[] EVENT_PROJECTION = new String[]{
            CalendarContract.Instances.EVENT_ID,      // 0
            CalendarContract.Instances.BEGIN,         // 1
            CalendarContract.Instances.TITLE          // 2
    };
    /**
     * Local pratica id; 0, the default when the argument is absent, makes showProgress skip
     * syncing and just close the form.
     */
    int praticaId;
    /**
     * Local row id of the event being edited; 0 means a new event, so onCreateView preloads
     * nothing.
     */
    long eventId;

    long selectedCalendarId;
    Spinner accountSpinner, calendarSpinner;
    /**
     * calendarNames and calendarIds are rebuilt together by populateCalendarSpinner: a spinner
     * position gives a name, and the name gives the id.
     */
    ArrayList<String> calendarNames;
    HashMap<String, Long> calendarIds;
    long calendarEventId;
    AlarmManager alarmManager;
    PendingIntent alarmIntent;
    // true while the reminder date/time is being picked instead of the event's own
    public boolean promoMode = false;
    Time pickedTime;
    long selectedMillis;
    String eventLocation;

    String eventTitle;
    TextView selectCalendarLabel;
    CharSequence formattedDate;
    EditText eventNameEdit, locationEdit;
    DateOutBoundCallback activityListener;
    Button dateButton, timeButton, promDateButton, promTimeButton, okButton;

    CheckBox alarmCheck, syncCheckBox;
    boolean hasAlarm = false, alarmEnabled = false;
    long startMillis = 0;

    Calendar calendar;
    /**
     * Event fields and their prom* reminder counterparts. month counts from 0 whenever it comes
     * from Calendar.MONTH.
     */
    int day, month, year, hour, minute, promDay, promYear, promMonth, promHour, promMinute;
    Calendar today;
    String caseDescription = "";
    private String[] monthNames;
    /**
     * dateText and timeText hold the event's date and time as shown on the buttons. eventPathId is
     * appended to Eventi.CONTENT_URI by saveWebId to address the row. eventWebId is the stored
     * event's server id.
     */
    String dateText, timeText, eventPathId, eventWebId;
    ArrayList<String> accountNames;
    private View rootView;
    DialogFragment pickerDialog;
    CaldroidListener calendarListener;
    String selectedAccount;
    boolean changed;

    public static EventFormFragment newInstance() {
        return new EventFormFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Missing keys default to 0, which means no pratica and a new event.
        praticaId = args.getInt("id_pratica", 0);
        eventId = args.getLong("id_evento", 0);
        setStyle(STYLE_NORMAL, R.style.cust_dialog);
        // One listener serves every date picker that showPicker opens, so each picked date goes
        // through onValuesChanged.
        calendarListener=new EventFormCalendarListener(this);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement DateOutBoundCallback, or this cast throws
        // ClassCastException on attach.
        activityListener = (DateOutBoundCallback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog()
                .setTitle(R.string.new_evento);
        rootView = inflater.inflate(R.layout.newevento, null);
        selectCalendarLabel = (TextView) rootView.findViewById(R.id.textViewSelectCalendar);
        accountSpinner = (Spinner) rootView.findViewById(R.id.spinnerAccount);
        calendarSpinner = (Spinner) rootView.findViewById(R.id.spinnerCalendar);

        monthNames = getResources()
                .getStringArray(R.array.mesi);
        calendar = Calendar.getInstance();
        today = Calendar.getInstance();
        // Account and calendar choice appears only above HONEYCOMB_MR2, that is from API 14, where
        // CalendarContract exists.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
            TextView note = (TextView) rootView.findViewById(R.id.textView1);
            note.setVisibility(View.VISIBLE);
            note.setTextColor(getResources().getColor(
                    R.color.red));

            showAccounts();
        }

        // These fields start at the current date and time; the block below overwrites them when an
        // existing event is loaded.
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        eventNameEdit = (EditText) rootView.findViewById(R.id.etEvento);
        locationEdit = (EditText) rootView.findViewById(R.id.editTextLocation);
        dateButton = (Button) rootView.findViewById(R.id.btnDataDa);
        timeButton = (Button) rootView.findViewById(R.id.buttonOra);


        // The query filters on _id, so it returns that one event's row. If no row matches, the
        // loop does nothing and the current-time defaults stay.
        if (eventId > 0) {
            Cursor mCursor = getActivity()
                    .getContentResolver().query(
                            Eventi.CONTENT_URI, null,
                            "_id =  ?",
                            new String[]{Long.toString(eventId)}, null);

            while (mCursor.moveToNext()) {

                String saveDate = mCursor.getString(mCursor
                        .getColumnIndex("data"));
                // A null stored date or time leaves the button's placeholder text instead.
                if (saveDate != null) {
                    dateButton.setText(saveDate);
                } else {
                    dateButton.setText(R.string.data_button);
                }
                String saveTime = mCursor.getString(mCursor
                        .getColumnIndex("time"));
                if (saveTime != null) {
                    timeButton.setText(saveTime);
                } else {
                    timeButton.setText(R.string.time_button);
                }

                eventNameEdit.setText(mCursor.getString(mCursor
                        .getColumnIndex("nome")));
                locationEdit.setText(mCursor.getString(mCursor
            .getColumnIndex("luogo")));
                // These keep the raw stored strings, which may be null, while the numeric fields
                // below restore the picker state.
                dateText = mCursor.getString(mCursor.getColumnIndex("data"));
                timeText = mCursor.getString(mCursor.getColumnIndex("time"));
                year = mCursor.getInt(mCursor.getColumnIndex("anno"));
                month = mCursor.getInt(mCursor.getColumnIndex("mese"));
                day = mCursor.getInt(mCursor.getColumnIndex("giorno"));
                hour = mCursor.getInt(mCursor.getColumnIndex("ora"));
                minute = mCursor.getInt(mCursor.getColumnIndex("minuti"));
                // Server id of the stored event, which EventSyncTask sends with an update.
                eventWebId = mCursor.getString(mCursor.getColumnIndex("web_id"));
            }

            mCursor.close();
        }

        dateButton = (Button) rootView.findViewById(R.id.btnDataDa);
        timeButton = (Button) rootView.findViewById(R.id.buttonOra);
        promDateButton = (Button) rootView.findViewById(R.id.buttonPromData);
        promTimeButton = (Button) rootView.findViewById(R.id.buttonPromOra);
        // The reminder buttons set promoMode before opening a picker, and the event's own buttons
        // clear it, so each picker result lands in the right fields.
        promDateButton.setOnClickListener(new PromoCalendarClickListener(this));

        promTimeButton.setOnClickListener(new PromoTimeClickListener(this));
        okButton = (Button) rootView.findViewById(R.id.bOK);
        alarmCheck = (CheckBox) rootView.findViewById(R.id.checkBoxAlarm);
        dateButton.setOnClickListener(new CalendarClickListener(this));

        timeButton.setOnClickListener(new TimeClickListener(this));
        okButton.setOnClickListener(new SaveEventClickListener(this));
        alarmCheck.setOnCheckedChangeListener(new AlarmToggleListener(this));
        Button cancelButton = (Button) rootView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new ClosePanelClickListener(this));
        syncCheckBox=(CheckBox)rootView.findViewById(R.id.checkSync);
        syncCheckBox.setOnCheckedChangeListener(new EventFormSyncCheckListener(this));
        if(getSigningUp()){
            syncCheckBox.setVisibility(View.VISIBLE);
            syncCheckBox.setChecked(true);


        }

        return rootView;
    }





    /**
     * Loads the device's Google account names into the account spinner and shows the red prompt to
     * choose a calendar. Picking an account then fills the calendar spinner through
     * AccountSpinnerListener.
     */
    private void showAccounts() {

        GoogleAccountNames gAcc = new GoogleAccountNames(getActivity());
        accountNames = gAcc.getGoogleAccountNames();

        selectCalendarLabel.setText(getResources().getString(
                R.string.text_view_select_calendar));
        selectCalendarLabel.setVisibility(View.VISIBLE);
        selectCalendarLabel.setTextColor(getResources().getColor(
                R.color.red));

        populateAccountSpinner(accountNames);

    }

    /**
     * The adapter and AccountSpinnerListener share the same list, so a selected position indexes
     * both.
     */
    private void populateAccountSpinner(final ArrayList<String> accounts) {

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item, accounts);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        accountSpinner.setAdapter(dataAdapter);
        accountSpinner
                .setOnItemSelectedListener(new AccountSpinnerListener(this,accounts));

        accountSpinner.setVisibility(View.VISIBLE);

    }

    /**
     * Runs again on each account selection, replacing calendarIds and calendarNames. The names are
     * copied from the map's keys, so spinner and map always agree, but HashMap key order is
     * unspecified, so calendars appear in no fixed order.
     */
    void populateCalendarSpinner(String account) {
        CalendarAccountReader calendarAccountReader = new CalendarAccountReader(
                getActivity());
        calendarIds = calendarAccountReader.getCalendarsForAccount(account);

        calendarNames = new ArrayList<String>();
        for (String calName : calendarIds.keySet()) {
            calendarNames.add(calName);
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item, calendarNames);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Both calendarNames and calendarIds are assigned above, so lookups from this listener use
        // the new account's data.
        calendarSpinner
                .setOnItemSelectedListener(new CalendarSpinnerListener(this));

        calendarSpinner.setAdapter(dataAdapter);
        calendarSpinner.setVisibility(View.VISIBLE);

    }

    @Override
    public void onValueChanged(int h, int m) {
        if (!promoMode) {
            hour = h;

            String h1 = hour < 10 ? "0" + hour : Integer.toString(hour);
            minute = m;
            String m1 = minute < 10 ? "0" + minute : Integer
                    .toString(minute);

            // Only the event's time is kept in timeText; the reminder time is only shown on its
            // button.
            timeText = h1 + ":" + m1;
            timeButton.setText(timeText);
        } else {
            promHour = h;
            promMinute = m;
            String h1 = promHour < 10 ? "0" + promHour : Integer
                    .toString(promHour);
            String m1 = promMinute < 10 ? "0" + promMinute : Integer
                    .toString(promMinute);
            String time = h1 + ":" + m1;
            promTimeButton.setText(time);
        }

    }

    @Override
    public void onValuesChanged(int year, int month, int day) {
        if (!promoMode) {
            this.year = year;
            this.month = month;
            this.day = day;
            pickedTime = new Time();
            pickedTime.set(this.day, this.month, this.year);
            // selectedMillis and formattedDate are shared by both branches, so they hold whichever
            // date was picked last, event or reminder.
            selectedMillis = pickedTime.toMillis(true);

            formattedDate = DateFormat.format("dd MMMM yyyy",
                    selectedMillis);
            dateButton.setText(formattedDate);
            dateText = formattedDate.toString();
        } else {
            promYear = year;
            promMonth = month;
            promDay = day;
            pickedTime = new Time();
            pickedTime.set(this.promDay, this.promMonth, this.promYear);
            selectedMillis = pickedTime.toMillis(true);

            formattedDate = DateFormat.format("dd MMMM yyyy",
                    selectedMillis);
            promDateButton.setText(formattedDate);
        }

    }

    // 100 opens the date picker, 200 the time picker
    public void showPicker(int type) {
        switch (type) {
            case 100:
                // Caldroid counts months from 1, hence the +1 on Calendar.MONTH. The picker opens
                // on the form calendar's month, which EventFormCalendarListener moves to the last
                // picked date.
                pickerDialog = CaldroidFragment.newInstance(null,
                        (calendar.get(Calendar.MONTH) + 1),
                        calendar.get(Calendar.YEAR));
                ((CaldroidFragment) pickerDialog).setCaldroidListener(calendarListener);
                pickerDialog.show(getFragmentManager(), "calendar");

                break;
            case 200:
                pickerDialog = TimePickerFragment
                        .newInstance();

                pickerDialog.show(getFragmentManager(), "time_picker");

                break;
        }
    }

    @Override
    public void onFailure(JSONObject errorResponse) {
        super.onFailure(errorResponse);

    }

    /**
     * Only events linked to a pratica (praticaId > 0) are sent. Otherwise nothing is sent and the
     * form closes. actionMode becomes EventSyncTask's mode.
     */
    @Override
    public void showProgress(int actionMode, ContentValues values) {
        if(praticaId>0){
            new EventSyncTask(this,values,actionMode).execute();

        }
        else dismiss();

    }

    /**
     * Writes the server id into the event row addressed by eventPathId. The dialog is then
     * dismissed whether or not the update ran.
     */
    void saveWebId(String webId){
        ContentValues values=new ContentValues();
        values.put("web_id", webId);
        Uri singleUri = Uri.withAppendedPath(Eventi.CONTENT_URI, eventPathId);
        if (singleUri != null) {
            Log.i("SUCCESS","uri not null "+webId);
            getActivity().getContentResolver().update(singleUri, values, null,null);

        }
        dismiss();

    }



}
