/*
 * Handles the search button: saves the typed word in the fragment's preferences, passes it to the
 * fragment's search listener, then closes the fragment.
 */
package com.solbetor.ereader;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

class SearchClickListener implements View.OnClickListener {

	final SearchWordFragment fragment;
	final EditText text;

	SearchClickListener(SearchWordFragment fragment, EditText text) {
		this.fragment = fragment;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		String word = text.getText().toString();
		// la parola cercata si ripropone alla ricerca successiva
		SharedPreferences.Editor editor = fragment.preferences.edit();
		editor.putString("word_to_search", word);
		// commit writes synchronously, so the word is stored before the search starts.
		editor.commit();
		fragment.listener.onSearch(word);
		fragment.dismiss();
	}
}
