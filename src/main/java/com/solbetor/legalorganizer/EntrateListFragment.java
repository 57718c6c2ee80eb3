/*
 * Lists the Entrate rows of one praticaId with three totals of somma: over all rows, over rows
 * whose completed value is above zero, and over rows where it is zero. A CursorLoader with id 2
 * feeds the adapter, and onLoadFinished recomputes the totals for each new cursor. Menu items and
 * row taps pass ids to the hosting ResultListener or open other screens, and showProgress adds a
 * sync request after SyncFragment's own handling.
 */
package com.solbetor.legalorganizer;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.solbetor.legalorganizer.calcolacompenso.CalcoloCompenso;
import com.solbetor.legalorganizer.model.Entrate;
import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.legalorganizer.sync.SyncAccountHelper;
import com.solbetor.legalorganizer.sync.SyncDataMapper;
import com.solbetor.legalorganizer.sync.SyncFragment;
import com.solbetor.studiolegale.R;

public class EntrateListFragment extends SyncFragment implements
        LoaderManager.LoaderCallbacks<Cursor> {
    View rootView;
    int praticaId;
    TextView totalText;
    TextView completedText;
    TextView notCompletedText;
    TextView emptyText;
    SimpleCursorAdapter adapter;
    ResultListener listener;
    String entrataWebId;
    int completed;
    Bundle args;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ResultListener, or attaching throws ClassCastException.
        listener = (ResultListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate, and praticaId is later used to filter the query
        // in onCreateLoader.
        praticaId = this.getArguments().getInt("id_pratica");
        webId=getArguments().getString("web_id");
        // Uses loader id 2, the same id passed again in onResume().
        getLoaderManager().initLoader(2,
                null, this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting the loader, rather than reusing it, re-runs the query on every resume, so a
        // direct call to onResume() from elsewhere also refreshes the list and totals.
        getLoaderManager().restartLoader(2, null,
                this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.entrate_list, null);
        totalText = (TextView) rootView
                .findViewById(R.id.textViewTotaleValore);
        completedText = (TextView) rootView
                .findViewById(R.id.textViewTotaleCompletedValore);
        notCompletedText = (TextView) rootView
                .findViewById(R.id.textViewTotaleNotCompletedValore);
        emptyText = (TextView) rootView.findViewById(android.R.id.empty);
        // Starts with no cursor until onLoadFinished swaps one in, and maps oggetto and somma into
        // each row's two text views.
        adapter = new EntrateAdapter(this, getActivity(),
                R.layout.entrate_row, null, new String[]{
                "oggetto",
                "somma"}, new int[]{
                R.id.textViewOgg, R.id.textViewValore});

        checkBox = (CheckBox) rootView.findViewById(R.id.checkSync);
        checkBox.setOnCheckedChangeListener(new SyncCheckedChangeListener(
                this));
        // setChecked fires the listener attached above, which sets the signing-up flag to true
        // again. Otherwise the checkbox keeps the visibility given in the layout.
        if (this.getSigningUp()) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(true);
        }
        ListView listView = (ListView) rootView.findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(
                new EntrataItemClickListener(this));
        TextView textViewStato=((TextView)rootView.findViewById(R.id.textViewStato));
        textViewStato.setText(R.string.entrate);


        return rootView;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id,
                                         Bundle args) {
        // Selects all columns of the rows whose pratica_id matches praticaId as text (praticaId 12
        // gives the argument "12"), oldest data first.
        return new CursorLoader(getActivity(),
                Entrate.CONTENT_URI, null, "pratica_id = ?",
                new String[]{Integer.toString(praticaId)},
                "data ASC");

    }

    @Override
    public void onLoadFinished(
            Loader<Cursor> loader, Cursor data) {
        // The adapter gets the new cursor first, and the sum helpers then walk that same cursor
        // from its first row.
        adapter.swapCursor(data);
        // For example, rows (somma 100, completed 1) and (somma 50, completed 0) show "€ 150.0",
        // "€ 100.0" and "€ 50.0", with the number format coming from Float.toString.
        totalText.setText("\u20ac" + " " + Float.toString(sumAll(data)));
        completedText.setText("\u20ac" + " "
                + Float.toString(sumCompleted(data)));
        notCompletedText.setText("\u20ac" + " "
                + Float.toString(sumNotCompleted(data)));

        if (data.getCount() == 0)
            emptyText.setVisibility(View.VISIBLE);
        else
            emptyText.setVisibility(View.GONE);

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);

    }


    public float sumAll(Cursor data) {
        // The move to the first row happens before the count check so the do-while starts on row
        // one, and the check keeps an empty cursor from being read.
        data.moveToFirst();
        float val = 0;
        if (data.getCount() > 0) {
            // The loop ends when moveToNext returns false, which leaves the cursor past the last
            // row, so the next helper rewinds it again.
            do {
                val += data.getFloat(data.getColumnIndex("somma"));
            } while (data.moveToNext());
        }
        return val;
    }

    public float sumCompleted(Cursor data) {
        float val = 0;
        data.moveToFirst();
        if (data.getCount() > 0) {
            do {
                int completed = data.getInt(data
                        .getColumnIndex("completed"));
                // Any positive completed value counts here, but sumNotCompleted takes only exact
                // zeros, so negative values are in sumAll and in neither of the other two totals.
                if (completed > 0) {
                    val += data.getFloat(data.getColumnIndex("somma"));
                }
            } while (data.moveToNext());
        }
        return val;
    }

    public float sumNotCompleted(Cursor data) {
        float val = 0;
        data.moveToFirst();
        if (data.getCount() > 0) {
            do {
                int completed = data.getInt(data
                        .getColumnIndex("completed"));
                if (completed == 0) {
                    val += data.getFloat(data.getColumnIndex("somma"));
                }
            } while (data.moveToNext());
        }
        return val;
    }


    /*
    *********************MENU OPTION***************************************************************
     */

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu.hasVisibleItems())
            menu.clear();
        inflater.inflate(R.menu.entrate, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // One Bundle serves every action below, so action_new sends id_pratica and web_id under
        // code 15 without any id_entrata, unlike a row tap.
        args = new Bundle();
        args.putInt("id_pratica", praticaId);
        args.putString("web_id", webId);
        switch (item.getItemId()) {
            case R.id.action_new:
                listener.onResult(15, args);

                break;
            case R.id.action_spese: {
                SpeseListFragment f = new SpeseListFragment();
                f.setArguments(args);
                // Replaces whatever is in R.id.spese without a back-stack entry, so Back does not
                // undo it.
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.spese,
                                f).commit();
            }
            break;
            case R.id.action_help:
                break;
            case R.id.action_calcola_compenso: {
                Intent intent = new Intent(getActivity(),
                        CalcoloCompenso.class);
                intent.putExtra("id_pratica", praticaId);
                this.startActivity(intent);

            }
            break;
            default:
                result = super.onOptionsItemSelected(item);
                break;

        }
        return result;
    }

    @Override
    public void showProgress(int show, ContentValues values) {
        super.showProgress(show, values);
        // The remote path is built from both web ids, so webId "p1" and entrataWebId "e9" give
        // "pratica/p1/entrata/e9".
        new SyncAccountHelper(getActivity(), this).startSync(3,
                "pratica/" + webId + "/entrata/" + this.entrataWebId,
                SyncDataMapper.toRequestParams(values,
                        5, null));

    }
}
