/*
 * Builds each row of the pratiche list from the fragment's cursor. Each row shows the "name"
 * column, and the row whose id matches the fragment's praticaId gets a light background. The
 * delete and archive buttons get listeners holding this adapter and the row position. Those
 * listeners write into fields of the fragment, so the adapter, its cursor field and the fragment
 * share one state.
 */
package com.solbetor.legalorganizer.pratiche;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbetor.studiolegale.R;

public class PraticheAdapter extends SimpleCursorAdapter {

    private Context context;
	private LayoutInflater inflater;
	private int layoutId;
	Cursor cursor;
	final PraticheFragment fragment;
	private int selectedPosition = -1;
    public PraticheAdapter(PraticheFragment fragment, Context context, int layout, Cursor cursor, String[] from, int[] to) {
		super(context, layout, cursor, from, to, 0);
		this.fragment =  fragment;
		this.context = context;
		this.cursor = getCursor();
		inflater = LayoutInflater.from(context);
		this.layoutId = layout;
	}

	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
		// inform the view of this change
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		convertView = inflater.inflate(layoutId, parent, false);
		
		cursor = getCursor();
		cursor.moveToPosition(position);
		// highlight the currently selected pratica
		if(getItemId(position)==fragment.praticaId)
			convertView.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.ceruleo_chiaro));
		TextView name = (TextView) convertView
              .findViewById(R.id.tvNomePratica);
      name.setText(cursor
              .getString(cursor.getColumnIndex("name")));

		name.setSelected(true);
		
		ImageView deleteButton = (ImageView) convertView
				.findViewById(R.id.imageButton1);
		// Both buttons are made non-focusable so a tap on the rest of the row still reaches the
		// list's item click listener.
		deleteButton.setFocusable(false);
		deleteButton.setOnClickListener(new PraticheDeleteListener(this, position));
		ImageView archiveButton = (ImageView) convertView
				.findViewById(R.id.imageViewArchivio);
		
		archiveButton.setFocusable(false);
		archiveButton.setOnClickListener(new PraticheArchiveListener(this, position));
		return convertView;

	}
	
	
	
	
}
