/*
 * Shows an options dialog for an image. onAttach casts the host activity to StatusListener.
 * onCreateView inflates the layout, fills a spinner with fascicolo names read from the content
 * provider, and gives each button a listener holding this fragment. The assign, rename and view
 * listeners read the shared fields listener or selectedId, call one StatusListener method and
 * dismiss the dialog.
 */
package com.solbetor.legalorganizer;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.legalorganizer.navigation.StatusListener;
import com.solbetor.studiolegale.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ImageOptionsDialogFragment extends DialogFragment {

    private View rootView;
    /**
     * Name-to-_id map filled by loadFascicoli; its keys, in insertion order, are the spinner
     * entries.
     */
    HashMap<String, Integer> fascicoliIds;
    StatusListener listener;
    int selectedId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host does not implement StatusListener; the button
        // listeners call the host through this field.
        listener = (StatusListener) activity;
    }

    public static ImageOptionsDialogFragment newInstance(int num) {
        ImageOptionsDialogFragment f = new ImageOptionsDialogFragment();

        Bundle args = new Bundle();
        // Stored under the key title; onCreateView sets its own title and does not read this
        // value.
        args.putInt("title", num);
        f.setArguments(args);

        return f;
    }

    /*
     * Inflates the dialog layout and wires up its buttons and spinner.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                              ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout parameters are not applied to the
        // root view.
        rootView = inflater.inflate(R.layout.image_dialog, null);
        getDialog().setTitle(R.string.image_options);
        Button visualizza = (Button) rootView.findViewById(R.id.ButtonVisualizza);
        visualizza.setOnClickListener(new VisualizzaClickListener(this));
        EditText filename = (EditText) rootView.findViewById(R.id.editTextRename);
        Button ok = (Button) rootView.findViewById(R.id.renameButton);
        ok.setOnClickListener(new RenameClickListener(this,filename));
        Button assegna = (Button) rootView.findViewById(R.id.ButtonAssegna);
        assegna.setOnClickListener(new AssignClickListener(this));
        fascicoliIds = loadFascicoli();
        ArrayList<String> spinnerArray = new ArrayList<>();
        // Spinner order is the query's name sort, which the LinkedHashMap keeps.
        for (String key : fascicoliIds.keySet()) {
            spinnerArray.add(key);
        }
        Button annulla = (Button) rootView.findViewById(R.id.buttonDelete);
        annulla.setOnClickListener(new DialogCancelListener(this));
        Spinner spinner = (Spinner) rootView.findViewById(R.id.spinnerPratica);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinner_item, spinnerArray);
        spinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new SpinnerSelectListener(this));

        return rootView;

    }

    /**
     * A LinkedHashMap keeps the cursor's name order; rows with the same name collapse to one entry
     * holding the last _id read.
     */
    private HashMap<String, Integer> loadFascicoli() {
        HashMap<String, Integer> result = new LinkedHashMap<>();
        ContentResolver cr = getActivity().getContentResolver();
        final String select = "name";
        // The query reads only _id and name, sorted by name.
        Cursor c = cr.query(Fascicolo.CONTENT_URI, new String[]{
                        "_id", "name"}, null, null, select + " ASC "
        );
        // The cursor starts before the first row, so an empty table leaves both the map and the
        // spinner empty.
        while (c.moveToNext()) {
            result.put(c.getString(c.getColumnIndex("name")), c.getInt(c.getColumnIndex("_id")));
        }
        // Closed once the rows are copied, since only the map is kept.
        c.close();
        return result;
    }
}
