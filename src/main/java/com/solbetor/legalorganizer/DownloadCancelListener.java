/*
 * Handles the Cancel button of a DropboxDownloadTask's progress dialog. It flags the task as
 * cancelled, sets its status text and closes its open output stream, ignoring any error from the
 * close.
 */
package com.solbetor.legalorganizer;

import android.content.DialogInterface;

import java.io.IOException;

class DownloadCancelListener implements DialogInterface.OnClickListener {
    final DropboxDownloadTask task;

    DownloadCancelListener(DropboxDownloadTask downloadTask) {
        task = downloadTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.cancelled = true;
        task.statusMessage = "Canceled";
        if (task.outputStream != null) {
            try {
                task.outputStream.close();
            } catch (IOException e) {
            }
        }
    }
}
