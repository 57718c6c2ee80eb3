/*
 * Dialog with one text field and a send button; the typed text goes to the host activity through
 * ModificatoriListener. The title is a string resource id that newInstance puts in the arguments,
 * and it is applied when the view is built. The host must implement ModificatoriListener, or the
 * cast in onAttach throws.
 */
package com.solbetor.legalorganizer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.solbetor.legalorganizer.calcolacompenso.ModificatoriListener;
import com.solbetor.studiolegale.R;

public class RequestDialogFragment extends DialogFragment {
	ModificatoriListener callback;
	/**
	 * A string resource id, not text; setTitle(int) resolves it.
	 */
	int title;
	View rootView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callback = (ModificatoriListener) activity;
	}

	/**
	 * Returns a new instance of this fragment with the given title.
	 */
	public static RequestDialogFragment newInstance(int title) {
		RequestDialogFragment fragment = new RequestDialogFragment();
		Bundle args = new Bundle();
		args.putInt("title", title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getArguments().getInt("title");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.dialog_request, null);
		getDialog().setTitle(title);
		EditText editText = (EditText) rootView
				.findViewById(R.id.editTextPhone);
		Button sendButton = (Button) rootView.findViewById(R.id.button1);
		// The listener holds the EditText and reads it only when tapped, so it sends whatever is
		// typed at that moment.
		sendButton.setOnClickListener(new RequestSendListener(this, editText));
		return rootView;
	}

}
