/*
 * Dialog button handler that calls the host ConfirmDialog's listener.onConfirm for whichever
 * button it is attached to.
 */
package com.solbetor.legalorganizer;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	
	final ConfirmDialog host;
	
	
	ConfirmClickListener(ConfirmDialog host) {
		
		this.host = host;
		
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		host.listener.onConfirm();
	}

}
