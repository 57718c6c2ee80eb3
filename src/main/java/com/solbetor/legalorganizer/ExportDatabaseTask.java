/*
 * Copies the legalorganizer_db database file into a legalorganizer_backup folder on external
 * storage, as an AsyncTask. A progress dialog is shown on the UI thread before the copy, and the
 * copy runs on a worker thread. Back on the UI thread the dialog is closed and a toast reports the
 * outcome. The boolean returned by doInBackground carries success or failure between the two
 * threads.
 */
package com.solbetor.legalorganizer;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExportDatabaseTask extends AsyncTask<String, Void, Boolean> {
    private ProgressDialog progressDialog;
    final DataActivity activity;

    public ExportDatabaseTask(DataActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    protected void onPreExecute() {
        // initialize the progress dialog and show it
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Exporting database...");
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(final String... args) {
        File dbFile =
                activity.getDatabasePath("legalorganizer_db");

        // If the folder cannot be made, createNewFile below throws IOException and the task
        // returns false.
        File exportDir = new File(Environment.getExternalStorageDirectory(), "legalorganizer_backup");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        // Names have minute resolution. A second export within the same minute writes to the same
        // file, truncating and replacing it.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy-HH-mm");
        String currentDateString = sdf.format(new Date());
        File file = new File(exportDir, "backup " + currentDateString);
        try {
            // Returns false instead of failing when the file already exists; the copy then
            // overwrites it.
            file.createNewFile();
            this.copyFile(dbFile, file);
            return true;
        } catch (IOException e) {
            Log.e("Error Transfer", e.getMessage(), e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        if (success) {
            Toast.makeText(activity.getApplicationContext(), "Backup eseguito", Toast.LENGTH_SHORT).show();
        }
        if (!success) {
            Toast.makeText(activity.getApplicationContext(), "Backup non riuscito, riprovare", Toast.LENGTH_SHORT).show();
        }
    }

    private void copyFile(File src, File dst) throws IOException
    {
        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = new FileOutputStream(dst).getChannel();
        try
        {
            // Copies the whole database in one transferTo call, starting from offset 0.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
        finally
        {
            // Both channels are closed in finally, so they are released even when the copy throws.
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

	}
