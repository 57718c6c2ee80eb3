/*
 * Handles a click on the drawer header by starting StartActivity from the drawer activity. The
 * drawer is not closed first.
 */
package com.solbetor.legalorganizer;

import android.content.Intent;
import android.view.View;

class DrawerHeaderClickListener implements View.OnClickListener {

	final BaseDrawerActivity activity;

	DrawerHeaderClickListener(BaseDrawerActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent profileIntent = new Intent(activity.getBaseContext(),
				StartActivity.class);
		activity.startActivity(profileIntent);

	}

}
