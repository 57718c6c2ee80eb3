package com.solbetor.legalorganizer;

import android.view.View;

//onclick listener for canceliing operation
class ContactCancelListener implements View.OnClickListener{
  /**
   * Cancel button listener; it calls dismiss() on the contact form.
   */
  final NewContactFragment fragment;

    ContactCancelListener(NewContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      fragment.dismiss();
    }
}
