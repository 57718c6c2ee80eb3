/*
 * Criminal fee table: a court spinner picks the court, and each row lists one of the fixed phase
 * names with that court's min, medium and max amounts and an input for the chosen fee. An hours
 * field sits beside the rows. PenaleUfficioListener writes ufficioIndex and competenza and calls
 * loadFasi back. getBundle, called by the host's calculator action, packs phases, costs, total and
 * court like the civil table, and scales the last phase by the hours.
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

public class CompensoPenaleFragment extends Fragment implements BundleSource{

    /**
     * Hours, read only in getBundle.
     */
    EditText oreField;
    TableLayout tableFasi;

    LayoutInflater inflater;
    /**
     * Parallel lists from loadFasi, one index per row; getBundle fills costList in row order.
     */
    ArrayList<EditText> valueFields;
    ArrayList<String> fasiList;
    ArrayList<String> costList;

    ModificatoriListener listener;

    Bundle bundle;

    View rootView;

    /**
     * Court name set by PenaleUfficioListener; null until it first fires.
     */
    String competenza;
    float totaleFasi;
    int ufficioIndex;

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
        rootView = inflater.inflate(R.layout.calcolo_compenso_penale, null);

        oreField = (EditText) rootView.findViewById(R.id.editTextOre);
        Spinner ufficioSpinner = (Spinner) rootView.findViewById(R.id.spinnerUfficioGiud);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, FeeTables.criminalCourts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ufficioSpinner.setAdapter(adapter);
        ufficioSpinner.setOnItemSelectedListener(new PenaleUfficioListener(this));
        tableFasi = (TableLayout) rootView.findViewById(R.id.tableFasi);
        this.inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // loadFasi needs tableFasi and this.inflater, both set above; court 0 is shown first.
        loadFasi(0);

        return rootView;
    }

    /**
     * number is the court index; the phase names are the same for every court, and only the
     * amounts from feeAmounts[number] change.
     */
    void loadFasi(int number) {
        // Clearing first keeps valueFields and fasiList in step with the rows on screen.
        tableFasi.removeAllViews();
        valueFields = new ArrayList<EditText>();
        fasiList = new ArrayList<String>();
        int numOfPhases = FeeTables.phaseNames.length;

        for (int i = 0; i < numOfPhases; i++) {

            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.calcolo_compenso_row, null);
            TextView faseView = (TextView) layout.findViewById(R.id.textViewFase);
            TextView minView = (TextView) layout.findViewById(R.id.textViewMin);
            TextView medView = (TextView) layout.findViewById(R.id.textViewMed);
            TextView maxView = (TextView) layout.findViewById(R.id.textViewMax);
            String fase = FeeTables.phaseNames[i];
            faseView.setText(fase);
            // feeAmounts[court][phase] holds min, medium and max at indexes 0, 1 and 2; for
            // example, number 2, phase 0 reads feeAmounts[2][0][0..2].
            minView.setText(Integer.toString(FeeTables.feeAmounts[number][i][0]));
            medView.setText(Integer.toString(FeeTables.feeAmounts[number][i][1]));
            maxView.setText(Integer.toString(FeeTables.feeAmounts[number][i][2]));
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
        // As in the civil table, empty inputs become "0" and add nothing, and the others must
        // parse as floats; for example, "50" and "" give ["50", "0"] and a total of 50.
        for (EditText edit: valueFields) {
            String value = "0";
            if (!edit.getText().toString().isEmpty()) {
                value = edit.getText().toString();
                totaleFasi += Float.valueOf(edit.getText().toString());
            }
            costList.add(value);
        }
        // The last phase's amount is multiplied by the hours, which must be an integer ("2.5"
        // throws). Example: "30" with 4 hours becomes "120.0" in costList, while totaleFasi was
        // already summed with 30. An empty or zero amount stays "0", which the result hides. At
        // least one phase row is required.
        float value = Float.valueOf(costList.get(costList.size()-1));
        if (value != 0 && !oreField.getText().toString().isEmpty()) {
            int ore = Integer.valueOf(oreField.getText().toString());
            String newValue = Float.toString(value * ore);
            costList.set(costList.size()-1, newValue);
        }

        bundle = new Bundle();
        bundle.putSerializable("fasiList", fasiList);
        bundle.putSerializable("costList", costList);
        bundle.putString("competenza", competenza);
        // This table has no value bracket, so "/" is sent under "valore".
        bundle.putString("valore", "/");
        bundle.putFloat("totaleFasi", totaleFasi);
        return bundle;
    }
}
