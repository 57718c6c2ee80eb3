/*
 * Dialog for entering a search word, filled in advance with the word stored under "word_to_search"
 * in the "user_conditions" preferences. The host activity must implement SearchListener. The
 * search button is handled by a SearchClickListener that gets this fragment and the text field.
 */
package com.solbetor.ereader;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.solbetor.studiolegale.R;

//TODO forse miglioramento possibile se si usa un array list di cose da cercare in questo modo si potrebbe anche vedere la cronologia delle ricerche svolte
public class SearchWordFragment extends DialogFragment {

	View view;
	SearchListener listener;
	SharedPreferences preferences=null;
	String searchWord=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences=getActivity().getSharedPreferences("user_conditions", Context.MODE_PRIVATE);
		// null when no word was stored, which leaves the field empty.
		searchWord = preferences.getString("word_to_search", null); 
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement SearchListener fails here with ClassCastException.
		this.listener = (SearchListener) activity;
	}
	
	public static SearchWordFragment newInstance() {
		return new SearchWordFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().setTitle(R.string.search_word_title);
		view = inflater.inflate(R.layout.search_text, null);

		final EditText text = (EditText) view.findViewById(R.id.editTextPhone);
		if(searchWord!=null){text.setText(searchWord);}
		
		ImageButton searchButton=(ImageButton)view.findViewById(R.id.imageButton1);
		searchButton.setOnClickListener(new SearchClickListener(this,text));

		return view;
	}
}
