package com.solbetor.legalorganizer;

import android.view.View;

//onclick listener for canceliing operation
class CancelClickListener2 implements View.OnClickListener{
  /**
   * Cancel button listener; it calls dismiss() on the contact form.
   */
  final NewContactFragment fragment;

    CancelClickListener2(NewContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      fragment.dismiss();
    }
}
