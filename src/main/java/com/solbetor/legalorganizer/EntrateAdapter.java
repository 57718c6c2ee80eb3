/*
 * getView moves the shared cursor to the requested row, fills that row's views, and gives the
 * toggle and delete icons listeners that remember the row position. Those listeners later move the
 * same cursor back to their position, so the cursor's current row changes between calls.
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

/**
 * List adapter for income rows. It draws the name, amount and completion icon, and wires the
 * toggle and delete buttons of each row.
 */
public class EntrateAdapter extends SimpleCursorAdapter{
	
	/**
	 * Reassigned from getCursor() in each getView; the row listeners read and reposition this same
	 * field.
	 */
	Cursor cursor;
	Context context;
	private int layoutRes;
	private LayoutInflater inflater;
	
	final EntrateListFragment fragment;
	
	@SuppressWarnings("deprecation")
	public EntrateAdapter(EntrateListFragment fragment, Context context,	
			int layout, Cursor c, String[] from, int[] to) {
		super(context, layout, c, from, to, 0);
		this.fragment = fragment;
		this.context = context;
		this.cursor = c;
		inflater = LayoutInflater.from(context);
		layoutRes = layout;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(layoutRes, parent, false);
		// getView fills every view itself and never calls super.getView, so the from/to column
		// mapping given to the constructor binds nothing here.
		cursor = getCursor();
		cursor.moveToPosition(position);
		// completed ends up holding the completed flag of the last row drawn, not of any selected
		// row.
		fragment.completed = cursor.getInt(cursor.getColumnIndex("completed"));
		TextView tvName = (TextView) convertView.findViewById(R.id.textViewOgg);
		tvName.setText(cursor.getString(cursor.getColumnIndex("oggetto")));
		TextView tvValore = (TextView) convertView.findViewById(R.id.textViewValore);
		// The amount is the raw somma text followed by a space and the euro sign, so "150" shows
		// as "150 €".
		tvValore.setText(cursor.getString(cursor.getColumnIndex("somma"))+" \u20ac");
		ImageView imageViewCheck = (ImageView) convertView.findViewById(R.id.imageViewCheck);
		if(fragment.completed==1)
			imageViewCheck.setImageResource(R.drawable.ic_action_tick);
		else
			imageViewCheck.setImageResource(R.drawable.ic_action_cancel);
		imageViewCheck.setOnClickListener(new EntrataCompletedListener(this, position));
		ImageView imageViewDelete = (ImageView) convertView.findViewById(R.id.imageDelete);
		imageViewDelete.setOnClickListener(new EntrataDeleteListener(this, position));
		return convertView;
	}
	
	
}
