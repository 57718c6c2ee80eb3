package com.solbetor.legalorganizer;

import android.view.View;

/**
 * Cancel button. The row is left untouched and fragment.dismiss() is called.
 */
class CancelExpenseClickListener implements View.OnClickListener {
    final ExpenseFragment fragment;

    CancelExpenseClickListener(ExpenseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
