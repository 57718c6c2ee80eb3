/*
 * Spinner listener that turns the selected label into an id through the owner's fascicoliIds map
 * and stores it in selectedId.
 */
package com.solbetor.legalorganizer;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {

    final ImageOptionsDialogFragment owner;

    SpinnerSelectListener(ImageOptionsDialogFragment imageOptionsDialogFragment) {
        owner = imageOptionsDialogFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {

        String item = (String) parent.getItemAtPosition(position);
        owner.selectedId = owner.fascicoliIds.get(item);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

        // With nothing selected, the first item's label is used, so selectedId falls back to the
        // entry at position 0.
        String item = (String) parent.getItemAtPosition(0);
        owner.selectedId = owner.fascicoliIds.get(item);

    }
}
