package com.solbetor.legalorganizer;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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

public class DocumentListFragment extends android.support.v4.app.bc {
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
	public void e() {
		super.e();
	}

	@Override
	public void a(Activity activity) {
		super.a(activity);
		callback = (ResultListener) activity;
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		praticaId = i().getInt("id_pratica", 0);
		if (praticaId != 0) {
			filter = new DocumentFilenameFilter(
					this, praticaId + "#");
			files = docDirectory.listFiles(filter);
		} else {
			files = docDirectory.listFiles();
		}
		names = new ArrayList<String>();
		if (files != null) {
			for (File file : files) {
				String name = file.getName();
				names.add(name);
			}
		}
		adapter = new ArrayAdapter<String>(j(),
				R.layout.doc_row, R.id.textViewOption, names);
		a(adapter);
		e(true);
	}

	@Override
	public void u() {
		super.u();
		files = docDirectory.listFiles(filter);
		names = new ArrayList<String>();
		if (files != null) {
			for (File file : files) {
				String name = file.getName();
				names.add(name);
			}
		}
		adapter = new ArrayAdapter<String>(j(),
				R.layout.doc_row, R.id.textViewOption, names);
		a(adapter);
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.doc_frag, container, false);
		return rootView;
	}

	@Override
	public void a(ListView l, View v, int position, long id) {
		super.a(l, v, position, id);
		String uriString = Uri.fromFile(files[position]).toString();
		args = new Bundle();
		args.putString("uriString", uriString);
		args.putInt("id_pratica", praticaId);
		callback.onResult(13, args);
	}

	@Override
	public void a(Menu menu, MenuInflater inflater) {
		if (menu.hasVisibleItems()) {
			menu.clear();
		}
		inflater.inflate(R.menu.documenti_fragment, menu);
		super.a(menu, inflater);
	}

	@Override
	public boolean a(MenuItem item) {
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
			isSelected = super.a(item);
		}

		return isSelected;
	}
}
