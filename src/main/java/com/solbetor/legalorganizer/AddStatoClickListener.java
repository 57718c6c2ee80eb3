/*
 * Asks the host, through the fragment's navigator with request 6, to open an add-stato dialog,
 * passing a nested "bundle" that holds the title resource, code 1 and the current categoryId.
 */
package com.solbetor.legalorganizer;

import android.os.Bundle;
import android.view.View;

import com.solbetor.studiolegale.R;

class AddStatoClickListener implements View.OnClickListener {
    final StatoFragment fragment;

    AddStatoClickListener(StatoFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.dialogArgs = new Bundle();
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.aggiungi_stato_message);
        bundle.putInt("code", 1);
        bundle.putInt("categoria", fragment.categoryId);
        fragment.dialogArgs.putBundle("bundle", bundle);
        fragment.navigator.onResult(6, fragment.dialogArgs);
    }
}
