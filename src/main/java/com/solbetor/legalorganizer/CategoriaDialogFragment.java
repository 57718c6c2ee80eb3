/*
 * Shows a dialog with a spinner of category names read from the Categoria content provider, and
 * reports the chosen one back to the host activity. The pratica id arrives through the arguments.
 * onAttach casts the activity to ResultListener, so the host has to implement it.
 * CategoriaItemSelectedListener writes idCategoria and nomeCategoria into this fragment's fields
 * as the selection changes. CategoriaConfirmClickListener reads those fields, together with
 * idPratica, when the button is pressed.
 */
package com.solbetor.legalorganizer;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.solbetor.legalorganizer.model.Categoria;
import com.solbetor.legalorganizer.navigation.ResultListener;
import com.solbetor.studiolegale.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoriaDialogFragment extends DialogFragment {

	Spinner categorySpinner;

	/**
	 * Maps each category name to its row _id. Names are the keys, so two rows with the same name
	 * collapse to the last one read.
	 */
	HashMap<String, Integer> categoryIds;
	/**
	 * Spinner entries, filled from the keys of categoryIds, so their order follows HashMap
	 * iteration, not the query order.
	 */
	ArrayList<String> categoryNames;
	int idPratica;
	int idCategoria;
	String nomeCategoria;
	ResultListener callbacks;
	Bundle result;

	private View rootView;

	public CategoriaDialogFragment () {}

	/**
	 * Fragments keep a no-arg constructor, so the pratica id travels in the arguments and is read
	 * back in onCreate(Bundle).
	 */
	public static CategoriaDialogFragment newInstance( int idPratica ) {
		CategoriaDialogFragment f = new CategoriaDialogFragment();

		// Supply the pratica id as an argument.
		Bundle args = new Bundle();
		args.putInt("id_pratica", idPratica);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onAttach( Activity activity ) {
		super.onAttach(activity);
		// Throws ClassCastException at attach time if the host activity does not implement
		// ResultListener.
		callbacks = (ResultListener)activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle parms = this.getArguments();
		// Needs the arguments set by newInstance; a missing key reads as 0.
		idPratica = parms.getInt("id_pratica");
		categoryNames = new ArrayList<String>();
		setStyle( STYLE_NORMAL, R.style.cust_dialog );
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		this.getDialog().setTitle(R.string.select_category_title);
		rootView = inflater.inflate( R.layout.select_categoria, null );
		categorySpinner = (Spinner)rootView.findViewById( R.id.spinnerAccount );

		ContentResolver resolver = this.getActivity().getContentResolver();
		Uri queryUri = Categoria.CONTENT_URI;
		Cursor c = resolver.query(queryUri, null, null, null, null);
		categoryIds = buildCategoryMap( c );

		for( String key : categoryIds.keySet() ) {
			categoryNames.add( key );
		}
		Button confirm = (Button) rootView.findViewById(R.id.button1);
		confirm.setOnClickListener( new CategoriaConfirmClickListener( this ));

		ArrayAdapter<String> adapter = new ArrayAdapter<String>( this.getActivity(), R.layout.spinner_item, this.categoryNames );
		adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
		this.categorySpinner.setAdapter(adapter);
		this.categorySpinner.setOnItemSelectedListener( new CategoriaItemSelectedListener( this ) );

		return rootView;
	}

	private HashMap<String, Integer> buildCategoryMap( Cursor c ) {
		HashMap<String, Integer> result = new HashMap<String, Integer>();
		// Column indexes are looked up for each row. The cursor is closed here, so the caller must
		// not use it afterwards.
		while( c.moveToNext() ) {
			String categoria = c.getString( c.getColumnIndex( "nome_categoria" ));
			int id = c.getInt( c.getColumnIndex( "_id" ));
			result.put( categoria, id );
		}
		c.close();
		return result;
	}
}
