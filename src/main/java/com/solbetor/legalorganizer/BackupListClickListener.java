/*
 * Opens the DropboxBackupList activity from DropboxMenu on each tap, with an Intent that carries
 * no extras.
 */
package com.solbetor.legalorganizer;

import android.content.Intent;
import android.view.View;

class BackupListClickListener implements View.OnClickListener {
    final DropboxMenu menu;

    BackupListClickListener(DropboxMenu dropboxMenu) {
        menu = dropboxMenu;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(menu,
                DropboxBackupList.class);
        menu.startActivity(intent);

    }
}
