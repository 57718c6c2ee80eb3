package com.solbetor.legalorganizer;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Opens the device's contact picker; the picked contact comes back to the fragment with request
 * code 3.
 */
class ContactPickerClickListener implements View.OnClickListener {
    final NewContactFragment fragment;

    ContactPickerClickListener(NewContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        fragment.startActivityForResult(intent, 3);
    }
}
