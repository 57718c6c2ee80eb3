/*
 * Cursor adapter that lists either categories or states, picked by the owning fragment's mode: 0
 * reads nome_categoria and 1 reads nome_stato. getView moves the shared cursor to the row and
 * gives that row's delete icon a CategoriaStatoDeleteListener for its position. That listener
 * later calls getId, getWebId and buildUri. These read whichever row the cursor was last moved to,
 * so the listener must move the cursor first.
 */
package com.solbetor.legalorganizer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbetor.legalorganizer.model.Categoria;
import com.solbetor.legalorganizer.model.Stato;
import com.solbetor.studiolegale.R;

public class CategoriaStatoAdapter extends SimpleCursorAdapter {

	Context context;
	final AddItemFragment fragment;
	/**
	 * Shared with CategoriaStatoDeleteListener and refreshed from getCursor in getView, so it
	 * follows the adapter's current cursor.
	 */
	Cursor cursor;
	private int layoutRes;
	private LayoutInflater inflater;

	public CategoriaStatoAdapter(AddItemFragment fragment, Context context,
			int layout, Cursor c, String[] from, int[] to) {

		super(context, layout, c, from, to, 0);
		this.fragment = fragment;
		this.context = context;
		this.cursor = getCursor();
		inflater = LayoutInflater.from(context);
		layoutRes = layout;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null)
			convertView = inflater.inflate(layoutRes, parent, false);
		// Read again because the adapter's cursor may have been swapped since the constructor
		// copied it.
		cursor = getCursor();
		cursor.moveToPosition(position);
		ImageView delete = (ImageView) convertView
				.findViewById(R.id.imageViewDelete);
		delete.setOnClickListener(new CategoriaStatoDeleteListener(this,
				position));
		TextView tvTitolo = (TextView) convertView
				.findViewById(R.id.textViewCategoria);
		bindTitle(fragment.mode, tvTitolo);
		return convertView;

	}

	/**
	 * Builds the content URI for the id stored in fragment.lastId. For example, mode 1 with lastId
	 * 42 gives Stato.CONTENT_URI with "42" appended. Any mode other than 0 or 1 returns null.
	 */
	Uri buildUri(int mode) {

		Uri uri = null;

		switch (mode) {

		case 0:
			uri = Uri.withAppendedPath(Categoria.CONTENT_URI,
					Long.toString(fragment.lastId));
			break;
		case 1:
			uri = Uri.withAppendedPath(Stato.CONTENT_URI,
					Long.toString(fragment.lastId));
			break;
		default:
			break;
		}
		return uri;
	}

	/**
	 * Both modes read the same _id column, and any other mode returns 0. It reads the current
	 * cursor row, so the caller must move the cursor first.
	 */
	long getId(int mode) {

		long id = 0;

		switch (mode) {

		case 0:
			id = cursor.getLong(cursor.getColumnIndex("_id"));
			break;
		case 1:
			id = cursor.getLong(cursor.getColumnIndex("_id"));
			break;
		default:
			break;
		}
		return id;

	}

	/**
	 * Returns null for any mode other than 0 or 1, and also when the row's web_id is null.
	 */
	String getWebId(int mode) {

		String id = null;

		switch (mode) {

		case 0:
			id = cursor.getString(cursor.getColumnIndex("web_id"));
			break;
		case 1:
			id = cursor.getString(cursor.getColumnIndex("web_id"));
			break;
		default:
			break;
		}
		return id;

	}

	private void bindTitle(int mode, TextView tvTitolo) {

		String title = null;
		switch (mode) {

		case 0:
			title = cursor
					.getString(cursor.getColumnIndex("nome_categoria"));
			tvTitolo.setText(title);
			break;
		case 1:
			title = cursor.getString(cursor.getColumnIndex("nome_stato"));
			tvTitolo.setText(title);
			break;
		default:
			break;
		}
	}

}
