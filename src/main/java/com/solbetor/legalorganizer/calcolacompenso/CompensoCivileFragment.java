/*
 * Civil fee table: a court spinner and a value-bracket spinner pick a row set from FeeTables. Each
 * phase row shows min, medium and max amounts next to an input for the chosen fee.
 * CivileUfficioListener and CivileScaglioneListener write the shared indexes, competenza and
 * valore, and call loadScaglioni and loadFasi back. getBundle, called by the host's calculator
 * action, reads the inputs and packs phases, costs, total, court and bracket.
 */
package com.solbetor.legalorganizer.calcolacompenso;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.solbetor.legalorganizer.navigation.BundleSource;
import com.solbetor.studiolegale.R;

import java.util.ArrayList;

public class CompensoCivileFragment extends Fragment implements BundleSource{

    ModificatoriListener listener;

    /**
     * Parallel lists rebuilt by loadFasi: index i is the input and phase name of row i; getBundle
     * fills costList in the same order.
     */
    ArrayList<EditText> valueFields;
    ArrayList<String> fasiList;
    ArrayList<String> costList;

    ArrayAdapter<String> scaglioneAdapter;
    Spinner scaglioneSpinner;

    TableLayout tableFasi;

    Bundle bundle;

    View rootView;

    /**
     * Set by the spinner listeners; null until they first fire.
     */
    String competenza;
    String valore;

    /**
     * Indexes into FeeTables shared with the listeners: the court first, then the bracket within
     * that court; both start at 0.
     */
    int ufficioIndex = 0;
    int scaglioneIndex;

    float totaleFasi;

    LayoutInflater inflater;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (ModificatoriListener) activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.calcolo_compenso_civile, null);

        Spinner ufficioSpinner = (Spinner) rootView.findViewById(R.id.spinnerUfficioGiud);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, FeeTables.jurisdictions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ufficioSpinner.setAdapter(adapter);
        ufficioSpinner.setOnItemSelectedListener(new CivileUfficioListener(this));

        scaglioneSpinner = (Spinner) rootView.findViewById(R.id.spinnerScaglione);
        ArrayAdapter<String> initialAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, FeeTables.valueBrackets[ufficioIndex]);
        initialAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        scaglioneSpinner.setAdapter(initialAdapter);
        scaglioneSpinner.setOnItemSelectedListener(new CivileScaglioneListener(this));

        tableFasi = (TableLayout) rootView.findViewById(R.id.tableFasi);
        this.inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // loadFasi needs tableFasi and this.inflater, both set above; the first table is court 0,
        // bracket 0, matching the initial bracket list.
        loadFasi(0, 0);

        return rootView;
    }

    /**
     * Takes the court index, since callers pass ufficioIndex, and gives the bracket spinner a
     * fresh adapter with that court's brackets.
     */
    void loadScaglioni(int scaglione) {
        scaglioneAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, FeeTables.valueBrackets[scaglione]);
        scaglioneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        scaglioneSpinner.setAdapter(scaglioneAdapter);
    }

    void loadFasi(int number, int col) {
        // Old rows and lists are dropped first, so valueFields and fasiList always match the rows
        // shown.
        tableFasi.removeAllViews();
        valueFields = new ArrayList<>();
        fasiList = new ArrayList<>();
        int numOfPhases = FeeTables.phasesByProcedure[number].length;

        for (int i=0; i < numOfPhases; i++) {
            LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.calcolo_compenso_row, null);
            TextView faseView = (TextView) layout.findViewById(R.id.textViewFase);
            TextView minView = (TextView) layout.findViewById(R.id.textViewMin);
            TextView medView = (TextView) layout.findViewById(R.id.textViewMed);
            TextView maxView = (TextView) layout.findViewById(R.id.textViewMax);
            String fase = FeeTables.phasesByProcedure[number][i];
            faseView.setText(fase);
            // feeRanges[court][bracket][phase] holds min, medium and max at indexes 0, 1 and 2;
            // for example, number 1, col 2, phase 0 reads feeRanges[1][2][0][0..2].
            minView.setText(Integer.toString(FeeTables.feeRanges[number][col][i][0]));
            medView.setText(Integer.toString(FeeTables.feeRanges[number][col][i][1]));
            maxView.setText(Integer.toString(FeeTables.feeRanges[number][col][i][2]));
            EditText valueEdit = (EditText) layout.findViewById(R.id.editTextValue);
            valueFields.add(valueEdit);
            fasiList.add(fase);
            tableFasi.addView(layout, i);
        }
    }

    @Override
    public Bundle getBundle() {
        costList = new ArrayList<String>();
        // the total is recomputed from the current values on every call
        totaleFasi = 0;
        // Empty inputs go into costList as "0" and add nothing; the others must parse as floats.
        // Example: "100", "", "250.5" give ["100", "0", "250.5"] and totaleFasi 350.5.
        for (EditText edit: valueFields) {
            String value = "0";
            if (!edit.getText().toString().isEmpty()) {
                value = edit.getText().toString();
                totaleFasi += Float.valueOf(edit.getText().toString());
            }
            costList.add(value);
        }
        bundle = new Bundle();
        bundle.putSerializable("fasiList", fasiList);
        bundle.putSerializable("costList", costList);
        bundle.putString("competenza", competenza);
        bundle.putString("valore", valore);
        bundle.putFloat("totaleFasi", totaleFasi);
        return bundle;
    }
}
