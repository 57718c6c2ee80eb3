/*
 * Builds each archive-list row from a fascicolo cursor: the name, a tint when the row's id equals
 * the fragment's selectedPraticaId, and delete and archive icons whose listeners hold the row
 * position. Those listeners read the package-visible cursor and fragment fields, so cursor has to
 * follow the adapter's current cursor.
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

public class ArchivioCursorAdapter extends SimpleCursorAdapter {

	Context context;
	private int selectedPosition = -1;
	private LayoutInflater inflater;
	private int layoutRes;
	Cursor cursor;
	final ArchivioFragment fragment;

	public ArchivioCursorAdapter(ArchivioFragment fragment, Context context,
			int layout, Cursor c, String[] from, int[] to) {
		super(context, layout, c, from, to, 0);
		this.fragment = fragment;
		this.context = context;
		cursor = getCursor();
		inflater = LayoutInflater.from(context);
		layoutRes = layout;
	}

	/**
	 * Stores the position and redraws every row; getView decides the tint from selectedPraticaId,
	 * not from this value.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		// A new row is inflated on every call and the recycled view is ignored, so a tint set for
		// one row never carries over to another.
		final View v = inflater.inflate(layoutRes, parent, false);

		cursor = getCursor();
		cursor.moveToPosition(position);

		long id = getItemId(position);

		// getItemId gives the _id of this position; the int selectedPraticaId is widened to long
		// for the comparison.
		if (id == fragment.selectedPraticaId) {
			v.setBackgroundColor(fragment.getActivity().getResources()
					.getColor(R.color.ceruleo_chiaro));
		}

		TextView nomePratica = (TextView) v.findViewById(R.id.tvNomePratica);
		nomePratica.setText(cursor.getString(cursor
				.getColumnIndex("name")));

		nomePratica.setSelected(true);

		ImageView deletePratica = (ImageView) v.findViewById(R.id.imageButton1);
		deletePratica.setFocusable(false);
		deletePratica.setOnClickListener(new DeleteArchivioClickListener(this,
				position));

		ImageView archiviaPratica = (ImageView) v
				.findViewById(R.id.imageViewArchivio);
		archiviaPratica.setFocusable(false);
		archiviaPratica
				.setOnClickListener(new ArchiveArchivioClickListener(this,
						position));
		return v;
	}
}
