package com.solbetor.legalorganizer;

import android.support.v4.app.DialogFragment;

/**
 * Confirmation dialog: ConfirmClickListener passes its button clicks to listener.
 */
public class ConfirmDialog extends DialogFragment {

	ConfirmListener listener;

	interface ConfirmListener {
		void onConfirm();
	}
}
