/*
 * Lists the files in the legalorganizer_doc folder on external storage. On a tap, it renames the
 * chosen file so its name starts with the current pratica id followed by '#'. After the rename it
 * calls onResume on the fragment tagged "content", then dismisses itself.
 */
package com.solbetor.legalorganizer;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solbetor.studiolegale.R;

import java.io.File;
import java.util.ArrayList;

public class DocumentListDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {

	ListView listView;
	ArrayList<String> fileNames;
	File[] files;
	View rootView;
	int idPratica;
	File docDir = new File( Environment.getExternalStorageDirectory(), "legalorganizer_doc" );

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.cust_dialog);
		Bundle parms = this.getArguments();
		// Defaults to 0 when no id_pratica argument is given, though getArguments must still
		// return a Bundle.
		idPratica = parms.getInt("id_pratica", 0);
		// listFiles returns null if the folder is missing or unreadable, and fileNames then stays
		// empty. Otherwise fileNames index i names files[i], which onItemClick relies on.
		files = docDir.listFiles();
		fileNames = new ArrayList<String>();
		if(files!=null){
			for( File f : files) {
				String name = f.getName();
				fileNames.add(name);
			}
		}
	}

	@Override
	public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate( R.layout.doc_frag, null );
		listView = (ListView)rootView.findViewById(android.R.id.list);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>( this.getActivity(), R.layout.doc_row, R.id.textViewOption, fileNames );
		this.listView.setAdapter( adapter );
		listView.setOnItemClickListener(this);
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = (String) parent.getItemAtPosition( position );
		File f = files[position];
		int start = 0;
		// Example with idPratica 12: "5#atto.pdf" becomes "12#atto.pdf", and "atto.pdf" also
		// becomes "12#atto.pdf". Only the first '#' counts.
		int endOfName = name.indexOf( "#" , start );
		if(endOfName!= -1) {
			// Replace only the id prefix before '#'
			String newName = Integer.toString(idPratica) + name.substring(endOfName);
			f.renameTo( new File( docDir, newName ) );
		} else {
			String newName = idPratica + "#" + name;
			f.renameTo( new File( docDir, newName ) );
		}
		getFragmentManager().findFragmentByTag( "content" ).onResume();
		this.dismiss();
	}
}
