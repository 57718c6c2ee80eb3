/*
 * Loads the default shared preferences on a background thread and hands them to the BookFragment,
 * which then shows the book or starts loading it.
 */
package com.solbetor.ereader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

class PreferencesLoadTask extends AsyncTask<Context, Void, Void> {
        final BookFragment fragment;
        SharedPreferences preferences = null;
        PreferencesLoadTask(BookFragment fragment) {
                super();
                this.fragment = fragment;
        }

        @Override
        protected Void doInBackground(Context... params) {
                return loadPreferences(params);
        }
        
        @Override
        protected void onPostExecute(Void result) {
                deliverResult(result);
        }
        
        protected Void loadPreferences(Context... params) {
                Context context = params[0];
                preferences = PreferenceManager.getDefaultSharedPreferences(context);
                // legge le preferenze in background
                preferences.getAll();
                return null;
        }
        protected void deliverResult(Void result) {
                super.onPostExecute(result);
                fragment.prefs = preferences;
                fragment.prefsTask = null;
                // With prefs set and prefsTask cleared, loadIfReady either shows the book or
                // starts the contents load.
                fragment.loadIfReady();
        }
}
