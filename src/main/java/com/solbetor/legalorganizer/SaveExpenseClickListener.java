/*
 * Persists the ExpenseFragment form to the Spese provider. With expenseId > 0 it updates that
 * row's subject, amount, notes and date. Otherwise it inserts a new row that also carries
 * pratica_id. The amount is stored as the raw typed text, and the date as dateMillis, which is 0
 * when none was picked.
 */
package com.solbetor.legalorganizer;

import android.content.ContentValues;
import android.net.Uri;
import android.view.View;

import com.solbetor.legalorganizer.model.Spese;

/**
 * Save button. It updates or inserts the expense, then syncs or calls fragment.dismiss().
 */
class SaveExpenseClickListener implements View.OnClickListener {
    final ExpenseFragment fragment;

    SaveExpenseClickListener(ExpenseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.expenseId > 0) {

            ContentValues values = new ContentValues();

            values.put("oggetto", fragment.subjectEdit.getText().toString());
            values.put("somma", fragment.amountEdit.getText().toString());
            values.put("note", fragment.notesEdit.getText().toString());
            values.put("data", fragment.dateMillis);

            Uri updateUri = Uri.withAppendedPath(Spese.CONTENT_URI, Long.toString(fragment.expenseId));
            fragment.getActivity().getContentResolver()
                    .update(updateUri, values, null, null);
            // Sync on update needs the flag on and both remoteId and webId non-null. Otherwise dismiss()
            // is called directly.
            if(fragment.getSigningUp()&&fragment.remoteId!=null&&fragment.webId!=null)
                fragment.showProgress(3, values);
            else
                fragment.dismiss();

        } else {
            // Empty fields are saved as empty strings, because nothing here rejects a blank form.
            String subject = fragment.subjectEdit.getText().toString();
            String amount = fragment.amountEdit.getText().toString();
            String notes = fragment.notesEdit.getText().toString();


            ContentValues values = new ContentValues();

            values.put("oggetto", subject);
            values.put("somma", amount);
            values.put("note", notes);
            values.put("data", fragment.dateMillis);
            values.put("pratica_id", fragment.praticaId);

            // updateWebId writes only through expenseUri, so it is set before any sync starts.
            fragment.expenseUri = fragment.getActivity().getContentResolver().insert(Spese.CONTENT_URI, values);

            // An insert sync needs the flag and the case file's webId, but no remoteId, since the
            // row has none yet.
            if(fragment.getSigningUp()&&fragment.webId!=null)
                fragment.showProgress(2,values);
            else
                fragment.dismiss();
        }

    }
}
