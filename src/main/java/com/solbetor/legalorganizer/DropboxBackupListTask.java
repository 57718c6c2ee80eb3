/*
 * Lists the remote "/Backup/" folder for a DropboxBackupList screen off the UI thread, then fills
 * that screen's list. doInBackground asks owner.dropboxApi for the folder's metadata and returns
 * its entries. onPostExecute copies each entry's name and path into owner.fileNames and
 * owner.remotePaths in matching order, then binds a new adapter over the names to owner.fileList.
 */
package com.solbetor.legalorganizer;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.exception.DropboxException;
import com.solbetor.studiolegale.R;

import java.util.List;

class DropboxBackupListTask extends AsyncTask<Context, Void, List<DropboxAPI.Entry>> {


    @Override
    protected List<DropboxAPI.Entry> doInBackground(Context... contexts) {
        return fetchBackupFiles(contexts);
    }

    @Override
    protected void onPostExecute(List<DropboxAPI.Entry> metadata) {
        showBackupFiles(metadata);
    }

    DropboxAPI.Entry metadata;
    Context context;
    private final String backupFolder = "/Backup/";

    final DropboxBackupList owner;

    DropboxBackupListTask(DropboxBackupList backupList) {
        owner = backupList;
    }

    protected List<DropboxAPI.Entry> fetchBackupFiles(
            Context... params) {
        // execute() must be given at least one Context, and the first one is kept to build the
        // adapter later on the UI thread.
        context = params[0];
        List<DropboxAPI.Entry> result=null;
        try {
            this.metadata = owner.dropboxApi.metadata(backupFolder, 0, null, true, null);
            result= this.metadata.contents;
        } catch (DropboxException e) {
            e.printStackTrace();
        }
        return result;
    }


    protected void showBackupFiles(List<DropboxAPI.Entry> folderList) {
        // Null means the metadata call threw, so the list is left untouched.
        if (folderList == null) {
            return;
        }

        for (DropboxAPI.Entry f : folderList) {
            String fileName = f.fileName();
            Log.i("DbExampleLog", "Filename: " + fileName);
            owner.fileNames.add(fileName);
            owner.remotePaths.add(f.path);
        }
        owner.fileAdapter = new ArrayAdapter<String>(context,
                R.layout.dropbox_list_row, R.id.textViewFileName,
                owner.fileNames);
        owner.fileList.setAdapter(owner.fileAdapter);

    }

}
