/*
 * Draws each event row of a practice from the current cursor and attaches per-row listeners to the
 * completed and delete icons. The listeners keep their row position, move this adapter's shared
 * cursor back to it on click, and then act through the owning EventiFragment.
 */
package com.solbetor.legalorganizer;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbetor.studiolegale.R;

public class EventiListAdapter extends SimpleCursorAdapter {
	
	private Context context;
	private int layoutRes;
	private LayoutInflater inflater;
	
	/**
	 * Reassigned from getCursor() in every getView; the row listeners read and reposition this
	 * same cursor.
	 */
	Cursor cursor;
	final EventiFragment fragment;
	
	@SuppressWarnings("deprecation")
	public EventiListAdapter(EventiFragment fragment, Context context,	
	        int layout, Cursor c, String[] from, int[] to) {
	super(context, layout, c, from, to, 0);
	this.fragment = fragment;
	this.context = context;
	this.cursor = c;
	inflater = LayoutInflater.from(context);
	layoutRes = layout;
}


// override getView
@Override
public View getView(int position, View convertView, ViewGroup parent) {
	// A recycled view is reused as is; every text and icon in it is rewritten below, so no old row
	// data remains.
	if(convertView == null)
		convertView = inflater.inflate(layoutRes, parent, false);
	cursor = getCursor();
	cursor.moveToPosition(position);
	// Drawing a row overwrites the fragment's completed field, so it ends up holding the flag of
	// the last row drawn.
	fragment.completed = cursor.getInt(cursor.getColumnIndex("completed"));
	TextView nome = (TextView) convertView.findViewById(R.id.tvNomeEvento);
	nome.setText(cursor.getString(cursor.getColumnIndex("nome"))); 
	TextView inizio = (TextView) convertView.findViewById(R.id.tvInizioEvento);
	inizio.setText(cursor.getString(cursor.getColumnIndex("data")));
	TextView inizioTime = (TextView)convertView.findViewById(R.id.tvInizioEventoTime);
	inizioTime.setText(cursor.getString(cursor.getColumnIndex("time")));
	TextView luogo = (TextView) convertView.findViewById(R.id.textViewLuogo);
	luogo.setText(cursor.getString(cursor.getColumnIndex("luogo")));
	ImageView imageViewCheck = (ImageView) convertView.findViewById(R.id.imageViewCheck);
	// Only a value of 1 shows the tick; 0 or any other value shows the cancel icon.
	if(fragment.completed==1)
		imageViewCheck.setImageResource(R.drawable.ic_action_tick);
	else
		imageViewCheck.setImageResource(R.drawable.ic_action_cancel);
	imageViewCheck.setOnClickListener(new EventiCompletedListener(this, position));
	ImageView imageViewDelete = (ImageView) convertView.findViewById(R.id.buttonDeleteEvent);
	imageViewDelete.setOnClickListener(new EventiDeleteListener(this, position));
	return convertView;
}

}
