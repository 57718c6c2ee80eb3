package com.solbetor.legalorganizer;

import android.view.View;

class BackupDbClickListener implements View.OnClickListener {
    final DropboxMenu menu;

    BackupDbClickListener(DropboxMenu dropboxMenu) {
        menu = dropboxMenu;
    }

    /**
     * Fetches "/Sync/legalorganizer_db" into menu.dbDirectory under the same name,
     * replacing any local file. menu receives onComplete afterwards.
     */
    @Override
    public void onClick(View v) {
        //     download file

        new DropboxDownloadTask(menu, menu.dropboxApi,
                "/Sync/legalorganizer_db",
                "legalorganizer_db", menu.dbDirectory, menu)

                .execute();


    }
}
