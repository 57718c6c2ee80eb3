/*
 * Click handler for CodiciList's list: it maps a row position to an entry of owner.codici and
 * either opens that entry or starts the billing purchase flow.
 */
package com.solbetor.legalorganizer;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.solbetor.ereader.Ereader;

class CodiciItemClickListener implements AdapterView.OnItemClickListener {

    final CodiciList owner;

    CodiciItemClickListener(CodiciList codiciList) {
        owner = codiciList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

        Intent reader = new Intent(owner, Ereader.class);
        // Positions 0–2 and 7–8 open with flags (true, true), and 3–6 open with (true, false);
        // position 0 reaches the pos < 9 branch. From position 9 upward, an installed entry opens
        // with (false, true) and a missing one launches a purchase with request code 10, which is
        // skipped when billingHelper is null.
        if (pos > 0 && pos < 3) {
            owner.openCodice(owner.codici[pos], true, true);
        } else if (pos < 7 && pos > 2) {
            owner.openCodice(owner.codici[pos], true, false);
        } else if (pos < 9){
            owner.openCodice(owner.codici[pos], true, true);
        } else {
            if (!owner.isCodiceInstalled(owner.codici[pos])) {
                if (owner.billingHelper != null) owner.billingHelper.launchPurchaseFlow(owner, owner.codici[pos],
                        10, owner.purchaseFinishedListener);
            } else {
                Log.i("OPEN", "open codice");
                owner.openCodice(owner.codici[pos], false, true);
            }
        }
    }
}
