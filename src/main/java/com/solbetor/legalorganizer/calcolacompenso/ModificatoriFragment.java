/*
 * Modifiers dialog for the civil fee table, with five increase fields, a reduction option with an
 * optional reduction field, two expense amounts and three checkboxes. The checkboxes and
 * RidCodeListener update the fields as the user edits. OkListener reads them into a bundle, passes
 * it to the host's onModificatoriSaved and dismisses the dialog. SettingsListener opens the
 * settings screen.
 */
package com.solbetor.legalorganizer.calcolacompenso;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.solbetor.studiolegale.R;

import java.util.ArrayList;

public class ModificatoriFragment extends DialogFragment implements CompoundButton.OnCheckedChangeListener {
    View rootView;

    ModificatoriListener listener;

    EditText collegioField;
    EditText partiField;
    EditText classField;
    EditText conciliazioneField;
    EditText ulterioreField;
    EditText riduzioniField;

    /**
     * Filled by OkListener, one string per entry of aumentiFields.
     */
    ArrayList<String> aumenti;
    ArrayList<EditText> aumentiFields;

    /**
     * -1 until a reduction option is picked; RidCodeListener then sets 0 to 3.
     */
    int ridCode = -1;

    /**
     * Expense amounts sent on OK; they stay 0 unless the matching field holds a number.
     */
    float speseEsentiValue;
    float speseNonEsentiValue;

    RadioGroup radioGroup;

    EditText speseEsentiInput;
    EditText speseNonEsentiInput;

    /**
     * Set to 50 by reduction options 2 and 3, and set by OkListener from riduzioniField while that
     * field is visible and holds a number; 0 until either happens.
     */
    float riduzione;
    boolean cpa;
    boolean ritenuta;
    boolean iva;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog without a title bar, default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement ModificatoriListener, or this cast throws ClassCastException.
        listener = (ModificatoriListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.modificatori_compenso_civile, null);

        collegioField = (EditText) rootView.findViewById(R.id.editTextCollegio);
        partiField = (EditText) rootView.findViewById(R.id.editTextParti);
        classField = (EditText) rootView.findViewById(R.id.editTextClass);
        conciliazioneField = (EditText) rootView.findViewById(R.id.editTextConciliazione);
        ulterioreField = (EditText) rootView.findViewById(R.id.editTextUlteriore);
        riduzioniField = (EditText) rootView.findViewById(R.id.editTextRiduzioni);
        speseEsentiInput = (EditText) rootView.findViewById(R.id.editTextSpeseEs);
        speseNonEsentiInput = (EditText) rootView.findViewById(R.id.editSpeseNonEs);

        // This order is the order of the five values in "aumenti": collegio, parti, class,
        // conciliazione, ulteriore.
        aumentiFields = new ArrayList<EditText>();
        aumentiFields.add(collegioField);
        aumentiFields.add(partiField);
        aumentiFields.add(classField);
        aumentiFields.add(conciliazioneField);
        aumentiFields.add(ulterioreField);

        CheckBox checkBoxCpa = (CheckBox) rootView.findViewById(R.id.checkBoxCpa);
        CheckBox checkBoxIva = (CheckBox) rootView.findViewById(R.id.checkBoxIva);
        CheckBox checkBoxRit = (CheckBox) rootView.findViewById(R.id.checkBoxRitenuta);
        checkBoxCpa.setOnCheckedChangeListener(this);
        checkBoxIva.setOnCheckedChangeListener(this);
        checkBoxRit.setOnCheckedChangeListener(this);

        radioGroup = (RadioGroup)rootView.findViewById(R.id.radioGr);
        radioGroup.setOnCheckedChangeListener(new RidCodeListener(this));

        Button okButton = (Button) rootView.findViewById(R.id.buttonOk);
        okButton.setOnClickListener(new OkListener(this));

        Button settingsButton = (Button) rootView.findViewById(R.id.impostaMod);
        settingsButton.setOnClickListener(new SettingsListener(this));

        return rootView;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        // One handler serves all three boxes, told apart by view id; each flag mirrors its box and
        // starts false.
        switch (checkBox.getId()) {
            case R.id.checkBoxIva:
                if (isChecked) {
                    iva = true;
                } else {
                    iva = false;
                }
                break;
            case R.id.checkBoxCpa:
                if (isChecked) {
                    cpa = true;
                } else {
                    cpa = false;
                }
                break;
            case R.id.checkBoxRitenuta:
                if (isChecked) {
                    ritenuta = true;
                } else {
                    ritenuta = false;
                }
                break;
        }
    }

}
