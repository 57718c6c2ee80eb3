package com.solbetor.legalorganizer;

import android.view.View;

//on cancel listener
class IncomeCancelListener implements View.OnClickListener{
    /**
     * Cancel button listener; it calls dismiss() on the income form.
     */
    final NewIncomeFragment fragment;

    IncomeCancelListener(NewIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
