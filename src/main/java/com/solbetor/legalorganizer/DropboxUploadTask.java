/*
 * Runs one Dropbox upload off the main thread. The constructor shows the progress dialog,
 * doInBackground sends the file, and onPostExecute closes the dialog and reports the result. The
 * Boolean result carries the outcome back to the main thread.
 */
package com.solbetor.legalorganizer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.exception.DropboxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Uploads one local file into a remote Dropbox folder behind a dialog, then toasts the outcome,
 * as DropboxDownloadTask does for downloads.
 */
public class DropboxUploadTask extends AsyncTask<Void, Long, Boolean> {

    private final Context context;
    private final ProgressDialog progressDialog;
    private final DropboxAPI<?> dropboxClient;
    private final String remoteDir;
    private final File file;

    public DropboxUploadTask(DropboxAPI<?> dropboxApi, String remoteDir, File file, Context context) {
        // Only the application context is kept, for the toast; the dialog below is built with the
        // context that was passed in.
        this.context = context.getApplicationContext();
        this.dropboxClient = dropboxApi;
        this.remoteDir = remoteDir;
        this.file = file;

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Uploading");
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try (FileInputStream in = new FileInputStream(file)) {
            // The remote path is remoteDir followed by the file name, so remoteDir needs its
            // trailing slash: "/docs/" and "a.pdf" give "/docs/a.pdf".
            dropboxClient.putFile(remoteDir + file.getName(), in, file.length(), null, null);
            return true;
        } catch (DropboxException | IOException e) {
            // Both kinds of error become false, which shows the "Errore" toast.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        progressDialog.dismiss();
        Toast.makeText(context, result ? "Operazione completata" : "Errore", Toast.LENGTH_LONG).show();
    }
}
