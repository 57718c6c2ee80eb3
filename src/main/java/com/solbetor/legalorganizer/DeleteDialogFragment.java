/*
 * Asks the user to confirm a deletion. A delete-and-sync choice is offered only when the fragment
 * is created with the sync flag set. The answer goes to the host activity through one of two list
 * listeners.
 */
package com.solbetor.legalorganizer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.solbetor.legalorganizer.sync.SyncFragment;
import com.solbetor.studiolegale.R;

public class DeleteDialogFragment extends SyncFragment {
	DeleteDialogCallback callback;
	private boolean syncFlag;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		syncFlag = getArguments().getBoolean("sync_flag");		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement DeleteDialogCallback, or this cast throws
		// ClassCastException.
		callback = (DeleteDialogCallback) activity;
	}

	/**
	 * Returns a new instance of this fragment for the given sync flag.
	 */
	public static DeleteDialogFragment newInstance(boolean syncFlag) {
		DeleteDialogFragment fragment = new DeleteDialogFragment();
		Bundle args = new Bundle();
		args.putBoolean("sync_flag", syncFlag);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.delete_dialog_title);
		// The listener is chosen together with the item list, so each index means the same thing
		// in the labels and in the handler.
		if (syncFlag) {
			builder.setItems(
					new CharSequence[] { "ELIMINA", "ELIMINA E SINCRONIZZA",
							"ANNULLA" }, new DeleteDialogListener(this));
		} else {
			builder.setItems(new CharSequence[] { "ELIMINA", "ANNULLA" },
					new DeleteDialogSimpleListener(this));
		}
		return builder.create();
	}
}
