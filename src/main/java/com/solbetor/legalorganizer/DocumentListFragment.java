/*
 * Lists the names of files in the legalorganizer_doc folder on external storage, narrowed to one
 * case's files when a case id is given. Taps and menu actions are reported to the host activity as
 * result codes with a bundle. The list is built in onCreate and rebuilt on every resume, so files
 * added in the meantime appear. The files array and the names list come from the same listing,
 * which keeps a tapped position pointing at the right file.
 */
package com.solbetor.legalorganizer;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.studiolegale.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class DocumentListFragment extends ListFragment {
	File docDirectory = new File(
			Environment.getExternalStorageDirectory(),
			"legalorganizer_doc");
	ListAdapter adapter;
	File[] files;
	ResultListener callback;
	Bundle args;
	ArrayList<String> names;
	View rootView;
	int praticaId;
	FilenameFilter filter;

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callback = (ResultListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 0 is the default and means no case: every file in the folder is listed and the filter
		// stays null.
		praticaId = getArguments().getInt("id_pratica", 0);
		if (praticaId != 0) {
			filter = new DocumentFilenameFilter(
					this, praticaId + "#");
			files = docDirectory.listFiles(filter);
		} else {
			files = docDirectory.listFiles();
		}
		names = new ArrayList<String>();
		// listFiles returns null when the folder is missing or unreadable, which leaves the list
		// empty.
		if (files != null) {
			for (File file : files) {
				String name = file.getName();
				names.add(name);
			}
		}
		adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.doc_row, R.id.textViewOption, names);
		setListAdapter(adapter);
		setHasOptionsMenu(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A null filter accepts every name, so the listing for no case works here too.
		files = docDirectory.listFiles(filter);
		names = new ArrayList<String>();
		if (files != null) {
			for (File file : files) {
				String name = file.getName();
				names.add(name);
			}
		}
		adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.doc_row, R.id.textViewOption, names);
		setListAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.doc_frag, container, false);
		return rootView;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// position indexes files directly. This works because names was built from this same
		// array, in the same order.
		String uriString = Uri.fromFile(files[position]).toString();
		args = new Bundle();
		args.putString("uriString", uriString);
		args.putInt("id_pratica", praticaId);
		// The host must implement ResultListener, cast in onAttach. Code 13 carries the file URI
		// and the case id.
		callback.onResult(13, args);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Removes items already in the menu, so only this fragment's items show.
		if (menu.hasVisibleItems()) {
			menu.clear();
		}
		inflater.inflate(R.menu.documenti_fragment, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isSelected = true;
		args = new Bundle();
		args.putInt("id_pratica", praticaId);
		switch (item.getItemId()) {
		case R.id.action_new_content:
			callback.onResult(11, args);
			break;
		case R.id.action_dropbox:
			callback.onResult(12, args);
			break;
		default:
			// Unhandled items fall through to the default handling, and its result is returned.
			isSelected = super.onOptionsItemSelected(item);
		}

		return isSelected;
	}
}
