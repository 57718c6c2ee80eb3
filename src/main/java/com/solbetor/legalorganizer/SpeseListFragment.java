/*
 * Lists the spese of one pratica with three totals and lets the user toggle, delete, open or add
 * items, optionally syncing changes to a remote service. onCreate takes id_pratica and web_id from
 * the arguments, and loader 1 queries that pratica's Spese rows ordered by data. onLoadFinished
 * feeds the rows to SpeseAdapter and recomputes the totals. Row listeners write into the package
 * fields completed, spesaWebId and args, then either update the provider, call host.onResult, or
 * reach showProgress, which starts the remote update on the pratica and spesa path.
 */
package com.solbetor.legalorganizer;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.solbetor.legalorganizer.model.Spese;
import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.legalorganizer.sync.SyncAccountHelper;
import com.solbetor.legalorganizer.sync.SyncDataMapper;
import com.solbetor.legalorganizer.sync.SyncFragment;
import com.solbetor.studiolegale.R;

public class SpeseListFragment extends SyncFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    SimpleCursorAdapter adapter;
    View rootView;
    int praticaId;
    /**
     * Holds the last completed value written by SpeseAdapter or CompletedToggleListener; the
     * toggle listener reads it back after flipping it.
     */
    int completed;
    /**
     * Holds the remote id of the row a listener last touched; showProgress reads it to build the
     * sync path.
     */
    String spesaWebId;
    ResultListener host;
    TextView totaleView;
    TextView totaleNotCompletedView;
    TextView totaleCompletedView;
    TextView emptyView;
    /**
     * Recreated by each listener or menu action just before it is passed to the host.
     */
    Bundle args;
    String praticaWebId;


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the hosting activity does not implement ResultListener.
        host = (ResultListener) activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        // The bundle from getArguments() must be present; a missing "web_id" leaves praticaWebId null, and
        // CompletedToggleListener then skips remote sync.
        praticaId = args.getInt("id_pratica");
        praticaWebId = args.getString("web_id");
        // Creates loader 1 here; onResume restarts it on every return to this fragment.
        getLoaderManager().initLoader(1, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.spese_list, null);
        emptyView = (TextView) rootView.findViewById(android.R.id.empty);
        totaleView = (TextView) rootView.findViewById(R.id.textViewTotaleValore);
        totaleCompletedView = (TextView) rootView.findViewById(R.id.textViewTotaleCompletedValore);
        totaleNotCompletedView = (TextView) rootView.findViewById(R.id.textViewTotaleNotCompletedValore);

        // Starts with no cursor; onLoadFinished swaps one in.
        adapter = new SpeseAdapter(this, getActivity(), R.layout.spese_row, null, new String[]{"oggetto", "somma"}, new int[]{R.id.textViewOgg, R.id.textViewValore});
        ListView listView = (ListView) rootView.findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SpesaItemClickListener(this));
        setHasOptionsMenu(true);
        // checkBox is inherited from SyncFragment. It stays hidden unless getSigningUp is already
        // true, and its listener passes changes back to setSigningUp.
        checkBox = (CheckBox) rootView.findViewById(R.id.checkSync);
        checkBox.setOnCheckedChangeListener(new SpesaCheckListener(this));
        //if user has already signed up , then show the checkbox by default.
        if (getSigningUp()) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(true);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces a new query each time the fragment resumes, so edits made on other screens show
        // up in the list and totals.
        getLoaderManager().restartLoader(1, null, this);
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(getActivity(), Spese.CONTENT_URI, null, "pratica_id = ?", new String[]{Integer.toString(praticaId)}, "data ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
        // The empty view is shown or hidden by hand from the row count.
        if (data.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // Each sum walks the cursor and leaves it past the last row. SpeseAdapter repositions the
        // cursor for each row in getView, so rendering is not affected. With one completed row of
        // 10.5 and one open row of 4, the texts read € 14.5, € 10.5 and € 4.0.
        totaleView.setText("\u20ac " + Float.toString(sumAll(data)));
        totaleCompletedView.setText("\u20ac " + Float.toString(sumCompleted(data)));
        totaleNotCompletedView.setText("\u20ac " + Float.toString(sumNotCompleted(data)));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }

    /**
     * All sum of all spese
     */
    public float sumAll(Cursor data) {
        float totale = 0;
        data.moveToFirst();
        // Checked after moveToFirst, so an empty cursor returns 0 without reading a row.
        if (data.getCount() > 0) {
            do {
                totale = totale + data.getFloat(data.getColumnIndex("somma"));
            } while (data.moveToNext());
        }

        return totale;

    }

    /**
     * just sum of the competed (accounted) spese
     */
    public float sumCompleted(Cursor data) {
        float totale = 0;
        data.moveToFirst();
        if (data.getCount() > 0) {
            do {
                // Any positive completed value counts as accounted, while sumNotCompleted takes
                // only 0, so a negative value is counted only in sumAll.
                if (data.getInt(data.getColumnIndex("completed")) > 0) {
                    totale = totale + data.getFloat(data.getColumnIndex("somma"));
                }

            } while (data.moveToNext());
        }

        return totale;

    }


    /**
     * just sum of the spese which are still to be accounted
     */
    public float sumNotCompleted(Cursor data) {
        float totale = 0;
        data.moveToFirst();
        if (data.getCount() > 0) {
            do {
                if (data.getInt(data.getColumnIndex("completed")) == 0) {
                    totale = totale + data.getFloat(data.getColumnIndex("somma"));
                }

            } while (data.moveToNext());
        }

        return totale;

    }


    /**
     * menus
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if (menu.hasVisibleItems()) {
            menu.clear();
        }
        menuInflater.inflate(R.menu.spese, menu);
        super.onCreateOptionsMenu(menu, menuInflater);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;
        // Every item, including those that ignore it, gets a fresh bundle carrying id_pratica and
        // web_id.
        args = new Bundle();
        args.putInt("id_pratica", praticaId);
        args.putString("web_id", praticaWebId);
        switch (item.getItemId()) {

            case R.id.action_new:
                // SpesaItemClickListener also sends code 14, but it adds id_spesa and leaves out
                // id_pratica.
                host.onResult(14, args);
                break;

            case R.id.action_calcola_compenso:
                Intent intent = new Intent(getActivity(), CalcoloCompenso.class);
                // CalcoloCompenso receives only the local pratica id, not the web id.
                intent.putExtra("id_pratica", praticaId);
                startActivity(intent);
                break;

            case R.id.action_help:
                break;
            case R.id.action_entrate:
                Fragment entrateFragment = new EntrateListFragment();
                entrateFragment.setArguments(args);
                // Replaces the content of the R.id.spese container with an EntrateListFragment
                // given the same arguments, without adding the change to the back stack.
                getFragmentManager().beginTransaction().replace(R.id.spese, entrateFragment).commit();
                break;


            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    /**
     * SyncCode for Spese
     */
    @Override
    public void showProgress(int methodCode, ContentValues values) {
        // spesaWebId must be set by the caller first; with praticaWebId "p1" and spesaWebId "s9" the
        // path is "pratica/p1/spesa/s9".
        super.showProgress(methodCode, values);
        //method for initiating update
        new SyncAccountHelper(getActivity(), this).startSync(3, "pratica/" + praticaWebId + "/spesa/" + spesaWebId, SyncDataMapper.toRequestParams(values, 6, null));
    }


}
