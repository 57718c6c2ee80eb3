/*
 * Downloads one remote file into a local directory while a progress dialog with a Cancel button is
 * shown, then reports the outcome with a toast and calls the CompletionCallback. The constructor
 * shows the dialog at once, so the task must be created on the UI thread. doInBackground writes
 * the file through a ".part" file and renames it only on success, and onPostExecute dismisses the
 * dialog. The cancelled, outputStream and statusMessage fields are package-visible so that
 * DownloadCancelListener can set them.
 */
package com.solbetor.legalorganizer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.exception.DropboxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DropboxDownloadTask extends AsyncTask<Void, Long, Boolean> {

    private Context context;
    private final ProgressDialog progressDialog;

    private DropboxAPI<?> dropboxClient;

    private String fileName;
    private String remotePath;
    private String localDir;

    private CompletionCallback callback;

    private Long totalSize;

    boolean cancelled;
    FileOutputStream outputStream;
    String statusMessage;

    @Override
    protected Boolean doInBackground(Void... params) {
        return downloadFile(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        updateProgress(values);
    }

    public DropboxDownloadTask(Context context,
                               DropboxAPI<?> dropboxApi, String remotePath,
                               String fileName, String localPath, CompletionCallback cb) {
        // The toast uses the application context, while the dialog below is built with the
        // caller's context, which must be able to show a window, such as an Activity.
        this.context = context.getApplicationContext();

        callback = cb;

        this.dropboxClient = dropboxApi;
        this.remotePath = remotePath;
        this.fileName = fileName;
        localDir = localPath;

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Downloading");
        progressDialog.setButton("Cancel", new DownloadCancelListener(this));
        progressDialog.show();
    }

    protected Boolean downloadFile(Void... params) {
        boolean result = false;

        try {
            // A cancel pressed before the background work starts skips the download, and the
            // finally block still runs.
            if (cancelled) {
                return result;
            }

            // For example, localDir "/sdcard/x" and fileName "a.db" give "/sdcard/x/a.db". The
            // download goes to "a.db.part" first, so a failed one leaves an existing file as it was.
            String filePath = localDir + '/' + fileName;
            outputStream = new FileOutputStream(filePath + ".part");
            this.dropboxClient.getFile(remotePath, null, outputStream, null);
            if (cancelled)
                return result;

            result = true;
        } catch (DropboxException e) {
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            File part = new File(localDir + '/' + fileName + ".part");
            // The rename is tried only after a success. delete() then removes any leftover part
            // file, so a failed download, or a cancel seen after getFile, never replaces the
            // target.
            result = result && part.renameTo(new File(localDir + '/' + fileName));
            part.delete();
        }

        return result;
    }

    protected void updateProgress(Long... progress) {
        int percent = (int) (100.0 * progress[0] / totalSize + 0.5);
        progressDialog.setProgress(percent);
    }


    protected void showResult(final Boolean result) {

        progressDialog.dismiss();

        if (result) {
            showToast("Operazione completata");
        } else {
            showToast("Errore");

        }
        // The callback runs after both success and failure.
        callback.onComplete();
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }


}
