/*
 * Fetches the root entries of Dropbox for a DropboxFileListFragment off the UI thread, then shows
 * them in that fragment's views. A DropboxException is stored in the exception field instead of
 * being thrown, and onPostExecute checks that field first. On an error it shows a toast and
 * dismisses the dialog. Otherwise it appends each entry's name and path to the fragment's lists,
 * hides the progress bar, shows the empty text when there are no names and binds an adapter.
 */
package com.solbetor.legalorganizer;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.exception.DropboxException;
import com.solbetor.studiolegale.R;

import java.util.List;

class DropboxFileListLoadTask extends AsyncTask<Context, Void, List<DropboxAPI.Entry>> {


    Context context;
    DropboxException exception;
    final DropboxFileListFragment fragment;

    public DropboxFileListLoadTask(DropboxFileListFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    protected List<DropboxAPI.Entry> doInBackground(Context... params) {

        return loadFileList(params);
    }

    @Override
    protected void onPostExecute(List<DropboxAPI.Entry> folderList) {


        showFileList(folderList);
    }

    protected List<DropboxAPI.Entry> loadFileList(Context... params) {
        List<DropboxAPI.Entry> folderList = null;
        try {

            // Only the direct contents of the root listing are used, and the params given to
            // execute are not read.
            folderList = fragment.dropboxApi.metadata("/", 0, null, true, null).contents;
        } catch (DropboxException e) {
            exception = e;
        }
        return folderList;
    }

    protected void showFileList(List<DropboxAPI.Entry> result) {
        if (exception != null) {
            Toast.makeText(context, "Not Logged to Dropbox",
                    Toast.LENGTH_SHORT).show();
            fragment.dismiss();
        } else {
            for (DropboxAPI.Entry f : result) {
                String fileName = f.fileName();
                fragment.fileNames.add(fileName);
                fragment.filePaths.add(f.path);
            }
            fragment.progressBar.setVisibility(View.GONE);
            if (fragment.fileNames.isEmpty())
                fragment.emptyText.setVisibility(View.VISIBLE);
            fragment.fileAdapter = new ArrayAdapter<String>(fragment.getActivity(),
                    R.layout.dropbox_list_row, R.id.textViewFileName,
                    fragment.fileNames);
            fragment.fileListView.setAdapter(fragment.fileAdapter);
        }
    }

}
