/*
 * Dialog form that creates a pratica or edits one, chosen by the "id_pratica" argument: 0 means
 * new, and any other value pre-fills the fields from the arguments. Ok writes through the content
 * resolver in SaveNewPraticaClickListener or UpdatePraticaClickListener. If the sync checkbox is
 * checked, they call showProgress, which runs a SavePraticaTask whose callbacks close the progress
 * dialog and report the outcome. The date button leads through showDatePicker and
 * PraticaDatePickerListener to onValuesChanged, which keeps calendar and dateMillis in step. The
 * host activity must implement ResultListener.
 */
package com.solbetor.legalorganizer.pratiche;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.solbetor.legalorganizer.LegalApplication;
import com.solbetor.legalorganizer.model.Fascicolo;
import com.solbetor.legalorganizer.navigation.IntValueListener;
import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.legalorganizer.sync.SyncFailureListener;
import com.solbetor.legalorganizer.sync.SyncFragment;
import com.solbetor.studiolegale.R;
import com.solbetor.util.PreferenceUtils;

import java.util.Calendar;

import org.json.JSONObject;

public class NuovaPraticaFragment extends SyncFragment implements IntValueListener, SyncFailureListener {

	Bundle resultBundle;
	ResultListener mainListener;
	EditText nameField, ufficioField, ruoloField, nomeGiudiceField, oggettoField, foroField, sezioneField, valoreField;
	Button dateButton;
	CaldroidListener datePickerListener;
	DialogFragment datePickerDialog;
	/**
	 * Opening date in epoch milliseconds; set in onCreateView from calendar and refreshed by
	 * onValuesChanged and by the new-pratica save.
	 */
	long dateMillis = 0;
	/**
	 * 0 for a new pratica, otherwise the local _id being edited; it picks the Ok listener and
	 * forms the update URI.
	 */
	int idPratica;
	LegalApplication app;
	ProgressDialog progressDialog;
	/**
	 * currentWebId is the server id of an edited pratica, null when the arguments hold none;
	 * praticaId is the local _id as text, set from the insert URI on a new save and read by
	 * saveWebId.
	 */
	String currentWebId, praticaId;
	private View rootView;
	CheckBox syncCheckBox;

	Calendar calendar;
	boolean syncEnabled;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainListener = (ResultListener) activity;

	}

	public static NuovaPraticaFragment newInstance() {

		return new NuovaPraticaFragment();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.cust_dialog);
		// getArguments() must not be null, and newInstance() sets no arguments, so a caller has to
		// set them before the dialog is created.
		idPratica = getArguments().getInt("id_pratica", 0);
		datePickerListener = new PraticaDatePickerListener(this);
		app = (LegalApplication) getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().setTitle(R.string.new_pratica_title);

		calendar = Calendar.getInstance();
		// An edit starts from the stored opening date; a new pratica defaults to the moment the
		// view is built, so saving without picking a date stores that time.
		calendar.setTimeInMillis(getArguments().getLong("data_apertura", calendar.getTimeInMillis()));
		dateMillis = calendar.getTimeInMillis();

		rootView = inflater.inflate(R.layout.new_pratica, null);
		nameField = (EditText) rootView.findViewById(R.id.editTextName);
		oggettoField = (EditText) rootView.findViewById(R.id.etOggetto);
		ufficioField = (EditText) rootView
				.findViewById(R.id.editTextUfficioGiudice);
		ruoloField = (EditText) rootView.findViewById(R.id.editTextNumeroRuolo);
		nomeGiudiceField = (EditText) rootView
				.findViewById(R.id.editTextNomeGiudice);
		foroField = (EditText) rootView.findViewById(R.id.editTextForo);
		sezioneField = (EditText) rootView.findViewById(R.id.editTextSezione);
		valoreField = (EditText) rootView.findViewById(R.id.editTextValore);
		dateButton = (Button) rootView.findViewById(R.id.button1);

		String descrizione = getResources().getString(
				R.string.data_apertura);
		// MONTH is zero-based, hence the + 1: a calendar on day 5 of MONTH 2 is shown as 5/3/
		// followed by the year.
		String date = calendar.get(Calendar.DAY_OF_MONTH) + "/"
				+ (calendar.get(Calendar.MONTH) + 1) + "/"
				+ calendar.get(Calendar.YEAR);

		dateButton.setText(descrizione + " " + date);

		dateButton.setOnClickListener(new OpenDatePickerClickListener(this));

		Button ok = (Button) rootView.findViewById(R.id.ok);

		// The edit branch reads argument keys that differ from the saved column names, for example
		// numeroRuolo and ufficioGiudiziario for ruolo and ufficio_giudiziario.
		if (idPratica == 0) {
			ok.setOnClickListener(new SaveNewPraticaClickListener(this));
		} else {
			nameField.setText((CharSequence) getArguments().get("name"));
			oggettoField.setText((CharSequence) getArguments().get("oggetto"));
			ruoloField.setText((CharSequence) getArguments().get("numeroRuolo"));
			ufficioField.setText((CharSequence) getArguments().get(
					"ufficioGiudiziario"));
			nomeGiudiceField.setText((CharSequence) getArguments().get(
					"nomeGiudice"));
			foroField.setText((CharSequence) getArguments().get("foro"));
			sezioneField.setText((CharSequence) getArguments().get("sezione"));
			valoreField.setText((CharSequence) getArguments().get("valore"));
			currentWebId = getArguments().getString("web_id");

			ok.setOnClickListener(new UpdatePraticaClickListener(this));

		}

		Button cancel = (Button) rootView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new CancelClickListener(this));

		/*
		 * Implementa la sincronizzazione soltanto in presenza di un account
		 * utente
		 */
		syncCheckBox = (CheckBox) rootView.findViewById(R.id.checkSync);
		// The listener is attached before setChecked(true) below, so the programmatic check also
		// sets syncEnabled to true; the other order would leave it false while the box looks
		// checked.
		syncCheckBox.setOnCheckedChangeListener(new SyncCheckedListener(this));
		if (PreferenceUtils.getBooleanPreference(getActivity(),
				"utente_sync",
				"utente_sign_up", false)) {
			syncCheckBox.setVisibility(View.VISIBLE);
			syncCheckBox.setChecked(true);
		}

		return rootView;
	}

	protected void showDatePicker() {
		datePickerDialog = CaldroidFragment.newInstance(null,
				calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.YEAR));
		((CaldroidFragment) datePickerDialog).setCaldroidListener(datePickerListener);

		datePickerDialog.show(getFragmentManager(), "calendar");
	}

	@Override
	public void onValuesChanged(int year, int month, int day) {
		calendar.set(year, month, day);
		dateMillis = calendar.getTimeInMillis();

		String date = calendar.get(Calendar.DAY_OF_MONTH) + "/"
				+ (calendar.get(Calendar.MONTH) + 1) + "/"
				+ calendar.get(Calendar.YEAR);
		dateButton.setText(date);

	}

	@Override
	public void onValueChanged(int hour, int minute) {

	}

	/**
	 * progressDialog must already exist, as created in SavePraticaTask.onPreExecute; the form
	 * closes after the error toast.
	 */
	@Override
	public void onFailure(JSONObject object) {
		progressDialog.dismiss();
		Toast.makeText(getActivity(), "Errore riprova", Toast.LENGTH_SHORT).show();
		dismiss();
	}

	/**
	 * Type 2 adds the pratica on the server and 3 updates it; SavePraticaTask sends no request for
	 * any other value.
	 */
	@Override
	public void showProgress(final int type, ContentValues contentValues) {
		new SavePraticaTask(this, contentValues, type).execute(new Void[0]);
	}

	/**
	 * Called by AddPraticaCallback after a successful add; praticaId must already hold the local
	 * _id set by SaveNewPraticaClickListener, and closing the form is the last step.
	 */
	void saveWebId(String webId) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("web_id", webId);
		Uri uri = Uri.withAppendedPath(Fascicolo.CONTENT_URI, praticaId);
		if (uri != null) {
			Log.i("SUCCESS", "uri not null " + currentWebId);
			getActivity().getContentResolver()
					.update(uri, contentValues, null, null);
		}

		contentValues.clear();
		contentValues.put("web_id", currentWebId);
		contentValues.put("app_id", praticaId);

		dismiss();
	}

	@Override
	public boolean getSigningUp() {

		return syncEnabled;
	}

	@Override
	public void setSigningUp(boolean isSigningUp) {

		this.syncEnabled = isSigningUp;
	}

}
