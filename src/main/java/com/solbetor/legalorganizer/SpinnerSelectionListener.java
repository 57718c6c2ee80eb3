/*
 * Copies the contact form's selected spinner position into its categoryId, which
 * ContactSaveListener stores as the category.
 */
package com.solbetor.legalorganizer;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener{
   final NewContactFragment fragment;

    SpinnerSelectionListener(NewContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.categoryId=position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With no selection a new contact falls back to category 0; an edit keeps its current
        // value.
        if(fragment.contactId<=0){
            fragment.categoryId =0;
        }
    }
}
