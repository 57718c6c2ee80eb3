package com.solbetor.legalorganizer;

/**
 * Confirmation dialog: ConfirmClickListener passes its button clicks to listener.
 */
public class ConfirmDialog extends android.support.v4.app.x {

	ConfirmListener listener;

	interface ConfirmListener {
		void onConfirm();
	}
}
