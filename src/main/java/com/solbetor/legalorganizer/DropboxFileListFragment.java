/*
 * Shows a dialog listing the root entries of the Dropbox app folder and downloads the tapped entry
 * into legalorganizer_doc on external storage. onCreate builds a DropboxAPI whose session reuses
 * the access keys stored in "prefs" when both are present. onCreateView starts a
 * DropboxFileListLoadTask, which fills fileNames and filePaths in matching order. onItemClick
 * starts a DropboxDownloadTask with this fragment as callback, and onComplete refreshes the
 * "content" fragment and closes the dialog.
 */
package com.solbetor.legalorganizer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;
import com.solbetor.studiolegale.R;

import java.util.ArrayList;

public class DropboxFileListFragment extends DialogFragment implements AdapterView.OnItemClickListener, CompletionCallback {
    private static final Session.AccessType accessType = Session.AccessType.APP_FOLDER;
    DropboxAPI<AndroidAuthSession> dropboxApi;
    ProgressBar progressBar;
    ListView fileListView;
    TextView emptyText;
    ArrayList<String> fileNames;
    ArrayList<String> filePaths;
    ArrayAdapter<String> fileAdapter;
    private final String rootPath = "/";
    private final String localBackupDir = Environment
            .getExternalStorageDirectory() + "/legalorganizer_doc";
    View rootView;
    int praticaId;
    String selectedPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // A missing id_pratica gives 0, but getArguments() itself must not be null.
        praticaId = this.getArguments().getInt("id_pratica", 0);
        AndroidAuthSession session = createSession();
        dropboxApi = new DropboxAPI<AndroidAuthSession>(session);

        fileNames = new ArrayList<String>();
        filePaths = new ArrayList<String>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dropbox_filelist_dialog, null);
        fileListView = (ListView) rootView
                .findViewById(R.id.listViewDropboxFile);
        emptyText = (TextView) rootView.findViewById(R.id.textViewNoItem);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        // The load task runs once per view creation and appends its results to the lists created
        // in onCreate.
        new DropboxFileListLoadTask(this, getActivity()).execute(getActivity());

        fileListView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPath = filePaths.get(position);
        // For example, praticaId 7 and entry "atto.pdf" save the file as "7#atto.pdf" in
        // localBackupDir.
        String localFileName = praticaId+"#"+fileNames.get(position);
        new DropboxDownloadTask(getActivity(), dropboxApi,
                selectedPath, localFileName, localBackupDir, this).execute();
    }

    /* LOGIN to DROPBOX */
    private AndroidAuthSession createSession() {
        AppKeyPair appKeys = new AppKeyPair("YOUR_APP_KEY",
                "YOUR_APP_SECRET");
        String[] keys = loadStoredKeys();
        AndroidAuthSession session;
        // Stored keys from an earlier login give a session with an access token, and without them
        // the session is created with none.
        if (keys != null)// User is already logged;
        {
            AccessTokenPair accessToken = new AccessTokenPair(keys[0], keys[1]);
            session = new AndroidAuthSession(appKeys, accessType, accessToken);
        } else// User not logged;
        {
            session = new AndroidAuthSession(appKeys, accessType);
        }
        return session;
    }

    private String[] loadStoredKeys() {
        SharedPreferences prefs;
        prefs = getActivity().getSharedPreferences(
                "prefs", Context.MODE_PRIVATE);
        String key = prefs.getString("ACCESS_KEY", null);
        String secret = prefs.getString("ACCESS_SECRET", null);
        // Both values are needed, and a key or secret alone counts as no stored login.
        if (key != null && secret != null) {
            String[] ret = new String[2];
            ret[0] = key;
            ret[1] = secret;
            return ret;
        } else {
            return null;
        }
    }

    @Override
    public void onComplete() {
        // Calling onResume() directly on the fragment tagged "content" lets it reload its data,
        // which requires that such a fragment exists in this FragmentManager.
        getFragmentManager().findFragmentByTag("content").onResume();
        dismiss();
    }


}
