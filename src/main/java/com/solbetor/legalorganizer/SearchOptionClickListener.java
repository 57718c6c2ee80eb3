/*
 * Sends the tapped option's position to the host activity through onModificatoriSaved, in a Bundle
 * under "position", then closes the search option dialog.
 */
package com.solbetor.legalorganizer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class SearchOptionClickListener implements AdapterView.OnItemClickListener {

	final SearchOptionDialogFragment fragment;
	SearchOptionClickListener( final SearchOptionDialogFragment fragment ) {
		this.fragment = fragment;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putInt( "position", position );
		fragment.callbacks.onModificatoriSaved( bundle );
		fragment.dismiss();
	}
}
