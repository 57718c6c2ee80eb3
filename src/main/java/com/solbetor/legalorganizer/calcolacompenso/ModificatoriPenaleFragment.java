/*
 * Collects the fee modifiers in a small dialog: three increase fields, a reduction choice with an
 * optional percentage, exempt and non-exempt expenses, and CPA, IVA and withholding checkboxes.
 * Checkbox state is kept here, and RiduzioneRadioListener sets the reduction fields.
 * SalvaModificatoriListener reads these fields and the EditTexts, packs them into a bundle, passes
 * it to the host activity through callback and closes the dialog. ImpostazioniListener opens the
 * settings screen from the same view.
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

public class ModificatoriPenaleFragment extends DialogFragment implements
		CompoundButton.OnCheckedChangeListener {

	View rootView;
	EditText editCollegio, editParti, editUlteriore, editRiduzioni,
			editSpeseEsenti, editSpeseNonEsenti;

	RadioGroup riduzioneGroup;

	/**
	 * Written by the listeners; they keep their earlier values when a field is left empty or holds
	 * invalid text.
	 */
	float riduzione,  speseEsenti, speseNonEsenti;

	/**
	 * Set only through onCheckedChanged, so they start false until a box is ticked.
	 */
	boolean cpaChecked, ivaChecked, ritenutaChecked;

	/**
	 * Rebuilt on each save from aumentiEdits, one string per field in the same order.
	 */
	ArrayList<String> aumentiValues;

	/* Data receiver */
	ModificatoriListener callback;

	/**
	 * The order collegio, parti, ulteriore must match aumentiLabelsAlt in CompensoResultFragment.
	 */
	ArrayList<EditText> aumentiEdits;

	/**
	 * -1 stays until a radio button is chosen, and the result screen reads it as no reduction.
	 */
	int riduzioneCode = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* Dialog senza titolo */
		setStyle(STYLE_NO_TITLE, 0);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		/* Instancia l'oggetto per l'invio dei dati all'activity */
		callback = (ModificatoriListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.modificatori_penale, null);
		editCollegio = (EditText) rootView.findViewById(R.id.editTextCollegio);
		editParti = (EditText) rootView.findViewById(R.id.editTextParti);
		editUlteriore = (EditText) rootView.findViewById(R.id.editTextUlteriore);
		editRiduzioni = (EditText) rootView.findViewById(R.id.editTextRiduzioni);
		editSpeseEsenti = (EditText) rootView.findViewById(R.id.editTextSpeseEs);
		editSpeseNonEsenti = (EditText) rootView.findViewById(R.id.editSpeseNonEs);

		aumentiEdits = new ArrayList<EditText>();
		aumentiEdits.add(editCollegio);
		aumentiEdits.add(editParti);
		aumentiEdits.add(editUlteriore);

		/* Gestisce il click delle checkbox */
		CheckBox cpaCheck = (CheckBox) rootView.findViewById(R.id.checkBoxCpa);
		CheckBox ivaCheck = (CheckBox) rootView.findViewById(R.id.checkBoxIva);
		CheckBox ritenutaCheck = (CheckBox) rootView
				.findViewById(R.id.checkBoxRitenuta);
		cpaCheck.setOnCheckedChangeListener(this);
		ivaCheck.setOnCheckedChangeListener(this);
		ritenutaCheck.setOnCheckedChangeListener(this);

		riduzioneGroup = (RadioGroup) rootView.findViewById(R.id.radioGr);
		riduzioneGroup
				.setOnCheckedChangeListener(new RiduzioneRadioListener(this));

		/* Conferma la ricezione dei dati e chiude il fragment */
		Button ok = (Button) rootView.findViewById(R.id.buttonOk);
		ok.setOnClickListener(new SalvaModificatoriListener(this));
		
		 /* Apre le preferenze */
		Button impostaMod = (Button) rootView.findViewById(R.id.impostaMod);
		impostaMod.setOnClickListener(new ImpostazioniListener(this));
		
		return rootView;
	}

	/**
	 * Copies each checkbox's new state into its flag, found by view id; other ids are ignored.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		/* Memorizza nelle variabili booleane quali check sono selezionate */
		switch (buttonView.getId()) {
		case R.id.checkBoxCpa:
			if (isChecked == true)
				cpaChecked = true;
			else
				cpaChecked = false;
			break;
		case R.id.checkBoxIva:
			if (isChecked == true)
				ivaChecked = true;
			else
				ivaChecked = false;
			break;
		case R.id.checkBoxRitenuta:
			if (isChecked == true)
				ritenutaChecked = true;
			else
				ritenutaChecked = false;
			break;
		}

	}

}
