/*
 * Broadcast receiver that, when the "unzip" extra is true, logs the file name up to ".zip" and
 * shows a short installation toast.
 */
package com.solbetor.legalorganizer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

class InstallCompleteReceiver extends BroadcastReceiver {

    final CodiciList owner;

    InstallCompleteReceiver(CodiciList codiciList) {
        super();
        owner = codiciList;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean installed = intent.getBooleanExtra("unzip", false);
        if (installed){
            // The "name" extra must be present whenever "unzip" is true. split takes a regex, so
            // the dot in ".zip" matches any character.
            Log.i("broadcast_name", intent.getStringExtra("name").split(".zip")[0]);
            Toast.makeText(context, "Installazione codice completata", Toast.LENGTH_SHORT).show();
        }
    }

}
