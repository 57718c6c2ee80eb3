/*
 * Uploads the local database file menu.dbFile to the remote "/Sync/" folder through a
 * DropboxUploadTask on each tap. If the file does not exist, the tap does nothing.
 */
package com.solbetor.legalorganizer;

import android.view.View;

class SyncUploadClickListener implements View.OnClickListener {
    final DropboxMenu menu;

    SyncUploadClickListener(DropboxMenu dropboxMenu) {
        menu = dropboxMenu;
    }

    @Override
    public void onClick(View v) {
        if (menu.dbFile
                .exists()) {
            String targetPath = "/Sync/";
            DropboxUploadTask uploadTask = new DropboxUploadTask(
                    menu.dropboxApi,
                    targetPath,menu.dbFile,menu);
            uploadTask.execute();
        }

    }
}
