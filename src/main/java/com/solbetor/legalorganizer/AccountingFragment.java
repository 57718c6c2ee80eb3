/*
 * Sets up an accounting screen: it reads id_pratica and web_id from its arguments, copies them
 * into a new Bundle for child list fragments, and on creation adds a SpeseListFragment into the
 * R.id.spese container through the child fragment manager. The attached activity is kept as a
 * ResultListener, and the view is the inflated contabilita_frag layout, which has to contain that
 * container.
 */
package com.solbetor.legalorganizer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.studiolegale.R;

public class AccountingFragment extends Fragment {

    private View rootView; 

    ResultListener host;

    boolean initialized = true;

    int idPratica;
    private String webId;
    Bundle arguments;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast means any hosting activity must implement ResultListener, or attaching throws
        // ClassCastException.
        host = (ResultListener) activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must not be null here; a missing id_pratica reads as 0 and a missing
        // web_id as null.
        idPratica = getArguments().getInt("id_pratica");
        webId = getArguments().getString("web_id", null);

        Fragment fragSpese = new SpeseListFragment();
        Fragment fragEntrate = new EntrateListFragment();

        // One Bundle instance is handed to both child fragments, so they share the same id_pratica
        // and web_id values.
        arguments = new Bundle();
        arguments.putInt("id_pratica", idPratica);
        arguments.putString("web_id", webId);

        fragSpese.setArguments(arguments);
        fragEntrate.setArguments(arguments);

        getChildFragmentManager()
        .beginTransaction()
        .add(R.id.spese, fragSpese)
        .commit();

        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.contabilita_frag, null);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }



}
