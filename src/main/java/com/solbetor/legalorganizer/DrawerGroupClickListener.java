/*
 * Opens the section screen for a clicked drawer group and returns true, so the list does not
 * expand it. For group 3 it returns false and leaves the default handling to the list.
 */
package com.solbetor.legalorganizer;

import android.view.View;
import android.widget.ExpandableListView;

class DrawerGroupClickListener implements ExpandableListView.OnGroupClickListener {
	
	final BaseDrawerActivity activity;
	
	
	DrawerGroupClickListener(BaseDrawerActivity activity) {
		
		this.activity = activity;
		
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View view,
			int groupPosition, long id) {

		boolean handled = false;
		
		// Group 3 expands instead of opening a screen
		if (groupPosition != 3) {
			
			activity.openSectionScreen(groupPosition);
			handled = true;

			}
			return handled;
			
		}

}
