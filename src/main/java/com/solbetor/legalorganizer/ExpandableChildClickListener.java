/*
 * Routes a tap on any child row to owner.openToolScreen with the child's position alone, ignoring
 * the group, and returns true to mark the click as handled.
 */
package com.solbetor.legalorganizer;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Forwards child clicks of the expandable list to the owner activity
 */
class ExpandableChildClickListener implements ExpandableListView.OnChildClickListener {

    final BaseDrawerActivity owner;

    ExpandableChildClickListener(BaseDrawerActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onChildClick(ExpandableListView listView, View view, int groupPosition, int childPosition, long id) {
        owner.openToolScreen(childPosition);
        return true;
    }
}
