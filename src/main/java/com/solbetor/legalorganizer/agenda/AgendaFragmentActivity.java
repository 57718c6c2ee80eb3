/*
 * Hosts the agenda and routes every navigation request from its fragments. onResult takes an
 * integer code and a Bundle, and it either replaces a fragment or shows a dialog; replaced
 * fragments go in the details pane when the layout shows one. Deletion takes two steps: code 3
 * stores the record and calendar URIs and shows a confirmation dialog, and onDeleteConfirmed then
 * deletes them. Dates and times picked in dialogs come back through CalendarDateListener and
 * onTimeSet, which forward them to the fragment found under the tag date_receiver.
 */
package com.solbetor.legalorganizer.agenda;

import android.app.TimePickerDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TimePicker;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.solbetor.legalorganizer.BaseDrawerActivity;
import com.solbetor.legalorganizer.CalendarFragment;
import com.solbetor.legalorganizer.DeleteDialogCallback;
import com.solbetor.legalorganizer.DeleteDialogFragment;
import com.solbetor.legalorganizer.EventFormFragment;
import com.solbetor.legalorganizer.EventiMonthFragment;
import com.solbetor.legalorganizer.PraticaTabsFragment;
import com.solbetor.legalorganizer.StatoFragment;
import com.solbetor.legalorganizer.navigation.IntValueListener;
import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.studiolegale.R;

import java.util.Calendar;

/**
 * Activity dell'agenda
 * carica i vari fragment e dialog
 * a seconda della selezione richiesta dai fragment
 */
public class AgendaFragmentActivity extends BaseDrawerActivity
        implements TimePickerDialog.OnTimeSetListener,
        ResultListener, DeleteDialogCallback, com.solbetor.legalorganizer.callback.DateOutBoundCallback {

    Fragment currentFragment;
    Calendar calendar;
    CaldroidListener caldroidListener;
    DialogFragment dialog;
    /**
     * Set by code 3 and read by onDeleteConfirmed. The calendar URI string is cleared once used.
     */
    Uri pendingDeleteUri, pendingDeleteCalendarUri;
    String pendingDeleteCalendar;
    Bundle arguments;
    FragmentManager fragmentManager;
    boolean hasDetailsPane;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        this.setTitle(R.string.agenda);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.agenda_fragment_activity);
        // Two panes only when the layout has a visible details pane, as AgendaFragment checks.
        View details = findViewById(R.id.details);
        hasDetailsPane = details != null && details.getVisibility() == View.VISIBLE;

        loadAds();
        setupDrawer();

        // Starts at today and serves as the picker's starting month. CalendarDateListener moves it
        // to each picked date.
        calendar = Calendar.getInstance();
        // Must be set before the agenda is loaded below, because onResult begins its transaction
        // on it.
        fragmentManager = getSupportFragmentManager();

        //carica fragment principale (agenda)
        this.onResult(18, arguments);

        //calendar listener
        caldroidListener = new CalendarDateListener(this);
    }

    @Override
    protected void onStart(){
        super.onStart();
    }

    @Override
    protected void onStop(){
        super.onStop();
    }

    /**
     * Metodo di chiamata per il time picker: passa l'ora al fragment "date_receiver"
     */
    @Override
    public void onTimeSet(TimePicker tp, int hourOfDay, int minute) {
        //hai cliccato sull'orario nel form evento: salva l'orario
        IntValueListener dateListener = (IntValueListener) fragmentManager.findFragmentByTag("date_receiver");
        dateListener.onValueChanged(hourOfDay, minute);
    }

    /**
     * Gestisce le richieste di navigazione dei fragment
     */
    @Override
    public void onResult(int selection, Bundle bundle){
        // Keeps the last request's bundle. onCreate passes this field before any request, so the
        // first agenda gets a null bundle.
        arguments = bundle;
        FragmentTransaction transaction;

        // A transaction is begun for every code, but only the fragment cases commit it. Dialogs
        // show through their own transactions, and an unknown code changes nothing.
        transaction = fragmentManager.beginTransaction();

        switch(selection){
            case 18:
                //Agenda
                currentFragment = new AgendaFragment();
                // The date_receiver tag lets the date and time callbacks find the agenda.
                transaction.replace(R.id.agenda, currentFragment, "date_receiver");
                transaction.commit();
                break;
            case 4:
                //Evento
                dialog = EventFormFragment.newInstance();
                dialog.setArguments(bundle);
                // Sharing the date_receiver tag lets the time picker's result reach this form.
                dialog.show(fragmentManager, "date_receiver");
                break;
            case 7:
                //Stato
                dialog = StatoFragment.newInstance();
                dialog.setArguments(bundle);
                dialog.show(fragmentManager, "date_receiver");
                break;
            case 1:
                //Pratica
                currentFragment = new PraticaTabsFragment();
                currentFragment.setArguments(bundle);
                // Two-pane layouts keep the agenda visible and put the case beside it, under the
                // tag content.
                if(hasDetailsPane)
                    transaction.replace(R.id.details, currentFragment, "content");
                else
                    transaction.replace(R.id.agenda, currentFragment, "content");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.commit();
                break;
            // The picker gets Calendar.MONTH plus one, so January, held as 0, opens as 1. It
            // starts on the last date CalendarDateListener stored.
            case 8:
                //Dialog calendario
                dialog = CaldroidFragment.newInstance(null, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
                ((CaldroidFragment) dialog).setCaldroidListener(caldroidListener);
                dialog.show(getSupportFragmentManager(), "calendar");
                break;
            case 9:
                //Eventi del mese
                currentFragment = new EventiMonthFragment();
                currentFragment.setArguments(bundle);
                if(hasDetailsPane)
                    transaction.replace(R.id.details, currentFragment);
                else
                    transaction.replace(R.id.agenda, currentFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.commit();
                break;
            // Code 10 opens the calendar fragment, placed in the same way as codes 1 and 9.
            case 10:
                //Calendario
                currentFragment = new CalendarFragment();
                currentFragment.setArguments(bundle);
                if(hasDetailsPane)
                    transaction.replace(R.id.details, currentFragment);
                else
                    transaction.replace(R.id.agenda, currentFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.commit();
                break;
            case 3:
                //Cancellazione
                pendingDeleteUri = Uri.parse(bundle.getString("delete"));
                pendingDeleteCalendar = bundle.getString("deleteCalendar");
                if(pendingDeleteCalendarUri != null)
                    getContentResolver().delete(pendingDeleteCalendarUri, null, null);

                dialog = DeleteDialogFragment.newInstance(false);
                dialog.show(fragmentManager, "delete_dialog");
                break;
        }
    }

    /**
     * Chiamato alla conferma della cancellazione: elimina il record e, se presente, anche l'evento del calendario
     */
    @Override
    public void onDeleteConfirmed(boolean deleteEverywhere){
        // The record picked in case 3 is deleted (a dialog restored with a recreated screen has
        // none). The calendar event is deleted only when a calendar URI string was stored.
        if(pendingDeleteUri != null)
            getContentResolver().delete(pendingDeleteUri, null, null);
        if(pendingDeleteCalendar != null){
            pendingDeleteCalendarUri = Uri.parse(pendingDeleteCalendar);
            getContentResolver().delete(pendingDeleteCalendarUri, null, null);
            // Cleared so that a later confirmation without a new request does not delete the same
            // calendar event again.
            pendingDeleteCalendar = null;
        }
    }
}
