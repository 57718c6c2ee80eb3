/*
 * Shows one day of the agenda as two lists, events and case states, each filled by a CursorLoader
 * that queries a content provider for the year, month and day held in this fragment's fields.
 * updateDate builds fresh adapters and restarts both loaders. setDate is used by the arrows and
 * gestures; it restarts the loaders and notifies the existing adapters. onLoadFinished hands each
 * cursor to the adapter matching the loader id. currentDate is the single calendar moved by
 * arrows, gestures and the picker, and the date fields are re-derived from it before each query.
 * Navigation requests leave through the hosting activity as ResultListener codes with a Bundle.
 */
package com.solbetor.legalorganizer.agenda;

import android.app.Activity;
import android.database.Cursor;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.solbetor.legalorganizer.model.Eventi;
import com.solbetor.legalorganizer.model.StatoPratica;
import com.solbetor.legalorganizer.navigation.IntValueListener;
import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.studiolegale.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Fragment agenda
 * mostra l'agenda relativa al giorno selezionato
 * cliccare sugli elementi porta al contenuto, rispettivamente ad un evento ed ad una pratica
 * si puo' scorrere l'agenda da un giorno all'altro con le gesture o con le frecce
 */
public class AgendaFragment extends Fragment
                            implements  GestureOverlayView.OnGesturePerformedListener,
                                        LoaderManager.LoaderCallbacks<Cursor>,
                                        View.OnClickListener,
                                        IntValueListener
{
    //variabili di tempo e data
    private String[] weekdayNames;
    private String[] monthNames;
    /**
     * Filled from a Calendar by updateDate and setDate and read by onCreateLoader as query
     * arguments. month keeps the zero-based Calendar value, so March is matched as 2.
     */
    int year;
    int month;
    int dayOfMonth;
    /**
     * DAY_OF_WEEK minus one, so Sunday gives 0 and Saturday gives 6; it indexes weekdayNames.
     */
    int weekdayIndex;
    Calendar currentDate;
    Button dateButton;

    //variabili di lettura gestures
    private GestureLibrary gestureLibrary;

    //variabili di visualizzazione
    View rootView;

    //variabili di deifnizione adapter e cursor loader
    Bundle extras;
    /**
     * Mode 0 draws event rows and mode 1 draws state rows. Both are replaced on every updateDate
     * call.
     */
    AgendaCursorAdapter eventiAdapter;
    AgendaCursorAdapter statiAdapter;
    ListView eventiList;
    ListView statiList;
    ResultListener navigationListener;
    /**
     * Written by the row listeners just before a toggle or delete. For a state row it holds the
     * state's row id.
     */
    long selectedEventId;
    long selectedCalendarId;
    /**
     * Set by the adapter while it binds each row, so it holds the case name of the row drawn last.
     */
    String praticaName;
    boolean hasDetailsPane;

    String dateLabel;

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);

        // The loaders are keyed by the TYPE_ constants. updateDate later restarts both with the
        // displayed date.
        getLoaderManager().initLoader(TYPE_EVENTI, null, this);
        getLoaderManager().initLoader(TYPE_STATI, null, this);

        // Indexed by weekdayIndex and month when dateLabel is built, so the arrays need seven and
        // twelve entries, Sunday and January first.
        weekdayNames = getResources().getStringArray(R.array.giorni);
        monthNames = getResources().getStringArray(R.array.mesi);

        // Without this call onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        //instanzio questa classe come listener
        navigationListener = (ResultListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        //modalita grafica
        rootView = inflater.inflate(R.layout.agenda, null);

        //controlla se ho il layout a due pannelli
        View detailsPane = getActivity().findViewById(R.id.details);
        // Checks the activity's layout, not this fragment's view. The pane counts only when it
        // exists and is visible.
        hasDetailsPane = detailsPane == null ? false: detailsPane.getVisibility() == View.VISIBLE;

        //imposto data odierna
        currentDate = GregorianCalendar.getInstance();

        //liste eventi
        eventiList = (ListView) rootView.findViewById(R.id.listViewEventi);
        statiList = (ListView) rootView.findViewById(R.id.listViewStati);

        //imposto data odierna
        dateButton = (Button) rootView.findViewById(R.id.textViewDate);
        // dateButton must be found before this call, because the call sets its text. Each new view
        // starts again from today.
        updateDate(currentDate);

        //inizializza gesture library da xml
        gestureLibrary = GestureLibraries.fromRawResource(getActivity(), R.raw.gestures);
        // A failed load is ignored, and the view is built anyway.
        if(!gestureLibrary.load()){
            //libreria non caricata: si prosegue comunque
        }

        //registra listener gestures overlay
        GestureOverlayView gestures = (GestureOverlayView) rootView.findViewById(R.id.gestures);
        // Swipes drawn over the overlay reach onGesturePerformed.
        gestures.addOnGesturePerformedListener(this);

        //registra i click listener
        Button leftArrow = (Button) rootView.findViewById(R.id.left_arrow);
        Button rightArrow = (Button) rootView.findViewById(R.id.right_arrow);
        // The two arrows and the date button share onClick, which switches on the view id.
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        dateButton.setOnClickListener(this);

        return rootView;
    }

    /**
     * Inizilizza gli adapter e aggiorna la grafica
     */
    private void updateDate(Calendar c){
        //ottiene data corrente in italiano
        year = c.get(Calendar.YEAR);
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        month = c.get(Calendar.MONTH);
        weekdayIndex = c.get(Calendar.DAY_OF_WEEK) - 1;

        //riparti con i due loaders
        getLoaderManager().restartLoader(TYPE_EVENTI, null, this);
        // Both restarts follow the field updates because onCreateLoader reads year, month and
        // dayOfMonth when it builds each query.
        getLoaderManager().restartLoader(TYPE_STATI, null, this);

        //crea stringa data
        dateLabel = weekdayNames[weekdayIndex] + ", " + dayOfMonth + " " + monthNames[month];
        // For a Wednesday, 5 March, this joins weekdayNames[3], ", 5 " and monthNames[2].
        dateButton.setText(dateLabel);

        c.getTimeInMillis();

        //crea adapter
        eventiAdapter = new AgendaCursorAdapter(this, getActivity(), R.layout.agenda_row, null,
            new String[]{"time", "nome", "nome_fascicolo", "luogo", "id_fascicolo"},
            new int[]{R.id.tvAgendaTime, R.id.tvAgendaNomeEvento, R.id.tvAgendaNomePratica}, 0
        );

        //imposta cursor
        eventiList.setAdapter(eventiAdapter);
        // The adapters start without a cursor and get their data when onLoadFinished swaps in the
        // loaded one. A click opens the linked case or the event form.
        eventiList.setOnItemClickListener(new EventiItemClickListener(this));

        //stesso su stati
        statiAdapter = new AgendaCursorAdapter(this, getActivity(), R.layout.agenda_row, null,
                new String[]{"stato", "id_pratica"},
                new int[]{R.id.tvAgendaNomeEvento, R.id.tvAgendaNomePratica}, 1
        );

        //imposta cursor
        statiList.setAdapter(statiAdapter);
        // A click on a state opens its case.
        statiList.setOnItemClickListener(new StatiItemClickListener(this));
    }

    /**
     * imposta una data nella grafica ed aggiorna
     */
    public void setDate(Calendar c){
        //ottiene data corrente in italiano
        year = c.get(Calendar.YEAR);
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        month = c.get(Calendar.MONTH);
        weekdayIndex = c.get(Calendar.DAY_OF_WEEK) - 1;

        //carica loaders
        getLoaderManager().restartLoader(TYPE_EVENTI, null, this);
        getLoaderManager().restartLoader(TYPE_STATI, null, this);

        //crea stringa data
        dateLabel = weekdayNames[weekdayIndex] + ", " + dayOfMonth + " " + monthNames[month];
        dateButton.setText(dateLabel);

        //aggiorna dati liste
        statiAdapter.notifyDataSetChanged();
        eventiAdapter.notifyDataSetChanged();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle){
        String selection;
        String[] selectionArgs;
        String sort;
        Uri uri;
        // Both queries filter on the same year, month and day columns. The id picks the provider
        // and the sort order, and an unknown id returns no loader.
        switch(id){
            case TYPE_EVENTI:
                uri = Eventi.CONTENT_URI;
                selection = "anno =  ? AND mese =  ? AND giorno =  ?";
                selectionArgs = new String[]{Integer.toString(year), Integer.toString(month), Integer.toString(dayOfMonth)};
                // Events are ordered by hour and then by minutes.
                sort = "ora , minuti ASC";
                break;
            case TYPE_STATI:
                uri = StatoPratica.CONTENT_URI;
                selection = "anno =  ? AND mese =  ? AND giorno =  ?";
                selectionArgs = new String[]{Integer.toString(year), Integer.toString(month), Integer.toString(dayOfMonth)};
                sort = "stato ASC";
                break;
            default:
                return null;
        }
        return new CursorLoader(getActivity(), uri, null, selection, selectionArgs, sort);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> l, Cursor c){
        // swapCursor does not close the previous cursor, which stays owned by its loader.
        switch(l.getId()){
            case TYPE_EVENTI:
                eventiAdapter.swapCursor(c);
                break;
            case TYPE_STATI:
                statiAdapter.swapCursor(c);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> l){
        // The adapters drop the cursor here, before the loader makes it invalid.
        switch(l.getId()){
            case TYPE_EVENTI:
                eventiAdapter.swapCursor(null);
                break;
            case TYPE_STATI:
                statiAdapter.swapCursor(null);
                break;
        }
    }

    @Override
    public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture){
        ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);

        // Only the best prediction is used, and only when its score is above 1.0. A best score of
        // 0.8 leaves the date unchanged.
        if(predictions.size() > 0 && predictions.get(0).score > 1.0){
            String action = predictions.get(0).name;
            // Three gesture names step forward one day and three step back one day. Any other name
            // is ignored.
            if("pagina_avanti".equals(action)){
                currentDate.add(Calendar.DAY_OF_MONTH, 1);
                setDate(currentDate);
            }
            else if("pagina_indietro".equals(action)){
                currentDate.add(Calendar.DAY_OF_MONTH, -1);
                setDate(currentDate);
            }
            else if("avanti".equals(action)){
                currentDate.add(Calendar.DAY_OF_MONTH, 1);
                setDate(currentDate);
            }
            else if("avanti_1".equals(action)){
                currentDate.add(Calendar.DAY_OF_MONTH, 1);
                setDate(currentDate);
            }
            else if("indietro".equals(action)){
                currentDate.add(Calendar.DAY_OF_MONTH, -1);
                setDate(currentDate);
            }
            else if("indietro_1".equals(action)){
                currentDate.add(Calendar.DAY_OF_MONTH, -1);
                setDate(currentDate);
            }
        }
    }

    /**
     * Click listener che gestisce i click sulle frecce per il cambio giorno e
     * la data per accedere al calendario
     */
    @Override
    public void onClick(View v){
        // The arrows move currentDate by one day in place; setDate then reloads the lists for the
        // new date.
        switch(v.getId()){
            case R.id.left_arrow:
                //decrementa data
                currentDate.add(Calendar.DAY_OF_MONTH, -1);
                setDate(currentDate);
                break;
            case R.id.textViewDate:
                //apri dialog con calendario
                extras = new Bundle();
                // Code 8 makes the activity show the month picker. The picked date comes back
                // through onValuesChanged.
                navigationListener.onResult(8, extras);
                break;
            case R.id.right_arrow:
                //incrementa data
                currentDate.add(Calendar.DAY_OF_MONTH, 1);
                setDate(currentDate);
                break;
        }
    }

    /**
     * Imposta la data ricevuta dal calendario
     */
    @Override
    public void onValuesChanged(int year, int month, int dayOfMonth){
        //qui ricevo la data dal calendar fragment
        currentDate.set(year, month, dayOfMonth);
        // Uses updateDate, so new adapters are built. month arrives zero-based, because
        // CalendarDateListener reads it from Calendar.MONTH.
        updateDate(currentDate);
    }

    @Override
    public void onValueChanged(int hour, int minute){}

    /*
     * Si puo' aggiungere un evento o aprire il calendario
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        // Clearing first makes the agenda menu replace any entries already present instead of
        // adding to them.
        if(menu.hasVisibleItems())
            menu.clear();
        inflater.inflate(R.menu.agenda, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        boolean handled = true;
        switch(item.getItemId()){
            case R.id.action_new_evento:
                //Apri form nuovo evento in NavigationListener
                extras = new Bundle();
                // Code 4 opens the event form dialog with an empty bundle, so no existing event is
                // passed.
                navigationListener.onResult(4, extras);
                handled = true;
                break;
            case R.id.action_calendar:
                //Apri eventi del mese in NavigationListener
                extras = new Bundle();
                // Code 9 shows the month's events, in the details pane when there is one.
                navigationListener.onResult(9, extras);
                handled = true;
                break;
            case R.id.action_help:
                // Help is consumed without any action.
                handled =  true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * These also serve as loader ids, which onLoadFinished and onLoaderReset switch on.
     */
    private static final int TYPE_EVENTI = 1;
    private static final int TYPE_STATI = 2;
}
